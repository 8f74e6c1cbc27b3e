/*
 * A selectable receipt type that pairs a code with the display text returned by getText.
 */
package com.sf.business.module.data;

public class ReceiptTypeEntity implements BaseSelectItemEntity {

    /**
     * 收件类型
     */
    public String content;
    /**
     * 收件类型编码
     */
    public String code;

    private boolean isSelected;

    public ReceiptTypeEntity(String code, String content) {
        this.content = content;
        this.code = code;
    }

    @Override
    public String getText() {
        return content;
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
    public boolean isSatisfyFilter(String searchStr) {
        // Never matches a search string, even an empty one.
        return false;
    }

    /**
     * Copies code and content into a new instance; the selection flag is not carried over and
     * starts false.
     */
    public ReceiptTypeEntity cloneData() {
        return new ReceiptTypeEntity(code, content);
    }
}
