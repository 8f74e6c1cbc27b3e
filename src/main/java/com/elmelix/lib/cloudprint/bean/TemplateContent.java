/*
 * Groups one template area's type, page settings and item list. The page's image-end flag reaches
 * each item only when setImageEndFlag is called after both page and items are set.
 */
package com.elmelix.lib.cloudprint.bean;

import com.elmelix.db.annotation.Keep;

import java.util.List;

@Keep
public class TemplateContent {
    private String area;
    private String templateType;
    private List<TemplateItem> items;
    private TemplatePage page;

    public String getArea() {
        return area;
    }

    public List<TemplateItem> getItems() {
        return items;
    }

    public TemplatePage getPage() {
        return page;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * Copies page.notImageEnd straight into each item's public field. It does nothing when items
     * is null and needs page set otherwise: page 1 makes every item's shouldAppendImageTail return
     * false.
     */
    public void setImageEndFlag() {
        if (items != null) {
            for (TemplateItem item : items) {
                item.notImageEnd = page.notImageEnd;
            }
        }
    }

    public void setItems(List<TemplateItem> items) {
        this.items = items;
    }

    public void setPage(TemplatePage page) {
        this.page = page;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }
}
