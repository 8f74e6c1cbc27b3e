/*
 * Holds one count entry: a number and its label as strings, plus an action string. The
 * constructors take num before content, and the three-argument one leaves showPoint false.
 */
package com.sf.api.bean.userSystem.homeNum;

public class HomeBranchNumBean {
    public String content;
    public String num;
    public String action;
    public boolean showPoint;

    public HomeBranchNumBean(String num, String content, String action) {
        this.num = num;
        this.content = content;
        this.action = action;
    }

    public HomeBranchNumBean(String num, String content, String action, boolean showPoint) {
        this.num = num;
        this.content = content;
        this.action = action;
        this.showPoint = showPoint;
    }
}
