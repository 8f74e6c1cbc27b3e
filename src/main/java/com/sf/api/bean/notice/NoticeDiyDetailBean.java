/*
 * A custom notice template with its code, raw content with bracketed placeholders, status and
 * title. Its methods turn the content into HTML colour markup for display and fill in the
 * placeholders for sending. getText stores its result in showContent, so later calls return the
 * stored text without rebuilding it.
 */
package com.sf.api.bean.notice;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * @describe 自定义模板详情
 */
public class NoticeDiyDetailBean implements Serializable {

    /** 模板id  */
    public String code;
    /** 模板内容  */
    public String content;
    /** 替换变量内容  */
    public String showContent;
    /** 状态 */
    public String status;
    /** 状态名称 */
    public String statusName;
    /** 状态备注 */
    public String statusRemark;
    /** 模板名称 */
    public String title;
    public String originalContent;
    public String estimateWords;


    /**
     * Builds the word-count label. It returns estimateWords unchanged when that is null or empty.
     */
    public String getCountDes() {
        String s = estimateWords;
        if (!TextUtils.isEmpty(estimateWords)) {
            // Throws NumberFormatException if estimateWords is not an integer.
            int count = Integer.parseInt(estimateWords);
            // More than 70 words is shown in red with a note that it is billed as two messages.
            // For example, 85 gives "<font color='#FF4849'>85/70字按两条扣费</font>", while 70 gives
            // "70/70字".
            if (count > 70) {
                s = String.format("<font color='#FF4849'>%s/70字按两条扣费</font>",count);
            } else {
                s = String.format("%s/70字",count);
            }
        }

        return s;
    }
    /** 将中括号内容设置颜色 */
    public String getText() {
        // Rebuilds only when showContent is empty, and content must then be non-null.
        if (TextUtils.isEmpty(showContent)) {
            // Both bracket characters must appear; otherwise the raw content is returned and
            // nothing is stored.
            if (content.contains("[") && content.contains("]")) {
                // Each "[" opens a font tag and each "]" closes it. For example, "请凭[取件码]取件"
                // becomes "请凭<font color='#F5A623'>取件码</font>取件".
                String content1 = content.replaceAll("\\[", "<font color='#F5A623'>");
                showContent = content1.replaceAll("]", "</font>");
            } else {
                return content;
            }
        }
        return showContent;
    }
    /** 替换数据 */
    public String replaceData(String pickupCode, String expressBrandName, String billCodeLast4) {
        // Fills the three known placeholders, then strips any remaining brackets so unknown
        // placeholders show as plain text. For example, "[取件码]" with "A12" gives "A12". content
        // and all three arguments must be non-null, since String.replace throws on null.
        return content.replace("[取件码]",pickupCode).replace("[快递品牌]",expressBrandName)
                .replace("[单号后4位]",billCodeLast4).replace("[","").replace("]","");
    }

}
