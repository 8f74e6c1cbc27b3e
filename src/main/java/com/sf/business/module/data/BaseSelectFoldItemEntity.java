/*
 * A selectable list item that also supplies right-side text.
 */
package com.sf.business.module.data;

/**
 * 可折叠列表项：左侧文字之外另有右侧文字
 */
public interface BaseSelectFoldItemEntity extends BaseSelectItemEntity {

    String getRightText();
}
