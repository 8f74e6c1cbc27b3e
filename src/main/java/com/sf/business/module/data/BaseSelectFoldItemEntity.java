package com.sf.business.module.data;

/**
 * A selectable item of a foldable list, with a text on its right side.
 */
public interface BaseSelectFoldItemEntity extends BaseSelectItemEntity {

    String getRightText();
}
