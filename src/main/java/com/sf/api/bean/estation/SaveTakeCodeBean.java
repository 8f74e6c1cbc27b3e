/*
 * Pickup code settings: a last number, a generation method and a shelf code. The nested subclass
 * adds a revisionCode.
 */
package com.sf.api.bean.estation;

public class SaveTakeCodeBean {
    public Integer lastNum;//": 100,
    public String pickupCodeGenerateWay;//": "SMART",
    public String shelfCode;//": "XGQ",

    public static class SaveTakeCodeNotVersionBean extends SaveTakeCodeBean{
        public String revisionCode;
    }
}
