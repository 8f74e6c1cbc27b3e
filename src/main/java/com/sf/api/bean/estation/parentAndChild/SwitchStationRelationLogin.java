package com.sf.api.bean.estation.parentAndChild;

/**
 * Request body for switching the login to another station.
 */
public class SwitchStationRelationLogin {
    public  String switchStationId;  //切换站点ID
    public String deviceId; //会话id
    public String deviceNum; ///设备 id
}
