/*
 * Holds one operation record for a waybill: name, type, description, operator mobile, time,
 * images, upload-failure details and device data. Gson accepts several JSON key names for some
 * fields. The two getters choose a display name and a formatted time, each with a fallback.
 */
package com.sf.api.bean.scrowWarehouse;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.util2.DateUtils;
import app.util2.StringUtil2;

import java.io.Serializable;
import java.util.List;

/**
 * 单节点操作记录
 */
public class OperateRecordBean implements Serializable {


    /**
     * operateTypeCode(operateType) | string | 操作类型码
     * operateTypeName(operateName)| string | 显示内容，如【已收件】
     * operateDescription(operateDesc)|string|节点日志描述
     * operateTime|long|节点时间
     * logisticStatusTypeName|string|节点：如：已收件
     * operateImageKey|string|操作图片
     * canSearchOutWarehouse|boolean|是否允许看入库派件信息
     */

    @SerializedName(alternate = {"operateTypeName", "logisticStatusTypeName"}, value = "operateName")
    public String name;
    /**
     * Gson reads either "operateType" or "operateTypeCode" into this field but writes only
     * "operateType"; the same value/alternate rule applies to the name, description and mobile
     * fields.
     */
    @SerializedName(alternate = "operateTypeCode", value = "operateType")
    public String type;

    @SerializedName(alternate = "operateDesc", value = "operateDescription")
    public String description;

    /**
     * Filled from "employeeMobile" or from "operator".
     */
    @SerializedName(alternate = "operator", value = "employeeMobile")
    public String mobile;
    /**
     * Boxed, so a record without "operateTime" keeps null here, and getTime then uses timeStr.
     */
    @SerializedName("operateTime")
    public Long time;
    /**
     * A ready-made time string, used only when time is null.
     */
    public String timeStr;
    public String operateCode;
    /** operate的版本号 */
    public String version;
    /** 操作图片 */
    public List<String> operateImageKeys;
    /** 上传失败的原因 */
    public String uploadFailureReason;
    /** 上传失败类型， 0:支持重试，1:不支持重试 */
    public String uploadFailureType;
    /** 单张操作图片 */
    public String operateImageKey;


    /**
     * Shows the name when it is non-empty, and otherwise the type code, which may itself be null.
     */
    public String getText() {
        if (!TextUtils.isEmpty(name)) {
            return name;
        } else {
            return type;
        }
    }

    public String getTime() {
        if (time != null) {
            // Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss"; when time is null, returns
            // timeStr, or "" if that is null too.
            return DateUtils.formatMillis(time, "yyyy-MM-dd HH:mm:ss");
        } else {
            return StringUtil2.nullToEmpty(timeStr);
        }
    }

    public String deviceType;

    public String snCode;

    public String deviceModel;

    public boolean canSearchOutWarehouse;
}
