/*
 * Reads a waybill remark that may hold a JSON object and derives cabinet, light-bar, color, SMS
 * and exception values from it. Each getter comes in two forms. One takes the raw remark and
 * parses it again on every call, treating text that does not start with "{" as no data. The other
 * takes a RemarkEntity already produced by getRemarkEntity, treating null as no data. To read
 * several values from one remark, parse it once with getRemarkEntity and pass the entity to the
 * entity-based getters.
 */
package com.sf.api.bean.scrowWarehouse;

import android.text.TextUtils;

import com.sf.business.module.data.manager.FlashLampManager;
import com.sf.mylibrary.R;

import app.util2.JsonUtils;

public class RemarkEntity {
    //1 存进快递柜
    public static final String STORE_IN_THE_EXPRESS_CUPBOARD = "1";
    //快递柜厂商
    public static final String DXF = "dxf";

    /**
     * Compared with STORE_IN_THE_EXPRESS_CUPBOARD, so only the exact string "1" means stored in a
     * cabinet.
     */
    public String inCabinet;
    public String cabinetAddress;
    public String lightBarCode; //光柱的二维码内容,可以为空
    public long lightBarExpireTime; //光柱到期时间，单位为秒
    public String lightColor;//光柱颜色,可以为空
    public String manufacturer; // 快递柜厂商，如 dxf
    public int exceptionTag;//   1=异常

    public static final int EXCEPTION_TAG = 1;

    /**
     * Empty text, null, or text that does not start with "{" gives "" without parsing; a parse
     * that yields null also gives "".
     */
    public static String getCabinetAddress(String remark) {
        if (TextUtils.isEmpty(remark) || !remark.startsWith("{")) {
            return "";
        }
        RemarkEntity remarkEntity = JsonUtils.fromJson(remark, RemarkEntity.class);
        if (remarkEntity == null) {
            return "";
        }
        return remarkEntity.cabinetAddress;
    }

    /**
     * Returns null for non-JSON text, which every entity-based getter below treats the same way as
     * a missing remark.
     */
    public static RemarkEntity getRemarkEntity(String remark) {
        if (TextUtils.isEmpty(remark) || !remark.startsWith("{")) {
            return null;
        }
        return JsonUtils.fromJson(remark, RemarkEntity.class);
    }

    public static String getCabinetAddress(RemarkEntity remarkEntity) {
        if (remarkEntity == null) {
            return "";
        }
        return remarkEntity.cabinetAddress;
    }

    /**
     * An empty or missing lightBarCode is returned as "", so callers get "" rather than null.
     */
    public static String getLightBarCode(String remark) {
        if (TextUtils.isEmpty(remark) || !remark.startsWith("{")) {
            return "";
        }
        RemarkEntity remarkEntity = JsonUtils.fromJson(remark, RemarkEntity.class);
        if (TextUtils.isEmpty(remarkEntity.lightBarCode)) {
            return "";
        }
        return remarkEntity.lightBarCode;
    }

    public static String getLightBarCode(RemarkEntity remarkEntity) {
        // Null entity and empty code both give "", matching the string-based form.
        if (remarkEntity == null) {
            return "";
        }
        if (TextUtils.isEmpty(remarkEntity.lightBarCode)) {
            return "";
        }
        return remarkEntity.lightBarCode;
    }

    /**
     * The stored value is in seconds and is returned in milliseconds, so 90 becomes 90000; -1
     * marks a remark with no JSON.
     */
    public static long getLightBarExpireTime(String remark) {
        if (TextUtils.isEmpty(remark) || !remark.startsWith("{")) {
            return -1;
        }
        return JsonUtils.fromJson(remark, RemarkEntity.class).lightBarExpireTime * 1000;
    }

    public static long getLightBarExpireTime(RemarkEntity remarkEntity) {
        if (remarkEntity == null) {
            return -1;
        }
        // Same conversion as the string-based form, and a null entity also gives -1.
        return remarkEntity.lightBarExpireTime * 1000;
    }

