package com.melravan.api.services.poisearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.melravan.api.services.core.LatLonPoint;

/**
 * POI search result. Identity rests on poiId alone, so items with different titles or positions
 * but the same ID are equal.
 */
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

    public PoiItem() {
    }

    /**
     * Only poiId is compared. Two items that both have a null poiId are equal.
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
        // Matches equals by hashing only poiId. A null ID hashes to 31.
        int hash = this.poiId == null ? 0 : this.poiId.hashCode();
        return hash + 31;
    }

    @Override
    public String toString() {
        // Returns the title, which may be null.
        return this.title;
    }

    public String getAdcode() {
        return this.adcode;
    }

    public String getCity() {
        return this.city;
    }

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

    public void setAdcode(String string) {
        this.adcode = string;
    }

    public void setCity(String string) {
        this.city = string;
    }

    public void setCity_code(String string) {
        this.cityCode = string;
    }

    public void setDatasource(String string) {
        this.datasource = string;
    }

    public void setDeepinfos(String string) {
        this.deepinfos = string;
    }

    public void setDistance(double d) {
        this.distance = d;
    }

    public void setExtinfo(String string) {
        this.extinfo = string;
    }

    public void setExttype(String string) {
        this.exttype = string;
    }

    public void setLatLonPoint(LatLonPoint firstpointXY) {
        this.latLonPoint = firstpointXY;
    }

    public void setPoiId(String string) {
        this.poiId = string;
    }

    public void setSnippet(String string) {
        this.snippet = string;
    }

    public void setTel(String string) {
        this.tel = string;
    }

    public void setTitle(String string) {
        this.title = string;
    }

    public void setType(String string) {
        this.type = string;
    }

    public void setTypeDes(String string) {
        this.typeDes = string;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order must match the Parcel constructor exactly. Adding, removing or reordering a
     * field here needs the same change there, or every later field reads shifted data.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.poiId);
        out.writeString(this.snippet);
        out.writeString(this.title);
        out.writeString(this.tel);
        out.writeString(this.type);
        // A null latLonPoint is allowed here and reads back as null.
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

    public PoiItem(String string, LatLonPoint firstpointXY, String string2, String string3) {
        this.poiId = string;
        this.latLonPoint = firstpointXY;
        this.title = string2;
        this.snippet = string3;
    }

    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    protected PoiItem(Parcel in) {
        this.poiId = in.readString();
        this.snippet = in.readString();
        this.title = in.readString();
        this.tel = in.readString();
        this.type = in.readString();
        // Uses LatLonPoint's class loader so the nested Parcelable can be recreated.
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
