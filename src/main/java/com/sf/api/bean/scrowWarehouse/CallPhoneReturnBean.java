/*
 * Holds a phone number to call, a version with an extension, and a privacy flag.
 */
package com.sf.api.bean.scrowWarehouse;

import java.io.Serializable;

public class CallPhoneReturnBean implements Serializable {
    public boolean isPrivacy;

    public String phone;

    public String phoneWithExtension;

}
