/*
 * Defines the presenter contract for the warehouse-scan screen as abstract methods only.
 * DecodePresenter's type parameters bind ScanningWarehousingView as the view and
 * ScanWarehousingModelImpl as the model. The class holds no state and has no method bodies. Every
 * behaviour is therefore defined by a concrete subclass, including the call order between the
 * scanner, input, customer, take-code and entry-timer methods.
 */
package com.sf.business.module.dispatch.scanningWarehousing;

import android.content.Intent;
import android.text.Editable;

import androidx.core.util.Pair;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.scan.newScanView.DecodePresenter;
import com.sf.greendao.entity.CustomerInfoEntity;

import java.util.List;

/**
 * Subclasses get their view and model types from the generic arguments here; the model's
 * asynchronous methods report through ExecuteObserver callbacks that an implementation supplies.
 */
public abstract class ScanningWarehousingPresenter extends DecodePresenter<ScanningWarehousingView, ScanWarehousingModelImpl> {


    /** 启动快递扫描 */
    public abstract void startScanner();

    /** 停止快递扫描 */
    public abstract void stopScanner();

    /** 重置界面 */
    public abstract void resetScanView();


    public abstract void handleIntentResult(Intent data);


    /** 是否为自动提交模式 */
    public abstract boolean isAutoCommit();

    /** 姓名是否修改过 */
    public abstract boolean isNameModified();

    /** 更新单号状态 */
    public abstract void updateWaybillStatus(String waybillNo, boolean res);

    /** 按手机号显示客户信息 */
    public abstract void showCustomerByPhone(String message);

    /** 运单号输入变化 */
    public abstract void onWaybillTextChanged(String message);

    /** 标记姓名已修改 */
    public abstract void markNameModified();

    public abstract boolean isCommunityRequired();


    public abstract void showWarehouseInfo(WarehouseBean warehouse, CustomerInfoEntity customer);

    public abstract void onTextChanged(int firstVisibleItem, Editable s, int visibleItemCount, int firstVisibleItem2);

    public abstract void onInputChanged(String wbNo, Editable editable, String s, int start, int before);

    /**
     * pauseEntryTimer, suspendEntryTimer, interruptEntryTimer, resumeEntryTimer, startEntryLap and
     * recordEntryTime form the entry-timer set. This class fixes no order among them, so the
     * subclass decides which of them stop the timer and which resume it.
     */
    public abstract void pauseEntryTimer();

    public abstract void showPrefixHint(String prefix);

    public abstract void setAutoBrandEnabled(boolean isLoading);

    public abstract void clearCustomerFields();

    public abstract void applyCustomerInfo(CustomerInfoEntity customer, String advertise, String remark);

    public abstract void showExpressInfo(ExpressInfoBean expressInfo);

    public abstract void applyTakeRule(String waybillNo, TakeNumRuleEntity rule);

    public abstract void onMenuItemClick(int position, PopupMenuListEntity popupMenuListEntity);

    public abstract void selectTab(int code);

    public abstract void setMobileSource(String message);

    public abstract void setKeyboardEnabled(boolean b);

    public abstract void fillCustomerInfo(String name, String remark, String mobile, String waybillNo, CustomerInfoEntity customer);

    public abstract boolean isWaybillValid(String waybillNo);

    public abstract void showWaybillImage();

    public abstract boolean checkCustomerList(List<CustomerInfoEntity> dataList);

    public abstract void showMobileInput(String phone);

    public abstract void setUiState(boolean isFreightSupInBase, boolean isLightBarOnly);

    public abstract void handleWaybillInput(String waybillNo);

    public abstract void promptFlashLampScan();

    /**
     * Receives the text, station code, take code, customer name and two flags, named isChecked and
     * isChecked1 as they stand, directly as arguments rather than reading them from the view.
     */
    public abstract void submitBatchInfo(String text, String stationCode, String takeCode, String customerName, boolean isChecked, boolean isChecked1);

    public abstract boolean isFlashLampCodeInvalid(String waybillNo);

    public abstract void showNoNeedDialog();

    public abstract void onWaybillMismatch(String waybillNo);

    public abstract void suspendEntryTimer();

    /** 记录入库计时 */
    public abstract void recordEntryTime();

    public abstract boolean isSfBlacklistExempt();

    public abstract void onPhoneCleared(String s);

    public abstract boolean hasEncryptKey();

    public abstract void setScanEnabled(boolean isEnabled);

    public abstract void setWaybillNo(String text);


    public abstract boolean isSfBlacklisted();

    public abstract String getCustomerMobile();

    public abstract boolean needShowSfPrivacyInfo();

    public abstract boolean isSfPlaintextMobile();

    /**
     * Takes the same Pair<String, CustomerInfoEntity> type that the view's showPairSelect
     * displays, plus a waybill number.
     */
    public abstract void onCustomerPicked(Pair<String, CustomerInfoEntity> pair, String waybillNo);

    public abstract void interruptEntryTimer();

    public abstract void setConfirmVisible(boolean b);
    public abstract void startEntryLap();
    public abstract void clearBatchView();
    public abstract void resumeEntryTimer();
    public abstract void resumeScanLater();

}
