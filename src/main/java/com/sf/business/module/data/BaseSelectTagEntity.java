/*
 * A selectable tag item that also reports whether it may be deleted.
 */
package com.sf.business.module.data;

/**
 * 标签项：可选择，并可决定是否允许删除
 */
public interface BaseSelectTagEntity extends BaseSelectItemEntity {

    boolean isEnableDelete();
}
