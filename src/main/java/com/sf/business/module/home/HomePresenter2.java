/*
 * Runs the home screen's startup sequence and event handling on top of HomePresenter. handleIntent
 * prepares the screen: it selects tab 1, subscribes to events, binds the device token, prepares
 * the scanner callback and shows queued push dialogs. onStart then starts an upgrade check that
 * publishes "guide_event". A "guide_event_finished" or "show_work_fragment" event enters
 * checkRealName, which starts a chain of prompts: verification controls, password reminders,
 * station info, server-chosen popups or tasks, employee-number hints and finally banner dialogs. A
 * step that shows a prompt generally ends the chain until a later event restarts it. Button
 * presses come back through onDialogConfirm and onDialogCancel, keyed by the type name given when
 * each dialog was shown, while presenter flags and dated KvSettings entries keep prompts from
 * repeating.
 */
package com.sf.business.module.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sf.api.helper.UserSessionHelper;
import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.estation.LoginStationInfoBean;
import com.sf.api.bean.estation.RealNameCheckBean;
import com.sf.api.bean.home.MyTaskBean;
import com.sf.api.bean.home.ToDoPopupWindow;
import com.sf.api.bean.push.PushDialog;
import com.sf.api.bean.push.PushReceiveBean;
import com.sf.api.bean.upgrade.DownloadInfo;
import com.sf.api.bean.upgrade.UpgradeInfo;
import com.sf.api.bean.userSystem.BannerBean;
import com.sf.api.bean.userSystem.functionMenu.FunctionMenuBean;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.home.personal.personalInformation.modifyPhone.ModifyPhoneActivity;
import com.sf.business.module.home.personal.personalInformation.personal.PersonalInformationActivity;
import com.sf.business.module.home.personal.personalInformation.verified.personalnew.PersonalVerifiedNewActivity;
import com.sf.business.module.home.personal.personalInformation.verified.station.StationVerifiedActivity;
import com.sf.business.module.home.workbench.ToDoPopupJumpHelper;
import com.sf.business.module.home.workbench.WorkBenchJumpHelper;
import com.sf.business.module.home.workbench.messageWorkBench.MessageSkipUtils;
import com.sf.business.module.personalCenter.expressBrand.ExpressBrandManagerActivity;
import com.sf.business.module.personalCenter.personalSetting.accountSecurity.modifyPassword.ModifyPasswordActivity;
import com.sf.business.module.searchOrder.dispatchSearch.DispatchOrderSearchActivity;
import com.sf.business.module.user.login.LoginActivity;
import com.sf.business.scan.newDecoding.DecodeCallback;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.business.web.WebActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;
import com.sf.tracer.TracerClickManager;

import app.analytics.EventTracker;
import app.user.session.UserSession;
import app.upload.UploadImgManager;
import logger.LogWriter;
import app.util.ActivityRouter;
import app.scan.infrared.InfraredScanManager;
import app.util2.DateUtils;
import app.util2.Throttler;
import app.util2.Validator;
import app.util2.ViewUtils;
import app.shared.CollectionUtils;
import app.shared.KeyValueBox;
import app.shared.KvSettings;
import app.shared.Logger;
import app.shared.MainHandler;
import app.shared.RxBus;
import app.dialog.PushDialogHelper;
import app.push.PushHelper;
import app.upgrade.AppUpgradeManager;
import app.upgrade.PatchManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Home-screen presenter that adds the startup dialog chain, upgrade and hot-fix handling, hardware
 * scanning and dialog-button routing to HomePresenter; initModel supplies the HomeModel behind
 * getModel().
 */
public class HomePresenter2 extends HomePresenter {

    private static final String TAG = "HomePresenter";
    /**
     * Throttle on uploading the account's log in onStart, built with 3,600,000 ms (one hour);
     * onRxEvent resets it when an "appUpgrade" event arrives while a system notice is showing.
     */
    private final Throttler accountSyncTimer = new Throttler(1000 * 60 * 60);
    /**
     * Throttle built with 86,400,000 ms (one day) that decides whether checkAppVersion actually
     * requests upgrade info.
     */
    private final Throttler upgradeCheckTimer = new Throttler(24 * 60 * 60 * 1000L);

