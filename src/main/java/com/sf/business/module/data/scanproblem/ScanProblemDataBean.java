/*
 * Plain data holder for one scanned parcel with a problem: bill and request ids, brand, customer,
 * exception type and messages, scan image list, scan time and an isSelected flag.
 */
package com.sf.business.module.data.scanproblem;

import java.util.List;

public class ScanProblemDataBean {

    public String billCode;
    public String requestId;
    public String expressBrandCode;
    public String expressBrandName;
    public String customerMobile;
    public String customerName;
    public String customerMobileSource;
    public String takeCode;
    public String exceptionType;
    public String errorMsg;
    public String exceptionDesc;
    public List<String> scanImages;

    public long scanTime;

    public boolean isSelected;
}
