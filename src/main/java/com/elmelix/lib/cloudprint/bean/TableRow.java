/*
 * Holds one table row as a list of TemplateItem cells, used by TemplateItem for head and data
 * rows.
 */
package com.elmelix.lib.cloudprint.bean;

import java.util.List;

public class TableRow {
    private List<TemplateItem> cells;

    public List<TemplateItem> getCells() {
        return cells;
    }

    public void setCells(List<TemplateItem> cells) {
        this.cells = cells;
    }
}
