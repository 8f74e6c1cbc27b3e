package com.sf.business.module.data;

/**
 * 可选标签：SelectTagAdapter 显示的文字、选中状态和可否删除
 */
public interface BaseSelectTagEntity {

    String getText();

    boolean isSelected();

    boolean isEnableDelete();
}
