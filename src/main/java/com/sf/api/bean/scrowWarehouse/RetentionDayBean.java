/*
 * One retention-day choice in a selection list, shown as its day count followed by 天, and tracking
 * whether it is picked.
 */
package com.sf.api.bean.scrowWarehouse;

import com.sf.business.module.data.BaseSelectItemEntity;

/**
 * Describe: 保留天数选项
 */

public class RetentionDayBean implements BaseSelectItemEntity {
    public int retentionDay;
    private Boolean isSelected;

    @Override
    public String getText() {
        // With retentionDay 7 the text is "7天".
        return String.format("%s天", retentionDay);
    }

    @Override
    public boolean isSelected() {
        // The boxed flag stays null until setSelected is called, and null reads as not selected.
        return isSelected != null && isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public boolean isSatisfyFilter(String filter) {
        // No filter string ever matches this item.
        return false;
    }
}
