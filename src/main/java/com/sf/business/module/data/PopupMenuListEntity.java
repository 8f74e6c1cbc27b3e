/*
 * Describes one popup menu entry with a type, a label and a showNewType flag. It serves the entry
 * to select lists through getText and its selection flag.
 */
package com.sf.business.module.data;

/**
 * 菜单弹出框列表广播对象
 *
 */
public class PopupMenuListEntity implements BaseSelectItemEntity {

    public String type;//类型
    public String content;//名称
    public boolean showNewType;

    //是否被选中
    private boolean isSelected;

    public PopupMenuListEntity() {

    }

    /**
     * Selection comes first; in the three- and four-argument forms type comes before content.
     */
    public PopupMenuListEntity(boolean isSelected, String content) {
        this.isSelected = isSelected;
        this.content = content;
    }

    public PopupMenuListEntity(boolean isSelected, String type, String content) {
        this.isSelected = isSelected;
        this.content = content;
        this.type = type;
    }

    public PopupMenuListEntity(boolean isSelected, String type, String content, boolean showNewType) {
        this.isSelected = isSelected;
        this.content = content;
        this.type = type;
        this.showNewType = showNewType;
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
    public boolean isSatisfyFilter(String filterCharSequence) {
        return false;
    }

    @Override
    public String toString() {
        // String conversion gives the label, or null if content was never set.
        return content;
    }
}
