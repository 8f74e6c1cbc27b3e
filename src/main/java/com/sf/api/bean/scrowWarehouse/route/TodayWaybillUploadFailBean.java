/*
 * Carries a single route type string and nothing else.
 */
package com.sf.api.bean.scrowWarehouse.route;

public class TodayWaybillUploadFailBean {

    public String logisticStatusType;


}
