/*
 * A serializable station profile with business type, coordinates, address parts and codes,
 * contact, audit and disable fields. Four getters build display strings by passing each address
 * part through StringUtil2.nullToEmpty and joining the results with no separator. The getters
 * nest: getCounty is a prefix of getCity, which is a prefix of getAddress.
 */
package com.sf.api.bean.estation;

import app.util2.StringUtil2;

import java.io.Serializable;

public class StationBaseInfoBean implements Serializable {
    public String stationId;
    public String stationCode;

    public String stationName;
    public String businessType;
    public String businessTypeName;
    public String businessSubType;
    public String businessSubTypeName;
    public String abbreviation;
    public String cityAndCountyPrefix;
    public Double locationLatitude;//百度经纬度
    public Double locationLongitude;////百度经纬度
    /**
     * 在营 40-自由拿件点 50-企业服务站 10-自营信息点 20-合作信息点
     */
    public String sfBusinessType;
    public String sfBusinessState;
    public String convenienceCode;


    public String province;
    public String city;
    public String county;
    public String street;
    public String town;
    public String provinceCode;
    public String cityCode;
    public String countyCode;
    public String streetCode;
    public String townCode;

    //-----------
    public String address;// 详细地址

    public String contactPerson;
    public String contactMobile;
    public String auditStatus;//": "default/auditPass/auditing/auditFail",
    public boolean isSFOpen;//": false, 是否签约顺丰
    public boolean disabled;//": false,
    public String disableType;//": "temporary",
    public String disableReason;//": "12",
    public String theMenManagement;
    /**
     * It is typed as Object, so whatever lands here must be inspected or cast before use.
     */
    public Object disableTime;//": null,
    public Object belongRegion;//": null,
    //--------

    public String openTime;//开始营业时间
    public String closeTime;//结束营业时间
    public boolean haveJuniorStationsFlag;
    public String stationLevel;//= 1/2站点 站点等级，20表示二级站点
    /**
     * A primitive long, so an absent value reads as 0 rather than null.
     */
    public long createTime;


    /**
     * Joins all six parts in order with no separator. For example, province P, city C, county X,
     * street S, town T and address A give "PCXSTA".
     */
    public String getAddress() {
        return StringUtil2.nullToEmpty(province) + StringUtil2.nullToEmpty(city)
                + StringUtil2.nullToEmpty(county) + StringUtil2.nullToEmpty(street)
                + StringUtil2.nullToEmpty(town)+ StringUtil2.nullToEmpty(address);
    }

    /**
     * Despite its name, this returns the province-to-town prefix, which is getAddress without the
     * detail address.
     */
    public String getCity() {
        return StringUtil2.nullToEmpty(province) + StringUtil2.nullToEmpty(city)
                + StringUtil2.nullToEmpty(county) + StringUtil2.nullToEmpty(street)
                + StringUtil2.nullToEmpty(town);
    }

    /**
     * Returns only the province, city and county parts.
     */
    public String getCounty() {
        return StringUtil2.nullToEmpty(province) + StringUtil2.nullToEmpty(city)
                + StringUtil2.nullToEmpty(county);
    }

    /**
     * Returns street and town, the part getCity adds after getCounty, so getCounty() + getTown()
     * equals getCity().
     */
    public String getTown() {
        return StringUtil2.nullToEmpty(street)
                + StringUtil2.nullToEmpty(town);
    }
}
