/*
 * Single-phone contact entry; the list index reads and writes name, so setFieldIndexBy overwrites
 * it.
 */
package com.sf.api.bean.userSystem;

import java.io.Serializable;

import me.yokeyword.indexablerv.IndexableEntity;

public class AddContactNewBean implements Serializable,IndexableEntity {

    public String name;
    public String phone;

    //选中标签
    public boolean isSelected;

    @Override
    public String getFieldIndexBy() {
        return name;
    }

    @Override
    public void setFieldIndexBy(String indexBy) {
        this.name = indexBy;
    }

    /**
     * Empty body: any pinyin passed in is dropped.
     */
    @Override
    public void setFieldPinyinIndexBy(String pinyin) {

    }
}
