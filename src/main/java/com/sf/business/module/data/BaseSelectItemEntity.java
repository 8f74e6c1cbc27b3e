/*
 * A selectable list item with display text, a selected flag and filter matching. It is
 * Serializable, so it can be passed through an Intent.
 */
package com.sf.business.module.data;

import java.io.Serializable;

/**
 * 可选择列表项：显示文字、选中状态与搜索过滤；可随 Intent 传递
 */
public interface BaseSelectItemEntity extends Serializable {

    String getText();

    boolean isSelected();

    void setSelected(boolean selected);

    boolean isSatisfyFilter(String filter);
}
