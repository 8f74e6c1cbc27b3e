/*
 * Carries registration values as public mutable fields and builds a slash-joined province, city
 * and district label from three of them. The codes here are long, unlike the int codes in
 * RegisterDataBean.
 */
package com.sf.api.bean.userSystem;

import android.text.TextUtils;

public class RegisterInfo {

    public String uuid;
    public String messageCaptcha;
    public String networkJobNo;
    public long provinceCode;
    public long cityCode;
    public long districtCode;
    public long townCode;
    public String provinceName;
    public String cityName;
    public String districtName;
    public String townName;
    public String networkName;
    public String abbrName;
    public String address;
    public String referrerPhone;
    public String businessLicense;
    public String nationalEmblem;
    public String networkPhoto;
    public String addMorePicUrls;
    public long parentId;
    public String networkProxyNo;
    public int type;
    public String ownCode;
    public String contact;
    public String mobile;
    public String portrait;
    public int approvalStatus;
    public int sfApprovalStatus;
    public int channelType;
    public int businessType;
    public int teamworkExpressNum;
    public int serviceAreaType;
    public long networkId;


    /**
     * Appends provinceName and cityName, each followed by "/", then districtName, skipping any
     * that TextUtils.isEmpty finds null or empty. For "A", "B", "C" it gives "A/B/C"; with an
     * empty district, "A/B/"; with all three empty, "". townName is never used.
     */
    public String getCountyAddress(){
        StringBuilder builder=new StringBuilder();
        if(!TextUtils.isEmpty(provinceName)){
            builder.append(provinceName);
            builder.append("/");
        }
        if(!TextUtils.isEmpty(cityName)){
            builder.append(cityName);
            builder.append("/");
        }
        if(!TextUtils.isEmpty(districtName)){
            builder.append(districtName);
        }
        return builder.toString();
    }
}
