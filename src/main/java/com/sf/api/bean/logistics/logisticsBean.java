/*
 * Holds one bill-number rule for an express brand: a prefix, a total length and a regex, together
 * with the brand code they belong to.
 */
package com.sf.api.bean.logistics;

public class logisticsBean {

    /** 前缀 */
    public String prefix;
    /** 总长度 */
    public int totalLength;
    /** 匹配正则 */
    public String regex;
    /** 快递品牌编码 */
    public String expressCode;
}
