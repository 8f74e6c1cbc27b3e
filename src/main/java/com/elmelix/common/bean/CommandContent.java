/*
 * Plain holder that pairs an area label with its content string; both stay null until their
 * setters are called.
 */
package com.elmelix.common.bean;

import com.elmelix.db.annotation.Keep;

@Keep
public class CommandContent {
    private String area;
    private String content;

    public String getArea() {
        return area;
    }

    public String getContent() {
        return content;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
