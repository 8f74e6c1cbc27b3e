/*
 * A selectable notice template that implements BaseSelectItemEntity, so it shows in a selection
 * list with getText as its label. The label is the content with its bracketed placeholders wrapped
 * in colour markup. Its word-count label, highlighting and placeholder filling work the same way
 * as in the custom-template bean.
 */
package com.sf.api.bean.notice;

import android.text.TextUtils;

import com.sf.business.module.data.BaseSelectItemEntity;

/**
 * @describe 通知模板
 */
public class NoticeTemplateBean implements BaseSelectItemEntity {

    /** 模板标题 */
    public String title;
    /** 模板id  */
    public String code;
    /** 模板内容  */
    public String content;
    /** 预估字数 */
    public String estimateWords;
    /** 显示内容  */
    public String showContent;
    /**
     * Selection state, kept locally through isSelected and setSelected.
     */
    private boolean isSelected;

    /**
     * Page fields are boxed; templateSceneType and templateSceneTypeCode narrow the scene.
     */
    public static class Request{
        public Integer pageNumber;
        public Integer pageSize;
        public String templateSceneType;
        public String templateSceneTypeCode;


    }

    /**
     * Returns estimateWords unchanged when that is null or empty. Over 70 shows the red
     * two-message note; for example, 71 gives "<font color='#FF4849'>71/70字按两条扣费</font>" and 30
     * gives "30/70字".
     */
    public String getCountDes() {
        String s = estimateWords;
        if (!TextUtils.isEmpty(estimateWords)) {
            // Throws NumberFormatException if estimateWords is not an integer.
            int count = Integer.parseInt(estimateWords);
            if (count > 70) {
                s = String.format("<font color='#FF4849'>%s/70字按两条扣费</font>",count);
            } else {
                s = String.format("%s/70字",count);
            }
        }

        return s;
    }
    /** 将中括号内容设置颜色 */
    @Override
    public String getText() {
        // Highlights only when showContent is empty, and then stores the result in showContent.
        // content must then be non-null.
        if (TextUtils.isEmpty(showContent)) {
            // Without both "[" and "]", the plain content is returned. For example, "[快递品牌]到了"
            // becomes "<font color='#F5A623'>快递品牌</font>到了".
            if (content.contains("[") && content.contains("]")) {
                String content1 = content.replaceAll("\\[", "<font color='#F5A623'>");
                showContent = content1.replaceAll("]", "</font>");
            } else {
                return content;
            }
        }
        return showContent;
    }
    /**
     * No-argument constructor, kept beside the full constructor so the bean can still be created
     * empty.
     */
    public NoticeTemplateBean() {
    }

    /**
     * The parameter order is code, content, title, showContent, estimateWords. Passing a non-empty
     * showContent makes getText return it without highlighting.
     */
    public NoticeTemplateBean(String code, String content, String title, String showContent, String estimateWords) {
        this.code = code;
        this.content = content;
        this.showContent = showContent;
        this.title = title;
        this.estimateWords = estimateWords;
    }
    /** 替换数据 */
    public String replaceData(String pickupCode, String expressBrandName, String billCodeLast4) {
        // Fills the pickup code, brand name and last four bill digits, then removes any leftover
        // brackets. content and all three arguments must be non-null.
        return content.replace("[取件码]",pickupCode).replace("[快递品牌]",expressBrandName)
                .replace("[单号后4位]",billCodeLast4).replace("[","").replace("]","");
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean b) {
        this.isSelected = b;
    }

    @Override
    public boolean isSatisfyFilter(String s) {
        // Always false, so this bean never matches a filter.
        return false;
    }
}
