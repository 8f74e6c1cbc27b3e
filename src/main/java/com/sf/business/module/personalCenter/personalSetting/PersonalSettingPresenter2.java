/*
 * Presenter for the personal settings screen: it loads switch values from local settings,
 * singleton managers and the server into the view, and writes the user's toggles back.
 * onIntentReceived fills the locally stored switches and starts a Douyin business status query,
 * and onStart's refreshSettings loads the AOI, privacy waybill and station settings from the
 * server. The new-order, pay and system-sound voice switches are changed through
 * queryAndApplySwitch whenever their stored value is on; the query result is kept in
 * douYinQueryFailed, which decides between a refusal dialog and applySwitchValue. Server-backed
 * toggles update the view at once and use undoOnFail to revert it if the save fails.
 */
package com.sf.business.module.personalCenter.personalSetting;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.BaseResultBean;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.data.manager.StationSettingManager;
import com.sf.business.module.personalCenter.personalSetting.openhomedeliver.OpenHomeDeliverActivity;
import com.sf.business.module.personalCenter.personalSetting.openprivacy.OpenPrivacyPkgActivity;
import com.sf.business.module.personalCenter.personalSetting.retentiontime.RetentionTimeActivity;
import com.sf.business.module.personalCenter.personalSetting.temporary.OpenTemporaryActivity;
import com.sf.business.module.user.login.LoginActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;
import com.sf.tracer.ClickTracer;

import app.location.LocationHelper2;
import app.user.session.UserSession;
import app.voice.TtsManager;
import app.scan.infrared.InfraredScanManager;
import app.util.ActivityRouter;
import app.scan.ScanCallbackHelper;
import app.shared.Logger;
import app.shared.KvSettings;

/**
 * Overrides the toggle and lifecycle callbacks of PersonalSettingPresenter; getView() and
 * getModel() are used here but not defined in this class.
 */
public class PersonalSettingPresenter2 extends PersonalSettingPresenter {

    private boolean needInitFreshSetting = false; //生鲜超时时间为空时置为true，退出页面时再初始化默认配置
    /**
     * Holds the last successful requestNoticeSwitch response, and a failed request resets it to
     * false. It starts false, so until a query has answered true the three gated voice switches
     * take the query path.
     */
    private boolean douYinQueryFailed = false;//抖音业务查询结果，为true时弹框提示且不切换开关

    //退出页面时再进行最终配置
    private void initFreshSetting() {
        Logger.info("PersonalSettingPresenter", "initFreshSetting isNeedInitFreshSetting = " + needInitFreshSetting);

        // needInitFreshSetting is set only in loadStationSetting, when the station has no fresh
        // timeout. It is cleared when the user selects a duration; otherwise every later exit
        // from this presenter writes the default again.
        if (!needInitFreshSetting) {
            return;
        }
        // If the fresh-warn switch is off, the whole warn info is set up with warning off and 24
        // hours; if it is on, only the duration is written and the switch is left as it is.
        if (!StationSettingManager.getInstance().getFreshPackageWarnStatus()) {
            StationSettingManager.getInstance().initFreshPackageWarnInfo(false, "24");
        } else {
            StationSettingManager.getInstance().setFreshPackageWarnDuration("24");
        }
    }

