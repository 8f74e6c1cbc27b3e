/*
 * Reminder task for a send order, with addresses, times and handling result. TaskPageBody pages
 * tasks filtered by the handled flag, and TaskHandleBody submits a result and remark for one
 * orderCode.
 */
package com.sf.api.bean.order;

import com.sf.api.bean.mini.CustomerAddressBean;

import java.io.Serializable;

public class SendReminderTaskBean implements Serializable {

    public String orderCode;
    public long orderTime;
    public CustomerAddressBean consignorOrderAddress;
    public CustomerAddressBean consigneeOrderAddress;
    public String handleResultCode;
    public String handleResultName;
    public String handleRemark;
    public long collectTime;


    public static class TaskPageBody {
        public boolean handled;
        public int pageNumber;
        public int pageSize;
    }

    public static class TaskHandleBody {
        public String orderCode;
        public String handleRemark;
        public String handleResult;
    }
}
