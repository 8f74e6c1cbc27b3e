/*
 * Describes one bill-code source for an express brand and lets it serve as a selectable icon item
 * in lists. It holds an account, API credentials, a remaining count, an enable flag, a source type
 * and an authorization user. Identity rests only on expressBrandCode: equals and hashCode both use
 * it, so two sources of the same brand are equal even when their accounts differ. When no icon URL
 * is stored, the icon is looked up in ExpressDataManager by brand code. The default image falls
 * back to a drawable when defaultRawId is 0.
 */
package com.sf.api.bean.estation;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.sf.business.module.data.BaseSelectIconItemEntity;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.mylibrary.R;

import java.util.List;
import java.util.Objects;

public class BillCodeSourceBean implements BaseSelectIconItemEntity {
    public boolean showSimpleTitle;
    public boolean emptyTop;

    public String account;
    public String billSourceId;
    public String stationBillSourceId;
    public String expressBrandName;
    public String expressBrandIconUrl;
    public String expressBrandCode;
    public String apiExpressSiteCode;
    public String apiAccount;
    public String apiPasswd;
    public String billCodeRemain;  //:{'SILVERMAX':0,'NPENGUIN':6}
    public Boolean enable;//是否启用
    //订单来源类型，取值以及表示的含义：SF-顺丰面单，API_SELF-使用自己版权方账号申请，API_CUS-使用版权方子账号申请
    public String billSourceType;
    public String billSourceTypeName;
    public String apiExpressSiteName;

    @Expose(deserialize = false, serialize = false)
    public int defaultRawId;

    public Boolean isSelected;

    /**
     * Copies the brand, API and enable fields from data; account, billSourceId, source type,
     * selection and auth fields keep their current values.
     */
    public void copyData(BillCodeSourceBean data) {
        this.stationBillSourceId = data.stationBillSourceId;
        this.expressBrandName = data.expressBrandName;
        this.expressBrandIconUrl = data.expressBrandIconUrl;
        this.expressBrandCode = data.expressBrandCode;
        this.apiExpressSiteCode = data.apiExpressSiteCode;
        this.apiAccount = data.apiAccount;
        this.billCodeRemain = data.billCodeRemain;
        this.apiPasswd = data.apiPasswd;
        this.enable = data.enable;
    }

    @Override
    public String getText() {
        return expressBrandName == null ? "" : expressBrandName;
    }

    /**
     * True when expressBrandCode is non-empty; TextUtils.isEmpty treats null as empty.
     */
    public boolean hasData() {
        return !TextUtils.isEmpty(expressBrandCode) && !TextUtils.isEmpty(expressBrandCode);
    }

    /**
     * Masks all but the last four characters of authUsername, so "user12345" gives "**2345". Null,
     * empty or names of four characters or fewer come back unchanged, so the result can be null.
     */
    public String getSubAuthUseName() {
        if (TextUtils.isEmpty(authUsername) || authUsername.length() <= 4) {
            return authUsername;
        } else {
            return String.format("**%s", authUsername.substring(authUsername.length() - 4));
        }
    }

    @Override
    public String getIconUrl() {
        if (TextUtils.isEmpty(expressBrandIconUrl)) {
            return ExpressDataManager.getDefault().findExpressUrlByCode(expressBrandCode);
        } else {
            return expressBrandIconUrl;
        }
    }

    @Override
    public boolean isSelected() {
        // A null isSelected reads as not selected.
        return isSelected == null ? false : isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public int getDefaultRawId() {
        return defaultRawId == 0 ? R.drawable.ic_express_company : defaultRawId;
    }

    @Override
    public boolean isSatisfyFilter(String filter) {
        // Case-sensitive prefix match, and a null name never matches. A null filter on a non-null
        // name throws from startsWith.
        return expressBrandName != null && expressBrandName.startsWith(filter);
    }

    @Override
    public int hashCode() {
        return Objects.hash(expressBrandCode);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || BillCodeSourceBean.class != o.getClass()) return false;
        BillCodeSourceBean that = (BillCodeSourceBean) o;
        // A null code equals nothing but this same instance, while hashCode still returns a value
        // for it.
        return expressBrandCode == null ? false : expressBrandCode.equals(that.expressBrandCode);
    }

    //顺丰临取/安心取（授权账号）授权用户id
    public String authUserId;
    //顺丰临取/安心取（授权账号）授权用户名
    public String authUsername;
    public Boolean authExpired;

    /**
     * Exact, case-sensitive comparison; null gives false.
     */
    public static boolean isSF(String expressBrandCode) {
        return "SF".equals(expressBrandCode);
    }

    public static class Request {
        public List<String> billSourceTypes;
    }

    public static class BizCaseRequest {
        public String bizCase;
    }


    public static class CloseRequest {
        public String authUserId;
    }


}
