/*
 * Drives the home workbench screen: it loads banners, branch counts, carousel messages, terminal
 * equipment and badge counts through the model, and passes the results to the view. It also routes
 * taps on quick actions, function menus, banners and messages to the matching screens, and it
 * handles the outcome of permission and station-status dialogs. initWorkbench does the first load,
 * filters the menu and registers for RxBus events. onStart and onVisibilityChanged trigger later
 * reloads, and throttlers together with the workMessageLoaded and pointLoaded flags limit how
 * often these reloads reach the server. Callbacks share state through the model's lists, and the
 * function menu's isShow flags persist on those shared beans.
 */
package com.sf.business.module.home.workbench;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sf.api.helper.UserSessionHelper;
import com.sf.api.bean.beacon.CarouseMsgBean;
import com.sf.api.bean.estation.AbnormalRemindInfoEntity;
import com.sf.api.bean.userSystem.BannerBean;
import com.sf.api.bean.userSystem.functionMenu.FunctionMenuBean;
import com.sf.api.bean.userSystem.homeNum.HomeBranchNumBean;
import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.data.WorkMessageEntity;
import com.sf.business.module.data.WorkMessageUnreadEntity;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.dispatch.appointmentTakeParts.AppointmentTakePartsActivity;
import com.sf.business.module.dispatch.fastSign.ScanSignActivity;
import com.sf.business.module.dispatch.noticeFail.NoticeFailActivity;
import com.sf.business.module.dispatch.retainedParts.RetainedPartsActivity;
import com.sf.business.module.dispatch.routeRePush.RouteRePushActivity;
import com.sf.business.module.dispatch.scanningWarehousing.ScanningWarehousingActivity;
import com.sf.business.module.dispatch.waitOutWarehousing.WaitOutWarehousingActivity;
import com.sf.business.module.dispatch.waitreturnback.WaitReturnBackActivity;
import com.sf.business.module.home.HomeActivity;
import com.sf.business.module.home.personal.personalInformation.station.stationbaseinfo.StationBaseInfoModifyActivity;
import com.sf.business.module.home.personal.personalInformation.verified.station.StationVerifiedActivity;
import com.sf.business.module.home.workbench.messageWorkBench.WorkMessageActivity;
import com.sf.business.module.home.workbench.messageWorkBench.WorkMessageHelper;
import com.sf.business.module.home.workbench.task.MyTaskActivity;
import com.sf.business.module.parentAndChildStation.added.AddedStationActivity;
import com.sf.business.module.parentAndChildStation.child.ChildStationActivity;
import com.sf.business.module.parentAndChildStation.child.operation.OperationChildStationActivity;
import com.sf.business.module.parentAndChildStation.parent.ParentStationActivity;
import com.sf.business.module.personalCenter.device.accesscontrolequipment.remote.RemoteDoorOpeningActivity;
import com.sf.business.module.searchOrder.dispatchSearch.DispatchOrderSearchActivity;
import com.sf.business.web.WebActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.greendao.entity.CheckWaitingOutEntity;
import com.sf.mylibrary.R;
import com.sf.tracer.ClickTracer;

import app.customer.CheckWaitingOutManager;
import app.customer.CustomerInfoManager;
import app.customer.PrintPointManager;
import app.analytics.EventTracker;
import app.user.session.UserSession;
import app.voice.TtsManager;
import app.scan.ScanCallbackHelper;
import app.scan.infrared.InfraredScanManager;
import app.util.ActivityRouter;
import app.util2.ClassUtils;
import app.util2.ToastUtil;
import app.util2.DateUtils;
import app.util2.Throttler;
import app.core.ActivityStack;
import app.shared.CollectionUtils;
import app.shared.Logger;
import app.shared.RxBus;
import app.shared.KvSettings;
import app.shared.KeyValueBox;
import app.dialog.PromptDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Home-screen specialisation of WorkBenchPresenter; getModel(), getView() and registerRxBus() come
 * from the base class, and the package-private overrides are the hooks the base class and view
 * call.
 */
public class HomeWorkbenchPresenter extends WorkBenchPresenter {

    /**
     * Used only by initHomeData, so two calls within one second, such as initWorkbench followed by
     * onStart, load the home data once.
     */
    private Throttler homeLoadThrottle = new Throttler(1000);
    /**
     * Checked at the top of onQuickAction; onDialogCancel also calls onQuickAction, so those
     * internal calls pass through the same one-second window.
     */
    private Throttler clickThrottle = new Throttler(1000);
    /**
     * Window of 1000 * 60 * 5 = 300000 ms (five minutes), consulted in refreshHomeData only after
     * the ask-process point has loaded once.
     */
    private Throttler pointCheckThrottle = new Throttler(1000 * 60 * 5);
    /**
     * Window of 60000 ms for reloading carousel messages, consulted in initHomeData only after a
     * successful message load.
     */
    private Throttler messageRefreshThrottle = new Throttler(1000 * 60);

