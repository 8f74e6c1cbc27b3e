/*
 * Plain holder for one cached province, city or district record. Its boxed fields let any value be
 * null when it is unknown or unset, and it has no logic beyond getters and setters.
 */
package com.sf.greendao.entity;

/**
 * 省/市/区 缓存实体对象
 */
public class AddressAreaEntity {
    /**
     * Local row key, null until one is assigned.
     */
    private Long id;

    private String adCode; // 行政区编码
    private Long cantonId; // 区域ID
    private Long parentCantonId; // 上级区域ID
    private Integer cantonLevel; // 区域级别
    private String cantonName; // 区域名称

    /**
     * Takes the six fields in declaration order; cantonId and parentCantonId are both Long, so
     * swapping them still compiles.
     */
    public AddressAreaEntity(Long id, String adCode, Long cantonId, Long parentCantonId,
                             Integer cantonLevel, String cantonName) {
        this.id = id;
        this.adCode = adCode;
        this.cantonId = cantonId;
        this.parentCantonId = parentCantonId;
        this.cantonLevel = cantonLevel;
        this.cantonName = cantonName;
    }

    /**
     * Leaves every field null, to be filled later through the setters.
     */
    public AddressAreaEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public Long getCantonId() {
        return cantonId;
    }

    public void setCantonId(Long cantonId) {
        this.cantonId = cantonId;
    }

    public Long getParentCantonId() {
        return parentCantonId;
    }

    public void setParentCantonId(Long parentCantonId) {
        this.parentCantonId = parentCantonId;
    }

    public Integer getCantonLevel() {
        return cantonLevel;
    }

    public void setCantonLevel(Integer cantonLevel) {
        this.cantonLevel = cantonLevel;
    }

    public String getCantonName() {
        return cantonName;
    }

    public void setCantonName(String cantonName) {
        this.cantonName = cantonName;
    }
}
