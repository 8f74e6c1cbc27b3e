/*
 * Mutable point-of-interest record that can cross Android Parcel boundaries. Identity rests only
 * on poiId: equals and hashCode ignore every other field, so two items with the same id but
 * different titles compare equal and share a hash. writeToParcel and the Parcel constructor must
 * move the fifteen fields in the same order, and CREATOR links the constructor to the framework.
 */
package com.melravan.api.services.poisearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.melravan.api.services.core.LatLonPoint;

public class PoiItem implements Parcelable {
    private String poiId;
    private String snippet;
    private String title;
    private String tel;
    private String type;
    private LatLonPoint latLonPoint;
    private double distance;
    private String typeDes;
    private String adcode;
    private String city;
    private String cityCode;
    private String datasource;
    private String exttype;
    private String extinfo;
    private String deepinfos;

    /**
     * Leaves every field null, and distance 0, for filling through the setters.
     */
    public PoiItem() {
    }

    /**
     * Requires the exact class, so a subclass instance never equals a PoiItem. Two items whose
     * poiId is null are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (PoiItem.class != obj.getClass()) {
            return false;
        }
        PoiItem other = (PoiItem) obj;
        if (this.poiId == null) {
            if (other.poiId != null) {
                return false;
            }
        } else if (!this.poiId.equals(other.poiId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses only poiId, which keeps it consistent with equals. A null id hashes to 31, and any
        // other id hashes to its string hash plus 31.
        int hash = this.poiId == null ? 0 : this.poiId.hashCode();
        return hash + 31;
    }

    @Override
    public String toString() {
        // Shows the title, which is null when it was never set.
        return this.title;
    }

    public String getAdcode() {
        return this.adcode;
    }

    public String getCity() {
        return this.city;
    }

    /**
     * Reads the cityCode field despite the underscore-style accessor name.
     */
    public String getCity_code() {
        return this.cityCode;
    }

    public String getDatasource() {
        return this.datasource;
    }

    public String getDeepinfos() {
        return this.deepinfos;
    }

    public double getDistance() {
        return this.distance;
    }

    public String getExtinfo() {
        return this.extinfo;
    }

    public String getExttype() {
        return this.exttype;
    }

    public LatLonPoint getLatLonPoint() {
        return this.latLonPoint;
    }

    public String getPoiId() {
        return this.poiId;
    }

    public String getSnippet() {
        return this.snippet;
    }

    public String getTel() {
        return this.tel;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public String getTypeDes() {
        return this.typeDes;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCity_code(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDatasource(String datasource) {
        this.datasource = datasource;
    }

    public void setDeepinfos(String deepinfos) {
        this.deepinfos = deepinfos;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setExtinfo(String extinfo) {
        this.extinfo = extinfo;
    }

    public void setExttype(String exttype) {
        this.exttype = exttype;
    }

    public void setLatLonPoint(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeDes(String typeDes) {
        this.typeDes = typeDes;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the written content holds only strings, a double and a nested
        // parcelable, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.poiId);
        out.writeString(this.snippet);
        out.writeString(this.title);
        out.writeString(this.tel);
        out.writeString(this.type);
        // The nested point is written as a Parcelable with its class name. The constructor must
        // read it back at this same position.
        out.writeParcelable(this.latLonPoint, flags);
        out.writeDouble(this.distance);
        out.writeString(this.typeDes);
        out.writeString(this.adcode);
        out.writeString(this.city);
        out.writeString(this.cityCode);
        out.writeString(this.datasource);
        out.writeString(this.exttype);
        out.writeString(this.extinfo);
        out.writeString(this.deepinfos);
    }

    /**
     * Sets only id, position, title and snippet. The remaining strings stay null and distance
     * stays 0.
     */
    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    protected PoiItem(Parcel in) {
        this.poiId = in.readString();
        this.snippet = in.readString();
        this.title = in.readString();
        this.tel = in.readString();
        this.type = in.readString();
        // Passing LatLonPoint's class loader lets the nested parcelable be instantiated. Reading
        // out of writeToParcel's order would misassign every field after the mismatch.
        this.latLonPoint = in.readParcelable(LatLonPoint.class.getClassLoader());
        this.distance = in.readDouble();
        this.typeDes = in.readString();
        this.adcode = in.readString();
        this.city = in.readString();
        this.cityCode = in.readString();
        this.datasource = in.readString();
        this.exttype = in.readString();
        this.extinfo = in.readString();
        this.deepinfos = in.readString();
    }

    /**
     * The Parcelable framework looks up this static field by name to rebuild items and arrays.
     */
    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel source) {
            return new PoiItem(source);
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}
