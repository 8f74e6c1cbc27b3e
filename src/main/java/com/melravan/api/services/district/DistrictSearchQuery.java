/*
 * Describes one district search with a keyword, the level that keyword belongs to, and a city,
 * plus checks that a caller can run before searching. checkKeyWords and checkLevels only read the
 * fields and never change them. The object can be copied with clone or sent through a Parcel. The
 * Parcel constructor reads the three strings in the order writeToParcel writes them: keywords,
 * city, then level.
 */
package com.melravan.api.services.district;

import android.os.Parcel;
import android.os.Parcelable;

public class DistrictSearchQuery implements Parcelable {
    public static final Parcelable.Creator<DistrictSearchQuery> CREATOR = new DistrictSearchQueryCreator();
    /**
     * These constants give only three level names, while checkLevels also accepts "country".
     */
    public static final String KEYWORDS_CITY = "city";
    public static final String KEYWORDS_DISTRICT = "district";
    public static final String KEYWORDS_PROVINCE = "province";
    private String city;
    private String keywords;
    private String keywordsLevel;

    public DistrictSearchQuery() {
    }

    public DistrictSearchQuery(String keywords) {
        this.keywords = keywords;
    }

    @Override
    public DistrictSearchQuery clone() {
        // Passes keywords, level, city in the order the three-argument constructor expects, which
        // differs from the Parcel order.
        return new DistrictSearchQuery(this.keywords, this.keywordsLevel, this.city);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns true only for a non-null keyword that still has text after trimming: "Beijing"
     * passes, while null, "" and "  " all fail.
     */
    public boolean checkKeyWords() {
        String str = this.keywords;
        if (str == null) {
            return false;
        }
        return !str.trim().equalsIgnoreCase("");
    }

    /**
     * Accepts only country, province, city or district, matched case-sensitively after trimming: "
     * city " passes, but "City" and null fail.
     */
    public boolean checkLevels() {
        String str = this.keywordsLevel;
        // The empty-string test runs before trimming, so "  " gets past it and is rejected only
        // when it matches none of the level names.
        if (!(str == null || str.equals(""))) {
            if (!(this.keywordsLevel.trim().equals("country") || this.keywordsLevel.trim().equals("province") || this.keywordsLevel.trim().equals("city"))) {
                if (this.keywordsLevel.trim().equals("district")) {
                    return true;
                }
                return false;
            }
            return true;
        }
        return false;
    }

    public String getCity() {
        return this.city;
    }

    public String getKeywords() {
        return this.keywords;
    }

    public String getKeywordsLevel() {
        return this.keywordsLevel;
    }

    public void setCity(String mCity) {
        this.city = mCity;
    }

    public void setKeywords(String mKeywords) {
        this.keywords = mKeywords;
    }

    public void setKeywordsLevel(String mKeywordsLevel) {
        this.keywordsLevel = mKeywordsLevel;
    }

    /**
     * 构造方法
     * @param mKeywords 查询关键字
     * @param mKeywordsLevel 查询关键词的级别，可设置country、province、city、district
     * @param mCity 查询的城市
     */
    public DistrictSearchQuery(String mKeywords, String mKeywordsLevel, String mCity) {
        this.keywords = mKeywords;
        this.keywordsLevel = mKeywordsLevel;
        this.city = mCity;
    }

    /**
     * The read order must match writeToParcel exactly, because swapping two reads would put the
     * city into the level field.
     */
    public DistrictSearchQuery(Parcel dest) {
        this.keywords = dest.readString();
        this.city = dest.readString();
        this.keywordsLevel = dest.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.keywords);
        dest.writeString(this.city);
        dest.writeString(this.keywordsLevel);
    }
}
