package com.sf.api.bean.scrowWarehouse;

import app.user.session.UserSession;

import java.util.List;

public class AioOutWarehouseBean {

    public Long scanTime;
    public String operateLongitude;
    public String operateLatitude;
    public String commandCode;
    public String errorMsg;
    public String outSource;
    public String idNumCode;
    public String outDescription;
    public String outImageKey;
    public List<String> billCodes;

    /**
     * billCodeList and cmdList are separate; nothing here ties their sizes or order.
     */
    public static class Batch {
        /** 运单 */
        public List<String> billCodeList;
        public List<AioOutWarehouseBean> cmdList;
    }

    /**
     * Failed items come back as whole beans, so each keeps its own errorMsg.
     */
    public static class BatchResult {
        public List<AioOutWarehouseBean> failedBillCodes;
    }

    /**
     * operateLongitude and operateLatitude get the session's last location fix.
     * Both are read once at construction; later session changes are not picked up.
     */
    public AioOutWarehouseBean() {
        operateLongitude = UserSession.getInstance().getLongitude();
        operateLatitude = UserSession.getInstance().getLatitude();
    }
}
