/*
 * Builds a batch out-of-warehouse request from a list of per-waybill commands and an array of
 * shelf codes; MoveFailBean pairs a failed bill code with its error.
 */
package com.sf.api.bean.scrowWarehouse;

import java.util.List;

public class BatchOutReq {
    public List<BatchOutReqItem> cmdList;
    /**
     * A C-style array declaration; the type is String[].
     */
    public String shelfCodeList[];


    /**
     * billCode : JT12345678
     * noticeType : voice
     * noticeTemplateCode : sms
     * noticeSendType : app
     * smsSignature : MMMMMMMMMMMM
     */
    public static class BatchOutReqItem {


        public String billCode;
        public String noticeType;
        public String noticeTemplateCode;
        public String noticeSendType;
        public String noticeSendTime;
        /**
         * Every new item starts with these three defaults for smsSignature, outSource and
         * moveSource, and a caller must overwrite them to send other values.
         */
        public String smsSignature = "【示例签名】";
        public String outSource = "e_ant_android";
        public String moveSource = "APP";
        public String pickupCodeSuffix;

        public String shelfCode;
        public long scanTime;
    }

    public static class MoveFailBean {
        public String billCode;
        public String errorMsg;
    }
}
