/*
 * Data holder for one scan result: bill code, express brand code and name, and an image URL.
 */
package com.sf.business.module.data.scanproblem;

public class ScanResultBean {

    public String billCode;
    public String expressBrandCode;
    public String expressBrandName;
    public String imgUrl;

}