    /**
     * Both flags are set true on success and false on failure, so a failed load is retried on the
     * next pass and the throttle is skipped.
     */
    private boolean workMessageLoaded;
    private boolean pointLoaded;

    /**
     * Carousel pages of at most two messages each; setWorkMessages clears and rebuilds this list,
     * and it is handed to the view.
     */
    private List<CarouseMsgBean> carouselMessages = new ArrayList<>();

    @Override
    protected WorkBenchModel initModel() {
        return new WorkBenchModel();
    }

    @Override
    public void openAskOrders() {
        WebActivity.start(getView().getHostActivity(), WebLoadData.getClause(WebLoadData.TYPE.ASK_PROCESS));
        // Clears the stored indicator flag as well as the one on screen, so the point stays off
        // until refreshHomeData finds the flag true again.
        KvSettings.getInstance().setBoolean(null, "ASK_PROCESS_POINT_SHOW", false);
        getView().showAskOrdersPoint(false);
    }


    @Override
    void onMessageClick(WorkMessageEntity item) {
        // A tap is ignored when the model holds no messages, which guards against a stale carousel
        // item after the list has been emptied.
        if (CollectionUtils.isEmptyCollection(getModel().getWorkMessages())) {
            return;
        }
        openWorkMessage(item);
    }

    @Override
    void onBannerClick(int position) {
        // position indexes the model's banner list directly, so the view must report positions
        // from that same list.
        openBanner(getModel().getBanners().get(position));
    }

    @ClickTracer
    private void openBanner(BannerBean bannerBean) {
        // A null banner still records an ad click, with an empty title, so the click is counted
        // even though nothing opens.
        if (bannerBean == null) {
            Logger.error("banner is null");
            EventTracker.trackAdClick(String.format("首页-banner-%s", ""));
            return;
        }
        EventTracker.trackAdClick(String.format("首页-banner-%s", bannerBean.title));
        // The view context is cast to Activity, so this path needs the view to be backed by an
        // Activity.
        WorkBenchJumpHelper.jumpByBanner((Activity) getView().getViewContext(), bannerBean);
    }

    @ClickTracer
    @Override
    void onQuickAction(String tag) {
        // Repeat taps within one second are dropped before any tracking or navigation. Tags that
        // match no case do nothing.
        if (!clickThrottle.allow()) {
            return;
        }
        Intent intent;
        switch (tag) {
            case "咨询工单":
                openAskOrders();
                break;
            case "待退件包裹":
                WaitReturnBackActivity.start(getView().getViewContext());
                break;
            case "代办任务":
                openMyTask();
                break;
            case "今日出库":
                EventTracker.trackMenuClick("首页-今日出库");
                OperationChildStationActivity.startActivity(getView().getViewContext(), 2);
                break;
            case "今日入库":
                EventTracker.trackMenuClick("首页-今日入库");
                OperationChildStationActivity.startActivity(getView().getViewContext(), 1);
                break;
            case "路由失败":
                EventTracker.trackMenuClick("首页-路由失败");
                intent = new Intent(getView().getViewContext(), RouteRePushActivity.class);
                // The model's route-upload-failed count travels to the retry screen as the
                // "intoData" extra.
                intent.putExtra("intoData", getModel().getRouteUploadFailedCount());
                ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                break;
            case "系统通知消息":
                EventTracker.trackMenuClick("首页-消息");
                WorkMessageActivity.startActivity(getView().getViewContext(), 0, true);
                break;
            case "派件入仓":
                EventTracker.trackMenuClick("首页-入库");
                // checkStationClosed shows its own dialog for a closed station; returning here
                // keeps the scanning screen from opening.
                if (checkStationClosed()) {
                    return;
                }
                intent = new Intent(getView().getViewContext(), ScanningWarehousingActivity.class);
                // The camera-mode extra is added only for the "HHT7" scan engine, and its value is
                // the inverse of the stored infrared setting. Example: with no stored value and
                // trigger support reported, the infrared setting reads true, so OpenCameraScanMode
                // is false.
                if ("HHT7".equals(ScanCallbackHelper.getEngineName())) {
                    intent.putExtra("OpenCameraScanMode", !KvSettings.getInstance().getBoolean(getView().getViewContext(), "isOpenInfraredMode", InfraredScanManager.getInstance().isTriggerSupported()));
                }
                ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                break;
            case "滞留件":
                EventTracker.trackMenuClick("首页-滞留件");
                intent = new Intent(getView().getViewContext(), RetainedPartsActivity.class);
                ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                break;
            case "快速签收":
                EventTracker.trackMenuClick("首页-出库");
                intent = new Intent(new Intent(getView().getViewContext(), ScanSignActivity.class));
                if ("HHT7".equals(ScanCallbackHelper.getEngineName())) {
                    intent.putExtra("OpenCameraScanMode", !KvSettings.getInstance().getBoolean(getView().getViewContext(), "isOpenInfraredMode", InfraredScanManager.getInstance().isTriggerSupported()));
                }
                ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                break;
            case "扫码取件":
                EventTracker.trackMenuClick("首页-扫码取件");
                intent = new Intent(getView().getViewContext(), AppointmentTakePartsActivity.class);
                ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                break;
            case "待出库":
                EventTracker.trackMenuClick("首页-待出库");
                intent = new Intent(getView().getViewContext(), WaitOutWarehousingActivity.class);
                ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                break;
            case "通知失败":
                EventTracker.trackMenuClick("首页-通知失败");
                intent = new Intent(getView().getViewContext(), NoticeFailActivity.class);
                ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                break;
        }
    }

