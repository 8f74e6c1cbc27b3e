/*
 * A serializable identity certification record for a station. getDesensitization masks the card
 * number for display.
 */
package com.sf.api.bean.estation;

import app.util2.StringUtil2;

import java.io.Serializable;

public  class StationCertificationBean  implements Serializable {
    public String stationId;
    public String identityCardName;
    public String identityCardNum;
    public String validityTimeStart;//"1612368000000" 开始时间
    public String validityTimeEnd;//"1612368000000" 结束时间
    public String frontIdentityCard;
    public String backIdentityCard;


    /***
     * 身份证号脱敏
     *
     * @return 123456***1234
     */
    public String getDesensitization() {
        // A null number, or one shorter than 10 characters, comes back unchanged, so short numbers
        // are shown in full.
        if (identityCardNum == null || identityCardNum.length() < 10) {
            return identityCardNum;
        }
        // Keeps the first 6 and last 4 characters. For an 18-character number, the range 6 to 14
        // is handed to StringUtil2.replaceRange with six asterisks.
        return StringUtil2.replaceRange(identityCardNum, 6, identityCardNum.length() - 4, "******");
    }

}