    /**
     * With no JSON it falls back to the normal text color resource; otherwise FlashLampManager
     * maps the lightColor key to a color.
     */
    public static int getLightColor(String remark) {
        if (TextUtils.isEmpty(remark) || !remark.startsWith("{")) {
            return R.color.home_text_normal_color;
        }
        return FlashLampManager.getColorWithKey(JsonUtils.fromJson(remark, RemarkEntity.class).lightColor);
    }

    public static int getLightColor(RemarkEntity remark) {
        if (remark == null) {
            return R.color.home_text_normal_color;
        }
        return FlashLampManager.getColorWithKey(remark.lightColor);
    }

    /**
     * With no JSON it uses the default button background drawable; otherwise WarehouseBean picks
     * the background that matches lightColor.
     */
    public static int getLightColorBg(String remark) {
        if (TextUtils.isEmpty(remark) || !remark.startsWith("{")) {
            return R.drawable.shape_light_color_btn_bg_default;
        }
        return WarehouseBean.matchLightColorBg(JsonUtils.fromJson(remark, RemarkEntity.class).lightColor);
    }

    public static int getLightColorBg(RemarkEntity remark) {
        if (remark == null) {
            return R.drawable.shape_light_color_btn_bg_default;
        }
        return WarehouseBean.matchLightColorBg(remark.lightColor);
    }

    /**
     * With no JSON this gives ""; otherwise FlashLampManager supplies the text for the lightColor
     * key.
     */
    public static String getLightColorText(String remark) {
        if (TextUtils.isEmpty(remark) || !remark.startsWith("{")) {
            return "";
        }
        return FlashLampManager.getColorTextWithKey(JsonUtils.fromJson(remark, RemarkEntity.class).lightColor);
    }

    public static String getLightColorText(RemarkEntity remark) {
        if (remark == null) {
            return "";
        }
        return FlashLampManager.getColorTextWithKey(remark.lightColor);
    }

    /**
     * True only when inCabinet is exactly "1"; any other value, or a missing value, gives false.
     */
    public static boolean isStoreInTheExpressCupboard(String remark) {
        if (TextUtils.isEmpty(remark) || !remark.startsWith("{")) {
            return false;
        }
        return STORE_IN_THE_EXPRESS_CUPBOARD.equals(JsonUtils.fromJson(remark, RemarkEntity.class).inCabinet);
    }

    public static boolean isStoreInTheExpressCupboard(RemarkEntity remark) {
        if (remark == null) {
            return false;
        }
        return STORE_IN_THE_EXPRESS_CUPBOARD.equals(remark.inCabinet);
    }

    /**
     * A missing or non-JSON remark allows SMS. Once a remark parses, SMS is allowed only when
     * inCabinet is "1" and manufacturer is exactly "dxf", so a remark for any other cabinet or for
     * none returns false.
     */
    public static boolean isCanSendSms(String remark) {
        if (TextUtils.isEmpty(remark) || !remark.startsWith("{")) {
            return true;
        }
        RemarkEntity remarkEntity = JsonUtils.fromJson(remark, RemarkEntity.class);

        return STORE_IN_THE_EXPRESS_CUPBOARD.equals(remarkEntity.inCabinet) && DXF.equals(remarkEntity.manufacturer);
    }

    public static boolean isCanSendSms(RemarkEntity remarkEntity) {
        if (remarkEntity == null) {
            // A null entity allows SMS, the same as a missing remark in the string-based form.
            return true;
        }
        return STORE_IN_THE_EXPRESS_CUPBOARD.equals(remarkEntity.inCabinet) && DXF.equals(remarkEntity.manufacturer);
    }

    /**
     * Only exceptionTag 1 counts; the int default of 0 and any other value give false.
     */
    public static boolean isHasExceptionTag(String remark) {
        if (TextUtils.isEmpty(remark) || !remark.startsWith("{")) {
            return false;
        }
        return EXCEPTION_TAG == JsonUtils.fromJson(remark, RemarkEntity.class).exceptionTag;
    }

    public static boolean isHasExceptionTag(RemarkEntity remark) {
        if (remark == null) {
            return false;
        }
        return EXCEPTION_TAG == remark.exceptionTag;
    }

}
