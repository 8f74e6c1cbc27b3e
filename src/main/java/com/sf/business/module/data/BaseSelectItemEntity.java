package com.sf.business.module.data;

/**
 * 可选择列表项：显示文字、选中状态与搜索过滤
 */
public interface BaseSelectItemEntity {

    String getText();

    boolean isSelected();

    void setSelected(boolean selected);

    boolean isSatisfyFilter(String filter);
}
