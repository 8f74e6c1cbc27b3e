/*
 * One take-code rule or shelf entry for a selectable, searchable list; getText and the search both
 * use describe, which Gson maps to the JSON key shelfCode. GroupShelfEntity groups such entries
 * under a zone name.
 */
package com.sf.business.module.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TakeNumRuleEntity implements BaseSelectItemEntity {

    /**
     * 库位组信息
     */
    public static class GroupShelfEntity {
        /**
         * 库区
         */
        public String groupName;
        /**
         * 库区对应的库位号
         */
        public List<TakeNumRuleEntity> shelfCodeList;
    }

    public String id;
    /**
     * 类型
     */
    public String type;
    /**
     * 描述
     */
    @SerializedName(value = "shelfCode")
    public String describe;
    /**
     * 起始码
     */
    public Integer lastNum;

    /**
     * 假码值
     */
    public String revisionCode;

    /**
     * 库位号
     */
    public String shelfNum;

    /**
     * 库区
     */
    public String groupName;

    /**
     * Gson honours these flags only when it is built with excludeFieldsWithoutExposeAnnotation; in
     * that case the selection flag is neither written nor read.
     */
    @Expose(serialize = false, deserialize = false)
    private boolean isSelected;

    public TakeNumRuleEntity() {
    }

    public TakeNumRuleEntity(String describe) {
        this.describe = describe;
    }

    public TakeNumRuleEntity(String type, String describe) {
        this.describe = describe;
        this.type = type;
    }

    /**
     * The constructors fill only id, type and describe; lastNum stays null rather than 0 because
     * it is a boxed Integer.
     */
    public TakeNumRuleEntity(String id,String type,String describe) {
        this.describe = describe;
        this.type = type;
        this.id =id;
    }


    @Override
    public String getText() {
        return describe;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public boolean isSatisfyFilter(String searchStr) {
        // Case-sensitive substring test: an empty search matches every entry, and a null describe
        // or a null searchStr throws NullPointerException.
        return describe.contains(searchStr);
    }

    @Override
    public String toString() {
        // Prints the field name describe, not the JSON key shelfCode that it maps to.
        return "TakeNumRuleEntity{" +
                "isSelected=" + isSelected +
                ", id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", describe='" + describe + '\'' +
                ", lastNum=" + lastNum +
                ", revisionCode='" + revisionCode + '\'' +
                ", shelfNum='" + shelfNum + '\'' +
                ", groupName='" + groupName + '\'' +
                '}';
    }
}
