/*
 * A popup list entry with a single name that can be read but not set.
 */
package com.sf.api.bean.userSystem;

/**
 * 弹出列表项：名称
 */
public class PopupListLayoutBean {
    private String name;

    public String getName() {
        return name;
    }
}
