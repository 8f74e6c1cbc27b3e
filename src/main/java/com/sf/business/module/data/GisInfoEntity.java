package com.sf.business.module.data;

/**
 * Holds GIS codes; every field stays null until assigned.
 */
public class GisInfoEntity {
    // <editor-fold defaultstate="collapsed"  desc="属性">

    /**
     * aoi编码
     */
    public String aoiCode;

    /**
     * aoi区域编码
     */
    public String aoiAreaCode;

    /**
     * 城市编码
     */
    public String areaCode;

    /**
     * 网络编码
     */
    public String networkCode;


    // </editor-fold>

}
