/*
 * Request bodies for changing station settings. The outer class sends the notice type and notice
 * time codes, and each nested class carries one switch or template so it can be sent by itself.
 * The four door-opening switch bodies extend the empty BaseRemoteDoorOpeningBody, so code can
 * accept any of them as that one type. InitRemoteDoorOpeningSettingBody sends all four switches
 * together.
 */
package com.sf.business.module.data;

public class StationSettingBody {
    //通知方式：1：站点短信，2：短信模板，3：关闭 4：语音电话
    public String noticeType;
    //通知时间：0：次日 1：当日 2：实时
    public String noticeTime;

    public static class WaybillSwitchStatusBody extends BaseRemoteDoorOpeningBody {
         public boolean gateMachineOpenByWaybillSuffix5;

    }
    public static class PhoneNumSwitchStatusBody extends BaseRemoteDoorOpeningBody {
        public boolean gateMachineOpenByMobileSuffix;
    }
    public static class AllPhoneNumSwitchStatusBody extends BaseRemoteDoorOpeningBody {
        public boolean gateMachineOpenByMobile;
    }
    public static class TakeCodeSwitchStatusBody  extends BaseRemoteDoorOpeningBody  {
        public boolean gateMachineOpenByPickCode;
    }
    /**
     * Declares no fields; it only gives the door-opening bodies a common supertype.
     */
    public static class BaseRemoteDoorOpeningBody{
    }
    /**
     * Uses the same four field names as the single-switch bodies, each defaulting to false.
     */
    public static class InitRemoteDoorOpeningSettingBody  extends BaseRemoteDoorOpeningBody {
        /**
         * 运单号后五位开关
         */
        public boolean gateMachineOpenByWaybillSuffix5;
        /**
         * 取件码开关
         */
        public boolean gateMachineOpenByPickCode;
        /**
         * 手机后五位开关，true
         */
        public boolean gateMachineOpenByMobileSuffix;
        /**
         * 手机号开关
         */
        public boolean gateMachineOpenByMobile;
    }


    /**
     * freshSmsNotice is a boxed Boolean and may be null, unlike the primitive switches in the
     * other bodies; unboxing a null value throws NullPointerException.
     */
    public static class FreshPackageSettingBody {
        /**
         * 超时时长
         */
        public String freshTimeout;
        /**
         * 生鲜短信通知开关
         */
        public Boolean freshSmsNotice;
    }

    public static class EnableUnifiedConfigBody {
        /**
         * 是否启用告警时间统一作用于在架留存时间，true启用，false不启用
         */
        public boolean enableUnifiedConfig;
    }

    public static class TemporaryNumberBody {
        /**
         * 是否启用临时号
         */
        public boolean temporaryNumber;
    }

    public static class AutoSendUrgeMsgBody {
        /**
         * 是否启用催取短信
         */
        public boolean autoSendUrgeMsg;
    }
    public static class MoveWarehouseNoticeTemplateBody {
        /**
         * 移仓通知模板
         */
        public String moveWarehouseNoticeTemplate;
    }
    public static class InWarehouseNoticeTemplateBody {
        /**
         * 入仓通知模板
         */
        public String inWarehouseNoticeTemplate;
    }
    public static class HomeDeliverySignNoticeBody {
        /**
         * 送货上门签收通知开关
         */
        public boolean homeDeliverySignNotice;
    }


}
