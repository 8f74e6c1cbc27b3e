/*
 * Groups a set of notice settings: the notice type, the send type, a main template, and separate
 * deliver and sign-only templates. clear sets all five to null, and copyData takes all five from
 * another instance.
 */
package com.sf.business.module.data;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.system.DictTypeBean;

public class NoticeSettingEntity {

    private DictTypeBean noticeType;
    private NoticeTemplateBean template;
    private DictTypeBean noticeSentType;

    private NoticeTemplateBean deliverTemplate;
    private NoticeTemplateBean onlySignTemplate;

    public NoticeSettingEntity() {

    }

    public void clear() {
        noticeType = null;
        template = null;
        noticeSentType = null;
        deliverTemplate = null;
        onlySignTemplate = null;
    }

    /**
     * Copies references only, so both instances then share the same bean objects; a null argument
     * throws on its first field read.
     */
    public void copyData(NoticeSettingEntity noticeSetting) {
        noticeType = noticeSetting.noticeType;
        template = noticeSetting.template;
        noticeSentType = noticeSetting.noticeSentType;
        deliverTemplate = noticeSetting.getDeliverTemplate();
        onlySignTemplate = noticeSetting.getOnlySignTemplate();
    }

    public DictTypeBean getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(DictTypeBean noticeType) {
        this.noticeType = noticeType;
    }

    public NoticeTemplateBean getTemplate() {
        return template;
    }

    public void setTemplate(NoticeTemplateBean template) {
        this.template = template;
    }

    public DictTypeBean getNoticeSentType() {
        return noticeSentType;
    }

    public void setNoticeSentType(DictTypeBean noticeSentType) {
        this.noticeSentType = noticeSentType;
    }

    public NoticeTemplateBean getDeliverTemplate() {
        return deliverTemplate;
    }

    public void setDeliverTemplate(NoticeTemplateBean deliverTemplate) {
        this.deliverTemplate = deliverTemplate;
    }

    public NoticeTemplateBean getOnlySignTemplate() {
        return onlySignTemplate;
    }

    public void setOnlySignTemplate(NoticeTemplateBean onlySignTemplate) {
        this.onlySignTemplate = onlySignTemplate;
    }
}
