/*
 * Lists what the warehouse-scan presenter can ask of its screen, extending ScanView. Getters read
 * back the current field contents, such as the waybill, phone, name, take code, station and shelf
 * numbers and flash-lamp code. Setters and show methods push text, visibility, enabled state,
 * lists and dialogs. getContentView exposes a root view for delayed work, and getKeyboard exposes
 * the secure keyboard controller.
 */
package com.sf.business.module.dispatch.scanningWarehousing;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import androidx.core.util.Pair;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.scrowWarehouse.InWarehouseBatchBean;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.scan.newScanView.ScanView;
import com.sf.greendao.entity.CustomerInfoEntity;
import com.evbezo.safe.keyboard.SafeKeyboardController;

import java.util.List;

public interface ScanningWarehousingView extends ScanView {

    void setFlashLampCodeText(String text);

    void setWaybillText(String text);

    void showPhoneHint(String text);

    void setTakeCodeInputMode(String text);



    /**
     * These getters return the on-screen values as Strings. The interface does not fix whether an
     * empty field gives an empty string or null, so callers should handle both.
     */
    String getName();

    String getTakeCode();

    String getCustomerPhone();

    String getStationCode();

    String getShelfNum();

    String getWaybillNo();

    String getFlashLampCode();

    String getTakeCodeContent();

    String getPhoneInput();



    void setFlashLampTipVisible(boolean checked);

    void setFreshMarkEnabled(boolean checked);

    void setPrivacyIconHidden(boolean checked);

    void setAutoSubmitChecked(boolean checked);


    void showBatchInfo(InWarehouseBatchBean currentBatch);

    void showCustomerChoice(String title, List<CustomerInfoEntity> customerList, String waybillNo);

    void setWaybillImageButtonVisible(boolean isEnabled);

    void showBatchCount(int size);


    void showPickupInfo(String name, String customerName, boolean isNew, String address);

    void showPopupMenu(List<PopupMenuListEntity> list);

    void setPhoneText(String s);

    void setHomeDeliveryVisible(boolean enable);

    void setShelfNumText(String s);

    void showFullCustomer(String name, String lastStationCode, String remark, String remarkColor, CustomerInfoEntity lastCustomer);

    void showAddressDetail(String communityName, String lastStationCode,
                           String communityBuildingNumber, String communityUnitNumber,
                           String communityHouseNumber);

    void dismissLoadingDialog();

    /**
     * Takes a boolean named is and a CustomerInfoEntity, whereas showCustomerDetail below takes a
     * remark colour String in that last position.
     */
    void showCustomerInfo(String customerName, String communityName, String lastStationCode, String remark, boolean is,
                          CustomerInfoEntity remarkColor);

    void setChildStationTagVisible(boolean enabled);
    void setPrivacyNumInputVisible(boolean is);

    void resetView();




    void showCustomerDetail(String customerName, String communityName, String lastStationCode, String remark, String remarkColor);

    void clearWaybillInput();

    void setTitleText(String s);


    void hidePrivacyNumInput(boolean checked);

    void setRightHandMode(boolean b);

    void setPhoneInputFocused(boolean b);

    void setConfirmButtonText(String remark);

    void setContinueScannedEnabled(boolean b);


    void setConfirmEnabled(boolean enabled);
    /** 获取键盘 */
    SafeKeyboardController getKeyboard();

    /** 隐藏客户信息视图 */
    void hideCustomerViews();

    void focusWaybillInput();


    void setContinueScannedVisible(boolean hide);

    /**
     * Shows one candidate as a Pair of String and CustomerInfoEntity together with a remark; the
     * presenter's onCustomerPicked accepts the same Pair type.
     */
    void showPairSelect(Pair<String, CustomerInfoEntity> customer, String remark);

    void showLoadingDialog(String text);

    void showExpressList(List<ExpressInfoBean> pickupInfoDao);

    void setExpressSelectEnabled(boolean b);

    void initSafeKeyboard();

    /**
     * Receives only the rule list, while showTakeRules below also receives the current rule
     * alongside its list.
     */
    void showTakeRuleList(List<TakeNumRuleEntity> takeRuleList);

    void showTakeRules(List<TakeNumRuleEntity> wbTakeRuleList, TakeNumRuleEntity currentTakeRule);

    void showSwitchResult(boolean success, String msg);



    /**
     * Takes an already rendered Bitmap; getFlashLightView returns the flash-light button.
     */
    void showQrImage(Bitmap qrBitmap);
    ImageView getFlashLightView();

    void clearInputView();

    void finishScan();

    String getTakeCodeDate();

    void clearPhoneInput();

    void showSliderVerification();

    /**
     * Takes two independent flags, named resetTakeCode and clearInput as they stand, so either
     * control can be enabled without the other.
     */
    void setButtonsEnabled(boolean resetTakeCode, boolean clearInput);

    void setFlashLampInputVisible(boolean enabled);

    void clearPhoneFocus();

    void showDecodeMessage(String text);

    void setTakeCodeText(String text);

    void showStatusIcon(int status);

    void setInterfaceVisible(boolean visible);

    /** 界面根视图，用于延时执行 */
    View getContentView();
}
