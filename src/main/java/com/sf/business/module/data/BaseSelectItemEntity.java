package com.sf.business.module.data;

import java.io.Serializable;

/**
 * An item of a selectable list: the text it shows, its selected flag, and whether it matches a
 * search filter. Items travel between screens as Serializable intent extras.
 */
public interface BaseSelectItemEntity extends Serializable {

    String getText();

    boolean isSelected();

    void setSelected(boolean selected);

    boolean isSatisfyFilter(String filter);
}
