/*
 * Holds the basic flags used when a parcel is checked in: brand, delivery mode, phone lookup
 * flags, OCR phone and bill code.
 */
package com.sf.api.bean.scrowWarehouse;

public class InBasicInfoBean {

    /**
     * Adds only handOverRouteCheckFlag, so this body carries every parent field too.
     */
    public static class InBasicInfoBeanBody extends InBasicInfoBean {
        public boolean handOverRouteCheckFlag;
    }

    /**
     * expressBrandCode : EMS
     * identifyExpressFlag : true
     * deliveryMode : home_delivery
     * getMobileFromPDDFlag : false
     * getMobileFromPrivacyFlag : false
     * getCustomerContactFlag : false
     * ocrPhone :
     * handOverRouteCheckFlag : false
     */


    public String expressBrandCode;
    public boolean identifyExpressFlag;
    public String deliveryMode;
    public boolean getMobileFromPDDFlag;
    public boolean getMobileFromPrivacyFlag;
    public boolean getCustomerContactFlag;
    public String ocrPhone;
    public String billCode;
    /**
     * A standalone type, not a subclass, that carries just brand, bill code and the PDD
     * phone-lookup flag.
     */
    public static class InBasicInfoNewBody {

        public String expressBrandCode;
        public boolean getMobileFromPDDFlag;
        public String billCode;
    }

}
