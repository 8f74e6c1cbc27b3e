/*
 * Abstract presenter contract for the inbound-scan settings screen, typed to ScanningSettingView
 * and ScanningSettingModel through BasePresenter. The activity calls one setter per switch with
 * the new checked state, and the *2 dialog callbacks with the user's choice. It calls the open*
 * methods for navigation rows, and the request* methods when a notice row is tapped. Methods
 * without public are package-private, so only classes in this package can call them.
 */
package com.sf.business.module.dispatch.scanningWarehousing.setting;

import android.content.Intent;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.FlashLampColorEntity;
import com.sf.frame.base.BasePresenter;

public abstract class ScanningSettingPresenter extends BasePresenter<ScanningSettingView, ScanningSettingModel> {
    
    abstract void setRightHandMode2(boolean rightHandMode);
    
    abstract void setFlashLampSwitch(boolean isOpen);
    
    abstract void setFlashLampBuzzing2(boolean isOpen);
    
    public abstract void setShouldScanOcrPhone2(boolean isOpen);
    
    abstract void setAutoPrintLabel2(boolean isOpen);
    
    public abstract void setTakeCodeRulerSync(boolean isOpen);

    public abstract void setTownNameOpen(boolean isOpen);

    abstract void setWeChatSuccessNoSms(boolean isOpen);

    abstract void setSFDelivery2(boolean isOpen);

    public abstract void setSuspectedBlacklistBroadcast2(boolean isOpen);

    public abstract void setAdvertiseOpen2(boolean isOpen);
    
    public abstract void setMultiDeviceScanOpen2(boolean isOpen);
    
    public abstract void setOcrRecognitionAddress(boolean isOpen);

    public abstract void setAutoRecognizeCustomerName(boolean isOpen);
    
    public abstract void setShowHistoryCustomerName2(boolean isOpen);
    
    public abstract void setAutoFillCustomerNameAndPhone2(boolean isOpen);
    
    public abstract void setAutoFillSimilarPhone2(boolean isOpen);
    
    abstract void setMatchCustomerInfo2(boolean isOpen);
    
    public abstract void setDeliverNoticeCheck(boolean isOpen);
    
    /**
     * Receives the chosen item's time value as a string, not the text shown in the row.
     */
    abstract void setFlashLampDuration(String duration);
    
    /**
     * Returns whether the tap changed the colour list; the activity redraws the grid only on true.
     * position is the adapter position of the tapped entity.
     */
    public abstract boolean toggleColorSelection(FlashLampColorEntity colorEntity, int position);

    /**
     * Called from both the back key and the title bar's left button, so all exit handling must
     * live here.
     */
    abstract void handleExit();
    
    abstract void openCourierSelect();
    
    abstract void openPrintDeviceSearch();
    
    abstract void openPrintTemplate();
    
    abstract void setNoticeType2(DictTypeBean typeBean);
    
    /**
     * Receives the item confirmed in the notice time dialog, which was preselected from the
     * argument given to showNoticeTimeDialog.
     */
    abstract void setNoticeTime2(DictTypeBean timeBean);
    
    abstract void setNoticeTemplate2(NoticeTemplateBean template);

    /**
     * 初始化.
     */
    abstract void initFromIntent(Intent intent);
    
    /**
     * 重新选择通知方式.
     */
    abstract void requestNoticeTypes();
    
    /**
     * 重新选择通知时间
     */
    abstract void requestNoticeTime();
    
    /**
     * 选择通知模板
     */
    abstract void requestNoticeTemplates();
}
