/*
 * Drives the stock detail screen for one waybill: it reads the bill code from the launching
 * intent, asks DispatchDetailModel to load the record, and hands the results to the view. Menu
 * taps, dialog confirmations, bottom-sheet picks and returning screens are routed to outbound,
 * signing, notice, calling, light-bar, remark and monitor-playback flows, each of which calls the
 * model asynchronously and shows or dismisses loading in its callbacks. Most successful changes
 * end in refreshData, often together with refreshPendingPackage and a "dispatch_data_refresh"
 * broadcast on RxBus for other subscribers. The currentTab field links refreshData and
 * switchLogTab so that each reload shows the operation log again.
 */
package com.sf.business.module.dispatch.detail;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.sf.api.bean.TurnOnLightBar;
import com.sf.api.bean.deliver.HomeDeliverListDetailBean;
import com.sf.api.bean.estation.DeviceInfoBean;
import com.sf.api.bean.estation.DevicePnpBean;
import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.CallPhoneReturnBean;
import com.sf.api.bean.scrowWarehouse.OperateRecordBean;
import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.http.ApiManager;
import com.sf.business.image.ReadBigImageActivity;
import com.sf.business.module.data.PrintLabelEntity;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.data.manager.FlashLampManager;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.dispatch.detail.modify.DetailModifyActivity;
import com.sf.business.module.dispatch.returnPartsOut.OtherReasonActivity;
import com.sf.business.module.dispatch.scanningWarehousing.list.EnterWarehousingListActivity;
import com.sf.business.module.dispatch.scanningWarehousing.printSetting.TakeCodePrintActivity;
import com.sf.business.module.dispatch.takepicture.TakeScanPictureActivity;
import com.sf.business.module.home.workbench.homedeliver.privacyBuildCode.PrivacyBuildCodeActivity;
import com.sf.business.module.notice.recharge.NoticeRechargeActivity;
import com.sf.business.module.notice.waybillRecord.WaybillNoticeRecordActivity;
import com.sf.business.module.personalCenter.customerManager.detail.CustomerDetailActivity;
import com.sf.business.module.personalCenter.device.monitorDevice.ipc.CameraListActivity;
import com.sf.business.module.signout.SendSignActivity;
import com.sf.business.module.trace.PacketTraceActivity;
import com.sf.business.utils.dialog.DialogItemInfo;
import com.sf.business.utils.dialog.OnlySignConfirmDialog;
import com.sf.business.web.WebActivity;
import com.sf.frame.execute.DataCallback;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;
import com.sf.tracer.ClickTracer;

import app.analytics.EventTracker;
import app.voice.SoundPlayer;
import app.voice.TtsManager;
import app.util.ActivityRouter;
import app.util2.Validator;
import app.util2.ToastUtil;
import app.util2.DateUtils;
import app.util2.StringUtil2;
import app.util2.SystemUtil;
import app.shared.KeyValueBox;
import app.shared.CollectionUtils;
import app.shared.RxBus;
import app.shared.RxHelper;
import app.user.session.UserSession;
import app.upload.UploadImgManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 库存详情页面功能
 */
public class DispatchDetailPresenter2 extends DispatchDetailPresenter {
    /**
     * Name of the log tab now on screen, or null. refreshData sets it to null so that its
     * following switchLogTab("操作日志") call is not skipped as a repeat and the list is rebuilt from
     * the newly loaded record.
     */
    private String currentTab;

