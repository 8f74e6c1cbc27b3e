/*
 * Request body for taking one waybill out of the station. It carries the bill code, how the
 * waybill left, optional command, light-bar and ID codes, photo keys, a description and the
 * operator's position. Batch groups several of these requests, and BatchResult returns the ones
 * that failed, each with errorMsg filled in.
 */
package com.sf.api.bean.scrowWarehouse;

import com.sf.api.bean.deliver.HomeDeliverSignOutBean;

import app.user.session.UserSession;

import java.util.List;

/**
 * Describe  出库
 */

public class OutWarehouseBean {
    public String billCode;
    public String outSource;
    public String commandCode;
    public String lightBarCode;
    public String idNumCode;
    public String outImageKey;
    public List<String> outImageKeyList;//多照片
    public String outDescription;
    public Long scanTime;
    /**
     * Both coordinates are read from the session once, when the object is built, not when it is
     * sent.
     */
    public String operateLongitude = UserSession.getInstance().getLongitude();
    public String operateLatitude = UserSession.getInstance().getLatitude();
    public List<HomeDeliverSignOutBean.ImageUploadCmd> imageUploadCmds;
    public String errorMsg;//批量出库返回失败时会带此参数

    public static class BatchResult {
        public List<OutWarehouseBean> failedBillCodes;
    }

    public static class Batch {
        public Boolean smsNotice;//短信通知出库
        public List<String> billCodeList;//单号列表
        public List<OutWarehouseBean> cmdList;
    }

    public String deliveryMode; //派送方式
}
