/*
 * Mirrors an incoming push payload: a display type, a title and text body, and an extras block.
 * The extras block carries an order code, a state, a time window, message and instruction types,
 * and the dialog's button settings.
 */
package com.sf.api.bean.push;

public class PushReceiveBean {

    public String display_type;
    public BodyBean body;
    public ExtrasBean extra;

    public static class BodyBean {

        public String title;
        public String text;
    }

    public static class ExtrasBean {

        /**
         * inTimeStart and inTimeEnd are primitive longs, so a payload that leaves them out gives 0
         * rather than null.
         */
        public long inTimeStart;
        public long inTimeEnd;
        public String orderCode;
        public String state;
        public String specialTag;
        public String voice_message;
        public String instruct;
        public String pushMessageType;
        public String platform;
        /**
         * defaultSelectedIndex : 2
         * buttons : [{"orderNumber":"0","buttonTitle":"知道了","params":[{"paramName":"接收方手机号"}]},{"orderNumber":"1","buttonTitle":"回复"},{"orderNumber":"2","buttonTitle":"忽略"},{"orderNumber":"3","buttonTitle":"我已联系"}]
         */

        public String defaultSelectedIndex;
        /** json */
        public String buttons;
        public String androidPage;
    }
}
