/*
 * Holds one shipment's contact, waybill, send order state, pickup code and phone together with a
 * list of per-message details, each a SmsDetailsListDTO. Unlike SendRecordBean, sendOrderState and
 * costNum are Strings here and esSendStatus is a nullable Integer.
 */
package com.sf.api.bean.userSystem;

import java.util.List;

public class SmssettingsV2SendDetailBean {

    private String contact;

    private String mailno;

    /**
     * A String here, while SendRecordBean stores a value of the same name as int, so moving data
     * between the two needs parsing.
     */
    private String sendOrderState;

    /**
     * Null when never set or absent from the source, so callers iterating it must check for null
     * first. The getter returns this same list, so changes made through it change the bean.
     */
    private List<SmsDetailsListDTO> smsDetailsList;

    private String takeCode;

    private String tel;

    public String getContact() {
        return contact;
    }

    public String getMailno() {
        return mailno;
    }

    public String getSendOrderState() {
        return sendOrderState;
    }

    public List<SmsDetailsListDTO> getSmsDetailsList() {
        return smsDetailsList;
    }

    public String getTakeCode() {
        return takeCode;
    }

    public String getTel() {
        return tel;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setMailno(String mailno) {
        this.mailno = mailno;
    }

    public void setSendOrderState(String sendOrderState) {
        this.sendOrderState = sendOrderState;
    }

    public void setSmsDetailsList(List<SmsDetailsListDTO> smsDetailsList) {
        this.smsDetailsList = smsDetailsList;
    }

    public void setTakeCode(String takeCode) {
        this.takeCode = takeCode;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public static class SmsDetailsListDTO {

        private String contentLength;

        /**
         * A String, unlike the int costNum in SendRecordBean.
         */
        private String costNum;

        private String esContent;

        private String esResult;

        /**
         * Boxed Integer, so a missing status stays null instead of becoming 0. Unboxing it into an
         * int throws NullPointerException when it is null.
         */
        private Integer esSendStatus;

        private String esSendTime;

        private String esType;

        private String orderId;

        public String getContentLength() {
            return contentLength;
        }

        public String getCostNum() {
            return costNum;
        }

        public String getEsContent() {
            return esContent;
        }

        public String getEsResult() {
            return esResult;
        }

        public Integer getEsSendStatus() {
            return esSendStatus;
        }

        public String getEsSendTime() {
            return esSendTime;
        }

        public String getEsType() {
            return esType;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setContentLength(String contentLength) {
            this.contentLength = contentLength;
        }

        public void setCostNum(String costNum) {
            this.costNum = costNum;
        }

        public void setEsContent(String esContent) {
            this.esContent = esContent;
        }

        public void setEsResult(String esResult) {
            this.esResult = esResult;
        }

        public void setEsSendStatus(Integer esSendStatus) {
            this.esSendStatus = esSendStatus;
        }

        public void setEsSendTime(String esSendTime) {
            this.esSendTime = esSendTime;
        }

        public void setEsType(String esType) {
            this.esType = esType;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}
