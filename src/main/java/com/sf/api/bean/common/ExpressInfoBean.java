/*
 * Represents one courier brand as a selectable icon item: Gson maps the brand name, id, icon URL
 * and code from their serialized keys, and the BaseSelectIconItemEntity methods expose text, icon,
 * filtering and selection to a picker. Selection is held twice, as the boolean isChecked read by
 * isSelected() and the Integer isSelected, and setSelected updates both together. Equality and
 * hashing depend only on code, so two beans with different ids but the same code are equal.
 */
package com.sf.api.bean.common;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.sf.business.module.data.BaseSelectIconItemEntity;
import com.sf.mylibrary.R;

import java.util.Objects;

public class ExpressInfoBean implements BaseSelectIconItemEntity {
    /**
     * Not copied by cloneData, so a clone reports unselected until setSelected is called on it.
     */
    private boolean isChecked;

    @SerializedName("expressBrandName")
    public String name;

    @SerializedName("expressBrandId")
    public String id;

    @SerializedName("expressBrandIconUrl")
    public String icon;

    @SerializedName("expressBrandCode")
    public String code;

    /**
     * Leaves code null, so two beans built this way compare equal whatever their ids.
     */
    public ExpressInfoBean(String id, String name, String icon, boolean isChecked) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.isChecked = isChecked;
    }

    /**
     * The literal is the receiver, so a null code gives false rather than throwing.
     */
    public boolean isSF() {
        return "SF".equals(code);
    }

    public ExpressInfoBean() {
    }

    public ExpressInfoBean cloneData() {
        ExpressInfoBean expressInfoBean = new ExpressInfoBean();
        expressInfoBean.name = this.name;
        expressInfoBean.id = this.id;
        expressInfoBean.icon = this.icon;
        expressInfoBean.code = this.code;
        expressInfoBean.isSelected = this.isSelected;
        expressInfoBean.defaultRawId = this.defaultRawId;
        expressInfoBean.expressBrandServiceCode = this.expressBrandServiceCode;
        expressInfoBean.expressBrandServiceName = this.expressBrandServiceName;
        expressInfoBean.serviceOpenStatus = this.serviceOpenStatus;
        return expressInfoBean;
    }

    public String expressBrandServiceCode;
    public String expressBrandServiceName;
    public String serviceOpenStatus;


    // 1: 选中, 2: 未选中
    public Integer isSelected;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        boolean isEquals = false;
        if (o != null) {
            Class clazz = o.getClass();
            // Requires the exact class, so an instance of any subclass never equals an
            // ExpressInfoBean.
            if (ExpressInfoBean.class == clazz) {
                ExpressInfoBean temp = (ExpressInfoBean) o;
                // Two null codes count as equal.
                isEquals = Objects.equals(this.code, temp.code);
            }
        }
        return isEquals;
    }

    @Override
    public int hashCode() {
        // Hashes code alone to stay consistent with equals.
        return Objects.hash(code);
    }

    @Override
    public boolean isSelected() {
        return isChecked;
    }

    @Override
    public void setSelected(boolean checked) {
        isChecked = checked;
        // Keeps the Integer flag in step: true gives 1 and false gives 2; it stays null until this
        // runs or Gson fills it.
        isSelected = checked ? 1 : 2;
    }

    @Expose(serialize = false, deserialize = false)
    public int defaultRawId;

    @Override
    public int getDefaultRawId() {
        // A zero value, the default for an int field, falls back to the generic express company
        // drawable.
        return defaultRawId == 0 ? R.drawable.ic_express_company : defaultRawId;
    }

    @Override
    public String getIconUrl() {
        // Turns an empty URL into null as well as a null one.
        if (TextUtils.isEmpty(icon)) {
            return null;
        }
        return icon;
    }

    @Override
    public String getText() {
        return name == null ? "" : name;
    }

    @Override
    public boolean isSatisfyFilter(String filter) {
        // Case-sensitive prefix match; a null name never matches, and an empty filter matches
        // every non-null name.
        return name != null && name.startsWith(filter);
    }
}
