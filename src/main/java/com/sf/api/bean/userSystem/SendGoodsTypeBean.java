/*
 * A selectable item labelled by dictLabel. The constructor sets weight to 1.
 */
package com.sf.api.bean.userSystem;

public class SendGoodsTypeBean {
    public String dictCode;
    public String dictLabel;
    public double weight;
    public String inputContent;
    public String remark;
    public String dictType;
    public String dictValue;
    public String remarkNew;
    public boolean isSelected;


    public SendGoodsTypeBean(String dictLabel) {
        this.dictLabel = dictLabel;
        weight=1;
    }

    public String getText(){
        // Turns a null label into an empty string, so callers can display the result without a
        // null check.
        return dictLabel==null?"":dictLabel;
    }

    /**
     * Returns true only for an exact match with the literal, so null or any other text disables
     * input.
     */
    public boolean isEnableInput(){
        return "其它".equals(dictLabel);
    }
}
