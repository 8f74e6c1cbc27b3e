/*
 * Models one function-menu entry for the selectable icon-item interface. getText and
 * isSatisfyFilter use iconName, getIconUrl uses icon, getDefaultRawId uses defaultRawId, and
 * isSelected/setSelected use selectFlag. An entry comes either from the no-argument constructor,
 * with public fields or setters filled in later, or from the five-argument constructor for a
 * locally defined entry. Equality and hashing depend on iconName alone.
 */
package com.sf.api.bean.userSystem.functionMenu;

import android.text.TextUtils;

import com.sf.business.module.data.BaseSelectIconItemEntity;

import java.util.Objects;

public class FunctionMenuBean implements BaseSelectIconItemEntity {

    /**
     * 内部类型
     */
    public static final int TYPE_INTERIOR = 1;
    /**
     * 外部类型
     */
    public static final int TYPE_WITHOUT = 2;

    public long menuId;
    public int status;
    public int type;
    public String icon;
    public String functionUrl;
    public int jumpType;
    public String iconName;

    public boolean selectFlag;//是否选择
    public int defaultRawId;
    public boolean isShow;//默认为false，带参构造时为true

    public FunctionMenuBean() {
    }

    /**
     * Leaves menuId, status, type and icon at their defaults, so getIconUrl returns null for an
     * entry built here.
     */
    public FunctionMenuBean(int rawId, String name, String functionUrl, int jumpType,boolean selectFlag) {
        this.defaultRawId = rawId;
        this.iconName = name;
        this.functionUrl = functionUrl;
        this.jumpType = jumpType;
        this.selectFlag=selectFlag;
        this.isShow=true;
    }

    @Override
    public int getDefaultRawId() {
        return defaultRawId;
    }

    @Override
    public String getIconUrl() {
        // TextUtils.isEmpty is true for both null and an empty string, so an icon of "" is
        // reported as null, the same as an unset icon. Any other string, even a blank one such as
        // " ", is returned as it is.
        if (TextUtils.isEmpty(icon)) {
            return null;
        } else {
            return icon;
        }
    }

    @Override
    public String getText() {
        return iconName;
    }

    @Override
    public boolean isSatisfyFilter(String filter) {
        // This is a plain case-sensitive substring match. An empty filter matches every entry, and
        // iconName must be non-null or this throws.
        return iconName.contains(filter);
    }

    public long getMenuId() {
        return menuId;
    }

    public void setMenuId(long menuId) {
        this.menuId = menuId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getFunctionUrl() {
        return functionUrl;
    }

    public void setFunctionUrl(String functionUrl) {
        this.functionUrl = functionUrl;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public void setDefaultRawId(int defaultRawId) {
        this.defaultRawId = defaultRawId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        FunctionMenuBean functionMenuBean = (FunctionMenuBean) obj;
        // Two entries with the same iconName are equal even if menuId, functionUrl or selectFlag
        // differ, so list lookups and removals match by name. iconName must be non-null on this
        // side.
        return iconName.equals(functionMenuBean.iconName);
    }

    @Override
    public int hashCode() {
        // Hashes only iconName, which keeps it consistent with equals.
        return Objects.hash(iconName);
    }

    @Override
    public boolean isSelected() {
        return selectFlag;
    }

    /**
     * Writes the same selectFlag field as setSelectFlag, so each pair of accessors sees the
     * other's changes.
     */
    @Override
    public void setSelected(boolean flag) {
        selectFlag = flag;
    }

    public boolean isSelectFlag() {
        return selectFlag;
    }

    public void setSelectFlag(boolean selectFlag) {
        this.selectFlag = selectFlag;
    }


}
