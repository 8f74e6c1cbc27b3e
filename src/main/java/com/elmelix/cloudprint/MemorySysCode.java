/*
 * Keeps two strings, sysCode and updateSysCode, in static fields shared by the whole process; they
 * stay null until their setters are called.
 */
package com.elmelix.cloudprint;

public class MemorySysCode {

    static String sysCode;
    static String updateSysCode;

    public static String getSysCode() {
        return sysCode;
    }

    public static String getUpdateSysCode() {
        return updateSysCode;
    }

    public static void setSysCode(String sysCode) {
        MemorySysCode.sysCode = sysCode;
    }

    public static void setUpdateSysCode(String updateSysCode) {
        MemorySysCode.updateSysCode = updateSysCode;
    }
}