    /**
     * 添加备注
     */
    @Override
    public void addRemark(String remark) { // 备注
        // The remark text goes to the model unchanged. Only on success is the dialog closed, other
        // subscribers told to reload through the RxBus key, and this screen's detail reloaded. On
        // failure the dialog stays open and the server message is shown.
        getModel().submitRemark(remark, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().showToastMessage(message);
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                ToastUtil.getInstance().showToastForce("添加备注成功");
                getView().dismissRemarkDialog();
                RxBus.getInstance().publish(new KeyValueBox("dispatch_data_refresh", null));
                refreshData();
            }
        });
    }

    @Override
    public void openErrorGuide() {
        // The guide URL comes from the model each time this is called. The web screen opens only
        // when the returned string is non-empty; otherwise a configuration-error toast is shown.
        getModel().loadErrorGuideUrl(new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String data) throws Exception {
                if (TextUtils.isEmpty(data)) {
                    getView().showToastMessage("跳转地址配置异常");
                    return;
                }

                Intent intent = new Intent(getView().getViewContext(), WebActivity.class);
                // "intoData" is the extra key that every screen launched from this presenter uses
                // for its main payload; WebLoadData gets an empty first argument and the URL as
                // its second.
                intent.putExtra("intoData", new WebLoadData("", data));
                ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().showToastMessage(message);
            }
        });
    }

    @Override
    public void onOutOrderAction(String type, List<OutOrderDetail> items) {
        // Only two action strings are matched and any other value is ignored. "出库" submits the
        // items as a batch. "拍照出库" opens the photo screen with the items and the delivery mode of
        // the record on display.
        switch (type) {
            case "出库":
                submitOutbound(items);
                break;
            case "拍照出库":
                TakeScanPictureActivity.onDetailStartActivity((Activity) getView().getViewContext(),
                        items, getModel().getWarehouse().deliveryMode);
                break;
        }
    }

    /**
     * 发送短信通知
     */
    @ClickTracer
    @Override
    void sendSmsNotice() {
        // The single current record is wrapped in a list because onDialogConfirm takes the list
        // form. This class's switch has no "发送短信" case, so only the superclass's onDialogConfirm
        // acts on it.
        List<WarehouseBean> list = new ArrayList<>();
        list.add(getModel().getWarehouse());

        onDialogConfirm("发送短信", list);
    }

    /**
     * 一键出库
     */
    @Override
    public void oneKeyOutWarehouse() {
        // Accounts with scanSignEnabled set are refused before any check. The same guard appears
        // in returnOutbound, outWarehouse and the signing menu entry.
        if (UserSession.getInstance().scanSignEnabled) {
            ToastUtil.getInstance().showToast("无权限，如需操作，请联系驿站老板");
            return;
        }
        // A four-way decision based on privacy waybills, pending details and locker items.
        // Example: privacy waybills exist and the pending list is empty, so the user is told to
        // verify those parcels and take them out one by one. If nothing is pending and there are
        // no privacy waybills, no branch matches and nothing happens.
        if (getModel().getOrderResult() != null
                && !CollectionUtils.isEmptyCollection(getModel().getOrderResult().privacyWaybills)
                && CollectionUtils.isEmptyCollection(getModel().getOutOrderDetails())) {
            ToastUtil.getInstance().showToastForce("隐私包裹需要先核对单独出库");
        } else if (getModel().getOrderResult() != null
                && !CollectionUtils.isEmptyCollection(getModel().getOrderResult().privacyWaybills)
                && !CollectionUtils.isEmptyCollection(getModel().getOutOrderDetails())) {
            // Privacy waybills plus pending details. When some details are in a locker, the tag is
            // "出库非快递柜包裹" if non-locker items remain, or a toast only if every item is in a locker.
            // Without locker items, the tag "包含隐私面单" later shows the full list.
            if (getModel().hasCupboardDetail()) {
                if (CollectionUtils.isEmptyCollection(getModel().getNonCupboardDetails())) {
                    ToastUtil.getInstance().showToastForce("在柜件请从柜机操作出库");
                } else {
                    // The last argument of this dialog is the type string that onDialogConfirm
                    // matches. Its "出库非快递柜包裹" case shows only the non-locker details.
                    getView().showPromptDialog("温馨提示",
                            "一键出库不包括隐私包裹、在柜包裹，隐私包裹需先核对单独出库，在柜包裹需在快递柜中出库，是否继续一键出库？",
                            "继续出库", R.color.auto_sky_blue, "出库非快递柜包裹", null);
                }
            } else {
                getView().showPromptDialog("温馨提示",
                        "一键出库不包括隐私包裹，隐私包裹需先核对单独出库，是否继续一键出库？",
                        "继续出库", R.color.auto_sky_blue, "包含隐私面单", null);
            }
        } else if (getModel().getOrderResult() != null
                && !CollectionUtils.isEmptyCollection(getModel().getOutOrderDetails())
                && getModel().hasCupboardDetail()) {
            if (CollectionUtils.isEmptyCollection(getModel().getNonCupboardDetails())) {
                ToastUtil.getInstance().showToastForce("在柜件请从柜机操作出库");
            } else {
                getView().showPromptDialog("温馨提示",
                        "一键出库不包括在柜包裹，在柜包裹需在快递柜中出库，是否继续一键出库？",
                        "继续出库", R.color.auto_sky_blue, "出库非快递柜包裹", null);
            }
        } else if (!CollectionUtils.isEmptyCollection(getModel().getOutOrderDetails())) {
            // Plain case with pending details and no blocking condition: the list is shown at
            // once. This branch is also reached when getOrderResult() is null.
            getView().showOutOrderDetails(getModel().getOutOrderDetails());
        }
    }

    /**
     * 操作完成后刷新数据
     *
     * @param type 当前完成的操作类型
     */
    @Override
    protected void onOperationFinished(String type, Object args) {
        // "出库", "批量通知" and "亮灯" reload both the detail and the pending list, "签收不出库" reloads only
        // the detail, and any other type does nothing. The separate "亮灯" check behaves like
        // another else-if, because one string cannot match two of these values.
        if ("出库".equals(type) || "批量通知".equals(type)) {
            refreshData();
            refreshPendingPackage();
        } else if ("签收不出库".equals(type)) {
            refreshData();
        }

        if ("亮灯".equals(type)) {
            refreshData();
            refreshPendingPackage();
        }
    }

    /**
     * 点亮灯条
     *
     * @param items
     */
    @Override
    public void turnOnLightBars(List<OutOrderDetail> items) {
        // Null or empty input stops here with a toast, so the lamp service is never called with an
        // empty code list.
        if (CollectionUtils.isEmptyCollection(items)) {
            getView().showToastMessage("暂无灯条亮灯");
            return;
        }

        // Bill codes are collected in item order and duplicates are kept; the lamp service
        // receives only the codes and not the detail objects.
        List<String> billCodes = new ArrayList<>();
        for (OutOrderDetail item : items) {
            billCodes.add(item.billCode);
        }

        getView().showLoading("正在点亮...");
        // The loading indicator is shown before the asynchronous call and dismissed in both
        // callbacks, so it cannot stay on screen after either outcome.
        FlashLampManager.turnOnLightBar(billCodes,
                new ExecuteObserver<TurnOnLightBar.Result>() {
                    @Override
                    protected void onSuccess(TurnOnLightBar.Result data) throws Exception {
                        getView().dismissLoading();
                        RxBus.getInstance().publish(new KeyValueBox("dispatch_data_refresh", null));
                        // Success is routed through onOperationFinished with "亮灯", so the detail
                        // and the pending list are both reloaded.
                        onOperationFinished("亮灯", data);
                    }

                    @Override
                    protected void onFail(int code, String msg) throws Exception {
                        getView().dismissLoading();
                        getView().showToastMessage(msg);
                    }
                });
    }

    /**
     * 收件人电话
     */
    @ClickTracer
    @Override
    void callCustomer() {
        final String consigneePhone = getModel().getWarehouse().customerMobile;
        getView().showLoading("");
        // The number to dial comes from this query by bill code rather than from the
        // customerMobile already held, and the loading indicator is dismissed in both callbacks.
        getModel().queryCallPhoneReturn(getModel().getBillCode(), new ExecuteObserver<CallPhoneReturnBean>() {
            @Override
            protected void onSuccess(CallPhoneReturnBean data) throws Exception {
                getView().dismissLoading();
                // A null response, an empty phone or a lone comma counts as unusable. The comma
                // separates a number from its extension, as the replacement further down shows.
                if (data == null || TextUtils.isEmpty(data.phone) || ",".equals(data.phone)) {
                    getView().showToastMessage("号码有误，无法拨号");
                } else {
                    // Privacy numbers get one confirmation dialog tagged "call" that states the
                    // virtual-number and recording notice. onDialogConfirm's "call" case then
                    // dials the item's name, with the bill code in remark for tracking.
                    if (data.isPrivacy) {
                        DialogItemInfo dii = new DialogItemInfo(data.phone, "call");
                        dii.remark = getModel().getWarehouse().billCode;
                        getView().showPromptDialog("提示", "本次通话将通过虚拟号段播出并进行通话录音，通话全程免费", "确认拨打", "call", dii);
                    } else {
                        // A number that is not a privacy number becomes a menu of one or two
                        // entries. Every entry carries the bill code in remark so that
                        // callPhoneAndTrack can tie the call to this waybill.
                        List<DialogItemInfo> items = new ArrayList<>();
                        DialogItemInfo diiMobile = new DialogItemInfo(data.phone, "call");
                        diiMobile.remark = getModel().getWarehouse().billCode;
                        items.add(diiMobile);

                        if (!TextUtils.isEmpty(data.phoneWithExtension)) {
                            // The extension separator is shown as 转 for display. Example:
                            // "02012345678,801" appears as "02012345678转801". onBottomItemSelected
                            // turns 转 back into a comma before dialing.
                            DialogItemInfo diiPhoneWithExt = new DialogItemInfo(data.phoneWithExtension.replace(",", "转"), "call");
                            diiPhoneWithExt.remark = getModel().getWarehouse().billCode;
                            items.add(diiPhoneWithExt);
                        }

                        getView().showMenuDialog(items, 1);
                    }
                }
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }
        });
    }

    /**
     * 子菜单点击
     */
    @ClickTracer
    @Override
    void onMenuItemClick(String itemTag) {
        // Menu tags are matched as exact strings. Any tag not listed here goes to handleItemAction
        // together with the current record.
        if ("退件出库".equals(itemTag)) { // 退件出库
            EventTracker.trackMenuClick("库存详情-退件出库");
            returnOutbound();
        } else if ("更多操作".equals(itemTag)) { // 更多操作
            getView().showPopupMenus(getModel().buildPopupMenus());
        } else if ("签字/扫码签收".equals(itemTag)) { // 签字/扫码签收
            // Signing goes through the same permission guard as outbound, so accounts with
            // scanSignEnabled cannot open the signing screen.
            if (UserSession.getInstance().scanSignEnabled) {
                ToastUtil.getInstance().showToast("无权限，如需操作，请联系驿站老板");
                return;
            }
            SendSignActivity.onStart(getView().getViewContext(), getModel().getWarehouse());
        } else if ("转自提".equals(itemTag)) {// 转自提
            EventTracker.trackMenuClick("库存详情-转自提");

            // The current record is converted into the home-delivery bean that
            // EnterWarehousingListActivity expects, as a list of one.
            final ArrayList<HomeDeliverListDetailBean> list = new ArrayList<>();
            list.add(WarehouseBean.replaceDeliver2Warehouse(getModel().getWarehouse()));
            EnterWarehousingListActivity.onStart(((Activity) getView().getViewContext()), list);

        } else if ("转上门".equals(itemTag)) {// 转上门
            EventTracker.trackMenuClick("库存详情-转上门");

            // && binds tighter than ||, so the notice is sent at once when delivery notices are
            // off, or when they are on and the template has a non-empty code. Example: notices on
            // but the template is null, so templates are loaded first through ensureNoticeCharge.
            if (InWarehousingManager.getDefault().isOpenDeliverNotice()
                    && InWarehousingManager.getDefault().getNoticeDeliverTemplate() != null
                    && !TextUtils.isEmpty(InWarehousingManager.getDefault().getNoticeDeliverTemplate().code)
                    || !InWarehousingManager.getDefault().isOpenDeliverNotice()) {
                // Loading is shown here because sendDeliverNotice only dismisses it.
                // ensureNoticeCharge shows its own loading for the other path.
                getView().showLoading("请求中...");
                sendDeliverNotice();
            } else {// 需要开通
                ensureNoticeCharge();
            }
        } else if ("添加备注".equals(itemTag)) {
            showRemarkDialog();
        } else if ("修改楼栋码".equals(itemTag)) { // 修改楼栋码
            contactCustomer();
        } else if ("仅签收不出库".equals(itemTag)) { // 仅签收不出库
            // The anonymous subclass forwards only the isNewCustomer flag; the type and data the
            // dialog reports are replaced by the fixed "签收不出库" type.
            OnlySignConfirmDialog dialog = new OnlySignConfirmDialog((Activity) getView().getViewContext()) {
                @Override
                protected void onConfirmWithNotice(String type, Object data, boolean isNewCustomer) {
                    signWithoutOutbound("签收不出库", null, isNewCustomer);
                }
            };
            dialog.setMessage("确认签收该件包裹？（请提前确认客户取件意向，避免引起投诉）");
            dialog.show();
        } else if ("补拍底单".equals(itemTag)) { // 补拍底单
            // 补录照片最大支持10张照片
            if (getModel().getWarehouse().reshotCount >= 10) {
                ToastUtil.getInstance().showToastForce("底单补录最大支持10张照片");
                return;
            }
            TakeScanPictureActivity.onStartActivity(((Activity) getView().getViewContext()), 5);
        } else if ("标记生鲜件".equals(itemTag)) { // 标记生鲜件
            markFresh("MARK");
        } else if ("取消标记生鲜件".equals(itemTag)) { // 取消标记生鲜件
            markFresh("CANCEL");
        } else {
            // Tags not matched above are treated as generic record actions on the current record.
            handleItemAction(itemTag, getModel().getWarehouse());
        }
    }

    /**
     * 获取运单号
     * 复制功能
     */
    @ClickTracer
    @Override
    void copyBillCode() {
        SystemUtil.copyToClipboard(getView().getViewContext(), getModel().getWarehouse().billCode);
        getView().showToastMessage("已复制运单到粘贴板");
    }

    @Override
    void initData(Intent intent) {
        // Subscriptions are registered before anything else here. This method only stores the bill
        // code and does not load the detail; refreshData does the loading, and onStart calls it.
        registerRxBus();

        // 库存
        String billCode= intent.getStringExtra("intoData");
        getModel().setBillCode(billCode);

        // Starts the shared upload manager when the screen is set up; onActivityResult starts it
        // again before uploading newly taken photos.
        UploadImgManager.getInstance().startUpload();
    }

    /**
     * 查看底单图片
     */
    @Override
    void viewBillImages(OperateRecordBean bean) {
        EventTracker.trackMenuClick("库存详情-底单");

        getView().showLoading("查询数据...");
        // Images are fetched for the chosen operate record, and the viewer always opens at index 0
        // of the returned list.
        getModel().loadOperateImages(bean, new ExecuteObserver<ArrayList<String>>() {
            @Override
            protected void onSuccess(ArrayList<String> data) throws Exception {
                getView().dismissLoading();

                ReadBigImageActivity.intoActivity(getView().getViewContext(), data, 0);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    @Override
    public void onPendingPackageClick() {
        // 待取包裹
        showPendingPackage();
    }

    /**
     * 查看通知记录
     */
    @ClickTracer
    @Override
    void viewNoticeRecords() {
        // An empty notice history opens nothing and gives no feedback; otherwise the whole current
        // record is passed to the history screen.
        if (!CollectionUtils.isEmptyCollection(getModel().getWarehouse().sendNoticeRecords)) {
            Intent intent = new Intent(getView().getViewContext(), WaybillNoticeRecordActivity.class);
            intent.putExtra("intoData", getModel().getWarehouse());
            getView().intoActivity(101, intent);
        }
    }

    /**
     * 编辑
     */
    @ClickTracer
    @Override
    void editWarehouse() {
        EventTracker.trackMenuClick("库存详情-编辑");

        Intent intent = new Intent(getView().getViewContext(), DetailModifyActivity.class);
        intent.putExtra("intoData", getModel().getWarehouse());
        // onActivityResult handles request 103 with RESULT_OK by reloading the detail and pending
        // list and broadcasting the refresh key.
        getView().intoActivity(103, intent);
    }

    /**
     * 包裹跟踪
     */
    @Override
    void traceParcel(OperateRecordBean bean) {
        // The trace screen receives the record's time and type with the customer mobile of the
        // waybill on display, not data from the operate record alone.
        PacketTraceActivity.intoActivity(getView().getViewContext(), bean.time, bean.type, getModel().getWarehouse().customerMobile);
        EventTracker.trackMenuClick("库存详情-包裹跟踪");
    }

    @Override
    void viewMonitorVideo(OperateRecordBean bean) {
        EventTracker.trackMenuClick("库存详情-跳转编辑");

        // Without valid outsourced device data (null response or outSourceValid false), the camera
        // list opens at the record time; otherwise openPlayback chooses the playback page.
        getModel().queryDevicePnp(new ExecuteObserver<DevicePnpBean>() {
            @Override
            protected void onSuccess(DevicePnpBean data) throws Exception {
                if (data == null || !data.outSourceValid) {
                    CameraListActivity.startActivity(getView().getViewContext(), bean.time);
                } else {
                    openPlayback(data, bean);
                }
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().showToastMessage(message);
            }
        });
    }

    @ClickTracer
    @Override
    void printTakeCode() {
        // Builds exactly one label from the current record; the take code printed is
        // pickupCodeSuffix, not a full pickup code.
        final ArrayList<PrintLabelEntity> entityList = new ArrayList<>(1);
        final WarehouseBean entity = getModel().getWarehouse();

        PrintLabelEntity en = new PrintLabelEntity();
        en.waybill = entity.billCode;
        en.takeCode = entity.pickupCodeSuffix;
        en.shelfCode = entity.shelfCode;
        en.expressBrandCode = entity.expressBrandCode;
        en.customerName = entity.customerName;
        entityList.add(en);

        Intent intent = new Intent(getView().getViewContext(), TakeCodePrintActivity.class);
        intent.putExtra("intoData", entityList);
        intent.putExtra("intoType", 1);
        getView().intoActivity(10101, intent); // 打印
    }

    /**
     * 单个待取包裹出库
     */
    @Override
    public void outWarehouseDetail(OutOrderDetail detail) {
        // Only the fields copied below are filled in for the pending parcel; the delivery mode
        // comes from the record on display, and outImageKey is cleared so that no image key goes
        // with the outbound request.
        WarehouseBean bean = new WarehouseBean();
        bean.billCode = detail.billCode;
        bean.outImageKey = null;
        bean.deliveryMode = getModel().getWarehouse().deliveryMode;
        bean.customerMobile = detail.customerMobile;
        bean.customerName = detail.customerName;
        bean.specialTags = detail.specialTags;
        bean.expressBrandCode = detail.expressBrandCode;
        handleItemAction("出库", bean);
    }

    /**
     * 打开监控回放，只支持近3个月的操作记录
     */
    private void openPlayback(DevicePnpBean pnp, OperateRecordBean record) {
        // Records for which DateUtils.monthsBetween returns 3 or more are refused before any page
        // opens. record.time is a boxed Long here and must not be null.
        if (DateUtils.monthsBetween(new Date(), new Date(record.time.longValue())) >= 3) {
            ToastUtil.getInstance().showToastForce("请选择近3个月操作的运单");
            return;
        }
        // PnP mode without a local device opens the manage page with a time window; every other
        // combination opens the lookup page with just the operation time.
        if (pnp.pnpMode && !pnp.localDeviceMode) {
            // 回放操作时间前后各一分钟
            HashMap<String, Object> arguments = new HashMap<>();
            arguments.put("source", "playback");
            arguments.put("videoType", "replay_time");
            // The window is one minute (60000 ms) on each side. Example: time 1,000,000 gives
            // beginTime "940000" and endTime "1060000".
            arguments.put("beginTime", String.valueOf(record.time.longValue() - 60000L));
            arguments.put("endTime", String.valueOf(record.time.longValue() + 60000L));
            FlutterBoostRouteOptions options = new FlutterBoostRouteOptions.Builder()
                    .pageName("/flutter/monitor/manage_monitor").arguments(arguments).build();
            FlutterBoost.instance().open(options);
        } else {
            HashMap<String, Object> arguments = new HashMap<>();
            arguments.put("source", "playback");
            arguments.put("operateTime", record.time.toString());
            FlutterBoostRouteOptions options = new FlutterBoostRouteOptions.Builder()
                    .pageName("/flutter/monitor/lookup_monitor").arguments(arguments).build();
            FlutterBoost.instance().open(options);
        }
    }

    /**
     * 退件出库
     */
    private void returnOutbound() {
        if (UserSession.getInstance().scanSignEnabled) {
            ToastUtil.getInstance().showToast("无权限，如需操作，请联系驿站老板");
            return;
        }

        // Return reasons are cached in the model. They are loaded only when the cache is empty,
        // and the same menu is then shown from the cached list.
        if (!CollectionUtils.isEmptyCollection(getModel().getReturnReasons())) {
            getView().showMenuDialog(getModel().getReturnReasons(), null);
        } else {
            getView().showLoading("获取数据...");
            getModel().loadReturnReasons(new ExecuteObserver<Boolean>() {
                @Override
                protected void onSuccess(Boolean data) throws Exception {
                    getView().dismissLoading();
                    getView().showMenuDialog(getModel().getReturnReasons(), null);
                }

                @Override
                protected void onFail(int code, String msg) throws Exception {
                    getView().dismissLoading();
                    getView().showToastMessage(msg);
                }
            });
        }
    }

    /**
     * 出库
     */
    private void outWarehouse(String type) {
        // type is the chosen return reason, passed on to the model unchanged. Unlike
        // submitOutbound, success reloads only the detail, not the pending list.
        if (UserSession.getInstance().scanSignEnabled) {
            ToastUtil.getInstance().showToast("无权限，如需操作，请联系驿站老板");
            return;
        }

        getView().showLoading("提交数据...");
        getModel().updateDeliverState(type, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("出库成功");
                // Spoken confirmation alongside the toast, for staff who are not looking at the
                // screen.
                TtsManager.getInstance().speakFlush("出库成功");

                refreshData();
                RxBus.getInstance().publish(new KeyValueBox("dispatch_data_refresh", null));
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    /**
     * 仅签收不出库
     */
    public void signWithoutOutbound(String type, Object data, boolean isNewCustomer) {
        // type and data are ignored; the current record is wrapped in a list and signed through
        // signWithoutOutStock, keeping the new-customer flag from the dialog.
        List<WarehouseBean> list = new ArrayList<>();
        list.add(getModel().getWarehouse());
        signWithoutOutStock(list, isNewCustomer);
    }

    /**
     * 刷新待取包裹
     */
    private void refreshPendingPackage() {
        // Silent reload: failures are swallowed. The tab label reads "N个待出库包裹" from getMoreCount,
        // for example 3 gives "3个待出库包裹", and it is empty when there is no order result.
        getModel().loadOutOrderDetails(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) throws Exception {
                String moreTab = getModel().getOrderResult() == null ? ""
                        : String.format("%s个待出库包裹", getModel().getOrderResult().getMoreCount());
                if (getModel().getOrderResult() != null && getModel().getWarehouse() != null) {
                    // A stub holding the current waybill's code, mobile and name is stored as
                    // currentWaybill on the order result, so the pending view can show the parcel
                    // on display alongside the others.
                    OutOrderDetail tempOrder = new OutOrderDetail();
                    tempOrder.billCode = getModel().getWarehouse().billCode;
                    tempOrder.customerMobile = getModel().getWarehouse().customerMobile;
                    tempOrder.customerName = getModel().getWarehouse().customerName;

                    getModel().getOrderResult().currentWaybill = tempOrder;
                }
                getView().refreshPendingPackages(getModel().getOutOrderDetails(), getModel().getOrderResult(), moreTab);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                // 不提示，只刷新
            }
        });
    }

    /**
     * 显示待取包裹
     */
    private void showPendingPackage() {
        // Same load and stub steps as refreshPendingPackage, but for a user tap: failures are
        // shown, and a missing result or a count of zero or less gives a toast instead of the
        // list.
        getModel().loadOutOrderDetails(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                // 没有待取包裹时只提示
                if (getModel().getOrderResult() == null || getModel().getOrderResult().getMoreCount() <= 0) {
                    getView().showToastMessage("没有待取包裹");
                } else {
                    String moreTab = String.format("%s个待出库包裹", getModel().getOrderResult().getMoreCount());
                    if (getModel().getOrderResult() != null && getModel().getWarehouse() != null) {
                        OutOrderDetail tempOrder = new OutOrderDetail();
                        tempOrder.billCode = getModel().getWarehouse().billCode;
                        tempOrder.customerMobile = getModel().getWarehouse().customerMobile;
                        tempOrder.customerName = getModel().getWarehouse().customerName;

                        getModel().getOrderResult().currentWaybill = tempOrder;
                    }
                    getView().showPendingPackages(getModel().getOutOrderDetails(), getModel().getOrderResult(), moreTab);
                }
            }
        });
    }

    /**
     * 保证通知正常
     */
    private void ensureNoticeCharge() {
        // The loading indicator shown here is dismissed either on template failure or later inside
        // sendDeliverNotice, so the two calls must stay chained.
        getView().showLoading("");

        getModel().loadNoticeTemplates(true, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean data) throws Exception {
                sendDeliverNotice();
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }
        });
    }

    private void sendDeliverNotice() {
        // On success the detail is reloaded and other subscribers are told. Failure code 1040102
        // gives a prompt tagged "去充值", which onDialogConfirm turns into the recharge screen; any
        // other code gives an error dialog.
        getModel().submitInWarehouse(new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String data) throws Exception {
                getView().dismissLoading();
                refreshData();
                RxBus.getInstance().publish(new KeyValueBox("dispatch_data_refresh", null));
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();

                if (1040102 == code) {
                    getView().showPromptDialog("温馨提示", message, "去充值", R.color.auto_sky_blue, "去充值", null);
                } else {
                    getView().showErrorDialog(message);
                }
            }
        });
    }

    /**
     * 标记生鲜
     */
    private void markFresh(String operate) {
        // operate is "MARK" or "CANCEL". The success toast compares with "MARK" only, so any other
        // value shows the cancel message.
        getView().showLoading("");
        getModel().markFresh(operate, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(operate.equals("MARK")?"标记成功":"取消标记成功");
                RxBus.getInstance().publish(new KeyValueBox("dispatch_data_refresh", null));
                refreshData();
            }
        });
    }

    /**
     * 刷新详情
     */
    private void refreshData() {
        // Central reload used after most actions. On success it renders both the info and result
        // sections from the model, then resets the log tab state.
        getView().showLoading("加载数据...");
        getModel().loadWarehouse(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();
                getView().showWarehouseInfo(getModel().getWarehouse(), getModel().getOrderResult());
                getView().showWarehouseResult(getModel().getWarehouse(), getModel().getOrderResult());

                // Without clearing currentTab, switchLogTab would return early when the operation
                // log is already selected and keep the records of the old record.
                currentTab = null;
                switchLogTab("操作日志");
            }
        });
    }

    /**
     * 联系客户
     */
    private void contactCustomer() {
        // Reached from the "修改楼栋码" menu entry. A missing record or mobile shows a toast; a number
        // Validator.isMobile accepts opens customer details, and anything else opens the
        // building-code editor.
        if (getModel().getWarehouse() == null || TextUtils.isEmpty(getModel().getWarehouse().customerMobile)) {
            getView().showToastMessage("联系人手机号获取失败");
        } else {
            if (Validator.isMobile(getModel().getWarehouse().customerMobile)) {
                // 手机号
                CustomerDetailActivity.onStartActivity(((Activity) getView().getViewContext()),
                        getModel().getWarehouse().customerMobile, getModel().getWarehouse().customerName, getModel().getWarehouse().billCode);
            } else {
                HomeDeliverListDetailBean bean = new HomeDeliverListDetailBean();
                // The bill code is taken from the model's stored value, while the community and
                // customer fields come from the loaded record.
                bean.billCode = getModel().getBillCode();
                bean.communityBuildingNumber = getModel().getWarehouse().communityBuildingNumber;
                bean.communityHouseNumber = getModel().getWarehouse().communityHouseNumber;
                bean.communityName = getModel().getWarehouse().communityName;
                bean.communityUnitNumber = getModel().getWarehouse().communityUnitNumber;
                bean.customerMobile = getModel().getWarehouse().customerMobile;
                bean.customerName = getModel().getWarehouse().customerName;

                PrivacyBuildCodeActivity.onStartActivity(((Activity) getView().getViewContext()), bean);
            }
        }
    }

    /**
     * 提交出库数据
     */
    private void submitOutbound(List<OutOrderDetail> items) {
        // On success the toast shows the string the server returned, and the spoken text comes
        // from the model's getSuccessMessage.
        getView().showLoading("提交数据...");

        getModel().outWarehouseBatch(items, new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String data) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(data);
                TtsManager.getInstance().speakFlush(getModel().getSuccessMessage());

                refreshData();
                refreshPendingPackage();
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();

                // Failures play the failure sound before the message. Only code 10001 also reloads
                // the detail and pending list; other failures leave both as they are.
                SoundPlayer.getInstance().playSound("失败");
                getView().showToastMessage(msg);

                if (10001 == code) {
                    refreshData();
                    refreshPendingPackage();
                }
            }
        });
    }

    /**
     * 显示备注弹窗
     */
    private void showRemarkDialog() {
        // Remark templates are cached in the model. After loading, the list is read back from the
        // model rather than from the callback argument.
        if (!CollectionUtils.isEmptyCollection(getModel().getDictTypes())) {
            getView().showDictTypes(getModel().getDictTypes());
        } else {
            getModel().loadRemarkTemplates(new ExecuteObserver<List<DictTypeBean>>() {
                @Override
                protected void onSuccess(List<DictTypeBean> data) throws Exception {
                    getView().showDictTypes(getModel().getDictTypes());
                }

                @Override
                protected void onFail(int code, String msg) throws Exception {
                    getView().showToastMessage(msg);
                }
            });
        }
    }

    /**
     * 获取真实手机号，失败时提示原因
     */
    private void fetchRealPhone(String billCode, DataCallback callback) {
        // An unsuccessful response is turned into an exception inside map, so the stream errors
        // instead of passing bean.data on; otherwise the bare data string goes on to the observer.
        RxHelper.subscribeIoToMain(ApiManager.getInstance().getEscrowWarehouseApi().fetchStringByCode(billCode)
                .map(bean -> {
                    if (!bean.success) {
                        throw new ExecuteException(-10001, bean.msg);
                    }

                    return bean.data;
                }), new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String phone) throws Exception {
                // The callback is optional and is invoked only on success; on failure the message
                // is toasted and the callback is not invoked.
                if (callback != null) {
                    callback.onData(phone);
                }
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().showToastMessage(message);
            }
        });
    }

    /**
     * 弹窗确认回调
     *
     * @param type 弹窗类型
     * @param data 弹窗携带的数据
     */
    @Override
    public void onDialogConfirm(String type, Object data) {
        // The superclass handles its own types first; the cases below add this screen's tags, and
        // unmatched types do nothing more here.
        super.onDialogConfirm(type, data);

        switch (type) {
            case "重新通知":
                sendSmsNotice();
                break;

            case "call":
                final DialogItemInfo item = (DialogItemInfo) data;
                // The dialog item's name is dialed and its remark (the bill code) is passed along
                // for call tracking.
                SystemUtil.callPhoneAndTrack(getView().getViewContext(), item.name, item.remark);
                break;

            case "去充值":
                getView().intoActivity(new Intent(getView().getViewContext(), NoticeRechargeActivity.class));
                break;

            case "包含隐私面单":
                // "包含隐私面单" shows every pending detail, while "出库非快递柜包裹" below narrows the list to
                // parcels outside lockers.
                getView().showOutOrderDetails(getModel().getOutOrderDetails());
                break;

            case "出库非快递柜包裹":
                // 展示非快递柜包裹
                getView().showOutOrderDetails(getModel().getNonCupboardDetails());
                break;
        }
    }


    @Override
    public void onStart() {
        super.onStart();

        // The detail is reloaded on every start, so returning from any launched screen also shows
        // fresh data, even when no result is delivered.
        refreshData();
    }

    /**
     * 底部弹窗点击
     */
    @Override
    public void onBottomItemSelected(DialogItemInfo item, Integer selectedId) {
        // Three kinds of pick: "其他原因" opens a free-text reason screen (request 104), a "call" item
        // dials, and anything else is treated as a return reason for outWarehouse.
        super.onBottomItemSelected(item, selectedId);

        if (TextUtils.equals("其他原因", item.phone)) {
            Intent intent = new Intent(getView().getViewContext(), OtherReasonActivity.class);
            getView().intoActivity(104, intent);
            return;
        } else if ("call".equals(item.phone)) {
            // 转 was put in for display by callCustomer; turning it back into a comma restores the
            // number-and-extension form before dialing.
            SystemUtil.callPhoneAndTrack(getView().getViewContext(), item.name.replace("转", ","), item.remark);
            return;
        } else {
            outWarehouse(item.phone);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code, so a cancelled reason
        // screen submits nothing.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        // 30000 reloads only the detail; 103 and 212 reload the detail and pending list and
        // broadcast; 104 submits the returned reason text; 183 uploads newly taken photos and
        // reloads after success.
        if (requestCode == 30000) {
            refreshData();
        } else if (requestCode == 103 || requestCode == 212) {
            refreshData();
            refreshPendingPackage();
            RxBus.getInstance().publish(new KeyValueBox("dispatch_data_refresh", null));

        } else if (requestCode == 104 && data != null) { // 其他原因
            outWarehouse(data.getStringExtra("intoData"));

        } else if (requestCode == 183) {
            // The photos are prepared in the model before the upload manager starts and before
            // they are uploaded.
            getModel().prepareTakePics();
            UploadImgManager.getInstance().startUpload();
            getModel().uploadTakePics(new ExecuteObserver<Boolean>() {
                @Override
                protected void onSuccess(Boolean data) throws Exception {
                    refreshData();
                }

                @Override
                protected void onFail(int code, String msg) throws Exception {
                    ToastUtil.getInstance().showToastForce(msg);
                }
            });
        }
    }

    /**
     * 切换操作日志和路由日志
     *
     * @param tab 操作日志、路由日志
     */
    @ClickTracer
    @Override
    void switchLogTab(String tab) {
        // A repeat tap on the tab already shown does nothing; refreshData sets currentTab to null
        // to get past this check.
        if (tab.equals(currentTab)) {
            return;
        }

        currentTab = tab;

        List<OperateRecordBean> operateRecords = getModel().getOperateRecords();
        // The model's list is cleared and refilled in place, so the same list object is handed to
        // showOperateRecords each time.
        operateRecords.clear();

        if ("操作日志".equals(tab)) {
            getView().setLogTabSelected(true, false);
            if (getModel().getWarehouse() != null) {
                CollectionUtils.replaceList(operateRecords, getModel().getWarehouse().operateRecords);
            }

        } else if ("路由日志".equals(tab)) {
            getView().setLogTabSelected(false, true);
            // Cached route records are copied in at once; without them the list is shown empty now
            // and filled by loadOperateRecords when the request returns.
            if (getModel().getRouteRecords() != null) {
                CollectionUtils.replaceList(operateRecords, getModel().getRouteRecords());
            } else {
                loadOperateRecords();
            }
        }

        getView().showOperateRecords(operateRecords);
    }

    /**
     * 展示通知模板
     */
    @Override
    protected void onNoticeTemplateSelected(List<NoticeTemplateBean> templates, List<WarehouseBean> data) {
        // Template choice is left to the view, which receives both the templates and the records
        // to notify.
        getView().showNoticeTemplates(templates, data);
    }


    @Override
    protected DispatchDetailModel initModel() {
        // Each presenter gets its own DispatchDetailModel, which holds all the state read through
        // getModel() in this file.
        return new DispatchDetailModel();
    }

    /**
     * 加载路由日志
     */
    private void loadOperateRecords() {
        getView().showLoading("提交数据...");
        getModel().loadRouteRecords(new ExecuteObserver<List<OperateRecordBean>>() {
            @Override
            protected void onSuccess(List<OperateRecordBean> data) throws Exception {
                getView().dismissLoading();
                // Route records replace the contents of the shared list, and the same list is
                // shown again.
                CollectionUtils.replaceList(getModel().getOperateRecords(), data);

                getView().showOperateRecords(getModel().getOperateRecords());
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    /**
     * 查看设备信息
     */
    @Override
    public void showDeviceInfo(final OperateRecordBean item) {
        // Nothing is shown when deviceModel is empty. Only "aio_out_warehouse" records query the
        // device for its name; others print deviceType in that place.
        if (!TextUtils.isEmpty(item.deviceModel)) {
            if ("aio_out_warehouse".equals(item.operateCode)) {
                getModel().queryDeviceInfo(item.snCode, item.deviceType, new ExecuteObserver<DeviceInfoBean>() {
                    @Override
                    protected void onSuccess(DeviceInfoBean data) throws Exception {
                        // Example: type "出库", name "A" and model "M1" give "出库：A-M1" on the first
                        // line and the operation time on the second; null fields become empty
                        // text.
                        getView().showPromptDialog("设备信息",
                                String.format("%s：%s-%s\n操作时间：%s",
                                        StringUtil2.nullToEmpty(item.type),
                                        StringUtil2.nullToEmpty(data.name),
                                        StringUtil2.nullToEmpty(item.deviceModel),
                                        item.getTime()), null,
                                -1, "确定", R.color.dispatch_detail_blue_color, null, null);
                    }

                    @Override
                    protected void onFail(int code, String msg) throws Exception {
                        getView().showToastMessage(msg);
                    }
                });
            } else {
                getView().showPromptDialog("设备信息",
                        String.format("%s：%s-%s\n操作时间：%s",
                                StringUtil2.nullToEmpty(item.type),
                                StringUtil2.nullToEmpty(item.deviceType),
                                StringUtil2.nullToEmpty(item.deviceModel),
                                item.getTime()), null,
                        -1, "确定", R.color.dispatch_detail_blue_color, null, null);
            }
        }
    }

    @Override
    public void turnOnLightBar(WarehouseBean wb) {
        // Single-waybill form of turnOnLightBars: a null record or empty bill code stops with a
        // toast before any request, and success follows the same "亮灯" path.
        if (wb == null || TextUtils.isEmpty(wb.billCode)) {
            getView().showToastMessage("数据错误");
            return;
        }

        getView().showLoading("正在点亮...");
        List<String> billCodes = new ArrayList<>();
        billCodes.add(wb.billCode);
        FlashLampManager.turnOnLightBar(billCodes,
                new ExecuteObserver<TurnOnLightBar.Result>() {
                    @Override
                    protected void onSuccess(TurnOnLightBar.Result data) throws Exception {
                        getView().dismissLoading();
                        RxBus.getInstance().publish(new KeyValueBox("dispatch_data_refresh", null));
                        onOperationFinished("亮灯", data);
                    }

                    @Override
                    protected void onFail(int code, String msg) throws Exception {
                        getView().dismissLoading();
                        getView().showToastMessage(msg);
                    }
                });
    }

    @Override
    void toggleRealPhone() {
        // Three states: a shown real number is hidden again; a cached real mobile is shown without
        // a request; otherwise it is fetched once and cached on the record.
        final WarehouseBean warehouseBean = getModel().getWarehouse();
        if (warehouseBean.isShowRealPhone) {
            warehouseBean.isShowRealPhone = false;
            getView().showCupboardState(false, warehouseBean);
            return;
        }

        if (!TextUtils.isEmpty(warehouseBean.customerRealMobile)) {
            warehouseBean.isShowRealPhone = true;
            getView().showCupboardState(true, warehouseBean);
            return;
        }

        // 获取真实号码，仍含*则视为隐私号码
        fetchRealPhone(warehouseBean.billCode, data -> {
            // A null or non-string result, or one still holding '*', is treated as a privacy
            // number. Example: "138****1234" gives the privacy toast and nothing is cached.
            if (data == null || !(data instanceof String) || ((String) data).contains("*")) {
                ToastUtil.getInstance().showToastForce("该号码为隐私号码");
            } else {
                warehouseBean.isShowRealPhone = true;
                warehouseBean.customerRealMobile = ((String) data);

                getView().showCupboardState(true, warehouseBean);
            }
        });
    }
}
