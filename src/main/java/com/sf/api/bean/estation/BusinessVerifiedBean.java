/*
 * Verification state of a business, with its audit and commit times and its photo and video
 * references. The nested body submits these, splitting the store photo into two fields.
 */
package com.sf.api.bean.estation;

public class BusinessVerifiedBean {

    public long auditTime;
    public long commitTime;
    public String auditDesc;
    public String state;//准备提交：PRE_SUBMIT，已提交：SUBMITTED，不通过：NOT_PASS，通过：PASSED，未录入：NOT_STATE
    public String stateCode;
    public String doorHeadPhoto;//门头照
    public String businessLicense;//营业执照
    public String storePhoto;//店内照片
    public String storeVideo;//店内视频


    public static class Body {
        public String doorHeadPhoto;
        public String businessLicense;
        public String storePhoto1;
        public String storePhoto2;
        public String storeVideo;
    }
}
