/*
 * Carries a station's id, code, name, address parts, contact person and SFBusinessBean record. The
 * nested RequestBody is a separate payload holding a junior station id and an express employee
 * code.
 */
package com.sf.api.bean.estation;

/**
 * 组织码相关信息
 */
public class HierarchyCodeBean {

    public String stationId;
    public String stationCode;
    public String stationName;
    public String province;
    public String city;
    public String county;
    public String address;
    public SFBusinessBean stationSFBusiness;
    public String contactPerson;
    public String contactMobile;

    public static class RequestBody {
        public String juniorStationId;
        public String expressEmployeeCode;
    }
}
