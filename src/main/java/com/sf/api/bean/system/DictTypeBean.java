/*
 * Describes a dictionary entry with label, value, sort order, type, remark and time, usable as a
 * selectable item whose display text and toString are the label. Equality and hashing use label
 * plus value only, so the other fields and the selection do not affect matching.
 * SimpleDictTypeBean turns code, name and selection into a new DictTypeBean. CodeSourceAuthBean
 * holds a prompt and three text fields.
 */
package com.sf.api.bean.system;

import com.google.gson.annotations.Expose;
import com.sf.business.module.data.BaseSelectItemEntity;

import java.util.Objects;

public class DictTypeBean implements BaseSelectItemEntity {
    public String dictValue;
    public String dictLabel;

    public String remark;

    public int dictSort;

    public String dictType;

    /**
     * Gson applies Expose only when it is built with excludeFieldsWithoutExposeAnnotation. In that
     * mode every field without Expose is skipped as well.
     */
    @Expose(serialize = false, deserialize = false)
    public Integer indexValue;

    public Long time;

    public DictTypeBean() {
    }

    /**
     * dictValue stays null, so this entry equals another only if that one has the same label and a
     * null value.
     */
    public DictTypeBean(String label) {
       this.dictLabel = label;
    }

    public DictTypeBean(String label, String value) {
        this.dictLabel = label;
        this.dictValue = value;
    }

    @Override
    public String getText() {
        return dictLabel;
    }

    @Override
    public boolean isSatisfyFilter(String s) {
        // Returns false for every input.
        return false;
    }

    @Override
    public String toString() {
        return dictLabel;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || DictTypeBean.class != o.getClass()) return false;
        DictTypeBean dictTypeBean = (DictTypeBean) o;
        return Objects.equals(dictLabel, dictTypeBean.dictLabel) && Objects.equals(dictValue, dictTypeBean.dictValue);
    }

    @Override
    public int hashCode() {
        return Objects.hash(dictLabel, dictValue);
    }

    private boolean isSelected;

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }


    public static class SimpleDictTypeBean {
        public String code;
        public String name;
        public boolean isSelected;

        @Override
        public DictTypeBean clone() {
            DictTypeBean dictTypeBean = new DictTypeBean();
            dictTypeBean.dictLabel = name;
            dictTypeBean.dictValue = code;
            dictTypeBean.setSelected(isSelected);
            return dictTypeBean;
        }
    }

    public static class CodeSourceAuthBean {
        public String prompt;
        public String nameText;
        public String pwdText;
        public String siteText;
    }

}
