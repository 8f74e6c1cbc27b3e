/*
 * Holds a flash lamp color's name, value and selection flag behind getters and setters.
 */
package com.sf.business.module.data;

import java.io.Serializable;

/**
 * 闪灯颜色数据模型
 *
 */
public class FlashLampColorEntity implements Serializable {

    //颜色名称
    private String mColorName;
    //颜色值
    private String mColorValue;
    //判断是否选中
    private boolean mIsSelect;

    /**
     * Leaves the entry unselected.
     */
    public FlashLampColorEntity(String colorName, String colorValue) {
        mColorName = colorName;
        mColorValue = colorValue;
    }

    public FlashLampColorEntity(String colorName, String colorValue, boolean isSelect) {
        mColorName = colorName;
        mColorValue = colorValue;
        mIsSelect = isSelect;
    }

    public String getColorName() {
        return mColorName;
    }

    public String getColorValue() {
        return mColorValue;
    }

    public boolean isSelect() {
        return mIsSelect;
    }

    public void setColorName(String colorName) {
        mColorName = colorName;
    }

    public void setColorValue(String colorValue) {
        mColorValue = colorValue;
    }

    public void setSelect(boolean select) {
        mIsSelect = select;
    }
}
