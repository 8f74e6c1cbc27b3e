/*
 * Holds one light-duration choice, a display text and a value string, behind BaseSelectItemEntity.
 * getText returns the display text, and selection reads and writes the public isSelected field.
 */
package com.sf.business.module.data;

import java.io.Serializable;

/**
 * 点灯时长分钟数据模型
 */
public class FlashLampLightDurationEntity implements Serializable, BaseSelectItemEntity {

    //点灯分钟数
    private String timeText;
    //点灯分钟值
    private String timeValue;
    //是否选中
    public boolean isSelected;

    public FlashLampLightDurationEntity(String timeText, String timeValue, boolean isSelected) {
        this.timeText = timeText;
        this.timeValue = timeValue;
        this.isSelected = isSelected;
    }

    public String getTimeText() {
        return timeText;
    }

    public String getTimeValue() {
        return timeValue;
    }

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    public void setTimeValue(String timeValue) {
        this.timeValue = timeValue;
    }

    @Override
    public String getText() {
        return timeText;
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
    public boolean isSatisfyFilter(String filterCharSequence) {
        return false;
    }
}
