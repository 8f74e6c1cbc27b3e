package com.gardaro.sdk.united.internal;

/**
 * Stand-in for the payment SDK's order response: the WeChat app-pay parameters of the order.
 */
public class UnitedPayOrderResp {
    private Data data;

    public static class Data {
        private WXAppPay wxAppPay;

        public static class WXAppPay {
            private String appId;
            private String partnerid;
            private String prepayid;
            private String packageValue;
            private String noncestr;
            private String timestamp;
            private String sign;

            public String getAppId() {
                return appId;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getPackageValue() {
                return packageValue;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }

            @Override
            public String toString() {
                return "WXAppPay{appId=" + appId + ", partnerid=" + partnerid + ", prepayid=" + prepayid + "}";
            }
        }
    }
}
