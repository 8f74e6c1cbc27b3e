/*
 * Presenter for the scan-into-warehouse settings screen. It reads the launch intent to choose a
 * layout, then loads scan settings and notice settings through the model and copies the cached
 * values from the InWarehousingManager singleton onto the view's switches. Each setter writes one
 * option to the manager or to KvSettings and mirrors it on the view. It launches child screens and
 * applies their results, and on exit it either finishes with the courier list or asks for
 * confirmation. Three fields carry state between calls: noticeDataLoaded gates the notice dialogs,
 * initialSelectColorCount snapshots the light bar color selection, and courierSelectionIncomplete
 * decides the exit path.
 */
package com.sf.business.module.dispatch.scanningWarehousing.setting;

import android.app.Activity;
import android.content.Intent;

import com.sf.api.bean.estation.ExpressCourierInfoEntity;
import com.sf.api.bean.estation.PrintTemplateBean;
import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.BluetoothDeviceEntity;
import com.sf.business.module.data.FlashLampColorEntity;
import com.sf.business.module.data.ScanSettingEntity;
import com.sf.business.module.data.manager.FlashLampManager;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.data.manager.StationSettingManager;
import com.sf.business.module.home.workbench.pickupCodePrinting.printTemplate.PrintTemplateActivity;
import com.sf.business.module.personalCenter.courier.select.SelectCourierActivity;
import com.sf.business.module.personalCenter.print.search.SearchPrintDeviceActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.user.session.UserSession;
import app.util2.NoticeTypeUtils;
import app.util2.StringUtil2;
import app.util2.DateUtils;
import app.shared.CollectionUtils;
import app.shared.Logger;
import app.shared.KvSettings;
import print.bluetooth.BluetoothPrinterManager;

import java.io.Serializable;
import java.util.List;

public class ScanningSettingPresenter2 extends ScanningSettingPresenter {
    /**
     * Read from the "intoData2_extra" extra in initFromIntent, defaulting to 0; only the value 111
     * shows the home-deliver notice row.
     */
    private int deliverNoticeFlag;
    /**
     * Set by updateCourierSelectionState. When true, handleExit shows the confirmation prompt
     * instead of finishing with a result.
     */
    private boolean courierSelectionIncomplete;
    /**
     * Becomes true only in the success callback of loadNoticeData. Until then, each request*
     * method starts the load instead of opening its dialog, so the first tap loads and a later tap
     * shows the dialog.
     */
    private boolean noticeDataLoaded;
    private int entryType;
    /**
     * A value of 0 means no snapshot has been taken. captureInitialColorCount fills it and
     * restoreFlashLampColors consumes it and resets it.
     */
    private int initialSelectColorCount = 0;

    /**
     * Counts the selected entries in the model's shared color list; it is used for the snapshot,
     * the restore comparison and the at-least-one rule.
     */
    private int countSelectedColors() {
        int selectedCount = 0;
        for (FlashLampColorEntity flashLampColorEntity : getModel().getFlashLampColors()) {
            if (flashLampColorEntity.isSelect()) {
                selectedCount++;
            }
        }
        return selectedCount;
    }

    // Re-initialises the light bar if the color selection is unchanged, otherwise pushes the new colors
    private void restoreFlashLampColors() {
        Logger.info("ScanningSettingPresenter", "mInitialSelectColorData = " + initialSelectColorCount);
        // Without a snapshot no color was toggled in this session, so the light bar is left as it
        // is.
        if (initialSelectColorCount == 0) {
            return;
        }
        int selectedColorCount = countSelectedColors();
        Logger.info("ScanningSettingPresenter", "selectCount = " + selectedColorCount);
        // Only the counts are compared. Example: 2 colors are selected at the first toggle, then
        // the user swaps one for another; the count is still 2, so the INIT_ALL path is taken.
        if (initialSelectColorCount == selectedColorCount) {
            InWarehousingManager.getDefault().initFlashLampData("INIT_ALL");
            initialSelectColorCount = 0;
        } else {
            // Both branches reset the snapshot, so a later toggle takes a fresh one.
            InWarehousingManager.getDefault().setLightBarColor(FlashLampManager.getFlashLampColor(getModel().getFlashLampColors()));
            initialSelectColorCount = 0;
        }
    }

