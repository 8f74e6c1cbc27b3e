/*
 * A selectable list item that also carries an icon URL and a raw resource id.
 */
package com.sf.business.module.data;

/**
 * 带图标的可选择列表项：网络图标地址，加载失败时的本地默认图
 */
public interface BaseSelectIconItemEntity extends BaseSelectItemEntity {

    String getIconUrl();

    int getDefaultRawId();
}