    /**
     * Closes the loading dialog when message 1001 arrives. onDialogConfirm sends that message ten
     * seconds after it starts a hot-fix install, as a fallback when the patch callback leaves the
     * dialog open; onDestroy removes any message still pending.
     */
    @SuppressLint("HandlerLeak")
    private final Handler loadingHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1001) {
                // The dialog is dismissed only if it exists and is still showing, because the
                // patch callback may already have closed it before the timeout fires.
                if (HomePresenter2.this.getView().getProgressDialog() != null && HomePresenter2.this.getView().getProgressDialog().isShowing()) {
                    HomePresenter2.this.getView().dismissLoading();
                }
            }
        }
    };

    /**
     * Assigned only by registerScanCallback, and only when the infrared scanner is available;
     * onStart adds it and onStop removes it, and both skip it while it is null.
     */
    private DecodeCallback scanCallback;
    /**
     * Employee type from the last successful real-name check; checkInvalidEmpNo shows its second
     * kind of hint only when this equals "admin".
     */
    private String employeeType;
    /**
     * Set from "systemNoticeDialog" events. While it is true, the next "appUpgrade" event clears
     * it and resets the log-upload throttle instead of prompting for an upgrade.
     */
    private boolean systemNoticeShowing;
    /**
     * Becomes true when an admin passes all three verification controls, or when a non-admin is
     * shown the optional real-name prompt; from then on checkRealName skips those controls.
     */
    private boolean verificationChecked;
    /**
     * Set when the store-registration prompt has been shown; once both this and
     * verificationChecked hold, checkRealName skips the server request entirely.
     */
    private boolean registrationPrompted;
    /**
     * Seeded from the intent extra "intoData2". While it is false, the next onStart or startGuide
     * requests upgrade info before "guide_event" is published; after that, "guide_event" is
     * published directly.
     */
    private boolean guideShown;
    /**
     * Ensures preloadHomeData performs the device-token binding once per presenter.
     */
    private boolean cacheLoaded;
    /**
     * Selected tab index. It starts at 0, so handleIntent's switchTab(1) always passes the
     * inequality check and updates the view.
     */
    private int tabIndex;
    /**
     * Re-armed by each onStart, so only the first update-available "appUpgrade" event after a
     * start shows an upgrade dialog; later events go on to checkRealName instead.
     */
    private boolean upgradePromptPending = true;
    /**
     * Cleared when the user confirms or cancels the password dialog, so showStartDialogs skips the
     * weak-password prompt for the rest of this presenter's life.
     */
    private boolean passwordPromptEnabled = true;

    /**
     * Binds the device token once a station id exists. handleIntent calls this before station info
     * may have loaded, and showSecondDialog calls it again after storing station info, so the
     * binding happens on the first call that finds a non-empty station id.
     */
    private void preloadHomeData() {
        if (cacheLoaded || TextUtils.isEmpty(UserSession.getInstance().getStationId())) {
            return;
        }

        try {
            // Any Throwable is swallowed and cacheLoaded is still set below, so a failed binding
            // is not retried by this presenter.
            getModel().bindDeviceToken();
        } catch (Throwable error) {
            // ignore
        }
        cacheLoaded = true;
    }

    /**
     * Returns true only when the daily throttle lets a request through. When the upgrade manager
     * reports that nothing is released, "guide_event" is published, just as onStart does.
     */
    @Override
    public boolean checkAppVersion() {
        Logger.info(TAG, "checkAppVersion");
        if (upgradeCheckTimer.allow()) {
            Logger.info(TAG, "start checkUpgrade " + System.currentTimeMillis());
            AppUpgradeManager.getInstance().requestUpgradeInfo(released -> {
                if (!released) {
                    RxBus.getInstance().publish(new KeyValueBox("guide_event"));
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public int getTabState() {
        return tabIndex;
    }

    /**
     * Creates the scanner callback without registering it; registration happens in onStart and
     * removal in onStop.
     */
    private void registerScanCallback() {
        if (InfraredScanManager.getInstance().isAvailable()) {
            scanCallback = new DecodeCallback() {
                @Override
                public void onDecodeResult(DecodeResult decodeResult) {
                    // Only barcodes accepted by Validator.isWaybillCodeUpper open the dispatch
                    // order search, with the code passed as "intoData"; any other scan shows a
                    // toast asking for a correct waybill number.
                    if (Validator.isWaybillCodeUpper(decodeResult.barcode)) {
                        String numberResult = decodeResult.barcode;
                        Intent intent = new Intent(getView().getViewContext(), DispatchOrderSearchActivity.class);
                        intent.putExtra("intoData", numberResult);
                        ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                    } else {
                        getView().showToastMessage("请扫描正确的运单号");
                    }
                }

                @Override
                public void onError(int errorCode, String errorMessage) {

                }
            };
        }
    }

    private void loadLoginStationInfo() {
        Logger.info(TAG, "loginStationInfo");
        getModel().loadStationInfo(new ExecuteObserver<LoginStationInfoBean>() {
            @Override
            protected void onSuccess(LoginStationInfoBean data) throws Exception {

            }

            @Override
            protected void onFail(int code, String msg) throws Exception {

            }
        });
    }

    @Override
    void handleIntent(Intent intent) {
        // Setting this flag is what allows showTaskPopup to show an optional task dialog once
        // after this setup.
        UserSession.getInstance().setTaskPopupPending(true);
        intent.getBooleanExtra("intoData", false);
        guideShown = intent.getBooleanExtra("intoData2", false);
        // Switching to tab 1 here fixes the tab the screen opens on, because the field starts at
        // 0.
        switchTab(1);
        registerRxBus();
        preloadHomeData();
        registerScanCallback();
        UploadImgManager.getInstance().scanAndQueueFiles();
        TracerClickManager.getDefault().updateTracerList();
        // Push messages queued in PushHelper are shown as custom dialogs, one per map entry. Each
        // entry is removed through the iterator while the map is being walked, so a later call
        // does not show it again.
        if (!CollectionUtils.isEmptyMap(PushHelper.getPendingPushBeans())) {
            Iterator<Map.Entry<String, PushReceiveBean>> iterator = PushHelper.getPendingPushBeans().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, PushReceiveBean> entry = iterator.next();
                PushHelper.showCustomDialog(entry.getValue(), entry.getKey());
                iterator.remove();
            }
        }
    }

    /**
     * A must-show popup from the server is flagged as such and shown with no daily cap.
     */
    private void showMustShowPopup(ToDoPopupWindow popupWindow) {
        popupWindow.isMustShow = true;
        showPopupDialog(popupWindow);
    }

    /**
     * Optional popup, limited to popupNum showings per day and tracked under
     * "<stationId>-show_remark_not_must_popwindow" as "date&count". Example: the stored value is
     * "D&2" where D is today, and popupNum is 3; since 2 < 3 the popup shows and "D&3" is stored,
     * and the next call finds 3 >= 3 and moves on to checkInvalidEmpNo.
     */
    private void showOptionalPopup(ToDoPopupWindow popupWindow) {
        // Both dates are server time formatted as yyyy-MM-dd, so comparing them as strings
        // compares calendar days.
        String nowDate = DateUtils.formatMillis(DateUtils.getServerTimeMillis(), "yyyy-MM-dd");
        String oldDate = KvSettings.getInstance().getProtractString(this.getView().getViewContext(), String.format("%s-%s", UserSession.getInstance().getUserStationId(), "show_remark_not_must_popwindow"), "");
        if (!TextUtils.isEmpty(oldDate)) {
            String date = oldDate.split("&")[0];
            int count = Integer.parseInt(oldDate.split("&")[1]);
            if (nowDate.equals(date)) {
                // A popupNum of zero or less suppresses the popup for the rest of any day that
                // already has an entry.
                if (popupWindow.popupNum <= 0 || count >= popupWindow.popupNum) {
                    this.checkInvalidEmpNo();
                    return;
                }
            }
            // When the stored date is from another day, the popup shows and the stored count grows
            // from its old value under today's date.
            popupWindow.isMustShow = false;
            showPopupDialog(popupWindow);
            KvSettings.getInstance().setProtractString(this.getView().getViewContext(), String.format("%s-%s", UserSession.getInstance().getUserStationId(), "show_remark_not_must_popwindow"), String.format("%s&%s", nowDate, count + 1));
        } else {
            // With no stored entry, the popup shows regardless of popupNum and the count starts at
            // 1.
            popupWindow.isMustShow = false;
            showPopupDialog(popupWindow);
            KvSettings.getInstance().setProtractString(this.getView().getViewContext(), String.format("%s-%s", UserSession.getInstance().getUserStationId(), "show_remark_not_must_popwindow"), String.format("%s&%s", nowDate, 1));
        }
    }

    /**
     * Gated by the task-popup-pending flag. handleIntent sets it and this method clears it, so the
     * optional task dialog is considered at most once per handleIntent. The "date&count" cap works
     * the same way as in showOptionalPopup, under its own key.
     */
    private void showTaskPopup(MyTaskBean myTaskBean) {
        if (UserSession.getInstance().isTaskPopupPending()) {
            // The flag is cleared before the cap is checked, so even a task that the cap blocks
            // uses up the one chance that handleIntent granted.
            UserSession.getInstance().setTaskPopupPending(false);
            String nowDate = DateUtils.formatMillis(DateUtils.getServerTimeMillis(), "yyyy-MM-dd");
            String oldDate = KvSettings.getInstance().getProtractString(this.getView().getViewContext(), String.format("%s-%s", UserSession.getInstance().getUserStationId(), "show_remark_not_must_task"), "");
            if (!TextUtils.isEmpty(oldDate)) {
                String date = oldDate.split("&")[0];
                int count = Integer.parseInt(oldDate.split("&")[1]);
                if (nowDate.equals(date)) {
                    // needShowCount plays the part popupNum plays for popups; a value of zero or
                    // less hides the task for the rest of a day already recorded.
                    if (myTaskBean.needShowCount <= 0 || count >= myTaskBean.needShowCount) {
                        this.checkInvalidEmpNo();
                        return;
                    }
                }
                this.getView().showTaskDialog(myTaskBean);
                KvSettings.getInstance().setProtractString(this.getView().getViewContext(), String.format("%s-%s", UserSession.getInstance().getUserStationId(), "show_remark_not_must_task"), String.format("%s&%s", nowDate, count + 1));
            } else {
                this.getView().showTaskDialog(myTaskBean);
                KvSettings.getInstance().setProtractString(this.getView().getViewContext(), String.format("%s-%s", UserSession.getInstance().getUserStationId(), "show_remark_not_must_task"), String.format("%s&%s", nowDate, 1));
            }
        } else {
            // Without the pending flag, the task step is skipped and the chain moves on to the
            // employee-number check.
            this.checkInvalidEmpNo();
        }
    }

    private void showPopupDialog(ToDoPopupWindow popupWindow) {
        if (!CollectionUtils.isEmptyCollection(popupWindow.buttonsAndroid)) {
            if (popupWindow.buttonsAndroid.size() == 1) {
                this.getView().showPromptDialog(popupWindow.typeName, popupWindow.content, null, -1, popupWindow.buttonsAndroid.get(0).title, R.color.auto_enable_text, "\u81ea\u5b9a\u4e49\u5f39\u6846\u8df3\u8f6c", popupWindow, false, true);
            } else if (popupWindow.buttonsAndroid.size() == 2) {
                this.getView().showPromptDialog(popupWindow.typeName, popupWindow.content, popupWindow.buttonsAndroid.get(0).title, R.color.auto_sky_blue, popupWindow.buttonsAndroid.get(1).title, R.color.auto_enable_text, "\u81ea\u5b9a\u4e49\u5f39\u6846\u8df3\u8f6c", popupWindow, false, true);
            }
        }
    }

    /**
     * Records today as the last banner day and marks this banner's advertisingId as shown, then
     * displays it and logs an ad exposure. showHomeBannerDialogs reads both keys to pick the next
     * unseen banner on later calls the same day.
     */
    private void showBannerDialog(int index, String date) {
        KvSettings.getInstance().setProtractString(this.getView().getViewContext(), "show_home_dialog_date", date);
        KvSettings.getInstance().setProtractBoolean(this.getView().getViewContext(), "has_show_home_dialog_" + this.getModel().getBannerList().get(index).advertisingId, true);
        this.getView().showBannerDialog(this.getModel().getBannerList().get(index));
        EventTracker.trackAdExposure(String.format("首页-弹窗-%s", this.getModel().getBannerList().get(index).title));
    }

    /**
     * Asks the model for tasks and popups, and the returned code picks the next step. Code 1 is a
     * must-show popup and 2 a must-do task shown without cap or pending flag. Code 3 is an
     * optional popup and 4 an optional task. Codes 0, 5 and any other value go straight to
     * checkInvalidEmpNo, as does a failed request.
     */
    private void dispatchStartDialog() {
        this.getModel().loadMyTasks(new ExecuteObserver<Integer>() {
            @Override
            protected void onSuccess(Integer code) throws Exception {
                switch (code) {
                    case 5:
                    case 0:
                    default:
                        checkInvalidEmpNo();
                        break;
                    case 1:
                        showMustShowPopup(getModel().getMustPopup());
                        break;
                    case 2:
                        getView().showTaskDialog(getModel().getMustTask());
                        break;
                    case 3:
                        showOptionalPopup(getModel().getNeedPopup());
                        break;
                    case 4:
                        showTaskPopup(getModel().getNeedTask());
                        break;
                }
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                checkInvalidEmpNo();
            }
        });
    }

    /**
     * Shows the invalid-employee-number hint when station info has a non-empty "invalidEmpNoHint"
     * entry, and otherwise moves on to banner dialogs. If MessageSkipUtils.isDirectInvalidEmpNo
     * accepts the map, confirming leads to personal information. Otherwise only admins get a
     * dialog, whose confirm opens a web page, and for other users the chain ends without a prompt.
     */
    private void checkInvalidEmpNo() {
        if (this.getModel().getStationInfo() != null && !CollectionUtils.isEmptyMap(this.getModel().getStationInfo().invalidEmpNoHint) && !TextUtils.isEmpty(this.getModel().getStationInfo().invalidEmpNoHint.get("invalidEmpNoHint"))) {
            if (MessageSkipUtils.isDirectInvalidEmpNo(this.getModel().getStationInfo().invalidEmpNoHint)) {
                // Both dialogs are posted through MainHandler rather than shown directly, which
                // puts their creation on the main thread.
                MainHandler.post(new Runnable() {
                    public void run() {
                        HomePresenter2.this.getView().showPromptDialog("温馨提示", HomePresenter2.this.getModel().getStationInfo().invalidEmpNoHint.get("invalidEmpNoHint"), (String) null, -1, "去修改", R.color.auto_sky_blue, "修改工号", (Object) null, false);
                    }
                });
            } else if ("admin".equals(HomePresenter2.this.employeeType)) {
                MainHandler.post(new Runnable() {
                    public void run() {
                        HomePresenter2.this.getView().showPromptDialog("温馨提示", HomePresenter2.this.getModel().getStationInfo().invalidEmpNoHint.get("invalidEmpNoHint"), (String) null, -1, "去修改", R.color.auto_sky_blue, "顺丰业务修改工号", (Object) null, false);
                    }
                });
            }
        } else {
            HomePresenter2.this.showHomeBannerDialogs();
        }

    }

    /**
     * Shows the store-registration prompt to admins at most once per configured interval and
     * returns true when it did. The last-shown time is kept as epoch millis, where 0 means never,
     * so an admin's first check always prompts. Example: interval "7" and a time stored eight days
     * ago give 8 >= 7, so the prompt shows and the time is reset to now. With an empty interval,
     * only the first prompt ever shows.
     */
    private boolean promptStoreRecord(String employeeType) {
        if ("admin".equals(employeeType)) {
            String interval = KvSettings.getInstance().getGlobalConfig("store_registration_date_interval");
            long date = KvSettings.getInstance().getLong(null, KvSettings.getRegistrationControlSaveDateKey(), 0L);
            if (date == 0L) {
                this.getView().showPromptDialog("门店备案提示", ViewUtils.getStringRes(R.string.home_registration_hint), "前往备案", R.color.auto_sky_blue, "忽略", R.color.auto_unable_text, "前往备案", (Object) null, false);
                registrationPrompted = true;
                KvSettings.getInstance().setLong(null, KvSettings.getRegistrationControlSaveDateKey(), System.currentTimeMillis());
                return true;
            }

            if (!TextUtils.isEmpty(interval) && DateUtils.daysBetween(DateUtils.toDate(date, "yyyy-MM-dd"), new Date()) >= Integer.parseInt(interval)) {
                this.getView().showPromptDialog("门店备案提示", ViewUtils.getStringRes(R.string.home_registration_hint), "前往备案", R.color.auto_sky_blue, "忽略", R.color.auto_unable_text, "前往备案", (Object) null, false);
                registrationPrompted = true;
                KvSettings.getInstance().setLong(null, KvSettings.getRegistrationControlSaveDateKey(), System.currentTimeMillis());
                return true;
            }
        }

        return false;
    }

    /**
     * Shows at most one banner dialog per call. If banners were already shown today, the first
     * cached banner not yet marked as shown is displayed. On a new day the banners are reloaded
     * and the first one is shown, which stores today's date for the calls that follow.
     */
    private void showHomeBannerDialogs() {
        final String today = DateUtils.formatMillis(DateUtils.getServerTimeMillis(), "yyyy-MM-dd");
        if (today.equals(KvSettings.getInstance().getProtractString(this.getView().getViewContext(), "show_home_dialog_date", ""))) {
            if (!CollectionUtils.isEmptyCollection(this.getModel().getBannerList())) {
                for (int i = 0; i < this.getModel().getBannerList().size(); ++i) {
                    if (!KvSettings.getInstance().getProtractBoolean(this.getView().getViewContext(), "has_show_home_dialog_" + this.getModel().getBannerList().get(i).advertisingId, false)) {
                        showBannerDialog(i, today);
                        break;
                    }
                }
            }
        } else {
            this.getModel().loadPopupBanners(new ExecuteObserver<List<BannerBean>>() {
                @Override
                protected void onSuccess(List<BannerBean> data) throws Exception {
                    if (!CollectionUtils.isEmptyCollection(getModel().getBannerList())) {
                        showBannerDialog(0, today);
                    }

                }

                @Override
                protected void onFail(int code, String msg) throws Exception {

                }
            });
        }

    }

    /**
     * The server's password-expiry reminder comes first, when KvSettings.shouldRemindPwd also
     * allows it. Next comes the weak-password prompt while passwordPromptEnabled holds; otherwise
     * the chain continues with showSecondDialog. Both prompts share one dialog type, whose cancel
     * resumes with showSecondDialog.
     */
    public void showStartDialogs() {
        Logger.info(TAG, "showStartDialog");
        if (UserSession.getInstance().getPwdExp() != null && UserSession.getInstance().getPwdExp().remind && KvSettings.shouldRemindPwd()) {
            // Posting through the workbench icon view runs the dialog on the UI thread once that
            // view handles its queue.
            this.getView().getWorkBenchIcon().post(new Runnable() {
                public void run() {
                    HomePresenter2.this.getView().showPromptDialog("温馨提示", UserSession.getInstance().getPwdExp().msg, "去修改", R.color.audit_text_color, "取消", R.color.auto_unable_text, "修改密码", (Object) null, false);
                }
            });
        } else if (UserSession.getInstance().isAuditPending() && passwordPromptEnabled) {
            this.getView().getWorkBenchIcon().post(new Runnable() {
                public void run() {
                    HomePresenter2.this.getView().showPromptDialog("温馨提示", "您的密码强度过低，请修改", "去修改", R.color.audit_text_color, "取消", R.color.auto_unable_text, "修改密码", (Object) null, false);
                }
            });
        } else {
            this.showSecondDialog();
        }
    }

    @Override
    void submitStationName(String name) {
        this.getView().showLoading("");
        this.getModel().updateStationName(name, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                HomePresenter2.this.getView().dismissLoading();
                HomePresenter2.this.getView().showToastMessage(msg);
                HomePresenter2.this.getView().showStationNameDialog(name);
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                HomePresenter2.this.getView().dismissLoading();
                HomePresenter2.this.getView().showToastMessage("修改成功");
            }
        });
    }

    /**
     * Loads station info and publishes menu events, then stores the station info and retries the
     * device-token binding. It then picks the station-name dialog when the server flags the name
     * invalid, the bind-employee-code prompt, or dispatchStartDialog.
     */
    private void showSecondDialog() {
        Logger.info(TAG, "showsecondDialog");
        this.getModel().loadStationInfo(new ExecuteObserver<LoginStationInfoBean>() {
            @Override
            protected void onSuccess(LoginStationInfoBean data) throws Exception {
                if (UserSession.getInstance().isSpecialHomeDelivery()) {
                    // Stations marked for special home delivery get an extra function-menu entry;
                    // the value 9 travels in the event alongside the menu bean.
                    RxBus.getInstance().publish(new KeyValueBox("functionMenuAdd", new FunctionMenuBean(R.drawable.svg_home_delivery, "送货上门", "com.sf.business.module.home.workbench.homedeliver.HomeDeliverActivity", 1, true), 9));
                }

                // Published on every successful load, whether or not data is present.
                RxBus.getInstance().publish(new KeyValueBox("FUNCTION_FLASH_LAMP"));
                if (data != null) {
                    UserSession.getInstance().updateStationInfo(data.stationInfoVO);
                    preloadHomeData();
                }

                // True for a station whose business type is "direct" that has a convenience code
                // but no bound employee code. Confirming its prompt opens personal information,
                // and cancelling it calls logout.
                boolean directNoCode = data != null && data.stationInfoVO != null && "direct".equals(data.stationInfoVO.sfBusinessType) && !TextUtils.isEmpty(data.stationInfoVO.convenienceCode) && TextUtils.isEmpty(data.sfEmployeeCode);
                if (data != null && data.invalidStationName) {
                    HomePresenter2.this.getView().showStationNameDialog("");
                } else if (directNoCode) {
                    (new Handler()).post(() -> {
                        HomePresenter2.this.getView().showPromptDialog("提示", "直营门店需绑定顺丰工号才可操作，您尚未绑定或工号已失效", "去绑定", R.color.auto_sky_blue, "退出登录", R.color.auto_enable_text, "绑定SF工号", null, false);
                    });
                } else {
                    dispatchStartDialog();
                }

            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                // Error code -10007 logs the user out through UserSessionHelper; any other failure
                // skips ahead to the employee-number check.
                if (code == -10007) {
                    UserSessionHelper.logout(HomePresenter2.this.getView().getHostActivity());
                } else {
                    HomePresenter2.this.checkInvalidEmpNo();
                }

            }
        });
    }

    @Override
    void confirmBanner(BannerBean bannerBean) {
        // The click is logged with the banner title, or an empty title when bannerBean is null,
        // before WorkBenchJumpHelper handles the navigation; the view context is cast to Activity,
        // so it has to be one.
        EventTracker.trackAdClick(String.format("首页-弹窗-%s", bannerBean != null ? bannerBean.title : ""));
        WorkBenchJumpHelper.jumpByBanner((Activity) this.getView().getViewContext(), bannerBean);
    }

    @Override
    void startGuide() {
        // On first use this runs the same upgrade check as onStart. Later it republishes
        // "guide_event" only while the view reports no dialog showing.
        if (!guideShown) {
            guideShown = true;
            AppUpgradeManager.getInstance().requestUpgradeInfo(new AppUpgradeManager.UpgradeCallback() {
                @Override
                public void call(boolean released) {
                    if (!released) {
                        RxBus.getInstance().publish(new KeyValueBox("guide_event"));
                    }

                }
            });
        } else if (!this.getView().isShowDialog()) {
            RxBus.getInstance().publish(new KeyValueBox("guide_event"));
        }

    }

    @Override
    void submitTask(MyTaskBean taskBean) {
        MessageSkipUtils.handleTaskSkip(this.getView().getHostActivity(), taskBean);
    }

    @Override
    protected void onRxEvent(KeyValueBox keyValueBox) {
        // The parent handles every event first, then this method reacts by key.
        super.onRxEvent(keyValueBox);
        if ("guide_event_finished".equals(keyValueBox.key)) {
            checkRealName();
        } else if ("appUpgrade".equals(keyValueBox.key)) {
            // An update event that arrives while a system notice is showing is used up here: no
            // upgrade prompt is shown, and the log-upload throttle is reset.
            if (systemNoticeShowing) {
                systemNoticeShowing = false;
                accountSyncTimer.reset();
            } else {
                UpgradeInfo upgradeInfo = (UpgradeInfo) keyValueBox.value;
                if (upgradeInfo.isUpdate) {
                    this.getView().dismissLoading();
                    // Only the first update event after onStart prompts. Upgrade type 5 shows
                    // nothing. Type 2 either starts a silent download or offers to install a
                    // package that is already downloaded. Any other type shows the upgrade dialog,
                    // whose last argument is true only for type 0.
                    if (upgradePromptPending) {
                        upgradePromptPending = false;
                        if (upgradeInfo.upgradeType == 5) {
                            return;
                        }

                        if (upgradeInfo.upgradeType == 2) {
                            if (upgradeInfo.downloadInfo == null) {
                                Logger.debug("检测到静默更新，开始下载安装包");
                                AppUpgradeManager.getInstance().startDownloadFromUpgrade();
                            } else {
                                Logger.debug("检测到静默更新，安装包已下载好，可直接安装");
                                this.getView().showUpgradeDialog("安装APP", upgradeInfo.version, upgradeInfo.upgradeContent, "立即安装", "忽略", false, false);
                            }
                        } else {
                            this.getView().showUpgradeDialog("升级确认", upgradeInfo.version, upgradeInfo.upgradeContent, "马上升级", "忽略", false, upgradeInfo.upgradeType == 0);
                        }
                    } else {
                        // A repeated update event within the same start continues the verification
                        // chain instead of prompting again.
                        this.checkRealName();
                    }
                }
            }
        } else if ("downloadProgress".equals(keyValueBox.key)) {
            DownloadInfo downloadInfo = (DownloadInfo) keyValueBox.value;
            // Progress values above 100 are ignored.
            if (downloadInfo.getProgress() <= 100) {
                this.getView().updateUpgradeProgress("开始升级", "下载进度：" + downloadInfo.getProgress() + "%", downloadInfo.getProgress(), "重新下载");
            }
        } else if ("downloadStatus".equals(keyValueBox.key)) {
            boolean success = (Boolean) keyValueBox.value;
            // A failed download puts the dialog back into a retry state at 0 progress; a
            // successful one starts installation at once.
            if (!success) {
                this.getView().updateUpgradeProgress("升级确认", "下载失败，是否重新下载？", 0, "重新下载");
            } else {
                this.handlerInstallPackage();
            }
        } else if ("systemNoticeDialog".equals(keyValueBox.key)) {
            if (keyValueBox.value != null) {
                systemNoticeShowing = (Boolean) keyValueBox.value;
            }
        } else if ("pushCustomMsgDialog".equals(keyValueBox.key)) {
            PushDialog customDialog;
            if (keyValueBox.value != null && (customDialog = (PushDialog) keyValueBox.value) != null) {
                if (!CollectionUtils.isEmptyCollection(customDialog.buttons)) {
                    if (customDialog.buttons.size() == 1) {
                        PushDialogHelper.showPromptDialog("提示", customDialog.content, null, -1, customDialog.buttons.get(0).buttonTitle, R.color.auto_enable_text, "推送弹框跳转", customDialog, false, false);
                    } else if (customDialog.buttons.size() == 2) {
                        PushDialogHelper.showPromptDialog("提示", customDialog.content, customDialog.buttons.get(1).buttonTitle, R.color.auto_sky_blue, customDialog.buttons.get(0).buttonTitle, R.color.auto_enable_text, "推送弹框跳转", customDialog, false, false);
                    }
                }

                EventTracker.trackPushExposure(customDialog.extras);
            }
        } else if ("hot_fix_patch".equals(keyValueBox.key)) {
            // The UpgradeInfo is attached to the restart prompt. Confirming it starts the patch
            // install behind a loading dialog with a ten-second timeout.
            if (keyValueBox.value instanceof UpgradeInfo) {
                this.getView().showPromptDialog("温馨提示", "已修复已知问题，加载完成后会退出,请手动重启APP", null, -1, "确定", R.color.auto_sky_blue, "热更新重启", keyValueBox.value);
            }
        } else if ("show_work_fragment".equals(keyValueBox.key)) {
            checkRealName();
        }

    }

    /**
     * Once both verificationChecked and registrationPrompted are set, the server check is skipped.
     * Otherwise the result records employeeType and applies its controls in order. A control
     * prompt that is shown returns and ends the chain, and the next triggering event runs the
     * check again.
     */
    private void checkRealName() {
        if (verificationChecked && registrationPrompted) {
            showStartDialogs();
        } else {
            this.getModel().checkRealName(new ExecuteObserver<RealNameCheckBean>() {
                @Override
                protected void onSuccess(RealNameCheckBean data) throws Exception {
                    if (data != null) {
                        HomePresenter2.this.employeeType = data.employeeType;
                        if (!TextUtils.isEmpty(data.employeeType) && TextUtils.isEmpty(UserSession.getInstance().getDisableType())) {
                            HomePresenter2.this.loadLoginStationInfo();
                        }

                        if (!verificationChecked) {
                            // Admins face three blocking controls in order: real name, the phone
                            // and identity mismatch, and trading info. verificationChecked is set
                            // only after all three pass, so a blocked admin is checked again on
                            // every trigger.
                            if ("admin".equals(data.employeeType)) {
                                if (data.realNameControl) {
                                    HomePresenter2.this.getView().showPromptDialog("温馨提示", "尚未完成实名认证，请进行实名认证", null, -1, "去实名", R.color.auto_sky_blue, "去实名", null, false);
                                    return;
                                }


                                if (data.userCertificationControl) {
                                    HomePresenter2.this.getView().showPromptDialog("温馨提示", "手机号实名与驿小店认证身份信息不一致，请修改手机号或身份信息", "修改手机号", R.color.auto_sky_blue, "修改实名", R.color.auto_sky_blue, "三要素校验管控", data, false);
                                    return;
                                }


                                if (data.tradingInfoControl) {
                                    // The trading-info prompt appears only when the result has no
                                    // disable type, but the chain stops here either way.
                                    if (TextUtils.isEmpty(data.disableType)) {
                                        HomePresenter2.this.getView().showPromptDialog("温馨提示", "尚未经营认证", null, -1, "去认证", R.color.auto_sky_blue, "去经营认证", null, false);
                                    }
                                    return;

                                }

                                verificationChecked = true;
                            } else {
                                // For non-admins, a forced real-name control blocks as it does for
                                // admins. An unforced one offers a cancel button and sets
                                // verificationChecked, so it is shown once per presenter.
                                if (data.realNameControl) {
                                    if (data.realNameForceControl) {
                                        HomePresenter2.this.getView().showPromptDialog("温馨提示", "尚未完成实名认证，请进行实名认证", null, -1, "去实名", R.color.auto_sky_blue, "去实名", null, false);
                                        return;
                                    }
                                    HomePresenter2.this.getView().showPromptDialog("温馨提示", "尚未完成实名认证，请进行实名认证", "去实名", R.color.auto_sky_blue, "取消", R.color.auto_unable_text, "去实名", null, false);
                                    verificationChecked = true;
                                    return;
                                }

                                if (data.userCertificationControl) {
                                    // The check result is attached to this prompt. Confirming
                                    // opens phone modification, and cancelling opens real-name
                                    // verification filled in with the session's real name.
                                    HomePresenter2.this.getView().showPromptDialog("温馨提示", "手机号实名与驿小店认证身份信息不一致，请修改手机号或身份信息", "修改手机号", R.color.auto_sky_blue, "修改实名", R.color.auto_sky_blue, "三要素校验管控", data, false);

                                    return;
                                }
                            }

                            // The registration prompt is tried only while it has not yet been
                            // shown and the server asks for it. If promptStoreRecord shows
                            // nothing, the start dialogs follow.
                            if (!registrationPrompted && data.onlineRegistrationControl && promptStoreRecord(data.employeeType)) {
                                // store record prompt shown
                            } else {
                                HomePresenter2.this.showStartDialogs();
                            }
                        } else if (!registrationPrompted && data.onlineRegistrationControl && promptStoreRecord(data.employeeType)) {
                            // store record prompt shown
                        } else {
                            HomePresenter2.this.showStartDialogs();
                        }
                    } else {
                        // A null result, like a failed request, still continues to the start
                        // dialogs.
                        HomePresenter2.this.showStartDialogs();
                    }
                }

                @Override
                protected void onFail(int code, String msg) throws Exception {
                    HomePresenter2.this.showStartDialogs();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 10012 installs the package at the upgrade manager's file path, whatever the
        // request code. Request 110 returning "intoData" opens the dispatch search with that
        // barcode, as the hardware scanner path does.
        if (resultCode == 10012) {
            this.getView().installApk(AppUpgradeManager.getInstance().getUpgradeInfo().filePath);
        } else if (requestCode == 110 && data != null && data.hasExtra("intoData")) {
            String barcode = data.getStringExtra("intoData");
            Intent intent = new Intent(this.getView().getViewContext(), DispatchOrderSearchActivity.class);
            intent.putExtra("intoData", barcode);
            ActivityRouter.startRoutedActivity(this.getView().getViewContext(), intent);
        }

    }

    /**
     * Moves the progress dialog to 100 percent in its install state, then asks the view to install
     * the package from the upgrade info's file path.
     */
    private void handlerInstallPackage() {
        UpgradeInfo upgradeInfo = AppUpgradeManager.getInstance().getUpgradeInfo();
        this.getView().updateUpgradeProgress("安装APP", "下载完成，开始安装？", 100, "安装APP");
        this.getView().installApk(upgradeInfo.filePath);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending messages keeps the loading timeout from reaching the view after
        // destruction.
        if (this.loadingHandler != null) {
            this.loadingHandler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    @SuppressLint("HandlerLeak")
    public void onDialogConfirm(String typeName, Object object) {
        // The parent handles each confirmation first; the branches below route by the type name
        // given when the dialog was shown.
        super.onDialogConfirm(typeName, object);
        if ("跳转品牌管理".equals(typeName)) {
            // The brand-management date and flag are saved on both confirm and cancel; confirming
            // also opens the brand manager.
            String now = DateUtils.formatMillis(DateUtils.getServerTimeMillis(), "yyyy-MM-dd");
            KvSettings.getInstance().setProtractString(this.getView().getViewContext(), "showSFOpenDialogDate", now);
            KvSettings.getInstance().setProtractBoolean(this.getView().getViewContext(), "showSFOpenDialog", true);
            ExpressBrandManagerActivity.startActivity(this.getView().getViewContext());
        } else if ("绑定SF工号".equals(typeName)) {
            PersonalInformationActivity.startActivity(this.getView().getViewContext());
        } else if ("去实名".equals(typeName)) {
            Intent intent = new Intent(this.getView().getViewContext(), PersonalVerifiedNewActivity.class);
            ActivityRouter.startRoutedActivity(this.getView().getViewContext(), intent);
        } else if ("去经营认证".equals(typeName)) {
            Intent intent = new Intent(this.getView().getViewContext(), StationVerifiedActivity.class);
            ActivityRouter.startRoutedActivity(this.getView().getViewContext(), intent);
        } else if ("去门店形象认证".equals(typeName)) {
            Intent intent = new Intent(this.getView().getViewContext(), WebActivity.class);
            intent.putExtra("intoData", WebLoadData.getClause(WebLoadData.TYPE.VI_FACE_AUTH));
            ActivityRouter.startRoutedActivity(this.getView().getViewContext(), intent);
        } else if ("修改密码".equals(typeName)) {
            // Both password prompts use this type. Confirming stops the weak-password prompt,
            // saves the reminder state and opens password change for the session's mobile number.
            this.passwordPromptEnabled = false;
            KvSettings.saveRemindPwdDate(false);
            ModifyPasswordActivity.onStart(this.getView().getHostActivity(), UserSession.getInstance().getMobile());
        } else if ("开启浮窗".equals(typeName)) {
            this.getView().updateFloatView(this.getTabState());
        } else if ("修改工号".equals(typeName)) {
            PersonalInformationActivity.startActivity(this.getView().getHostActivity());
        } else if ("顺丰业务修改工号".equals(typeName)) {
            // This type and the one below open the same web page.
            WebActivity.start(this.getView().getHostActivity(), WebLoadData.getHomeOpenSFBusiness());
        } else if ("开通顺丰业务".equals(typeName)) {
            WebActivity.start(this.getView().getHostActivity(), WebLoadData.getHomeOpenSFBusiness());
        } else {
            ArrayList pop;
            if ("自定义弹框跳转".equals(typeName)) {
                pop = ((ToDoPopupWindow) object).buttonsAndroid;
                if (CollectionUtils.isEmptyCollection(pop)) {
                    return;
                }

                ToDoPopupJumpHelper.jumpByToDoButton(this.getView().getHostActivity(), (ToDoPopupWindow.Buttons) pop.get(0));
            } else if ("热更新重启".equals(typeName)) {
                // The loading dialog stays up until the patch callback reports nothing released,
                // or until message 1001 fires ten seconds later.
                this.getView().showLoading("资源合并中...");
                this.loadingHandler.sendEmptyMessageDelayed(1001, 1000L * 10);
                PatchManager.getInstance().installPatch(new PatchManager.PatchCallback() {
                    @Override
                    public void call(boolean released) {
                        if (!released) {
                            HomePresenter2.this.getView().dismissLoading();
                        }

                    }
                });
            } else if ("前往备案".equals(typeName)) {
                Intent intent = new Intent(this.getView().getViewContext(), WebActivity.class);
                intent.putExtra("intoData", WebLoadData.getClause(WebLoadData.TYPE.REGISTRATION));
                ActivityRouter.startRoutedActivity(this.getView().getViewContext(), intent);
            } else if ("三要素校验管控".equals(typeName)) {
                this.getView().intoActivity(new Intent(this.getView().getViewContext(), ModifyPhoneActivity.class));
            }
        }

    }

    @Override
    public void onDialogCancel(String typeName, Object object) {
        // The parent handles each cancellation first. Cancelling the bind-employee-code prompt
        // logs out, cancelling a password prompt resumes the chain with showSecondDialog, and
        // cancelling the mismatch prompt opens real-name verification.
        super.onDialogCancel(typeName, object);
        Logger.error("onDialogCancel -- " + typeName);
        if ("绑定SF工号".equals(typeName)) {
            this.logout();
        } else if ("修改密码".equals(typeName)) {
            this.passwordPromptEnabled = false;
            KvSettings.saveRemindPwdDate(false);
            this.showSecondDialog();
        } else if ("三要素校验管控".equals(typeName)) {
            Intent intent = new Intent(this.getView().getViewContext(), PersonalVerifiedNewActivity.class);
            if (UserSession.getInstance().getUserInfo() != null) {
                intent.putExtra("realName", UserSession.getInstance().getUserInfo().realName);
            }

            this.getView().intoActivity(intent);
        }

        // This records the same date and flag as the brand-management confirm branch, so either
        // button counts as having seen that dialog.
        if ("跳转品牌管理".equals(typeName)) {
            String now = DateUtils.formatMillis(DateUtils.getServerTimeMillis(), "yyyy-MM-dd");
            KvSettings.getInstance().setProtractString(this.getView().getViewContext(), "showSFOpenDialogDate", now);
            KvSettings.getInstance().setProtractBoolean(this.getView().getViewContext(), "showSFOpenDialog", true);
        }

    }

    /**
     * The login screen opens and this screen closes whether the logout request succeeds or fails.
     */
    void logout() {
        // Both callbacks reset the kept account before the login screen opens.
        this.getModel().logout(new ExecuteObserver<BaseResultBean<Object>>() {
            @Override
            protected void onSuccess(BaseResultBean<Object> data) throws Exception {
                UserSession.getInstance().resetKeepAccount();
                Intent intent = new Intent(HomePresenter2.this.getView().getViewContext(), LoginActivity.class);
                ActivityRouter.startRoutedActivity(HomePresenter2.this.getView().getViewContext(), intent);
                HomePresenter2.this.getView().onFinish();
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                UserSession.getInstance().resetKeepAccount();
                Intent intent = new Intent(HomePresenter2.this.getView().getViewContext(), LoginActivity.class);
                ActivityRouter.startRoutedActivity(HomePresenter2.this.getView().getViewContext(), intent);
                HomePresenter2.this.getView().onFinish();
            }
        });
    }

    @Override
    void switchTab(int tabIndex) {
        // A request for the tab already selected is ignored; otherwise the index is stored, then
        // the tab selection and the fragment are updated.
        if (this.tabIndex != tabIndex) {
            this.tabIndex = tabIndex;
            this.getView().updateTabSelection(tabIndex);
            this.getView().showFragment(tabIndex);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregisters the scanner callback so scans are not handled while the screen is stopped.
        if (InfraredScanManager.getInstance().isAvailable() && this.scanCallback != null) {
            InfraredScanManager.getInstance().removeCallback(this.scanCallback);
        }

    }

    @Override
    protected HomeModel initModel() {
        return new HomeModel();
    }

    @Override
    public void onStart() {
        // Registers the scanner callback, uploads the account's log at most once per hourly
        // throttle window, restarts image uploads and re-arms upgradePromptPending so the next
        // update event may prompt.
        super.onStart();
        if (InfraredScanManager.getInstance().isAvailable() && this.scanCallback != null) {
            InfraredScanManager.getInstance().addCallback(this.scanCallback);
        }

        if (UserSession.getInstance().getUserInfo() != null && this.accountSyncTimer.allow()) {
            LogWriter.getInstance().upload(UserSession.getInstance().getUserInfo().account);
        }

        UploadImgManager.getInstance().startUpload();
        upgradePromptPending = true;
        // The upgrade check runs only while guideShown is false, which happens on the first start
        // unless the intent set it; later starts publish "guide_event" directly.
        if (!guideShown) {
            guideShown = true;
            AppUpgradeManager.getInstance().requestUpgradeInfo(new AppUpgradeManager.UpgradeCallback() {
                @Override
                public void call(boolean released) {
                    if (!released) {
                        RxBus.getInstance().publish(new KeyValueBox("guide_event"));
                    }

                }
            });
        } else {
            RxBus.getInstance().publish(new KeyValueBox("guide_event"));
        }

    }

}