    /**
     * Both callbacks call refreshSettingViews, so the switches show the manager's cached values
     * even when the refresh fails; the failure is only shown as a toast.
     */
    private void loadScanSettings() {
        getView().showLoading("加载配置...");
        getModel().refreshScanSetting(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errorCode, String errorMessage) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(errorMessage);
                refreshSettingViews();
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();
                refreshSettingViews();
            }
        });
    }

    private void loadNoticeData() {
        getView().showLoading("加载数据...");
        getModel().loadNoticeSettings(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errorCode, String errorMessage) throws Exception {
                getView().dismissLoading();
                // On failure noticeDataLoaded stays false, so the next request* call retries the
                // load.
                getView().showErrorDialog(errorMessage);
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();
                noticeDataLoaded = true;

                // Installs a default when no notice type is stored, because showNoticeType reads
                // fields of the type without a null check.
                if (InWarehousingManager.getDefault().getNoticeType() == null) {
                    InWarehousingManager.getDefault().setDefaultNoticeSettingConfig();
                }

                // Only the notice type row is refreshed; the dialog that triggered the load is not
                // opened.
                showNoticeType();
            }
        });
    }

    @Override
    void requestNoticeTime() {
        if (!noticeDataLoaded) {
            loadNoticeData();
        } else {
            getView().showNoticeTimeDialog(InWarehousingManager.getDefault().getNoticeTime());
        }
    }

    @Override
    void requestNoticeTypes() {
        if (!noticeDataLoaded) {
            loadNoticeData();
        } else {
            // The selection flags are written onto the manager's own list entries before the same
            // list is shown.
            List<DictTypeBean> noticeTypes = InWarehousingManager.getDefault().getNoticeTypeList();
            if (!CollectionUtils.isEmptyCollection(noticeTypes)) {
                DictTypeBean selected = InWarehousingManager.getDefault().getNoticeType();
                for (DictTypeBean noticeType : noticeTypes) {
                    // The selection is matched by dictValue. When no type is selected, every entry
                    // is marked unselected.
                    noticeType.setSelected(selected != null && selected.dictValue.equals(noticeType.dictValue));
                }
            }
            getView().showNoticeTypes(InWarehousingManager.getDefault().getNoticeTypeList());
        }
    }

    @Override
    public void setOcrRecognitionAddress(boolean isOpen) {
        InWarehousingManager.getDefault().setOcrRecognitionAddressFlag(isOpen);
        getView().setOcrAddressChecked(isOpen);
    }

    @Override
    public void setAutoRecognizeCustomerName(boolean selected) {
        InWarehousingManager.getDefault().setAutoRecognitionCustomerName(selected);
        getView().setRecognitionNameChecked(selected);
    }

    @Override
    public void setShouldScanOcrPhone2(boolean should) {
        InWarehousingManager.getDefault().setShouldScanOcrPhone(should);
        getView().setScanOcrPhoneChecked(should);
    }

    @Override
    public void setShowHistoryCustomerName2(boolean isOpen) {
        InWarehousingManager.getDefault().setShowHistoryCustomerName(isOpen);
        getView().setShowAliasChecked(isOpen);
    }

    @Override
    public void setAutoFillSimilarPhone2(boolean similarPhone) {
        InWarehousingManager.getDefault().setAutoFillSimilarPhone(similarPhone);
        getView().setSimilarPhoneChecked(similarPhone);
    }

    @Override
    public void setTakeCodeRulerSync(boolean takeCodeRulerSync) {
        // Stored in KvSettings rather than the manager, with a null first argument;
        // refreshSettingViews later reads this option back through the manager.
        KvSettings.getInstance().setBoolean(null, KvSettings.getTakeCodeRulerKey(), takeCodeRulerSync);
        getView().setRulerChecked(takeCodeRulerSync);
    }

    @Override
    public void setTownNameOpen(boolean isOpen) {
        KvSettings.getInstance().setBoolean(null, "switch_town_name", isOpen);
        getView().setTownNameOpenChecked(isOpen);
    }

    @Override
    void setWeChatSuccessNoSms(boolean isOpen) {
        InWarehousingManager.getDefault().setWeiChatSuccessNotSendSms(isOpen);
        getView().setWeChatNotSendSmsChecked(isOpen);
    }

    @Override
    void setFlashLampDuration(String type) {
        // Unlike the other setters, this one does not update the view.
        InWarehousingManager.getDefault().setFlashLampLightDuration(type);
    }

    @Override
    public boolean toggleColorSelection(FlashLampColorEntity item, int position) {
        // The snapshot must be taken before any change, so that restoreFlashLampColors compares
        // against the state from before editing.
        captureInitialColorCount();
        int selectColor = countSelectedColors();
        // Refuses to deselect the last selected color. Example: with one color selected, tapping
        // it is refused, while tapping an unselected color is allowed.
        if (selectColor <= 1 && item.isSelect()) {
            getView().showToastMessage("请至少选择一个颜色");
            return false;
        }
        // Toggles the entry at position in the model list, not the passed item; returning true
        // tells the caller that the change was applied.
        FlashLampColorEntity flashLampColorEntity = getModel().getFlashLampColors().get(position);
        flashLampColorEntity.setSelect(!flashLampColorEntity.isSelect());
        return true;
    }

    @Override
    protected ScanningSettingModel initModel() {
        return new ScanningSettingModel();
    }

    @Override
    void setNoticeTemplate2(NoticeTemplateBean data) {
        InWarehousingManager.getDefault().setNoticeTemplate(data);
        showNoticeTemplate();
    }

    @Override
    void setNoticeTime2(DictTypeBean data) {
        InWarehousingManager.getDefault().setNoticeTime(data);
        showNoticeTime();
    }

    @Override
    void setNoticeType2(DictTypeBean data) {
        InWarehousingManager.getDefault().setNoticeType(data);
        showNoticeType();
    }

    @Override
    void handleExit() {
        // Settles the light bar first, so it happens on both exit paths.
        restoreFlashLampColors();
        if (courierSelectionIncomplete) {
            // The title "退出页面" is the value that onDialogConfirm matches to finish the screen.
            getView().showPromptDialog(
                    "温馨提示",
                    "您还没有完成入库通知&合作快递员的设置，退出无法切换\"边扫边入\"模式，确认退出？",
                    "退出",
                    R.color.auto_sky_blue,
                    "退出页面",
                    null);
        } else {
            Intent resultIntent = new Intent();
            // The courier list is attached only when non-empty, but a result intent is set in
            // either case.
            if (!CollectionUtils.isEmptyCollection(getModel().getCourierList())) {
                resultIntent.putExtra("intoData", (Serializable) getModel().getCourierList());
            }
            getView().setResult(resultIntent);
            getView().onFinish();
        }
    }

    @Override
    void initFromIntent(Intent intent) {
        // Defaults to -1 and 0 when the extras are absent.
        entryType = intent.getIntExtra("intoType", -1);
        deliverNoticeFlag = intent.getIntExtra("intoData2_extra", 0);
        // Entry type 1 shows the hand-mode control, hides the general settings container, takes
        // the couriers passed in and loads the notice data.
        if (entryType == 1) {
            getView().setLeftOrRightHandVisible(true);
            getView().setSettingsContainerVisible(false);

            if (deliverNoticeFlag == 111) {
                getView().setHomeDeliverNoticeVisible(true);
                // The stored checkbox value defaults to true and is applied through
                // setDeliverNoticeCheck, which also writes it back.
                setDeliverNoticeCheck(KvSettings.getInstance().getProtractBoolean(null, "home_deliver_notice_check", true));
            } else {
                getView().setHomeDeliverNoticeVisible(false);
            }

            // An unchecked cast of the serializable extra; the list is applied only when
            // non-empty.
            List<ExpressCourierInfoEntity> couriers = (List<ExpressCourierInfoEntity>) intent.getSerializableExtra("intoData");
            if (!CollectionUtils.isEmptyCollection(couriers)) {
                getModel().setCourierList(couriers);
                updateCourierSelectionState(couriers);
            }

            StationSettingManager.getInstance().initAlterPermission();
            loadNoticeData();
        } else {
            getView().setSettingsContainerVisible(true);
        }
        getView().setDeliveryVisible(UserSession.getInstance().canCheck130());

        // Shows the current list now; refreshSettingViews later clears and refills this same list
        // and sets it on the view again.
        getView().setFlashLampColors(getModel().getFlashLampColors());
        loadScanSettings();
    }

    @Override
    public void openCourierSelect() {
        Intent intent = new Intent(getView().getViewContext(), SelectCourierActivity.class);
        // Passes the current list, when non-empty, under the same "intoData" key that request 107
        // returns in onActivityResult.
        if (!CollectionUtils.isEmptyCollection(getModel().getCourierList())) {
            intent.putExtra("intoData", (Serializable) getModel().getCourierList());
        }
        getView().intoActivity(107, intent);
    }

    @Override
    void openPrintDeviceSearch() {
        Intent intent = new Intent(getView().getViewContext(), SearchPrintDeviceActivity.class);
        getView().intoActivity(100, intent);
    }

    @Override
    void openPrintTemplate() {
        Intent intent = new Intent(getView().getViewContext(), PrintTemplateActivity.class);
        intent.putExtra("intoType", "template_type_pickupCode");
        // The current template is passed in; the chosen template comes back under request 10101.
        intent.putExtra("intoData", InWarehousingManager.getDefault().getPrintTemplateBean());
        getView().intoActivity(10101, intent);
    }

    @Override
    public void setAdvertiseOpen2(boolean open) {
        InWarehousingManager.getDefault().setAdvertiseOpen(open);
        getView().setAdvertiseChecked(open);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info("ScanningSettingPresenter", "requestCode = " + requestCode + " resultCode = " + resultCode);
        // Any result other than RESULT_OK, such as a cancel, changes nothing.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 10101: {
                PrintTemplateBean template = (PrintTemplateBean) data.getSerializableExtra("intoData");
                // A missing template leaves the stored template and the label unchanged.
                if (template != null) {
                    InWarehousingManager.getDefault().setPrintTemplateBean(template);
                    getView().setPrintPageSizeText(template.templateName);
                }
                break;
            }
            case 107: {
                List<ExpressCourierInfoEntity> couriers = (List<ExpressCourierInfoEntity>) data.getSerializableExtra("intoData");
                // The returned list replaces the model's list, and the exit state is recomputed
                // from it.
                getModel().setCourierList(couriers);
                updateCourierSelectionState(couriers);
                break;
            }
            case 40000: {
                String qrCode = data.getStringExtra("codeStrings");
                // Success does nothing visible; only a failure shows a toast.
                getModel().saveInterceptWhiteList(qrCode, new ExecuteObserver<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean data) throws Exception {
                    }

                    @Override
                    protected void onFail(int errorCode, String errorMessage) throws Exception {
                        getView().showToastMessage(errorMessage);
                    }
                });
                break;
            }
        }
    }

    @Override
    public void onDialogConfirm(String title, Object tag) {
        super.onDialogConfirm(title, tag);
        // Confirming the exit prompt finishes with "intoData2" set to true instead of the courier
        // list.
        if ("退出页面".equals(title)) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("intoData2", true);
            getView().setResult(resultIntent);
            getView().onFinish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, so the printer name also updates after returning from device search;
        // with no current device the label is emptied.
        BluetoothDeviceEntity currentDevice = BluetoothPrinterManager.getInstance().getCurrentDevice();
        if (currentDevice != null) {
            getView().setPrintDeviceText(StringUtil2.nullToEmpty(currentDevice.name));
        } else {
            getView().setPrintDeviceText(StringUtil2.nullToEmpty(""));
        }
    }

    @Override
    public void setAutoFillCustomerNameAndPhone2(boolean should) {
        InWarehousingManager.getDefault().setAutoFillCustomerNameAndPhone(should);
        getView().setAutoNamePhoneChecked(should);
    }

    @Override
    void setAutoPrintLabel2(boolean isOpen) {
        InWarehousingManager.getDefault().setAutoPrintLabel(isOpen);
        getView().setAutoPrintLabelChecked(isOpen);

    }

    @Override
    public void setSuspectedBlacklistBroadcast2(boolean isOpen) {
        InWarehousingManager.getDefault().setSuspectedBlacklistBroadcast(isOpen);
        getView().setBlacklistOpenChecked(isOpen);
    }

    @Override
    public void setDeliverNoticeCheck(boolean selected) {
        // A checked box fills the row from the deliver template, and an unchecked box clears it;
        // the choice is persisted either way.
        if (selected) {
            showDeliverNoticeText();
        } else {
            getView().setHomeDeliverNotice(false, null, null, false);
        }
        KvSettings.getInstance().setProtractBoolean(null, "home_deliver_notice_check", selected);
    }

    @Override
    void setSFDelivery2(boolean sFDelivery) {
        InWarehousingManager.getDefault().setSFDelivery(sFDelivery);
        getView().setDeliveryChecked(sFDelivery);
    }

    @Override
    void setFlashLampSwitch(boolean open) {
        // While FlashLampManager reports that switching is not allowed, an error dialog is shown
        // and neither the stored status nor the switch changes.
        if (!FlashLampManager.isCanCheckSwitch()) {
            getView().showErrorDialog(
                    "请先完成入库再切换灯条模式",
                    "我知道了",
                    "温馨提示",
                    R.color.color_1677FF);
        } else {
            FlashLampManager.setFlashLampSwitchStatus(open);
            getView().setFlashLampModelChecked(open);
            // Re-initialises with INIT_COLOR after a mode change; restoreFlashLampColors uses
            // INIT_ALL.
            InWarehousingManager.getDefault().initFlashLampData("INIT_COLOR");
        }
    }

    @Override
    void setFlashLampBuzzing2(boolean selected) {
        InWarehousingManager.getDefault().setFlashLampBuzzing(selected);
        getView().setFlashLampBuzzingChecked(selected);
    }

    @Override
    void setRightHandMode2(boolean rightHandMode) {
        InWarehousingManager.getDefault().setRightHandMode(rightHandMode);
        // The view is set from the manager's stored value rather than from the argument. An empty
        // result intent is set as well.
        getView().setHandModeSelected(InWarehousingManager.getDefault().isRightHandMode());
        getView().setResult(new Intent());
    }

    @Override
    void setMatchCustomerInfo2(boolean isOpen) {
        InWarehousingManager.getDefault().setMatchCustomerInfo(isOpen);
        getView().setMatchCustomerChecked(isOpen);
    }

    @Override
    public void setMultiDeviceScanOpen2(boolean isOpen) {
        InWarehousingManager.getDefault().setMultiDeviceScanOpen(isOpen);
        getView().setMultiDeviceScanChecked(isOpen);
    }

    @Override
    void requestNoticeTemplates() {
        if (!noticeDataLoaded) {
            loadNoticeData();
        } else {
            // Unlike requestNoticeTypes, the list is iterated without an empty check.
            List<NoticeTemplateBean> noticeTemplateBeans = InWarehousingManager.getDefault().getNoticeTemplateBeanList();
            NoticeTemplateBean selected = InWarehousingManager.getDefault().getNoticeTemplate();
            for (NoticeTemplateBean template : noticeTemplateBeans) {
                // Templates are matched by code; with no selected template, all are marked
                // unselected.
                template.setSelected(selected != null && selected.code.equals(template.code));
            }
            getView().showNoticeTemplates(noticeTemplateBeans);
        }
    }

    // Remembers how many colors were selected before the first change
    private void captureInitialColorCount() {
        // Keeps the first snapshot of the session, so repeated toggles compare against the state
        // from before any of them.
        if (initialSelectColorCount != 0) {
            return;
        }
        initialSelectColorCount = countSelectedColors();
    }

    private void refreshSettingViews() {
        getView().setMatchCustomerChecked(InWarehousingManager.getDefault().isMatchCustomerInfo());
        getView().setPlaceholder(InWarehousingManager.getDefault().isMobileFromPDDFlag());
        getView().setPlaceholder(InWarehousingManager.getDefault().isCompanyIntercept());
        getView().setAutoPrintLabelChecked(InWarehousingManager.getDefault().isAutoPrintLabel());
        getView().setWeChatNotSendSmsChecked(InWarehousingManager.getDefault().isWeiChatSuccessNotSendSms());
        getView().setHandModeSelected(InWarehousingManager.getDefault().isRightHandMode());
        getView().setDeliveryChecked(InWarehousingManager.getDefault().isSFDelivery());
        getView().setAdvertiseChecked(InWarehousingManager.getDefault().isAdvertiseOpen());
        getView().setMultiDeviceScanChecked(InWarehousingManager.getDefault().isMultiDeviceScanOpen());
        getView().setBlacklistOpenChecked(InWarehousingManager.getDefault().isSuspectedBlacklistBroadcast());
        getView().setRulerChecked(InWarehousingManager.getDefault().isOpenTakeCodeRulerSyc());
        getView().setTownNameOpenChecked(InWarehousingManager.getDefault().isOpenTownName());
        getView().setOcrAddressChecked(InWarehousingManager.getDefault().isOcrRecognitionAddressFlag());
        getView().setShowAliasChecked(InWarehousingManager.getDefault().isShowHistoryCustomerName());
        getView().setSimilarPhoneChecked(InWarehousingManager.getDefault().isAutoFillSimilarPhone());
        getView().setAutoNamePhoneChecked(InWarehousingManager.getDefault().isAutoFillCustomerNameAndPhone());
        getView().setRecognitionNameChecked(InWarehousingManager.getDefault().isAutoRecognitionCustomerName());
        getView().setScanOcrPhoneChecked(InWarehousingManager.getDefault().isShouldScanOcrPhone());

        PrintTemplateBean templateBean = InWarehousingManager.getDefault().getPrintTemplateBean();
        if (templateBean != null) {
            getView().setPrintPageSizeText(templateBean.templateName);
        }

        ScanSettingEntity settingEntity = InWarehousingManager.getDefault().getScanSetting();
        // Clears and refills the list shared with the view and with the color toggles, so any
        // earlier snapshot now compares against a new list.
        getModel().getFlashLampColors().clear();

        // Without stored light bar colors, fall back to the defaults
        if (FlashLampManager.isLightBarColorEmpty()) {
            getModel().getFlashLampColors().addAll(FlashLampManager.getDefaultRequestRgbValue());
            // When the defaults are used, the setting shown also gets an expire time of "120" and
            // beeping turned on.
            settingEntity.setLightBarExpireTime("120");
            settingEntity.setLightBarBeep(true);
        } else {
            getModel().getFlashLampColors().addAll(FlashLampManager.getFlashLampColorEntities());
        }

        getView().showScanSettings(settingEntity);
        getView().setFlashLampColors(getModel().getFlashLampColors());
    }

    private void showDeliverNoticeText() {
        NoticeTemplateBean template = InWarehousingManager.getDefault().getNoticeDeliverTemplate();
        // With no deliver template, the row is left as it was.
        if (template == null) {
            return;
        }
        String title = template.getText();
        String countDes = template.getCountDes();
        getView().setHomeDeliverNotice(true, title, countDes, true);
    }

    private void updateCourierSelectionState(List<ExpressCourierInfoEntity> couriers) {
        if (!CollectionUtils.isEmptyCollection(couriers)) {
            int selectCount = 0;
            for (ExpressCourierInfoEntity courier : couriers) {
                // A courier counts when it has a courierInfoBean, is not selectable, or is marked
                // not selected. Example: 3 couriers, 2 with info beans and 1 with none and both
                // flags false, give a count of 2.
                if (!(courier.courierInfoBean != null || courier.isNotEnableSelect || courier.isNotSelected)) {
                    continue;
                }
                selectCount++;
            }

            String text = "";
            if (selectCount > 0) {
                // With a count of 0, the view gets an empty text while the row is still shown.
                text += selectCount + "个品牌已选";
            }
            getView().setCourierInfo(true, text);
            // Continuing the example, 2 < 3 makes the setup incomplete; it is complete only when
            // every courier counts.
            courierSelectionIncomplete = selectCount < couriers.size();
        } else {
            getView().setCourierInfo(false, "");
            // An empty or null list always counts as incomplete and hides the courier row.
            courierSelectionIncomplete = true;
        }
    }

    private void showNoticeTime() {
        DictTypeBean time = InWarehousingManager.getDefault().getNoticeTime();
        if (time == null) {
            return;
        }

        String title = time.dictLabel;
        // When a time is present, it is formatted with "HH:mm" plus a day label and replaces the
        // dictLabel.
        if (time.time != null) {
            title = DateUtils.formatWithDayLabel(time.time, "HH:mm");
        }
        getView().setNoticeTimeView(true, title);
    }

    private void showNoticeType() {
        DictTypeBean type = InWarehousingManager.getDefault().getNoticeType();
        getView().setNoticeTypeText(type.dictLabel);
        // When the type is a send-ban type, the template and time rows are hidden; otherwise both
        // are refreshed from the manager.
        if (NoticeTypeUtils.isSendBan(type.dictValue)) {
            getView().setNoticeTemplateInfo(false, null, null, null, false);
            getView().setNoticeTimeView(false, null);
        } else {
            showNoticeTime();
            showNoticeTemplate();
        }
    }

    private void showNoticeTemplate() {
        NoticeTemplateBean template = InWarehousingManager.getDefault().getNoticeTemplate();
        if (template == null) {
            return;
        }

        String title = template.getText();
        String countDes = template.getCountDes();
        // The template's title goes in as the header, with its text and count description beside
        // it.
        getView().setNoticeTemplateInfo(true, template.title, title, countDes, true);
    }
}
