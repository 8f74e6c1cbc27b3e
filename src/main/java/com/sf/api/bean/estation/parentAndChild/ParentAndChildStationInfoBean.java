/*
 * Describes one station in the parent and child station features: session tokens, business info,
 * the child station's login info, contact details, pending order counts and address parts. Two
 * derived readers build the full address and test whether the child station's business type is
 * join.
 */
package com.sf.api.bean.estation.parentAndChild;

import com.sf.api.bean.estation.LoginStationInfoBean;
import com.sf.api.bean.estation.SFBusinessBean;
import com.sf.api.bean.estation.StationBaseInfoBean;

import app.util2.StringUtil2;

import java.io.Serializable;

/**
 * 父子站相关功能的站点信息，包括补充了商务信息等
 */
public class ParentAndChildStationInfoBean implements Serializable {

    public String token;//用户token
    public String refreshToken;//该token的刷新token,在token过期时使用

    public SFBusinessBean stationSFBusiness;    //站点商务信息
    public String sfBusinessType;    //站点商务类型
    //子站信息
    public LoginStationInfoBean childStationInfo;

    public String stationId;//站点id

    public String stationName;//站点名称

    public String stationCode;//站点编号

    public String contactPerson;//站点联系人姓名

    public String contactMobile;//站点联系人手机号

    public Integer noPayOrderCount;//寄件揽件未支付
    public Integer noStationCollectOrderCount;//网点待收货
    //站点覆盖品牌




    public String deliveryExpressBrandCount;//覆盖品牌(代收包裹)
    public String province;//省名称
    public String city;//市名称
    public String county;//区名称
    public String street;//街道名称
    public String address;//站点详细地址

    /**
     * Joins province, city, county, street and the detail address with no separator, turning each
     * null part into an empty string, so all-null parts give an empty result.
     */
    public String getAddress(){
        return StringUtil2.nullToEmpty(province)+StringUtil2.nullToEmpty(city)+  StringUtil2.nullToEmpty(county)+StringUtil2.nullToEmpty(street)+StringUtil2.nullToEmpty(address);
    }

    /**
     * True only when childStationInfo and its stationInfoVO are both non-null and that VO's
     * sfBusinessType equals "join". The null checks short-circuit before the field read, and this
     * object's own sfBusinessType is not consulted.
     */
    public boolean isJoin() {
        return childStationInfo == null || childStationInfo.stationInfoVO == null ||
            !"join".equals(childStationInfo.stationInfoVO.sfBusinessType) ? false : true;
    }


}
