/*
 * Details of one draft: customer mobile, bill number, send type, planned time and the template
 * content for each notice type.
 */
package com.sf.api.bean.notice;

import java.util.List;

public class NoticeDraftsDetailsBean {

    /** 客户号码 */
    public String customerMobile;
    /** 快递单号 */
    public String billCode;
    /** 发送类型编码 */
    public String delayTypeCode;
    /** 发送类型名称 */
    public String delayTypeName;
    /** 发送类型编码 */
    public String customerChoseSendNoticeType;
    /** 指定发送编码时时间 */
    public Long planSendTime;
    /**
     * Holds one Template per notice type that carries content for this draft.
     */
    public List<Template> noticeTemplateContent;

    /**
     * Declared as a non-static inner class, so creating one in code needs an outer instance.
     */
    public class Template {
        /** 发送类型编码 */
        public String noticeType;
        /** 发送类型名称 */
        public String noticeTemplateName;
        public String content;

    }
}
