/*
 * Holds page-level template settings: size, header and footer heights, and three public int
 * fields. cmdLevel starts at 0 and can be written by either setCmdLevel or setCmdLvel, which both
 * assign the same field, and it is read by getCmdLvel. notImageEnd is what
 * TemplateContent.setImageEndFlag copies onto each item.
 */
package com.elmelix.lib.cloudprint.bean;

import com.elmelix.db.annotation.Keep;

@Keep
public class TemplatePage {
    private int width;
    private int height;
    private int footerHeight;
    private int headerHeight;
    /**
     * Has a setter but no getter, so readers use the public field.
     */
    public int isOnePage;
    public int notImageEnd;
    public int cmdLevel = 0;


    public int getCmdLvel() {
        return cmdLevel;
    }

    public int getFooterHeight() {
        return footerHeight;
    }

    public int getHeaderHeight() {
        return headerHeight;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Same effect as setCmdLvel below; either name can be used.
     */
    public void setCmdLevel(int level) {
        this.cmdLevel = level;
    }


    public void setCmdLvel(int cmdLvel) {
        this.cmdLevel = cmdLvel;
    }

    public void setFooterHeight(int footerHeight) {
        this.footerHeight = footerHeight;
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    public void setHeight(int height) {
        this.height = height;
    }


    public void setIsOnePage(int isOnePage) {
        this.isOnePage = isOnePage;
    }

    public void setNotImageEnd(int notImageEnd) {
        this.notImageEnd = notImageEnd;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