    @Override
    public void onVisibilityChanged(boolean hidden) {
        // The reloads run when the fragment is shown again, that is when hidden becomes false.
        if (!hidden) {
            // The "show_work_fragment" event is published before the reloads, so RxBus subscribers
            // hear that the fragment is visible again.
            RxBus.getInstance().publish(new KeyValueBox("show_work_fragment"));
            loadTerminalEquipment();
            loadOperationCount();
            // The abnormal-remind check runs only when the fragment is shown again; initWorkbench
            // does not call it.
            checkAbnormalRemind();
        }
    }

    @Override
    void initWorkbench(Bundle extraData) {

        List<FunctionMenuBean> menus = new ArrayList<>();
        // The first menu shown never has these two entries; updateFunctionVisibility adds them
        // back from the model's full list, for 远程开门 when equipment exists and for 灯条 on
        // FUNCTION_FLASH_LAMP.
        for (FunctionMenuBean fm : getModel().getFunctionMenus()) {
            // 灯条、远程开门的显示由单独的可见性处理控制
            if ("灯条".equals(fm.iconName) || "远程开门".equals(fm.iconName))
                continue;
            menus.add(fm);
        }
        getView().showFunctionMenus(menus);

        // Shows a loading indicator until the equipment query answers, and the answer decides
        // whether 远程开门 appears.
        loadTerminalEquipment();

        loadOperationCount();

        UserSessionHelper.refreshUserInfo();

        // After registration, events arrive in onRxEvent.
        registerRxBus();

        // One-time reset guarded by a persisted flag. The per-station customer query version is
        // set to 0 and the warehouse version code to "0", and then the flag is set so the reset
        // never repeats. Example: station id "A1" resets key "customer_query_last_version-A1".
        if (!KvSettings.getInstance().getProtractBoolean(getView().getViewContext(), "hasNewAlreadyUpdate", false)) {
            KvSettings.getInstance().setLong(ActivityStack.getInstance().getContext(), String.format("customer_query_last_version-%s", UserSession.getInstance().getStationId()), 0L);
            KvSettings.getInstance().setProtractString(ActivityStack.getInstance().getContext(), "query_warehouse_data_versioncode", "0");
            KvSettings.getInstance().setProtractBoolean(getView().getViewContext(), "hasNewAlreadyUpdate", true);
        }

        initHomeData();

        TtsManager.getInstance().speakFlush("");

        getModel().refreshSystemTime(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                // After the time refresh succeeds, the stored "local_net_time" offset is compared
                // by magnitude against 5 * 60 * 1000 = 300000 ms. Example: -400000 gives 400000,
                // which is at least 300000, so the clock-mismatch dialog appears. A failed refresh
                // shows nothing.
                if (Math.abs(KvSettings.getInstance().getLong(ActivityStack.getInstance().getContext(), "local_net_time", 0L)) >= 5 * 60 * 1000) {
                    getView().showErrorDialog("系统时间与服务器时间不相等，请调整系统时间");
                }

            }

            @Override
            protected void onFail(int code, String msg) throws Exception {

            }
        });

    }

    @SuppressLint("CheckResult")
    @Override
    void onMenuClick(FunctionMenuBean menuBean) {
        // A null bean is logged and ignored. Otherwise the click is tracked before dispatch, so a
        // jumpType other than 1 or 2 is tracked but opens nothing.
        if (menuBean == null) {
            Logger.error("FunctionMenuBean is null");
            return;
        }
        trackEvent(menuBean.iconName);

        switch (menuBean.jumpType) {
            case 1:
                // jumpType 1 opens native screens, and some of them need the location-permission
                // flow; jumpType 2 opens web pages.
                handleLocationFunction(menuBean);
                break;
            case 2:
                openWebFunction(menuBean);
                break;
        }
    }

    @ClickTracer
    @Override
    public void trackEvent(String title) {
        EventTracker.trackMenuClick("首页-" + title);
    }

    @Override
    void setWorkMessages(List<WorkMessageEntity> workMessages) {
        // Splits the messages into pages of two, in order. Example: 5 messages give i = 0, 2, 4
        // and pages [0,1], [2,3], [4]. Each page copies its sublist into a new list, so pages do
        // not stay views of the source list. A null or empty input shows an empty carousel.
        carouselMessages.clear();
        if (!CollectionUtils.isEmptyCollection(workMessages)) {
            for (int i = 0; i < workMessages.size(); i = i + 2) {
                CarouseMsgBean carouseMsgBean = new CarouseMsgBean();
                List<WorkMessageEntity> noticeMessageList = new ArrayList<>();
                noticeMessageList.addAll(workMessages.subList(i, Math.min(workMessages.size(), i + 2)));
                carouseMsgBean.noticeMessageList = noticeMessageList;
                carouselMessages.add(carouseMsgBean);
            }
        }
        getView().showCarouselMessages(carouselMessages);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The super call runs first. Request code 110 forwards the returned "intoData" string to
        // dispatch search, and request code 191 reloads the carousel messages.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 110 && data != null && data.hasExtra("intoData")) {
            String result = data.getStringExtra("intoData");
            Intent intent = new Intent(getView().getViewContext(), DispatchOrderSearchActivity.class);
            intent.putExtra("intoData", result);
            ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
        } else if (requestCode == 191) {
            loadWorkMessages();
        }
    }

    @Override
    public void onDialogCancel(String dialogAction, Object data) {
        super.onDialogCancel(dialogAction, data);
        Intent intent;
        // When location is declined, the chosen feature still opens without it. With a menu bean,
        // the bean's class is opened, and with no data the scan-to-warehouse quick action runs.
        if ("开启定位".equals(dialogAction)) {
            // 取消开启定位权限
            Logger.error("拒绝定位权限");
            EventTracker.trackMenuClick(String.format("%s,拒绝定位权限", UserSession.getInstance().getMobile()));
            if (data != null) {
                // data is cast to FunctionMenuBean, so anything showing the "开启定位" dialog must
                // pass a menu bean or null.
                FunctionMenuBean menuBean = (FunctionMenuBean) data;
                if ("送货上门".equals(menuBean.iconName)) {
                    // Delivery to door needs the special home-delivery flag even when location is
                    // declined, same as in the granted path.
                    if (!UserSession.getInstance().isSpecialHomeDelivery()) {
                        ToastUtil.getInstance().showToastForce("网络异常，请检查网络");
                        return;
                    }
                    // On the 送货上门 path, an unresolved class simply returns, while other menus show
                    // a "not yet open" toast.
                    Class<?> clazz = ClassUtils.forName(menuBean.functionUrl);
                    if (clazz != null) {
                        intent = new Intent(getView().getViewContext(), clazz);
                        ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                    }
                    return;
                }
                Class<?> clazz = ClassUtils.forName(menuBean.functionUrl);
                if (clazz != null) {
                    intent = new Intent(getView().getViewContext(), clazz);
                    ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                } else {
                    getView().showToastMessage("功能暂未开放，敬请期待");
                }
            } else {
                // The -入库 and -出库 variants below likewise route a decline straight to the matching
                // quick action. These calls go through clickThrottle.
                onQuickAction("派件入仓");
            }
        } else if ("开启定位-入库".equals(dialogAction)) {
            // 取消开启定位权限
            onQuickAction("派件入仓");
        } else if ("开启定位-出库".equals(dialogAction)) {
            // 取消开启定位权限
            onQuickAction("快速签收");
            Logger.error("拒绝定位权限");
            EventTracker.trackMenuClick(String.format("%s,拒接定位权限", UserSession.getInstance().getMobile()));
        }
    }

    @Override
    public void onDialogConfirm(String dialogAction, Object data) {
        super.onDialogConfirm(dialogAction, data);
        // "驿站激活" is the action that checkStationClosed gives the admin's activation dialog;
        // confirming it opens station verification.
        if ("驿站激活".equals(dialogAction)) {
            Intent intent = new Intent(getView().getViewContext(), StationVerifiedActivity.class);
            ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
        }
    }

    @Override
    public void onStart() {
        // The reload goes through homeLoadThrottle. The carousel restarts only when messages
        // exist, and onStop stops it again.
        initHomeData();
        if (!CollectionUtils.isEmptyCollection(getModel().getWorkMessages())) {
            getView().startCarousel();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        getView().stopCarousel();
    }

    /**
     * 检查驿站异常提醒，需要时弹窗提示更正门店定位
     */
    public void checkAbnormalRemind() {
        // Queries whether the station needs a location-correction reminder. When needRemind is
        // set, a non-cancelable dialog without a close button is built on the current top
        // activity, using the server's remindTitle and remindContent. It is shown only if that
        // activity exists and is not finishing. Confirm opens station base-info editing, dismiss
        // does nothing, and a failed query is silent.
        getModel().queryAbnormalRemind(new ExecuteObserver<AbnormalRemindInfoEntity>() {
            @Override
            protected void onSuccess(AbnormalRemindInfoEntity remindInfo) throws Exception {
                if (remindInfo.needRemind) {
                    Activity activity = ActivityStack.getInstance().getCurrentActivity();
                    PromptDialog dialog = new PromptDialog(activity) {
                        @Override
                        protected void onConfirmAction(String action, Object data) {
                            StationBaseInfoModifyActivity.startActivity(getView().getHostActivity(), null);
                        }

                        @Override
                        protected void onDismissAction(String action, Object data) {
                        }
                    };
                    dialog.setMessageCentered(true);
                    dialog.setButtons(remindInfo.remindTitle, "更正门店定位", R.color.color_1677FF,
                            "稍后处理", R.color.color_787879);
                    dialog.setMessage(remindInfo.remindContent);
                    dialog.setCancelable(false);
                    dialog.setCloseVisible(false);
                    dialog.setNotShowOption(false, null);
                    if (activity != null && !activity.isFinishing()) {
                        dialog.show();
                    }
                }
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
            }
        });
    }

    /**
     * 初始化首页数据
     */
    private void initHomeData() {
        // Calls within 1 s of the last allowed one are dropped, so onStart and initWorkbench both
        // calling this cause only one load.
        if (homeLoadThrottle.allow()) {

            // Everything below runs only when the throttle lets this call through.
            InWarehousingManager.getDefault().initSetting();

            loadBranchNumbers();
            loadBanners();

            // Because of the short-circuit, the one-minute throttle is consulted only after a
            // successful load. Example: with success at 0 s, a call at 30 s is skipped and a call
            // at 70 s reloads.
            if (!workMessageLoaded || messageRefreshThrottle.allow()) {
                loadWorkMessages();
            }
            CheckWaitingOutEntity checkWaitingOutEntity = CheckWaitingOutManager.getInstance().findFirstByStation();
            // The warehouse data is pulled again, and the token refreshed, when there is no saved
            // record, the record's date is not the server date, the session has no station id, or
            // the record belongs to another station.
            if (checkWaitingOutEntity == null || !checkWaitingOutEntity.getCurrentDate().equals(DateUtils.getServerDateString())
                    || TextUtils.isEmpty(UserSession.getInstance().getStationId()) || !UserSession.getInstance().getStationId().equals(checkWaitingOutEntity.getStationId())) {
                CheckWaitingOutManager.getInstance().pullWarehouseData();
                getModel().refreshToken();
            }
        }
    }

    /*************************************初始化数据**************************************/

    /**
     * 加载轮播图
     */
    private void loadBanners() {
        getModel().queryBanners(new ExecuteObserver<List<BannerBean>>() {
            @Override
            protected void onSuccess(List<BannerBean> banners) throws Exception {
                // An empty result is replaced with a single placeholder banner marked isSimple, so
                // the banner area is never blank.
                if (CollectionUtils.isEmptyCollection(banners)) {
                    BannerBean bannerBean = new BannerBean();
                    bannerBean.isSimple = true;
                    banners.add(bannerBean);
                }
                getView().showBanners(banners);
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                // On failure, banners already in the model stay as they are; only an empty model
                // gets the placeholder, added to the model list as well as shown.
                if (CollectionUtils.isEmptyCollection(getModel().getBanners())) {
                    BannerBean bannerBean = new BannerBean();
                    bannerBean.isSimple = true;
                    List<BannerBean> bannerBeans = new ArrayList<>();
                    bannerBeans.add(bannerBean);
                    getModel().getBanners().addAll(bannerBeans);
                    getView().showBanners(bannerBeans);
                }
            }
        });
    }


    @Override
    protected void onRxEvent(KeyValueBox keyValueBox) {
        // A null event is ignored. functionMenuAdd requires value to be a FunctionMenuBean and
        // extra an Integer, because both are cast without checks.
        if (keyValueBox == null)
            return;
        Logger.info("WorkBenchPresenter", "onRxEvent " + keyValueBox.key);
        switch (keyValueBox.key) {
            case "FUNCTION_FLASH_LAMP":
                // The 灯条 entry is hidden for stations that are not light stations and shown for
                // those that are.
                updateFunctionVisibility(!UserSession.getInstance().isLightStation(), "灯条");
                break;
            case "functionMenuAdd":
                getModel().addFunctionMenu((FunctionMenuBean) keyValueBox.value, (Integer) keyValueBox.extra);
                getView().refreshFunctionMenus();
                break;
            case "guide_event":
                getView().showNewbieGuide();
                break;
        }
    }

    /**
     * 查询终端设备
     */
    private void loadTerminalEquipment() {
        // The loading indicator is dismissed on both paths. A null or empty equipment list hides
        // 远程开门, and a failure only shows a toast, leaving visibility unchanged.
        getView().showLoading("正在获取数据");
        getModel().queryTerminalEquipments(new ExecuteObserver<List<TerminalEquipmentEntity>>() {

            @Override
            protected void onSuccess(List<TerminalEquipmentEntity> data) {
                getView().dismissLoading();
                updateFunctionVisibility(CollectionUtils.isEmptyCollection(data), "远程开门");
            }

            @Override
            protected void onFail(int errCode, String errMsg) {
                getView().dismissLoading();
                getView().showToastMessage(errMsg);
            }
        });
    }

    /**
     * 加载功能角标数
     */
    private void loadOperationCount() {
        getModel().queryCornerMarkCount(new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String data) throws Exception {
                // An empty response is stored as 0; otherwise the text is parsed as a decimal
                // integer, so "12" gives 12. The menus are then redrawn so their badges pick up
                // the new count.
                UserSession.getInstance().setSendBadgeCount(TextUtils.isEmpty(data) ? 0 : Integer.parseInt(data));

                getView().refreshFunctionMenus();
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().showToastMessage(errMsg);
            }
        });
    }

    /**
     * 加载待办件数据
     */
    private void loadBranchNumbers() {
        // refreshHomeData runs on both success and failure, so the background syncs do not depend
        // on the counts loading.
        getModel().queryBranchNumbers(new ExecuteObserver<ArrayList<HomeBranchNumBean>>() {
            @Override
            protected void onSuccess(ArrayList<HomeBranchNumBean> branchNumbers) throws Exception {
                getView().showBranchNumbers(branchNumbers);
                getView().refreshFunctionMenus();

                getView().showTodayStatistics(getModel().getTodayStatistics());
                refreshHomeData();
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                refreshHomeData();
            }
        });
    }

    /**
     * 加载消息轮播未读数据
     */
    private void loadUnreadCount() {
        getModel().queryUnreadMessage(new ExecuteObserver<WorkMessageUnreadEntity>() {
            @Override
            protected void onSuccess(WorkMessageUnreadEntity unreadEntity) throws Exception {
                // A null entity and a failure both leave the unread count on screen unchanged.
                if (unreadEntity != null)
                    getView().showUnreadCount(unreadEntity.total);
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
            }
        });
    }

    /**
     * 刷新首页数据
     */
    private void refreshHomeData() {
        // Starts the customer, express-data and print-point syncs; their results are not awaited
        // here.
        CustomerInfoManager.getInstance().syncAll();
        ExpressDataManager.getDefault().onRefreshData();
        PrintPointManager.getInstance().upload();

        // Only the menus are redrawn when the shuttle wait count arrives, since that count feeds
        // the menu badges.
        getModel().fetchShuttleWaitCount(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean pointUpdated) throws Exception {
                getView().refreshFunctionMenus();
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
            }
        });

        // The ask-process point is checked on first load, after any failure, or once the
        // five-minute window allows it.
        if (!pointLoaded || pointCheckThrottle.allow()) {
            getModel().updateAskProcessPoint(new ExecuteObserver<Boolean>() {
                @Override
                protected void onSuccess(Boolean pointUpdated) throws Exception {
                    pointLoaded = true;

                    // The flag read here is the one openAskOrders sets to false, so opening the
                    // ask-orders page turns the indicator off.
                    boolean showNewProcessPoint = KvSettings.getInstance().getBoolean(null, "ASK_PROCESS_POINT_SHOW", false);
                    getView().showAskOrdersPoint(showNewProcessPoint);
                }

                @Override
                protected void onFail(int errCode, String errMsg) throws Exception {
                    pointLoaded = false;
                }
            });
        }
    }

    /**
     * 加载滚动消息
     */
    private void loadWorkMessages() {
        // Loads the unread count whether or not this load succeeds. On success it shows the
        // model's stored list, not the callback argument.
        getModel().queryCarouselMessages(new ExecuteObserver<List<WorkMessageEntity>>() {
            @Override
            protected void onSuccess(List<WorkMessageEntity> workMessageEntities) throws Exception {
                workMessageLoaded = true;
                loadUnreadCount();
                showWorkMessages(getModel().getWorkMessages());
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                workMessageLoaded = false;
                loadUnreadCount();
            }
        });
    }

    /*************************************UI展示**************************************/
    /**
     * 打开功能
     */
    private void openFunction(FunctionMenuBean menuBean) {
        // functionUrl is treated as a class name. A class that cannot be resolved shows a toast
        // instead of failing.
        Class<?> clazz = ClassUtils.forName(menuBean.functionUrl);
        if (clazz != null) {
            Intent intent = new Intent(getView().getViewContext(), clazz);
            ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
        } else {
            getView().showToastMessage("功能暂未开放");
        }
    }

    /**
     * 更新首页功能菜单可见状态
     *
     * @param isNeedGone 是否需求去除
     */
    private void updateFunctionVisibility(boolean isNeedGone, String text) {
        Logger.info("WorkBenchPresenter", String.format("isNeedGone = %s,functionName = %s", isNeedGone, text));
        // The loop reads the model's list while removals go to the copy, so the model list is
        // never changed during iteration.
        List<FunctionMenuBean> temp = new ArrayList<>(getModel().getFunctionMenus());
        List<FunctionMenuBean> removeMenus = new ArrayList<>();
        // The named entry gets isShow = !isNeedGone and is dropped when gone; any other entry is
        // dropped if its isShow is false, so earlier hiding persists. Example: menus [A,
        // 灯条(hidden), 远程开门] with (false, "远程开门") give [A, 远程开门].
        for (FunctionMenuBean fm : getModel().getFunctionMenus()) {
            if (text.equals(fm.iconName)) {
                if (isNeedGone) {
                    removeMenus.add(fm);
                }
                fm.isShow = !isNeedGone;
            } else {
                if (!fm.isShow) {
                    removeMenus.add(fm);
                }
            }
        }
        for (FunctionMenuBean fmb : removeMenus) {
            Logger.info("WorkBenchPresenter", "remove " + fmb.iconName);
            temp.remove(fmb);
        }

        Logger.info("WorkBenchPresenter", "handleFunctionVisibility list size = " + temp.size());

        getView().showFunctionMenus(temp);
    }

    /**
     * 打开工作消息
     */
    @ClickTracer
    private void openWorkMessage(WorkMessageEntity entity) {
        // Opens the message list for this entry, using the host activity.
        WorkMessageHelper.openMessageList(getView().getHostActivity(), entity);
    }

    /**
     * 我的代办
     */
    private void openMyTask() {
        MyTaskActivity.start(getView().getViewContext());
    }

    /**
     * 显示工作消息
     */
    private void showWorkMessages(List<WorkMessageEntity> messageEntities) {
        // Scrolling is enabled only for more than two messages, that is more than one two-message
        // page; three messages make two pages and give true.
        getView().showWorkMessages(messageEntities, !CollectionUtils.isEmptyCollection(messageEntities) && messageEntities.size() > 2);
    }

    /**
     * 处理特定功能，带地理位置
     */
    private void handleLocationFunction(FunctionMenuBean menuBean) {

        // 远程开门 opens through the view. 上下级驿站 picks a station page. 寄件, 边扫边入 and 送货上门 need an open
        // station and go through the location request. Everything else opens directly.
        if ("远程开门".equals(menuBean.iconName)) {
            Intent intent = new Intent(getView().getViewContext(), RemoteDoorOpeningActivity.class);
            getView().intoActivity(intent);
        } else if ("上下级驿站".equals(menuBean.iconName)) {
            openStationPage();
        } else if (("寄件".equals(menuBean.iconName) || "边扫边入".equals(menuBean.iconName) || "送货上门".equals(menuBean.iconName))) {
            if (checkStationClosed()) {
                return;
            }
            // The host activity is cast to HomeActivity, and "开启定位" with menuBean is the action
            // and data that onDialogCancel receives when location is declined.
            ActivityRouter.requestLocationPermission((HomeActivity) getView().getHostActivity(), "开启定位", menuBean, granted -> {
                // Delivery to door also needs the special home-delivery flag before it opens.
                if ("送货上门".equals(menuBean.iconName) && !UserSession.getInstance().isSpecialHomeDelivery()) {
                    ToastUtil.getInstance().showToastForce("网络异常，请检查网络");
                    return;
                }
                openFunction(menuBean);
            });
        } else {
            openFunction(menuBean);
        }
    }

    /**
     * 处理网页特定跳转功能
     */
    private void openWebFunction(FunctionMenuBean menuBean) {
        if ("物料商城".equals(menuBean.iconName)) {
            // A true result from checkPermission shows the no-permission toast and opens nothing.
            if (ActivityRouter.checkPermission("ShoppingCenter")) {
                ToastUtil.getInstance().showToast("无权限，如需操作，请联系驿站老板");
                return;
            }
            getModel().queryShopUrl(new ExecuteObserver<String>() {
                @Override
                protected void onSuccess(String data) throws Exception {
                    if (TextUtils.isEmpty(data)) {
                        getView().showToastMessage("跳转地址配置异常");
                    } else {
                        BannerBean bannerBean = new BannerBean();
                        // The returned address decides the jump type: a value starting with "http"
                        // goes to H5, one containing "appletID" goes to a mini program, and
                        // anything else goes to an app screen.
                        if (data.startsWith("http")) {
                            bannerBean.skipType = "to_h5";
                        } else if (data.contains("appletID")) {
                            bannerBean.skipType = "to_mini";
                        } else {
                            bannerBean.skipType = "to_app";
                        }
                        bannerBean.externalLinks = data;
                        WorkBenchJumpHelper.jumpByBanner((Activity) getView().getViewContext(), bannerBean);
                    }
                }

                @Override
                protected void onFail(int errCode, String errMsg) throws Exception {
                    getView().showToastMessage(errMsg);
                }
            });
            return;
        }

        // Other web menus need a non-empty functionUrl; the page title comes from the menu text.
        String url = menuBean.functionUrl;
        if (TextUtils.isEmpty(url)) {
            getView().showToastMessage("跳转地址配置异常");
            return;
        }

        Intent intent = new Intent(getView().getViewContext(), WebActivity.class);
        WebLoadData webLoadData = new WebLoadData(menuBean.getText(), url);
        intent.putExtra("intoData", webLoadData);
        ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
    }

    private void openStationPage() {
        // 二级驿站
        Intent intent;
        // A "level_two" station goes to its parent station page. Otherwise the child list opens
        // when junior stations exist, and the add-station page opens when none exist.
        if ("level_two".equals(UserSession.getInstance().getStationLevel())) {
            intent = new Intent(getView().getViewContext(), ParentStationActivity.class);
            ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
            return;
        }
        // 是否有下级驿站
        if (UserSession.getInstance().hasJuniorStations()) {
            intent = new Intent(getView().getViewContext(), ChildStationActivity.class);
            ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
        } else {
            intent = new Intent(getView().getViewContext(), AddedStationActivity.class);
            ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
        }
    }

    /**
     * 判断是否是休眠、禁用状态
     */
    private boolean checkStationClosed() {
        // Returns false only when the disable type is empty. Any other value returns true, so
        // callers stop. "temporary" shows an activation dialog to admins, with action "驿站激活"
        // handled in onDialogConfirm, and an informational one to others. "permanent" shows an
        // error dialog, and any other value shows nothing.
        if (TextUtils.isEmpty(UserSession.getInstance().getDisableType())) {
            return false;
        }
        String disableType = UserSession.getInstance().getDisableType();

        if (TextUtils.isEmpty(disableType)) {
            return false;
        }
        switch (disableType) {
            case "temporary":
                if (UserSession.getInstance().isAdmin()) {
                    getView()
                            .showPromptDialog("驿站已关停", String.format("关停原因：%s", UserSession.getInstance().getDisableReason()),
                                    "去激活", R.color.auto_sky_blue, "关闭", R.color.auto_unable_text, "驿站激活", null);
                } else {
                    getView()
                            .showPromptDialog("驿站已关停", String.format("关停原因：%s。\n请联系店主激活", UserSession.getInstance().getDisableReason()),
                                    null, -1, "我知道了", R.color.auto_sky_blue, "", null, false);
                }
                break;
            case "permanent":
                getView().showErrorDialog("驿站已关停", String.format("关停原因：%s。如有疑问可联系客服", UserSession.getInstance().getDisableReason()), "确定");
                break;
            default:
                break;
        }
        return true;
    }

}
