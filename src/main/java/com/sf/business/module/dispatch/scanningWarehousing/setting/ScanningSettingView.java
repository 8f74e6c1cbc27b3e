/*
 * Callbacks the presenter uses to drive the inbound-scan settings screen. Most of them set a
 * switch's checked state, a row's text or a section's visibility. The show* methods open a
 * selection dialog filled with the supplied items. ScanningSettingActivity implements them against
 * its data-bound layout.
 */
package com.sf.business.module.dispatch.scanningWarehousing.setting;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.FlashLampColorEntity;
import com.sf.business.module.data.ScanSettingEntity;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface ScanningSettingView extends BaseView {

    void setLeftOrRightHandVisible(boolean show);

    void setWeChatNotSendSmsChecked(boolean open);

    void setFlashLampBuzzingChecked(boolean open);

    void setScanOcrPhoneChecked(boolean open);

    void setSimilarPhoneChecked(boolean open);

    void setPrintDeviceText(String deviceName);

    void setHomeDeliverNoticeVisible(boolean visible);
    
    void setSettingsContainerVisible(boolean visible);
    
    /**
     * timeText is applied only when visible is true; hiding keeps whatever text the row already
     * had.
     */
    void setNoticeTimeView(boolean visible, String timeText);
    
    void setShowAliasChecked(boolean open);
    
    void setRulerChecked(boolean open);
    
    void setPlaceholder(boolean open);
    
    void setPrintPageSizeText(String autoPrintTemplate);
    
    void setAutoPrintLabelChecked(boolean open);
    
    /**
     * The argument order is name, title, content. The activity renders title as plain text and
     * content with its HTML kept, and enables the content only when isMessageOpen is true.
     */
    void setNoticeTemplateInfo(boolean visible, String templateName, String title, String content, boolean isMessageOpen);
    
    void setDeliveryVisible(boolean visible);
    
    void setTownNameOpenChecked(boolean open);
    
    void setFlashLampModelChecked(boolean open);
    
    void setAutoNamePhoneChecked(boolean open);
    
    void setCourierInfo(boolean visible, String courierInfo);
    
    /**
     * The activity reads the buzzing flag and expire time from the entity, while the lamp model
     * switch comes from FlashLampManager instead.
     */
    void showScanSettings(ScanSettingEntity scanSettingEntity);

    void setHomeDeliverNotice(boolean open, String title, String content, boolean isMessageOpen);

    void setMatchCustomerChecked(boolean open);

    void setScanOcrPhoneState(boolean open);

    /**
     * true selects the right-hand view and false the left-hand view; both are never selected at
     * once.
     */
    void setHandModeSelected(boolean rightHandMode);

    void setDeliveryChecked(boolean open);

    void showNoticeTemplates(List<NoticeTemplateBean> templates);
    
    void setFlashLampColors(List<FlashLampColorEntity> colors);
    
    void setMultiDeviceScanChecked(boolean open);
    
    void setOcrAddressChecked(boolean open);
    
    void setBlacklistOpenChecked(boolean open);
    
    void setNoticeTypeText(String noticeType);
    
    void showNoticeTypes(List<DictTypeBean> noticeTypes);

    void setRecognitionNameChecked(boolean open);

    void setAdvertiseChecked(boolean open);
    
    /**
     * The argument becomes the dialog's preselected item on each call.
     */
    void showNoticeTimeDialog(DictTypeBean noticeTime);
}
