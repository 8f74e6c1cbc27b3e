/*
 * Province, city and district area record with getters and setters, plus nested holders for a
 * five-level area chain, its names, and a base-versus-compare pair of names. Ids are held as long
 * but the setters and constructor take int, so they widen on store.
 */
package com.sf.api.bean.userSystem;

import com.sf.frame.base.FrameBaseMarker;

/**
 * 省/市/区 JavaBean
 */
public class AddressAreaBean extends FrameBaseMarker {

    private String adCode;
    private long cantonId;
    private long parentCantonId;
    private String code;
    private int cantonLevel;
    private String cantonName;
    private String regionCode;
    private boolean selected;

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public long getCantonId() {
        return cantonId;
    }

    /**
     * The int argument widens to the long field; values outside int range cannot be passed here.
     */
    public void setCantonId(int cantonId) {
        this.cantonId = cantonId;
    }

    public long getParentCantonId() {
        return parentCantonId;
    }

    public void setParentCantonId(int parentCantonId) {
        this.parentCantonId = parentCantonId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getCantonLevel() {
        return cantonLevel;
    }

    public void setCantonLevel(int cantonLevel) {
        this.cantonLevel = cantonLevel;
    }

    public String getCantonName() {
        return cantonName;
    }

    public void setCantonName(String cantonName) {
        this.cantonName = cantonName;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    /**
     * Boxes the primitive field, so it never returns null.
     */
    public Boolean getSelected() {
        return selected;
    }

    /**
     * Unboxes the argument; passing null throws NullPointerException.
     */
    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public AddressAreaBean() {
    }

    /**
     * adCode is not a parameter and stays null; a null selected throws on unboxing.
     */
    public AddressAreaBean(int cantonId, int parentCantonId, String code, int cantonLevel, String cantonName,
            String regionCode, Boolean selected) {
        this.cantonId = cantonId;
        this.parentCantonId = parentCantonId;
        this.code = code;
        this.cantonLevel = cantonLevel;
        this.cantonName = cantonName;
        this.regionCode = regionCode;
        this.selected = selected;
    }

    /**
     * One area record per level, from province down to village.
     */
    public static class VerifyAreaBean {
        public AddressAreaBean province;  //省
        public AddressAreaBean city;//市
        public AddressAreaBean county;//区
        public AddressAreaBean street;//街道
        public AddressAreaBean village;//乡村
    }

    /**
     * Names only, no codes, for the same five levels.
     */
    public static class Canton {
        public String provName;
        public String cityName;
        public String countyName;
        public String streetName;
        public String villageName;

    }

    /**
     * Pairs a base name set with a second set to compare against it.
     */
    public static class cantonCompareBody {
        public Canton baseCanton;
        public Canton compareCanton;

    }
}
