/*
 * Holds one selectable address entry for custom station keywords, with its id, title, parent id,
 * level and list position.
 */
package com.sf.business.module.data;

/**
 * 自定代收关键字地址数据
 *
 */
public class CustomStationAreaEntity {

    public long id;//地址id
    public String title;//地址title
    public long parentCantonId;
    public boolean selected;//是否选中
    public int level;
    public int position;

    public CustomStationAreaEntity() {
    }

    /**
     * The int id widens into the long field; parentCantonId and level are set only through the
     * fields.
     */
    public CustomStationAreaEntity(int id, String title, boolean selected) {
        this.id = id;
        this.title = title;
        this.selected = selected;
    }

    public CustomStationAreaEntity(int id, String title, boolean selected, int position) {
        this.id = id;
        this.title = title;
        this.selected = selected;
        this.position = position;
    }
}
