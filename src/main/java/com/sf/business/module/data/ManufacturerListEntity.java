/*
 * A dictionary key/value pair, shown by its value in a selection list.
 */
package com.sf.business.module.data;

import android.text.TextUtils;

/**
 * 厂商列表项：字典配置中的 key/value，在选择弹框中显示 value
 */
public class ManufacturerListEntity implements BaseSelectItemEntity {
    public String key;
    public String value;
    private boolean isSelected;

    @Override
    public String getText() {
        return value;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public boolean isSatisfyFilter(String filter) {
        // An empty or null value never matches. Otherwise this is a case-sensitive substring test,
        // so the filter "ab" matches the value "xaby".
        return !TextUtils.isEmpty(value) && value.contains(filter);
    }
}
