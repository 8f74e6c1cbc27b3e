/*
 * A tab's title with its icons for the selected and unselected states, handed to the tab layout
 * through the CustomTabEntity getters.
 */
package com.sf.business.module.data;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * 标签页：标题与选中/未选中图标
 */
public class TabEntity implements CustomTabEntity {
    /**
     * The fields are public and mutable, and each getter reads them directly, so a change made
     * after construction shows up on the next read.
     */
    public String title;
    public int selectedIcon;
    public int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
