/*
 * Holds how one tag is shown: its name, code, character count, text and background colour ints, a
 * bold flag, a count and a selection flag. Each constructor fills a different subset and leaves
 * the rest at Java defaults. Equality and hashing look only at tagName. Tags with the same name
 * but different codes or colours are therefore equal, and they collapse to one entry in a HashSet
 * or as map keys.
 */
package com.sf.business.module.data;

import java.io.Serializable;
import java.util.Objects;

public class SpecialTagEntity implements Serializable {


    /**
     * 标签名称
     */
    public String tagName;

    /**
     * 标签编码
     */
    public String tagCode;

    /**
     * 标签字数
     */
    public int tagWords;

    /**
     * 标签文字颜色
     */
    public int textColor;

    /**
     * 标签背景
     */
    public int background;

    /**
     * 标签是否加粗
     */
    public boolean bold;

    public int countNum;
    public boolean isSelected;

    public SpecialTagEntity() {
    }



    public SpecialTagEntity(String tagName, int textColor, int background) {
        this.tagName = tagName;
        this.textColor = textColor;
        this.background = background;
    }
    /**
     * The only constructor that sets countNum; no constructor sets isSelected.
     */
    public SpecialTagEntity(String tagName, int textColor, int background,boolean bold,int countNum) {
        this.tagName = tagName;
        this.textColor = textColor;
        this.background = background;
        this.countNum = countNum;
        this.bold = bold;
    }
    public SpecialTagEntity(String tagName, int textColor, int background,boolean bold) {
        this.tagName = tagName;
        this.textColor = textColor;
        this.background = background;
        this.bold = bold;
    }

    /**
     * Sets both colours to -1 instead of leaving them at 0; bold stays false.
     */
    public SpecialTagEntity(String tagName, String tagCode, int tagWords) {
        this.tagName = tagName;
        this.tagCode = tagCode;
        this.tagWords = tagWords;

        this.textColor = -1;

        this.background = -1;

    }

    public SpecialTagEntity(String tagName, int textColor, int background, String tagCode,boolean bold) {
        this.tagName = tagName;
        this.textColor = textColor;
        this.background = background;
        this.bold = bold;
        this.tagCode = tagCode;
    }

    /**
     * The only constructor that forces bold to true without it being passed in.
     */
    public SpecialTagEntity(String tagName, String tagCode, int tagWords, int textColor, int background) {
        this.tagName = tagName;
        this.tagCode = tagCode;
        this.tagWords = tagWords;
        this.textColor = textColor;
        this.background = background;
        this.bold = true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because getClass is compared, an instance of a subclass is never equal to a plain
        // SpecialTagEntity.
        if (o == null || getClass() != o.getClass()) return false;
        SpecialTagEntity that = (SpecialTagEntity) o;
        return Objects.equals(tagName, that.tagName);
    }

    @Override
    public int hashCode() {
        // Built from tagName alone to stay consistent with equals; a null name hashes without
        // error.
        return Objects.hash(tagName);
    }

    /**
     * 返回标签
     */
    public static class TagBody {
        public String code;
        public String label;
        public int words;
    }

}
