/*
 * Plain data holder for a dialog row; the constructor sets only name and phone, and the other
 * public fields stay at their defaults until assigned.
 */
package com.sf.business.utils.dialog;

public class DialogItemInfo {
    public String name;
    public String phone;
    public String address;
    public String remark;
    public int width;
    public int height;
    public String code;
    public String title;

    public DialogItemInfo(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }
}
