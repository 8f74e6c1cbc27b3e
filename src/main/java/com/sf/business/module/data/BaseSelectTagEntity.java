package com.sf.business.module.data;

/**
 * A selectable tag that may offer a delete icon.
 */
public interface BaseSelectTagEntity extends BaseSelectItemEntity {

    boolean isEnableDelete();
}
