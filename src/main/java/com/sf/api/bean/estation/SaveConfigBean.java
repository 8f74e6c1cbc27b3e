/*
 * A save request made of a configType string and an untyped configs object. The nested beans are
 * shapes that can be assigned to configs, each holding one or two switches.
 */
package com.sf.api.bean.estation;

import java.io.Serializable;

public class SaveConfigBean {

    public String configType;
    /**
     * It is typed as Object, so any nested bean or other value can be assigned, and its shape is
     * known only together with configType.
     */
    public Object configs;

    public static class AOIBean {
        public boolean isIdentityCodeOpen;

    }

    public static class LocationPermissionBean {
        public boolean forceLocationPermission;
    }


    public static class InterceptWhiteEntity {
        /**
         * A list encoded as a JSON array string, as in the sample, not a Java list.
         */
        public String interceptWhiteList;//": "["Test002"]"
    }

    public static class ScanTemporaryBean {
        public boolean temporaryNumber;// ": true
    }

    public static class HomeDeliverSignNoticeBean {
        public boolean homeDeliverySignNotice;// ": true
    }

    public static class HomeDeliverBean {
        public boolean miniHomeDeliveryReservation;// ": true
    }

    public static class PrivacyWayBillBean implements Serializable {
        public boolean privacyWaybillSwitch;// ": true
        /**
         * A boxed Integer, unlike its boolean neighbour, so it can be left null instead of sending
         * 0.
         */
        public Integer privacyPickCodeSwitch;
    }

    public static class OrderSignatureBean {
        public boolean sfOrderSignature;
    }
}
