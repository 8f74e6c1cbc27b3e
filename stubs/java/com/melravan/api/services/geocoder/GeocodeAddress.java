package com.melravan.api.services.geocoder;

import android.os.Parcel;
import android.os.Parcelable;

import com.melravan.api.services.core.LatLonPoint;

/**
 * Stand-in for the map search SDK's geocode address: the point found for a name and the
 * administrative area it lies in.
 */
public class GeocodeAddress implements Parcelable {
    public static final Parcelable.Creator<GeocodeAddress> CREATOR = new GeocodeAddressCreator();

    private LatLonPoint latLonPoint;
    private String province;
    private String city;
    private String district;
    private String adCode;
    private String cityCode;
    private String level;
    private float confidence;
    private int precise;

    public GeocodeAddress() {
    }

    GeocodeAddress(Parcel in) {
        latLonPoint = in.readParcelable(LatLonPoint.class.getClassLoader());
        province = in.readString();
        city = in.readString();
        district = in.readString();
        adCode = in.readString();
        cityCode = in.readString();
        level = in.readString();
        confidence = in.readFloat();
        precise = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(latLonPoint, flags);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(adCode);
        dest.writeString(cityCode);
        dest.writeString(level);
        dest.writeFloat(confidence);
        dest.writeInt(precise);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public void setLatLonPoint(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public float getConfidence() {
        return confidence;
    }

    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    public int getPrecise() {
        return precise;
    }

    public void setPrecise(int precise) {
        this.precise = precise;
    }
}
