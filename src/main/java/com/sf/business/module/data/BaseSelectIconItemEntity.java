package com.sf.business.module.data;

/**
 * A selectable item shown with an icon: a remote icon url and a bundled fallback image.
 */
public interface BaseSelectIconItemEntity extends BaseSelectItemEntity {

    String getIconUrl();

    int getDefaultRawId();
}
