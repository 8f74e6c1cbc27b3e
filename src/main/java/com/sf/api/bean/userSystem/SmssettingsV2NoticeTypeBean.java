/*
 * Maps a JSON object whose keys are the numbers 10, 30, 40 and 50 onto four String fields through
 * Gson's @SerializedName, with plain getters and setters.
 */
package com.sf.api.bean.userSystem;

import com.google.gson.annotations.SerializedName;

/**
 * 短信通知模板相关
 */
public class SmssettingsV2NoticeTypeBean {

    /**
     * Gson reads and writes this field under the key "10" instead of its field name. Keys other
     * than the four declared ones, such as "20", match no field and are skipped by Gson.
     */
    @SerializedName("10")
    private String noticeType10;

    @SerializedName("30")
    private String noticeType30;

    @SerializedName("40")
    private String noticeType40;

    @SerializedName("50")
    private String noticeType50;

    public String getNoticeType10() {
        return noticeType10;
    }

    public String getNoticeType30() {
        return noticeType30;
    }

    public String getNoticeType40() {
        return noticeType40;
    }

    public String getNoticeType50() {
        return noticeType50;
    }

    public void setNoticeType10(String noticeType10) {
        this.noticeType10 = noticeType10;
    }

    public void setNoticeType30(String noticeType30) {
        this.noticeType30 = noticeType30;
    }

    public void setNoticeType40(String noticeType40) {
        this.noticeType40 = noticeType40;
    }

    public void setNoticeType50(String noticeType50) {
        this.noticeType50 = noticeType50;
    }
}
