/*
 * Carries the batch sign-out exchange. HomeDeliverSignOutBody sends one PhotoWarehouseCmd per
 * waybill with photos and coordinates, and the outer class receives counts plus waybill lists
 * sorted by outcome.
 */
package com.sf.api.bean.deliver;

import app.user.session.UserSession;

import java.io.Serializable;
import java.util.List;

public class HomeDeliverSignOutBean {
    public int successCount;
    public int totalCount;

    public List<FailedBillBean> failedBillCodeList;
    public List<String> normalBillCodeList;
    public List<String> codBillCodeList;
    public List<String> commandBillCodeList;

    /**
     * One rejected waybill with its error code and message.
     */
    public static class FailedBillBean {
        public String billCode;
        public String errorCode;
        public String errorMsg;
    }

    public static class HomeDeliverSignOutBody {

        public String signTypeCode; //签收类型
        public String signTypeName; //签收名称
        public List<PhotoWarehouseCmd> cmdList; //请求列表

    }

    public static class PhotoWarehouseCmd {
        public String billCode; //运单号
        public String outSource; //运单出库来源
        public String deliveryMode; //运单派件模式
        public List<ImageUploadCmd> imageUploadCmds; //签收照片列表
        public long scanTime;   //签收操作时间
        public String operateLongitude;   //经度
        public String operateLatitude; //纬度
        public String signTypeCode; //签收类型
        public String signTypeName;

        /**
         * Coordinates are read from UserSession when each command is created, so a command built
         * before a location update keeps the older values.
         */
        public PhotoWarehouseCmd() {
            this.operateLongitude = UserSession.getInstance().getLongitude();
            this.operateLatitude = UserSession.getInstance().getLatitude();
        }
    }

    public static class ImageUploadCmd implements Serializable {
        public String cosKey; //签收照片的key
        public String imageType;//签收照片类型
    }
}
