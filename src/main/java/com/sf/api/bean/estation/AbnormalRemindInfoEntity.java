/*
 * Reminder title and content, plus a primitive flag that is false when absent.
 */
package com.sf.api.bean.estation;

public class AbnormalRemindInfoEntity {
    public String remindTitle;
    public String remindContent;
    public boolean needRemind;
}
