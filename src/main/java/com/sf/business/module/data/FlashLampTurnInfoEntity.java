package com.sf.business.module.data;

/**
 * 闪灯信息实体类
 *
 */
public class FlashLampTurnInfoEntity {
    //颜色值
    public String color;
    //灯亮时长
    public long expireTime;
}
