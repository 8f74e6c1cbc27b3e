/*
 * Holds a stock-count revision code and the waybills returned for it. Each waybill has its bill
 * code, pickup suffix, shelf, state, station and revision.
 */
package com.sf.api.bean.scrowWarehouse;

import java.util.ArrayList;

public class CheckWareHouseNetBean {
    public String revisionCode;
    public ArrayList<CheckWareHouseBean> waybillInfoSimpleVOS;


    public static class CheckWareHouseBean {
        public String billCode;
        public String pickupCodeSuffix;
        public String shelfCode;
        public String state;
        public String stationId;
        public String revisionCode;
    }

}
