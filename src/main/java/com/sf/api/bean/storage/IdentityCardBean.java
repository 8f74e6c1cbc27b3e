/*
 * Holds fields read from an identity card. Sex is kept as an int code beside its display name, and
 * the validity bounds are boxed Long values that can be null. Body carries the front and back
 * image cosKeys.
 */
package com.sf.api.bean.storage;

public class IdentityCardBean {

    /**
     * 姓名
     */
    public String identityCardName;

    /**
     * 性别code
     */
    public int sex;

    /**
     * 性别
     */
    public String sexName;
    /**
     * 生日
     */
    public String birthday;
    /**
     * 身份证号码
     */
    public String identityCardNum;
    /**
     * 居住的详细地址
     */
    public String residenceAddress;

    /**
     * 证件有效期开始时间
     */
    public Long validityTimeStart;
    /**
     * 证件有效期结束时间
     */
    public Long validityTimeEnd;
    /**
     * 身份证籍贯
     */
    public String nativePlace;


    public static class Body {
        /**
         * 正面图片cosKey
         */
        public String frontIdentityCard;
        /**
         * 反面图片cosKey
         */
        public String backIdentityCard;
    }
}