    //加载门店设置
    private void loadStationSetting() {
        // The loading indicator is dismissed in both callbacks.
        getView().showLoading("加载中");
        // The response string is not read on success; every value is taken from
        // StationSettingManager's station setting entity.
        getModel().requestStationSetting(new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String response) throws Exception {
                getView().dismissLoading();

                //上门领-小程序上门预约
                getView().setHomeDeliverChecked(StationSettingManager.getInstance().getStationSettingEntity().miniHomeDeliveryReservation);

                //生鲜短信提醒
                getView().setFreshWarnChecked(StationSettingManager.getInstance().getStationSettingEntity().freshSmsNotice);

                //生鲜信息
                if (TextUtils.isEmpty(StationSettingManager.getInstance().getStationSettingEntity().freshTimeout)) {
                    getView().setFreshTimeoutHours("24"); //默认24H
                    needInitFreshSetting = true;
                } else {
                    getView().setFreshTimeoutHours(StationSettingManager.getInstance().getStationSettingEntity().freshTimeout);
                }
                //统一服务配置
                getView().setOwnerManagementChecked(StationSettingManager.getInstance().getStationSettingEntity().enableUnifiedConfig);
            }

            @Override
            protected void onFail(int errCode, String errorMessage) throws Exception {
                getView().showToastMessage(errorMessage);
                getView().dismissLoading();
            }
        });
    }

    // A failed save shows its message and runs undo, which sets the switch it came from back.
    private ExecuteObserver<Boolean> undoOnFail(Runnable undo) {
        return new ExecuteObserver<Boolean>() {
            // Success needs no action because the caller has already switched the view.
            @Override
            protected void onSuccess(Boolean result) throws Exception {
            }

            @Override
            protected void onFail(int errCode, String errorMessage) throws Exception {
                getView().showToastMessage(errorMessage);
                undo.run();
            }
        };
    }

    @Override
    protected PersonalSettingModel initModel() {
        return new PersonalSettingModel();
    }

    // 切换推送新单语音播报
    @Override
    public void onNewOrderVoiceToggled(boolean isOn) {
        // When the stored push-new-order voice mode is off, the value is written directly. When it
        // is on, the change goes through the Douyin query, or it is refused if the last query
        // answered true.
        if (!InWarehousingManager.getDefault().getPushNewOrderVoiceMode()) {
            applySwitchValue("SWITCH_VOICE_FOR_SENDING_A_NEW_ORDER", isOn);
        } else {
            // 根据查询结果判断是否可以设置，不可以则弹框
            if (!douYinQueryFailed) {
                // This branch also covers the time before any query has returned, because the flag
                // starts false.
                queryAndApplySwitch("SWITCH_VOICE_FOR_SENDING_A_NEW_ORDER", isOn);
            } else if (douYinQueryFailed) {
                // The switch is left unchanged and no request is made. Every gated path skips the
                // query while the flag is true, so only the INIT_DOU_YIN_OPEN_STATUS query from
                // onIntentReceived can clear it.
                getView().showErrorDialog(getView().getViewContext().getString(R.string.dou_yin_business_query_fail),
                        "知道了", "温馨提示", R.color.audit_text_color);
            } else {
                applySwitchValue("SWITCH_VOICE_FOR_SENDING_A_NEW_ORDER", isOn);
            }
        }
    }

    // 切换支付成功语音播报
    @Override
    public void onPayVoiceToggled(boolean isOn) {
        // Same gating as onNewOrderVoiceToggled, keyed on the stored pay voice mode.
        if (!InWarehousingManager.getDefault().getPushPayVoiceMode()) {
            applySwitchValue("SWITCH_VOICE_MESSAGE_FOR_SUCCESSFUL_PAYMENT", isOn);
        } else {
            if (!douYinQueryFailed) {
                queryAndApplySwitch("SWITCH_VOICE_MESSAGE_FOR_SUCCESSFUL_PAYMENT", isOn);
            } else if (douYinQueryFailed) {
                getView().showErrorDialog(getView().getViewContext().getString(R.string.dou_yin_business_query_fail),
                        "知道了", "温馨提示", R.color.audit_text_color);
            } else {

                applySwitchValue("SWITCH_VOICE_MESSAGE_FOR_SUCCESSFUL_PAYMENT", isOn);
            }
        }
    }

    // 切换系统声音
    @Override
    @ClickTracer
    void onAoiToggled(boolean isOn) {
        // Same gating, keyed on whether TtsManager voice is currently enabled.
        if (!TtsManager.getInstance().isVoiceEnabled()) {
            applySwitchValue("SWITCH_SYSTEM_SOUND", isOn);
        } else {
            if (!douYinQueryFailed) {
                queryAndApplySwitch("SWITCH_SYSTEM_SOUND", isOn);
            } else if (douYinQueryFailed) {
                getView().showErrorDialog(getView().getViewContext().getString(R.string.dou_yin_business_query_fail),
                        "知道了", "温馨提示", R.color.audit_text_color);
            } else {
                applySwitchValue("SWITCH_SYSTEM_SOUND", isOn);
            }
        }
    }

    @Override
    public void onSupplementClick(boolean isFirstSupplement) {
        // Opens the temporary page whatever isFirstSupplement is. The view context is cast to
        // Activity, so a view with a context that is not an Activity would throw here.
        OpenTemporaryActivity.onStartActivity((Activity) getView().getViewContext());
    }

    // 选择生鲜超时时长
    @Override
    public void onFreshTimeSelected(String hours) {
        // The chosen duration is written straight to StationSettingManager, and clearing the flag
        // keeps onExitRequested from overwriting it with 24.
        StationSettingManager.getInstance().setFreshPackageWarnDuration(hours);
        needInitFreshSetting = false;
        getView().setFreshTimeoutHours(hours);
    }

    // 修改滞留期限
    @Override
    @ClickTracer
    void onChangeStationClick() {
        RetentionTimeActivity.startActivity(getView().getViewContext());
    }

    // 生鲜包裹提醒
    @Override
    public void onFreshWarnToggled(boolean isOn) {
        // The value is stored through StationSettingManager and then mirrored in the view, with no
        // result callback.
        StationSettingManager.getInstance().setFreshPackageWarn(isOn);
        getView().setFreshWarnChecked(isOn);
    }

    // 切换业主管理
    @Override
    public void onOwnerManagementToggled(boolean isOn) {
        StationSettingManager.getInstance().setOwnerManagement(isOn);
        getView().setOwnerManagementChecked(isOn);
    }

    // 切换条码解码模式
    @Override
    @ClickTracer
    public void onMiniReservationToggled(boolean isOn) {
        // Stored under barcodeDecodeMode, which onIntentReceived reads with a default of true.
        KvSettings.getInstance().setBoolean(getView().getViewContext(), "barcodeDecodeMode", isOn);
        getView().setBarcodeModeChecked(isOn);
    }

    // 切换定位开关
    @ClickTracer
    @Override
    public void onHomeDeliveryToggled(boolean isOn) {
        // The value is saved first. Then, unless the global config android_close_bd_location is
        // "1", one locator is stopped: on stops LocationHelper2's Bd locator and off stops the
        // system one. onIntentReceived calls this method with the stored value, so opening the
        // page applies it again.
        KvSettings.getInstance().setBoolean(getView().getViewContext(), "local_location_switch", isOn);
        getView().setLocationChecked(isOn);
        if (!"1".equals(KvSettings.getInstance().getGlobalConfig("android_close_bd_location"))) {
            if (isOn) {
                LocationHelper2.stopBd();
            } else {
                LocationHelper2.stopSystem();
            }
        }
    }

    // 切换上门预约，开启时跳转开通页面
    @Override
    public void onHomeReservationToggled(boolean isOn) {
        // Turning the switch off saves at once, and the undo sets the opposite value: for isOn
        // false, a failed save checks the switch again. Turning it on only opens
        // OpenHomeDeliverActivity and leaves the switch alone; loadStationSetting later sets it
        // from the station entity.
        if (!isOn) {
            getModel().saveHomeDeliveryConfig(isOn, undoOnFail(() -> getView().setHomeDeliverChecked(!isOn)));
            // The view is updated right after the request starts, not after it succeeds.
            getView().setHomeDeliverChecked(isOn);
        } else {
            OpenHomeDeliverActivity.onStartActivity((Activity) getView().getViewContext());
        }
    }

    // 切换快递语音播报
    @Override
    public void onExpressVoiceToggled(boolean isOn) {
        // Stored in InWarehousingManager; onIntentReceived reads it back through getExpVoiceMode.
        InWarehousingManager.getDefault().setExpVoiceMode(isOn);
        getView().setExpressVoiceChecked(isOn);
    }

    // 切换客户自定义键盘
    @ClickTracer
    @Override
    public void onPrivacyPickCodeToggled(boolean isOn) {
        // Stored under OpenCustomerKeyBoard, and only the view is updated.
        KvSettings.getInstance().setBoolean(getView().getViewContext(), "OpenCustomerKeyBoard", isOn);
        getView().setCustomerKeyboardChecked(isOn);
    }

    // 开启隐私面单，类型0
    @Override
    public void onPrivacyModeOneSelected() {
        // Type 0 is recorded in the model before saving, so a later turn-off in onSmsNoticeToggled
        // sends this type again through getPrivacyPickCodeSwitch. The undo is empty, so a failed
        // save only shows the toast.
        getModel().setPrivacyPickCodeSwitch(0);
        getModel().savePrivacyWaybillConfig(true, 0, undoOnFail(() -> { }));
    }

    // 开启隐私面单，类型1
    @Override
    public void onPrivacyModeTwoSelected() {
        // Same as onPrivacyModeOneSelected, but with type 1.
        getModel().setPrivacyPickCodeSwitch(1);
        getModel().savePrivacyWaybillConfig(true, 1, undoOnFail(() -> { }));
    }

    // 切换新客户语音播报
    @Override
    public void onNewCustomerVoiceToggled(boolean isOn) {
        InWarehousingManager.getDefault().setNewCustomerVoiceMode(isOn);
        getView().setNewCustomerVoiceChecked(isOn);
    }

    // 切换播报手机号
    @Override
    @ClickTracer
    void onPrivacyMaskToggled(boolean isOn) {
        // Here the view is updated before the manager, the reverse of the other voice switches.
        getView().setPlayPhoneChecked(isOn);
        InWarehousingManager.getDefault().setPlayPhoneNum(isOn);
    }

    // 切换黑名单号码语音播报
    @Override
    public void onBlackPhoneVoiceToggled(boolean isOn) {
        InWarehousingManager.getDefault().setBlackPhoneVoiceMode(isOn);
        getView().setBlackPhoneVoiceChecked(isOn);
    }

    // 切换隐私件语音播报
    @Override
    public void onPrivacyVoiceToggled(boolean isOn) {
        InWarehousingManager.getDefault().setCanPrivacyVoiceMode(isOn);
        getView().setPrivacyVoiceChecked(isOn);
    }

    // 切换客户预约取件语音播报
    @Override
    public void onBookPickupVoiceToggled(boolean isOn) {
        InWarehousingManager.getDefault().setPushBookPickUpVoiceMode(isOn);
        getView().setBookPickupVoiceChecked(isOn);
    }

    @ClickTracer
    @Override
    void onPrivateLineToggled(boolean isOn) {
        // The undo passes !isOn, so a failed save restores the previous identity-code state.
        // Visibility also depends on the logged-in user's isAdmin flag, which is read again on
        // each call.
        getModel().saveAoiConfig(isOn, undoOnFail(() -> getView().setIdentityCodeVisibleAndChecked(!isOn, UserSession.getInstance().getUserInfo().isAdmin)));
        getView().setIdentityCodeVisibleAndChecked(isOn, UserSession.getInstance().getUserInfo().isAdmin);
    }

    //切换红外模式
    @ClickTracer
    @Override
    void onIdentityCodeToggled(boolean isOn) {
        // Stored under isOpenInfraredMode, the same key onIntentReceived reads. The notice dialog
        // appears only when the mode is turned on.
        KvSettings.getInstance().setBoolean(getView().getViewContext(), "isOpenInfraredMode", isOn);
        getView().setInfraredModeChecked(isOn);
        if (isOn) {
            getView().showErrorDialog("温馨提示", "红外模式开关只对以下功能生效:\n入库、出库、边扫边入", "我知道了");
        }
    }

    // 退出
    @Override
    public void onExitRequested() {
        // initFreshSetting runs before the view finishes, so the default 24-hour fresh timeout is
        // written only if it is still pending.
        initFreshSetting();//退出时执行初始化设置
        getView().onFinish();
    }

    //启动页面
    @Override
    void onIntentReceived(Intent intent) {
        intent.getBooleanExtra("intoData", false);
        // 系统声音开关
        getView().setSystemSoundChecked(TtsManager.getInstance().isVoiceEnabled());
        // 播报手机号开关
        getView().setPlayPhoneChecked(InWarehousingManager.getDefault().isPlayPhoneNum());
        // 快递语音播报
        getView().setExpressVoiceChecked(InWarehousingManager.getDefault().getExpVoiceMode());
        // 新客户语音播报
        getView().setNewCustomerVoiceChecked(InWarehousingManager.getDefault().getNewCustomerVoiceMode());
        // 隐私件语音播报
        getView().setPrivacyVoiceChecked(InWarehousingManager.getDefault().getCanPrivacyVoiceMode());
        // 客户约取件
        getView().setBookPickupVoiceChecked(InWarehousingManager.getDefault().getPushBookPickUpVoiceMode());
        //推送新单
        getView().setNewOrderVoiceChecked(InWarehousingManager.getDefault().getPushNewOrderVoiceMode());
        //支付成功播报
        getView().setPayVoiceChecked(InWarehousingManager.getDefault().getPushPayVoiceMode());
        //黑名单号码播报
        getView().setBlackPhoneVoiceChecked(InWarehousingManager.getDefault().getBlackPhoneVoiceMode());
        //获取条码模式
        boolean isOpenBarcodeDecodeMode = KvSettings.getInstance().getBooleanValue("barcodeDecodeMode", true);
        // barcodeDecodeMode defaults to true when it has never been stored.
        getView().setBarcodeModeChecked(isOpenBarcodeDecodeMode);

        // The infrared row is shown only for the HHT7 scan engine. Its unset default is whether
        // InfraredScanManager supports a trigger.
        if ("HHT7".equals(ScanCallbackHelper.getEngineName())) {
            getView().setInfraredModeVisible(true);
            //获取红外模式开关
            boolean openInfraredModeDecodeMode = KvSettings.getInstance().getBooleanValue("isOpenInfraredMode", InfraredScanManager.getInstance().isTriggerSupported());
            getView().setInfraredModeChecked(openInfraredModeDecodeMode);
        } else {
            getView().setInfraredModeVisible(false);
        }
        //获取定位开关数据 默认关闭
        boolean openLocation = KvSettings.getInstance().getBooleanValue("local_location_switch", false);
        // Calling the toggle handler instead of setting only the view also stores the value and
        // stops a locator again. With the default off, the system locator is stopped unless the
        // global config turns this off.
        onHomeDeliveryToggled(openLocation);
        //查询抖音开通状态
        queryAndApplySwitch("INIT_DOU_YIN_OPEN_STATUS", false);
    }

    @Override
    public void onStart() {
        // refreshSettings runs on every onStart, so server-backed switches are reloaded each time
        // the page starts.
        super.onStart();
        refreshSettings();
    }

    public void refreshSettings() {
        // The requests are started one after another without waiting for each other, and each
        // callback updates only its own rows.
        getModel().requestAoiConfig(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean response) throws Exception {
                getView().setIdentityCodeVisibleAndChecked(response, UserSession.getInstance().getUserInfo().isAdmin);
            }

            @Override
            protected void onFail(int errCode, String errorMessage) throws Exception {
                getView().showToastMessage(errorMessage);
            }
        });

        // A failed privacy waybill request shows nothing and leaves the switch as it was.
        getModel().requestPrivacyWaybillConfig(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean response) throws Exception {
                getView().setPrivacyPkgChecked(response);
            }

            @Override
            protected void onFail(int errCode, String errorMessage) throws Exception {

            }
        });

        //门店设置相关
        loadStationSetting();
        // Called as soon as the station request has been started, without waiting for its result.
        StationSettingManager.getInstance().initAlterPermission();

    }

    @Override
    void onLogoutClick() {
        getView().showLoading("");
        // Both callbacks do the same thing: reset the kept account, route to LoginActivity and
        // finish. So a failed logout request still leaves this page for login.
        getModel().requestLogout(new ExecuteObserver<BaseResultBean<Object>>() {
            @Override
            protected void onSuccess(BaseResultBean<Object> response) throws Exception {
                getView().dismissLoading();
                UserSession.getInstance().resetKeepAccount();
                Intent intent = new Intent(getView().getViewContext(), LoginActivity.class);
                ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                getView().onFinish();
            }

            @Override
            protected void onFail(int errCode, String errorMessage) throws Exception {
                getView().dismissLoading();
                UserSession.getInstance().resetKeepAccount();
                Intent intent = new Intent(getView().getViewContext(), LoginActivity.class);
                ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                getView().onFinish();
            }
        });
    }

    // 切换隐私面单，开启时跳转开通页面
    @Override
    @ClickTracer
    public void onSmsNoticeToggled(boolean isOn) {
        // Turning the switch off resends the stored pick-code type with the waybill disabled, and
        // the undo checks the switch again. Turning it on opens OpenPrivacyPkgActivity with the
        // model's current waybill config and leaves the switch unchanged here.
        if (!isOn) {
            getModel().savePrivacyWaybillConfig(isOn, getModel().getPrivacyPickCodeSwitch(), undoOnFail(() -> getView().setPrivacyPkgChecked(!isOn)));
            getView().setPrivacyPkgChecked(isOn);
        } else {
            OpenPrivacyPkgActivity.onStartActivity((Activity) getView().getViewContext(), getModel().getPrivacyWayBillConfig());
        }
    }

    // 查询抖音业务状态，结果为true时弹框提示，否则执行开关切换；查询失败时直接切换
    void queryAndApplySwitch(String switchType, boolean isOn) {
        // The response is stored in douYinQueryFailed for later toggles. For example, with
        // SWITCH_SYSTEM_SOUND a true response shows the dialog and changes nothing, while a false
        // response applies isOn. The INIT_DOU_YIN_OPEN_STATUS call never shows the dialog; it
        // reaches applySwitchValue, which only logs it.
        getView().showLoading("查询中...");

        getModel().requestNoticeSwitch(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean response) throws Exception {
                douYinQueryFailed = response;
                getView().dismissLoading();
                if (douYinQueryFailed && !"INIT_DOU_YIN_OPEN_STATUS".equals(switchType)) {
                    //douYinQueryFailed为true 弹框
                    getView().showErrorDialog(getView().getViewContext().getString(R.string.dou_yin_business_query_fail), "知道了", "温馨提示", R.color.audit_text_color);
                } else {
                    applySwitchValue(switchType, isOn);
                }
            }

            @Override
            protected void onFail(int errCode, String errorMessage) throws Exception {
                // A failed query clears the flag, so the next toggle queries again instead of
                // showing the refusal dialog.
                douYinQueryFailed = false;

                getView().dismissLoading();
                applySwitchValue(switchType, isOn);
            }
        });
    }

    private void applySwitchValue(String switchType, boolean isOn) {
        // The String switch compares values with equals. Any type not listed, including
        // INIT_DOU_YIN_OPEN_STATUS, is only logged.
        switch (switchType) {
            case "SWITCH_VOICE_FOR_SENDING_A_NEW_ORDER":
                InWarehousingManager.getDefault().setPushNewOrderVoiceMode(isOn);
                getView().setNewOrderVoiceChecked(isOn);
                break;
            case "SWITCH_VOICE_MESSAGE_FOR_SUCCESSFUL_PAYMENT":
                InWarehousingManager.getDefault().setPushPayVoiceMode(isOn);
                getView().setPayVoiceChecked(isOn);
                break;
            case "SWITCH_SYSTEM_SOUND":
                // For system sound the view is updated first, then TtsManager, which onAoiToggled
                // checks before the next toggle.
                getView().setSystemSoundChecked(isOn);
                TtsManager.getInstance().setVoiceEnabled(isOn);
                break;
            default:
                Logger.info("PersonalSettingPresenter", "switchType " + switchType);
                break;
        }
    }
}
