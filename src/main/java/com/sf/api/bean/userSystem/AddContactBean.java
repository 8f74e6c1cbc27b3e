/*
 * Recipient entry for an indexed contact list; the index key read and written through
 * IndexableEntity is name, not realName, and phone holds a list of numbers.
 */
package com.sf.api.bean.userSystem;

import java.io.Serializable;
import java.util.List;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * 添加收件人
 */
public class AddContactBean implements Serializable, IndexableEntity {

    public long id;
    public String realName;
    //常用电话
    public List<String> phone;

    //选中标签
    public boolean isSelected;


    public String name;
    @Override
    public String getFieldIndexBy() {
        return name;
    }

    @Override
    public void setFieldIndexBy(String indexBy) {
        this.name = indexBy;
    }

    /**
     * Pinyin is discarded.
     */
    @Override
    public void setFieldPinyinIndexBy(String pinyin) {

    }

}
