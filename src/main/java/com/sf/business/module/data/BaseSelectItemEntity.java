package com.sf.business.module.data;

/**
 * An item of a selectable list: the text it shows, its selected flag, and whether it matches a
 * search filter.
 */
public interface BaseSelectItemEntity {

    String getText();

    boolean isSelected();

    void setSelected(boolean selected);

    boolean isSatisfyFilter(String filter);
}
