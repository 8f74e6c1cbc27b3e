/*
 * Models the station information screen: the station's audit and verification statuses plus its
 * base, certification and convenience info. Nested Body carries editable station fields.
 * StationAddressBody carries an address change, which getMyBody fills from a selected address.
 */
package com.sf.api.bean.euc;

import com.sf.api.bean.common.SelectAddressBean;
import com.sf.api.bean.estation.StationBaseInfoBean;
import com.sf.api.bean.estation.StationCertificationBean;
import com.sf.api.bean.estation.StationConvenienceBean;

import java.io.Serializable;

/**
 * 我的-站点信息
 */
public class StationInfoBean implements Serializable {
    public String auditStatus;//审核状态
    public StationBaseInfoBean stationInfo;//站点信息
    public StationCertificationBean stationCertification;//资质信息
    public StationConvenienceBean stationConvenience;//便利信息
    public boolean locationSetStatus; //站点定位是否设置成功
    public String infoAuditStatus; //信息审核状态枚举 DRAFT未上报 TEMPSAVE暂存 AUDIT_FAIL审核失败 AUDITING审核中 AUDITSUCCESS审核通过
    public String infoAuditStatusName; //信息审核状态名称
    public String certificationStatus;//资质核验状态
    public String convenienceStatus;//便利核验状态
    public String infoAuditRemark; //站点信息审核描述
    public String infoAuditProcessCode; //信息审核流程id

    public static class Body{
        public String stationId;//站点ID
        public String stationName ;//站点名称
        public String contactPerson ;//联系人
        public String province ;//省名称
        public String city;//市名称
        public String county;//区名称
        public String street;//街道名称
        public String town;//乡镇名称
        public String address;//站点详细地址
        public String provinceCode ;//省6位编码
        public String cityCode;//市6位编码
        public String countyCode;//区6位编码
        public String streetCode;//街道6位编码
        public String  townCode;//乡镇6位编码
        public String openTime ;//营业开始日期
        public String closeTime;//营业结束日期
        public String contactMobile;
        public String areaType;
    }

    /**
     * 我的站点-地址变更 信息实体
     */
    public static class StationAddressBody{
        public String stationName ;//站点名称
        public String province ;//省名称
        public String provinceCode ;//省6位编码
        public String city;//市名称
        public String cityCode;//市6位编码
        public String county;//区名称
        public String countyCode;//区6位编码
        public String street;//街道名称
        public String streetCode;//街道6位编码
        public String town;//乡镇名称
        public String  townCode;//乡镇6位编码
        public String address;//站点详细地址
        /**
         * Boxed Double, so a coordinate that is never set stays null rather than 0.
         */
        public Double locationLatitude; //站点纬度
        public Double locationLongitude; //站点经度
        public String abbreviation;//品牌简称


        /**
         * Copies every region name and code, the detail address and the coordinates from
         * addressBean into the given body, and returns that same body. stationName and
         * abbreviation are left untouched, and the receiver instance is not used. Both arguments
         * must be non-null.
         */
        public StationAddressBody getMyBody(StationAddressBody body, SelectAddressBean addressBean){
            body.province = addressBean.province;
            body.provinceCode = addressBean.provinceCode;
            body.city = addressBean.city;
            body.cityCode = addressBean.cityCode;
            // SelectAddressBean exposes this level as district, so district maps onto county here.
            body.county = addressBean.getDistrict();
            body.countyCode = addressBean.getDistrictCode();
            body.street = addressBean.getStreet();
            body.streetCode  = addressBean.getStreetCode();
            body.town = addressBean.getTown();
            body.townCode = addressBean.getTownCode();
            body.address = addressBean.address;
            body.locationLatitude = addressBean.getLocationLatitude();
            body.locationLongitude = addressBean.getLocationLongitude();
            return body;
        }
    }
}
