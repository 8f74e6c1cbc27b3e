/*
 * Drives the detail screen of one send order and handles collecting, printing, paying, cancelling,
 * photo uploads and log tabs on top of SendDetailPresenter. UI actions arrive as label strings,
 * dialog actions or activity results. Each one becomes a model call whose ExecuteObserver callback
 * hides the loading view and then updates the view, starts another page, or reloads the order
 * through refreshOrder. The model's current SendOrderBean is the shared state that almost every
 * method reads and changes. pendingAddressType links a failed verifyOrder to a later
 * updateAddress, and currentTab lets refreshOrder force the log tab to redraw.
 */
package com.sf.business.module.send.ec.detail.douyin2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.api.bean.estation.BillCodeSourceDetailBean;
import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.api.bean.estation.DevicePnpBean;
import com.sf.api.bean.estation.PaymentTypeBean;
import com.sf.api.bean.order.ExpressProductBean;
import com.sf.api.bean.order.OrderGoodInfoBean;
import com.sf.api.bean.order.RealNameInfo;
import com.sf.api.bean.order.RouterDetailBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.api.bean.scrowWarehouse.OperateRecordBean;
import com.sf.business.image.ReadBigImageActivity;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.data.BluetoothDeviceEntity;
import com.sf.business.module.data.CustomStationAreaEntity;
import com.sf.business.module.data.PrintLabelEntity;
import com.sf.business.module.data.ScanSignOutData;
import com.sf.business.module.data.SendCollectBean;
import com.sf.business.module.data.UploadImageData;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.dispatch.scanningWarehousing.printSetting.CloudPrintHelper;
import com.sf.business.module.dispatch.scanningWarehousing.printSetting.TakeCodePrintActivity;
import com.sf.business.module.home.personal.personalInformation.station.convenienceStore.ConvenienceStoreActivity;
import com.sf.business.module.home.personal.personalInformation.verified.personal.PersonalVerifiedActivity;
import com.sf.business.module.home.personal.personalInformation.verified.station.StationVerifiedActivity;
import com.sf.business.module.personalCenter.device.monitorDevice.ipc.CameraListActivity;
import com.sf.business.module.personalCenter.finance.collection.rechargePay.CollectionRechargeActivity;
import com.sf.business.module.send.billCodeSource.inputSelect.SendInputBillCodeSourceActivity;
import com.sf.business.module.send.cancel.SendCancelReasonActivity;
import com.sf.business.module.send.goodstype.SendGoodsNormalTypeActivity;
import com.sf.business.module.send.input.valueAddedService.ValueAddedServiceActivity;
import com.sf.business.web.WebActivity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.billcode.cache.BillCodeSourceManager;
import print.bluetooth.BluetoothPrinterManager;
import app.util.ActivityRouter;
import app.shared.CollectionUtils;
import app.shared.KeyValueBox;
import app.shared.Logger;
import app.shared.RxBus;
import app.upload.UploadImgManager;
import app.util2.DateUtils;
import app.util2.FileUtils;
import app.util2.JsonUtils;
import app.util2.StringUtil2;
import app.util2.SystemUtil;
import app.util2.ToastUtil;
import app.util2.ViewUtils;
import app.util2.Validator;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SendDetailPresenter2 extends SendDetailPresenter {
    /**
     * Label of the log tab now shown ("操作日志" or "路由日志"), or null once refreshOrder clears it so
     * that the next onLogTabSelected call always redraws.
     */
    private String currentTab;

    /**
     * Error code from the last verifyOrder failure that asked for an address change: 105008 for
     * the sender address, 105009 for the receiver address. updateAddress reads it to decide which
     * address the picked areas belong to. While it is still 0, nothing is written locally.
     */
    private int pendingAddressType;

    /**
     * Starts false, and only verifyMailingCode sets or clears it.
     */
    private boolean submitting = false;

    @Override
    protected SendDetailModel initModel() {
        return new SendDetailModel();
    }

    /**
     * Builds a fresh OrderGoodInfoBean from the chosen goods info and makes it the order's
     * goodInfo. It marks the matching entry in the model's goods type list as selected and shows
     * the goods summary. Reached from onActivityResult request 191.
     */
    void applyGoodInfo(OrderGoodInfoBean bean) {
        // Only the listed fields are carried over. photoKeyList and specificationList are assigned
        // by reference, so the new bean and the passed bean share those lists.
        OrderGoodInfoBean newInfo = new OrderGoodInfoBean(bean.goodType, bean.weight, bean.inputContent);
        newInfo.goodPropertyAbbr = bean.goodPropertyAbbr;
        newInfo.photoKeyList = bean.photoKeyList;
        newInfo.isEnableInput = bean.isEnableInput;
        newInfo.copyVolume(bean.volume, bean.length, bean.width, bean.height);
        newInfo.lightFactor = bean.lightFactor;
        newInfo.commodityNum = bean.commodityNum;
        newInfo.specificationList = bean.specificationList;
        getModel().getSendOrder().goodInfo = newInfo;
        // Exactly the entries whose goodType equals the chosen one end up selected, and all others
        // are cleared. item.goodType must be non-null, or equals throws.
        for (OrderGoodInfoBean item : getModel().getGoodInfoList())
            item.isSelected = item.goodType.equals(bean.goodType);
        // More than one item on an isSF brand turns the order into a "mother" order. For example,
        // commodityNum 3 sets orderType to "mother" on both the order and the passed bean, while
        // commodityNum 1 leaves orderType as it was. selectBillCodeSource undoes this when a brand
        // that is not isSF is picked.
        if (newInfo.commodityNum > 1 && BillCodeSourceBean.isSF(getModel().getSendOrder().expressBrandCode))
            bean.orderType = getModel().getSendOrder().orderType = "mother";
        getView().showGoodsInfo(bean.getGoodsMsg());
        resetPending();
    }

    /**
     * Asks the model for the price detail page URL and opens it in WebActivity with the title
     * "流向费用". An empty URL shows a configuration toast instead of opening a blank page.
     */
    @Override
    void openPriceDetailPage() {
        getModel().loadPriceDetailUrl(new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String url) throws Exception {
                if (TextUtils.isEmpty(url)) {
                    getView().showToastMessage("跳转地址配置异常");
                    return;
                }
                Intent intent = new Intent(getView().getViewContext(), WebActivity.class);
                intent.putExtra("intoData", new WebLoadData("流向费用", url));
                ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
            }

            @Override
            protected void onFail(int errCode, String msg) throws Exception {
                getView().showToastMessage(msg);
            }
        });
    }

    /**
     * Submits the order. The only caller in this class passes the order code. A true result shows
     * the submit-succeed prompt. Failures are routed by error code to a refresh, a verification
     * page, or an address-change prompt.
     */
    void verifyOrder(String supplyReceiptCode) {
        getView().showLoading("");
        getModel().submitOrder(supplyReceiptCode, new ExecuteObserver<Boolean>() {

            @Override
            protected void onFail(int errCode, String msg) throws Exception {
                getView().dismissLoading();
                // The numeric codes select a follow-up action. Any code not listed falls through
                // to a plain error dialog that shows the server message.
                switch (errCode) {
                    // The order changed on the server, so the order is reloaded rather than
                    // submitting stale data again.
                    case -1202:
                        getView().showToastMessage("订单状态已变化,将自动刷新");
                        refreshOrder();
                        break;
                    // Opens the same personal verification page as the "实名认证" operation, with the
                    // sender name and the order code. Its result comes back as request code 101,
                    // and onActivityResult copies the verified name into the sender address.
                    case 105005: {
                        Intent intent = new Intent(getView().getViewContext(), PersonalVerifiedActivity.class);
                        intent.putExtra("intoType", 101);
                        intent.putExtra("intoData", getModel().getSendOrder().consignorOrderAddress.name);
                        intent.putExtra("intoData2", getModel().getSendOrder().orderCode);
                        ActivityRouter.startRoutedActivityForResult((Activity) getView().getViewContext(), 101, intent);
                        break;
                    }
                    case 105006: {
                        Intent intent = new Intent(getView().getViewContext(), StationVerifiedActivity.class);
                        ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                        break;
                    }
                    case 105007: {
                        Intent intent = new Intent(getView().getViewContext(), ConvenienceStoreActivity.class);
                        ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
                        break;
                    }
                    // The dialog's confirm action "修改寄件地址" comes back through onDialogConfirm and
                    // starts the area picker. pendingAddressType is remembered here so that
                    // updateAddress later writes to the sender address.
                    case 105008:
                        getView().showPromptDialog("温馨提示", msg, "去修改", R.color.audit_text_color, "修改寄件地址", null);
                        pendingAddressType = 105008;
                        break;

                    // Same flow as 105008, but the confirm action "修改收件地址" leads updateAddress to
                    // change the receiver address.
                    case 105009: {
                        getView().showPromptDialog("温馨提示", msg, "去修改", R.color.audit_text_color, "修改收件地址", null);
                        pendingAddressType = 105009;
                        break;
                    }
                    default:
                        getView().showErrorDialog(msg);
                }
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                if (aBoolean)
                    getView().showSubmitSucceedPrompt();
            }
        });
    }

    /**
     * Labels go straight to cloud printing when a type-4 Bluetooth printer with a non-empty MAC
     * address is registered. Otherwise TakeCodePrintActivity is opened with intoType 4 so that the
     * printer can be set up there first.
     */
    @Override
    public void onPrintLabels(List<PrintLabelEntity> list) {
        BluetoothDeviceEntity deviceEntity = BluetoothPrinterManager.getInstance().getDeviceByType(4);
        if (deviceEntity != null && !TextUtils.isEmpty(deviceEntity.macAddress)) {
            CloudPrintHelper.printLabels((BaseMvpActivity) getView().getViewContext(), 4, list);
        } else {
            Intent intent = new Intent(getView().getViewContext(), TakeCodePrintActivity.class);
            // The list is put as a Serializable extra, so the List implementation passed in must
            // itself be serializable.
            intent.putExtra("intoData", (Serializable) list);
            intent.putExtra("intoType", 4);
            ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
        }
    }

    /**
     * Sends the picked province, city and county to the model for the address kind in
     * pendingAddressType. The local order and the view are updated only after the server accepts
     * the change.
     */
    public void updateAddress(String province, String city, String county) {
        getView().showLoading("");
        getModel().updateOrderAddress(pendingAddressType, province, city, county, new ExecuteObserver<Boolean>() {

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                // pendingAddressType is read when the callback runs, not when the request was
                // made. A null sender or receiver address is skipped without an update.
                if (getModel().getSendOrder() != null) {
                    if (pendingAddressType == 105008 &&getModel().getSendOrder().consignorOrderAddress != null) {
                        getModel().getSendOrder().consignorOrderAddress.province = province;
                        getModel().getSendOrder().consignorOrderAddress.city = city;
                        getModel().getSendOrder().consignorOrderAddress.county = county;
                        getView().showSenderAddress(getModel().getSendOrder().consignorOrderAddress.getDetailAddress());
                    } else if (pendingAddressType == 105009 && getModel().getSendOrder().consigneeOrderAddress != null) {
                        getModel().getSendOrder().consigneeOrderAddress.province = province;
                        getModel().getSendOrder().consigneeOrderAddress.city = city;
                        getModel().getSendOrder().consigneeOrderAddress.county = county;
                        getView().showReceiverAddress(getModel().getSendOrder().consigneeOrderAddress.getDetailAddress());
                    }
                }
            }
        });
    }

    /**
     * True only when an order is loaded, it has goods info, and the goods photo key list is
     * non-empty.
     */
    @Override
    public boolean hasGoodsPhotos() {
        return getModel().getSendOrder() != null && getModel().getSendOrder().goodInfo != null && !CollectionUtils.isEmptyCollection(getModel().getSendOrder().goodInfo.photoKeyList);
    }

    @Override
    public boolean isSubmitting() {
        return submitting;
    }

    /**
     * Loads one level of the area picker. type is the level being shown (1 is the first), and the
     * model is asked for level type + 1 under parentId. The loading view appears only for the
     * first level.
     */
    @Override
    public void requestAddressAreas(int type, Long parentId) {
        if (1 == type) {
            getView().showLoading("加载数据...");
        }
        // type travels as the observer's data, so showAddressAreas gets the same level back. For
        // example, type 1 with parentId null loads with level 2 and then calls showAddressAreas(1,
        // areas).
        getModel().loadAddressAreas(parentId, type + 1, new ExecuteObserver<Boolean>(type) {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(msg);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                getView().showAddressAreas((Integer) getData(), getModel().getAddressAreas());
            }
        });
    }

    /**
     * Opens the goods photos in the big image viewer. While the model reports isUploading, the
     * image URLs are fetched first through uploadGoodsPhotos(true), which opens the viewer when
     * the fetch finishes.
     */
    @Override
    public void viewGoodsPhotos() {
        if (getModel().getSendOrder() != null && getModel().getSendOrder().goodInfo != null && !CollectionUtils.isEmptyCollection(getModel().getSendOrder().goodInfo.photoKeyList)) {
            if (getModel().isUploading())
                uploadGoodsPhotos(true);
            else {
                viewGoodsImages(getModel().getUploadImages());
            }

        } else {
            ToastUtil.getInstance().showToastForce("无物品照片");
        }
    }

    @Override
    void verifyMailingCode(String mailingCode, String orderCode) {
        // While the mailing code check is in flight this flag is true, and isSubmitting
        // reports it. Both outcomes clear it.
        submitting = true;
        getView().showLoading("");
        getModel().verifyMailingCode(mailingCode, orderCode, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errCode, String msg) throws Exception {
                submitting = false;
                getView().dismissLoading();
                getView().showErrorDialog(msg);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                submitting = false;
                getView().dismissLoading();
                getView().showWriteOffResult(aBoolean);
                // Other screens listening on RxBus for this key can refresh. refreshOrder then
                // reloads this order so that the verified state and its actions are shown.
                RxBus.getInstance().publish(new KeyValueBox("MAILING_CODE_VERIFIED_REFRESH"));
                refreshOrder();
            }

        });
    }

    /**
     * Dispatches an operation label from the detail screen. Most cases read
     * getModel().getSendOrder() without a null check, so an order must already be loaded.
     */
    @Override
    void onOperationClick(String data) {
        switch (data) {
            case "取消订单":

                // An order whose mailing code is not verified is not sent to the cancel reason
                // page. showVerifyCodeDialog is called instead.
                if (!getModel().getSendOrder().mailingCodeVerified) {
                    getView().showVerifyCodeDialog();
                    return;
                }
                SendCancelReasonActivity.onStartActivity((Activity) getView().getViewContext(), getModel().getSendOrder().orderCode);
                break;
            // With a type-3 Bluetooth printer that has a MAC address, printing goes through
            // printMotherLabel. Without one, the print settings page opens instead.
            case "打印运单": {
                BluetoothDeviceEntity deviceEntity = BluetoothPrinterManager.getInstance().getDeviceByType(3);
                if (deviceEntity != null && !TextUtils.isEmpty(deviceEntity.macAddress)) {
                    printMotherLabel(getModel().getSendOrder());
                } else
                    printWaybill(getModel().getSendOrder());
                break;
            }
            // Always opens the print settings page, even when a printer is already set up.
            case "设置打印运单":
                printWaybill(getModel().getSendOrder());
                break;
            case "支付运费":
                payOnline();
                break;
            // Copies the bill code, not the order code, to the clipboard.
            case "复制订单":
                SystemUtil.copyToClipboard(getView().getViewContext(), getModel().getSendOrder().getBillCode());
                getView().showToastMessage("已复制到粘贴板");
                break;
            case "确认揽收":
                collectOrder(getModel().getSendOrder());
                break;
            // Blocked until the mailing code is verified and until an express brand is set on the
            // order's sourceBean. When an upload is still marked in progress, the photo URLs are
            // fetched first and the goods type page opens afterwards.
            case "选择物品类型":
                if (blockIfNotVerified()) return;
                if (getModel().getSendOrder() == null || getModel().getSendOrder().sourceBean == null || TextUtils.isEmpty(getModel().getSendOrder().sourceBean.expressBrandCode)) {
                    ToastUtil.getInstance().showToastForce("请先选择快递公司");
                    return;
                }
                if (getModel().isUploading())
                    uploadGoodsPhotos(false);
                else
                    openGoodsTypePage();
                break;
            case "实名认证": {
                Intent intent = new Intent(getView().getViewContext(), PersonalVerifiedActivity.class);
                intent.putExtra("intoType", 101);
                intent.putExtra("intoData", getModel().getSendOrder().consignorOrderAddress.name);
                intent.putExtra("intoData2", getModel().getSendOrder().orderCode);
                ActivityRouter.startRoutedActivityForResult((Activity) getView().getViewContext(), 101, intent);
                break;
            }
            // The current source id, source type, brand code and API site code are passed, each as
            // "" when null, so the picker can preselect them. The picked source returns under
            // request code 1002 to selectBillCodeSource.
            case "选择物流公司": {
                if (blockIfNotVerified()) return;
                Intent intent = new Intent(getView().getViewContext(), SendInputBillCodeSourceActivity.class);
                intent.putExtra("intoType", 1);
                intent.putExtra("intoData", StringUtil2.nullToEmpty(getModel().getStationBillSourceId()));
                intent.putExtra("intoData2", StringUtil2.nullToEmpty(getModel().getBillSourceType()));
                intent.putExtra("intoData3", StringUtil2.nullToEmpty(getModel().getExpressBrandCode()));
                intent.putExtra("intoData2_extra", StringUtil2.nullToEmpty(getModel().getApiExpressSiteCode()));
                getView().intoActivity(1002, intent);
                break;
            }
            // Both labels share one path, and chooseOption uses the label to decide which list
            // dialog to show.
            case "选择产品类型":
            case "选择支付方式":
                chooseOption(data);
                break;
            // Passes the whole order to the service page, and the edited order returns under
            // request code 1003 to applyValueAddedService.
            case "增值服务": {
                if (blockIfNotVerified()) return;

                Intent intent = new Intent(getView().getViewContext(), ValueAddedServiceActivity.class);
                intent.putExtra("intoData", getModel().getSendOrder());
                intent.putExtra("intoData2", true);
                getView().intoActivity(1003, intent);
                break;
            }
            case "查看图片":
                if (getModel().isUploading())
                    uploadGoodsPhotos(true);
                else
                    viewGoodsImages(getModel().getUploadImages());
                break;
            // Dials only when Validator accepts the sender mobile. Otherwise a toast reports that
            // the number is wrong.
            case "打电话":
                if (getModel().getSendOrder() != null && getModel().getSendOrder().consignorOrderAddress != null && Validator.isMobile(getModel().getSendOrder().consignorOrderAddress.mobile))
                    SystemUtil.callPhone(getView().getViewContext(), getModel().getSendOrder().consignorOrderAddress.mobile);
                else
                    getView().showToastMessage("号码有误，无法拨号");
                break;
            // For isSF brands, the courier assignment step in checkSignState runs before
            // collecting. For any other brand, the order is collected at once.
            case "SHOW_COOPERATIVE_COURIER_DIALOG":
                if (BillCodeSourceBean.isSF(getModel().getSendOrder().expressBrandCode))
                    checkSignState();
                else
                    collectOrder(getModel().getSendOrder());
                break;
        }
    }

    /**
     * Cancels the order through the model. On success the loading view is not hidden here:
     * refreshOrder shows its own loading view and hides it when the reload ends.
     */
    private void cancelOrder() {
        getView().showLoading("提交数据...");
        getModel().cancelOrder(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().showToastMessage("已取消");
                refreshOrder();
            }

            @Override
            protected void onFail(int errCode, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    /**
     * Asks the model to collect the order. A null response or code 0 counts as success and reloads
     * the order. Other codes turn into prompts whose confirm actions come back through
     * onDialogConfirm.
     */
    private void collectOrder(SendOrderBean sendOrderBean) {
        getView().showLoading("提交数据...");
        getModel().collectDouyinOrder(sendOrderBean, new ExecuteObserver<SendCollectBean>() {

            @Override
            protected void onSuccess(SendCollectBean sendCollectBean) throws Exception {
                if (sendCollectBean == null || sendCollectBean.code == 0) {
                    getView().showToastMessage("操作成功");
                    refreshOrder();
                } else {
                    getView().dismissLoading();
                    int errCode = sendCollectBean.code;
                    // -1200 shows a pay prompt whose action "确认支付" carries sendCollectBean.data.
                    // -1300 shows a signing prompt whose action "去签署" carries the data that
                    // onDialogConfirm opens in WebActivity. Any other non-zero code only hides the
                    // loading view.
                    if (-1200 == errCode)
                        getView().showPromptDialog("需支付运费", sendCollectBean.hint, "确认支付", "确认支付", sendCollectBean.data);
                    else if (-1300 == errCode)
                        getView().showPromptDialog("温馨提示", sendCollectBean.hint, "去签署", R.color.auto_sky_blue, "暂不签署", R.color.auto_unable_text, "去签署", sendCollectBean.data);
                }
                // Published after every successful response, including the -1200 and -1300
                // prompts, so lists keyed on "send_data_refresh" reload either way.
                RxBus.getInstance().publish(new KeyValueBox("send_data_refresh", null));
            }

            @Override
            protected void onFail(int errCode, String msg) throws Exception {
                getView().dismissLoading();
                // -1201 shows a recharge prompt, and -1202 reloads the changed order. Every other
                // failure is shown as a toast.
                if (-1201 == errCode)
                    getView().showPromptDialog("温馨提示", "钱包余额不足，请充值", "去充值", "去充值", msg);
                else if (-1202 == errCode) {
                    getView().showToastMessage("订单状态已变化,将自动刷新");
                    refreshOrder();
                } else
                    getView().showToastMessage(msg);
            }
        });
    }

    /**
     * Asks the model to resolve the goods photo keys into image data. Needs goodInfo and its
     * photoKeyList to be non-null. The flag travels as observer data: true opens the viewer
     * afterwards, false opens the goods type page.
     */
    private void uploadGoodsPhotos(boolean viewAfterLoading) {
        String[] keys = getModel().getSendOrder().goodInfo.photoKeyList.toArray(new String[0]);
        getModel().fetchUploadedImageUrls(keys, new ExecuteObserver<Boolean>(viewAfterLoading) {

            @Override
            protected void onFail(int errCode, String msg) throws Exception {
                getView().showToastMessage(msg);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                if ((Boolean) getData())
                    viewGoodsImages(getModel().getUploadImages());
                else
                    openGoodsTypePage();
            }
        });
    }

    /**
     * Fetches the route log from the model and shows it. The success callback is what fills the
     * route tab after onLogTabSelected found no cached details.
     */
    private void loadRouteDetails() {
        getView().showLoading("");
        getModel().loadRouterDetails(new ExecuteObserver<List<RouterDetailBean>>() {
            @Override
            protected void onSuccess(List<RouterDetailBean> detailList) throws Exception {
                getView().dismissLoading();
                getView().showRouterDetails(detailList);
            }

            @Override
            protected void onFail(int errCode, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    /**
     * Opens camera playback for an operation record through FlutterBoost. The page and its
     * arguments depend on the device mode.
     */
    private void openPlayback(DevicePnpBean devicePnpBean, OperateRecordBean recordBean) {
        // Records from 3 or more months ago are refused with a toast before any page opens.
        if (DateUtils.monthsBetween(new Date(), new Date(recordBean.time)) >= 3) {
            ToastUtil.getInstance().showToastForce("请选择近3个月操作的运单");
            return;
        }
        // Non-PnP devices, or PnP devices in local mode, open the lookup page with only the
        // operation time. Remote PnP devices open the manage page with a replay window around that
        // time.
        if (!devicePnpBean.pnpMode || devicePnpBean.localDeviceMode) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("source", "playback");
            map.put("operateTime", recordBean.time.toString());
            FlutterBoostRouteOptions options = new FlutterBoostRouteOptions.Builder()
                    .pageName("/flutter/monitor/lookup_monitor")
                    .arguments(map).build();
            FlutterBoost.instance().open(options);
        }
        else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("source", "playback");
            map.put("videoType", "replay_time");
            // The window spans one minute on each side of the record time. For example, a time of
            // 1,000,000 ms gives beginTime "940000" and endTime "1060000".
            map.put("beginTime", String.valueOf(recordBean.time - 60 * 1000L));
            map.put("endTime", String.valueOf(recordBean.time + 60 * 1000L));

            FlutterBoostRouteOptions options = new FlutterBoostRouteOptions.Builder()
                    .pageName("/flutter/monitor/manage_monitor")
                    .arguments(map).build();
            FlutterBoost.instance().open(options);
        }
    }

    /**
     * Bundles the model's goods type list and uploaded image list so the goods type page opens
     * with the current selection and photos. Needs getSendOrder() to be non-null.
     */
    private void openGoodsTypePage() {
        OrderGoodInfoBean.GoodsInfoDataList dataList = new OrderGoodInfoBean.GoodsInfoDataList();
        dataList.goodsTypeList = getModel().getGoodInfoList();
        dataList.imageDataList = getModel().getUploadImages();
        SendGoodsNormalTypeActivity.onStart((Activity) getView().getViewContext(), getModel().getSendOrder().goodInfo, getModel().getSendOrder(), dataList, true);
    }

    /**
     * Entries with an empty imageUrl are skipped, and the viewer opens at the first remaining URL.
     */
    private void viewGoodsImages(List<UploadImageData> imageDataList) {
        ArrayList<String> urls = new ArrayList<>();
        for (UploadImageData image : imageDataList)
            if (!TextUtils.isEmpty(image.imageUrl))
                urls.add(image.imageUrl);
        ReadBigImageActivity.intoActivity(getView().getViewContext(), urls, 0);
    }

    /**
     * Returns true, after a toast, only when an order is loaded and its mailing code is not
     * verified. With no order loaded it returns false, so the caller goes on.
     */
    private boolean blockIfNotVerified() {
        if (getModel().getSendOrder() != null && !getModel().getSendOrder().mailingCodeVerified) {
            getView().showToastMessage("请先核销运单");
            return true;
        } else
            return false;
    }

    /**
     * Reloads the order from the model and redraws the screen by state. It is the common follow-up
     * after cancel, collect, verify and submit.
     */
    private void refreshOrder() {
        getView().showLoading("查询数据...");
        getModel().loadSendOrder(new ExecuteObserver<SendOrderBean>() {
            @Override
            protected void onSuccess(SendOrderBean sendOrderBean) throws Exception {
                getView().dismissLoading();
                // In the "init" state the pending-collect layout is shown, and a default bill code
                // source is picked when the order has no express brand yet. Every other state
                // shows the order state, and the courier result is flagged as done.
                if ("init".equals(sendOrderBean.orderState)) {
                    getView().showPendingCollectState(sendOrderBean);
                    if (getModel().getSendOrder() == null || getModel().getSendOrder().sourceBean == null || TextUtils.isEmpty(getModel().getSendOrder().sourceBean.expressBrandCode))
                        loadDefaultSource();
                    getView().showCourierSelectResult(false, getModel().getSendOrder().commissionFee);
                } else {
                    getView().showOrderState(sendOrderBean);
                    getView().showCourierSelectResult(true, getModel().getSendOrder().commissionFee);
                }
                // Cleared before onLogTabSelected so that its same-tab guard does not skip the redraw.
                // Without this, a refresh while the log tab is already showing would leave the old
                // order on screen.
                currentTab = null;
                onLogTabSelected("操作日志");
            }

            @Override
            protected void onFail(int errCode, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    /**
     * Applies a picked payment type, but only when it differs from the order's current one, so
     * picking the same entry again changes nothing. The cached source detail is looked up to
     * re-mark its payment list.
     */
    private void selectPayment(PaymentTypeBean entity) {
        SendOrderBean order = getModel().getSendOrder();
        String paymentType = order.paymentType;
        if (paymentType == null || !paymentType.equals(entity.paymentCode)) {
            BillCodeSourceDetailBean bean = BillCodeSourceManager.getInstance().getCachedDetail(getModel().getBillSourceType(), getModel().getExpressBrandCode(), getModel().getStationBillSourceId());
            markPaymentSelected(entity.paymentCode, bean.paymentList);
            getView().showPaymentName(entity.paymentName);
            order.paymentType = entity.paymentCode;
            resetPending();
        }
    }

    /**
     * Applies a picked express product when its code differs from the current one. keepPending is
     * true when applyDetailOption sets defaults and false when the user picks an entry.
     * resetPending is called only in the second case.
     */
    private void selectExpressProduct(ExpressProductBean entity, boolean keepPending) {
        SendOrderBean order = getModel().getSendOrder();
        ExpressProductBean expressProduct = order.expressProduct;
        if (expressProduct == null || !expressProduct.code.equals(entity.code)) {
            BillCodeSourceDetailBean bean = BillCodeSourceManager.getInstance().getCachedDetail(getModel().getBillSourceType(), getModel().getExpressBrandCode(), getModel().getStationBillSourceId());
            markProductSelected(entity.code, bean.productList);
            getView().showExpressProductName(entity.name);
            order.expressProduct = entity;
            if (!keepPending)
                resetPending();
        }
    }

    /**
     * Opens the print settings page with one label built from the order code and brand, using
     * intoType 3.
     */
    private void printWaybill(SendOrderBean bean) {
        Intent intent = new Intent(getView().getViewContext(), TakeCodePrintActivity.class);
        ArrayList<PrintLabelEntity> labels = new ArrayList<>();
        PrintLabelEntity entity = new PrintLabelEntity(bean.orderCode);
        entity.expressBrandCode = bean.expressBrandCode;
        labels.add(entity);
        intent.putExtra("intoData", labels);
        intent.putExtra("intoType", 3);
        ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
    }

    /**
     * Mother orders go to a dialog where the labels to print are chosen. Any other order
     * cloud-prints one label with the order code and brand through printer type 3.
     */
    private void printMotherLabel(SendOrderBean bean) {
        if (bean.isMotherType())
            getView().showPrintLabelDialog(bean);
        else {
            List<PrintLabelEntity> labels = new ArrayList<>();
            PrintLabelEntity entity = new PrintLabelEntity(bean.orderCode);
            entity.expressBrandCode = bean.expressBrandCode;
            labels.add(entity);
            CloudPrintHelper.printLabels((BaseMvpActivity) getView().getViewContext(), 3, labels);
        }
    }

    private void resetPending() {
    }

    /**
     * Switches the order to a new bill code source only when it really differs, and then clears
     * the payment and product chosen under the old source.
     */
    private void selectBillCodeSource(BillCodeSourceBean entity) {
        SendOrderBean order = getModel().getSendOrder();
        // A change is detected when no source is set, when a non-empty stationBillSourceId
        // differs, when billSourceType differs, or when both are "TOP" but apiExpressSiteCode
        // differs. For example, "TOP" with site A then "TOP" with site B counts as a change. An
        // empty stationBillSourceId on its own does not count as a change.
        if (order.sourceBean == null ||
                (!TextUtils.isEmpty(entity.stationBillSourceId) && !entity.stationBillSourceId.equals(order.sourceBean.stationBillSourceId)) ||
                (!entity.billSourceType.equals(order.sourceBean.billSourceType)) ||
                ("TOP".equals(entity.billSourceType) && !entity.apiExpressSiteCode.equals(order.apiExpressSiteCode))) {
            // Multi-item goods info exists only for isSF brands (see applyGoodInfo). Switching to
            // any other brand therefore drops the goods info and its "mother" order type, and
            // clears the goods text on screen.
            if (!BillCodeSourceBean.isSF(entity.expressBrandCode) && order != null && order.goodInfo != null && order.goodInfo.commodityNum > 1) {
                order.goodInfo = null;
                getView().showGoodsInfo("");
                order.orderType = null;
            }
            order.expressBrandCode = entity.expressBrandCode;
            // billSourceId on the picked entity is overwritten with its stationBillSourceId before
            // it becomes the order's sourceBean.
            entity.billSourceId = entity.stationBillSourceId;
            order.sourceBean = entity;
            order.paymentType = null;
            order.expressProduct = null;
            order.apiExpressSiteCode = entity.apiExpressSiteCode;
            getModel().getSendOrder().sourceBean = entity;
            getView().showExpressCompany(BillCodeSourceBean.isSF(entity.expressBrandCode), entity.expressBrandName);
        }
    }

    /**
     * Loads a payment QR bitmap for the order and shows it with the total fee, formatted as "￥"
     * followed by totalFee.
     */
    private void payOnline() {
        getView().showLoading("加载数据...");
        getModel().loadOrderBitmap(getModel().getSendOrder(), new ExecuteObserver<Bitmap>() {

            @Override
            protected void onSuccess(Bitmap bitmap) throws Exception {
                getView().dismissLoading();
                SendOrderBean sendOrder = getModel().getSendOrder();
                getView().showQrCodeDialog("示例物流收款二维码", String.format("￥%s", sendOrder.totalFee), "请扫码支付", bitmap, "支付");
            }

            @Override
            protected void onFail(int errCode, String msg) throws Exception {
                getView().dismissLoading();
                // -2100 gets an informational dialog with only a "我知道了" button. Other errors show
                // the server message as a toast.
                if (-2100 == errCode)
                    getView().showPromptDialog("温馨提示", ViewUtils.getStringRes(R.string.pay_line_net_error), null, -1, "我知道了", R.color.auto_sky_blue, null, null);
                else
                    getView().showToastMessage(msg);
            }
        });
    }

    /**
     * Fetches the source detail when it is not cached. The option label travels as observer data
     * so that applyDetailOption knows which dialog to open.
     */
    private void loadBillCodeDetail(String expressBrandCode, String billSourceType, String stationBillSourceId, String option) {
        getView().showLoading("加载数据...");
        getModel().queryBillCodeSource(expressBrandCode, billSourceType, stationBillSourceId, new ExecuteObserver<BillCodeSourceDetailBean>(option) {
            @Override
            protected void onSuccess(BillCodeSourceDetailBean detail) throws Exception {
                getView().dismissLoading();
                applyDetailOption((String) getData(), detail);
            }

            @Override
            protected void onFail(int errCode, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    /**
     * Gives a new order a default source. After the model loads the send status, the first non-B2B
     * source with a non-empty brand code is applied. A failure is ignored, which leaves the order
     * without a source.
     */
    private void loadDefaultSource() {
        getModel().loadSendStatus(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                if (CollectionUtils.isEmptyCollection(BillCodeSourceManager.getInstance().getNonB2BSources()))
                    return;

                // The loop stops at the first usable entry, so list order decides the default.
                // Entries without a brand code are skipped.
                for (BillCodeSourceBean entity : BillCodeSourceManager.getInstance().getNonB2BSources()) {
                    if (TextUtils.isEmpty(entity.expressBrandCode))
                        continue;
                    selectBillCodeSource(entity);
                    break;
                }
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
            }
        });
    }

    /**
     * Loads the courier list. A false result means there is no list to pick from, so collection
     * goes ahead directly. A true result shows the list, and the pick returns through
     * onCourierPicked.
     */
    private void checkCollectionStatus() {
        getView().showLoading("");
        getModel().loadCourierList(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errCode, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                if (!aBoolean)
                    onOperationClick("确认揽收");
                else
                    getView().showCourierList(getModel().getCourierList());
            }
        });
    }

    /**
     * Without a brand code the user is asked to pick a company first. A cached source detail opens
     * the dialog at once; otherwise the detail is fetched, and the same label is applied when it
     * arrives.
     */
    private void chooseOption(String title) {
        String expressBrandCode = getModel().getExpressBrandCode();
        if (TextUtils.isEmpty(expressBrandCode))
            getView().showToastMessage("请先选择快递公司");
        else if (BillCodeSourceManager.getInstance().getCachedDetail(getModel().getBillSourceType(), expressBrandCode, getModel().getStationBillSourceId()) != null)
            applyDetailOption(title, BillCodeSourceManager.getInstance().getCachedDetail(getModel().getBillSourceType(), expressBrandCode, getModel().getStationBillSourceId()));
        else
            loadBillCodeDetail(expressBrandCode, getModel().getBillSourceType(), getModel().getStationBillSourceId(), title);
    }

    /**
     * A null courier list means it has not been loaded yet. An empty list means there is nobody to
     * pick, so collection runs directly. A non-empty list is shown for picking.
     */
    private void checkSignState() {
        if (getModel().getCourierList() == null)
            checkCollectionStatus();
        else if (CollectionUtils.isEmptyCollection(getModel().getCourierList()))
            onOperationClick("确认揽收");
        else
            getView().showCourierList(getModel().getCourierList());
    }

    /**
     * For the two option labels, marks the order's current product or payment in the detail's list
     * and opens the matching select dialog. For any other option it applies the first product and
     * the first payment as defaults, which needs both lists to be non-empty.
     */
    private void applyDetailOption(String option, BillCodeSourceDetailBean detail) {
        if ("选择产品类型".equals(option)) {
            List<ExpressProductBean> productList = detail.productList;
            ExpressProductBean current = getModel().getSendOrder().expressProduct;
            markProductSelected(current == null ? null : current.code, productList);
            getView().showSelectDialog("产品类型", "选择产品类型", productList, false);
        } else if ("选择支付方式".equals(option)) {
            List<PaymentTypeBean> paymentList = detail.paymentList;
            markPaymentSelected(getModel().getSendOrder().paymentType, paymentList);
            getView().showSelectDialog("付款方式", "选择支付方式", paymentList, false);
        } else {
            selectExpressProduct(detail.productList.get(0), true);
            selectPayment(detail.paymentList.get(0));
        }
    }

    private void markPaymentSelected(String selectedCode, List<PaymentTypeBean> list) {
        // paymentCode must be non-null. A null selectedCode leaves every entry unselected.
        for (PaymentTypeBean entity : list)
            entity.setSelected(entity.paymentCode.equals(selectedCode));
    }

    /**
     * Marks only the product whose code equals selectedCode. Each code must be non-null, and a
     * null selectedCode leaves all products unselected.
     */
    private void markProductSelected(String selectedCode, List<ExpressProductBean> list) {
        for (ExpressProductBean expressProductBean : list)
            expressProductBean.setSelected(expressProductBean.code.equals(selectedCode));
    }

    /**
     * Takes the order returned from the value-added service page, lets the model recompute fees
     * from it, and shows its service description.
     */
    private void applyValueAddedService(SendOrderBean bean) {
        getModel().refreshFeeInfo(bean);
        getView().showValueAddedText(bean.getValueAddedServiceDes());
        resetPending();
    }

    /**
     * Uploads the photos one after another. Each successful upload copies the next path into the
     * upload folder and calls this method again with position + 1, so only one upload runs at a
     * time.
     */
    private void uploadImage(String filePath, List<String> paths, int position) {
        try {
            File file = new File(filePath);
            // The parent directory name of the copied file is passed as the upload tag. The
            // position travels with the upload and comes back in uploadTagBean.position.
            UploadImgManager.getInstance().uploadTaggedFile(file.getParentFile().getName(), file, position, null, new UploadImgManager.UploadResultListener() {
                @Override
                public void onUploadSuccess(ScanSignOutData.UploadTagBean uploadTagBean) {
                    Logger.error(String.format("寄件商品图片保存成功：%s", filePath));
                    getModel().setLastImagePath(paths.get(uploadTagBean.position));
                    getModel().getUploadImages().get(getModel().getFirstEmptyImageIndex() - 1).isUpload = true;
                    getModel().getUploadImages().get(getModel().getFirstEmptyImageIndex() - 1).cosKey = String.format("%s/%s", "/e-sendOrder", uploadTagBean.cosKey);
                    getView().showUploadImages(getModel().getUploadImages());
                    // For 3 paths, positions 0, 1 and 2 upload in turn. After position 2 succeeds,
                    // the check 2 < 2 fails and the loading view is hidden.
                    if (uploadTagBean.position < paths.size() - 1) {
                        String uploadSubDirPath = FileUtils.getUploadSubDirPath("/e-sendOrder");
                        String fileName = UploadImgManager.generateItemFileName(getModel().getSendOrder().orderCode, uploadTagBean.position + 1);
                        FileUtils.copyFileByPath(paths.get(uploadTagBean.position + 1), uploadSubDirPath + "/" + fileName);
                        uploadImage(uploadSubDirPath + "/" + fileName, paths, uploadTagBean.position + 1);
                    } else {
                        getView().dismissLoading();
                    }
                }

                @Override
                public void onUploadFail(int errCode, String msg) {
                    Logger.error(String.format("签收图片保存失败：%s，msg:", filePath, msg));
                    getView().dismissLoading();
                    getView().showToastMessage(String.format("图片%s上传失败", position + 1));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            getView().dismissLoading();
        }
    }

    /**
     * Starts the chain with the first picked photo. paths must be non-empty, because the first
     * entry is read without a check.
     */
    private void uploadPictures(List<String> paths) {
        String uploadSubDirPath = FileUtils.getUploadSubDirPath("/e-sendOrder");
        String fileName = UploadImgManager.generateItemFileName(getModel().getSendOrder().orderCode, 0);
        FileUtils.copyFileByPath(paths.get(0), uploadSubDirPath + "/" + fileName);
        uploadImage(uploadSubDirPath + "/" + fileName, paths, 0);
    }

    @Override
    void loadOrderFromIntent(Intent intent) {
        // The order passed in the start intent replaces the current one before reloading.
        SendOrderBean bean = (SendOrderBean) intent.getSerializableExtra("intoData");
        getModel().setSendOrder(bean);
        refreshOrder();
    }


    /**
     * Handles only RESULT_OK. The request codes map to sub-pages: 1002 is the source picker, 1003
     * is value-added services, 103 closes this screen with an empty result, 101 is name
     * verification, and 191 is goods info and images.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1002)
                selectBillCodeSource((BillCodeSourceBean) data.getSerializableExtra("intoData"));
            if (requestCode == 1003)
                applyValueAddedService((SendOrderBean) data.getSerializableExtra("intoData"));
            if (requestCode == 103) {
                getView().setResult(new Intent());
                getView().onFinish();
            }
            if (requestCode == 101) {
                RealNameInfo name = (RealNameInfo) data.getSerializableExtra("intoData");
                // A null name leaves the sender unchanged. A non-null name also needs
                // consignorOrderAddress to be non-null.
                if (name != null) {
                    getModel().getSendOrder().consignorOrderAddress.name = name.name;
                    getView().showSenderNamePhone(getModel().getSendOrder());
                }
            }
            if (requestCode == 191) {
                OrderGoodInfoBean result = (OrderGoodInfoBean) data.getSerializableExtra("intoData");
                List<UploadImageData> images = (List<UploadImageData>) data.getSerializableExtra("intoData2");
                // The model's image list is replaced only when images come back. An empty or
                // missing list keeps the existing images, while the goods info is still applied.
                if (!CollectionUtils.isEmptyCollection(images)) {
                    getModel().getUploadImages().clear();
                    getModel().getUploadImages().addAll(images);
                }
                if (result != null)
                    applyGoodInfo(result);
            }
        }

    }

    /**
     * Shows the "上传中" loading view before the upload chain, which hides it after the last photo or
     * on the first failure.
     */
    @Override
    protected void onBatchPictureResult(List<String> paths) {
        getView().showLoading("上传中");
        uploadPictures(paths);
    }

    /**
     * Runs the follow-up for a confirmed dialog, keyed by the action string that was passed when
     * the dialog was shown.
     */
    @Override
    public void onDialogConfirm(String action, Object data) {
        super.onDialogConfirm(action, data);
        if ("取消订单".equals(action))
            cancelOrder();
        else if ("确认支付".equals(action)) {
            SendOrderBean sendOrderBean = getModel().getSendOrder();
            // data is a decimal amount as text. An empty value keeps amountOnline, and text that
            // is not numeric makes Double.parseDouble throw NumberFormatException.
            String amountText = (String) data;
            if (!TextUtils.isEmpty(amountText))
                sendOrderBean.amountOnline = Double.parseDouble(amountText);
            collectOrder(sendOrderBean);
        } else if ("去充值".equals(action))
            CollectionRechargeActivity.startActivity(getView().getViewContext());
        else if ("action_commit_order".equals(action)) {
            // Submission needs a goods type on the order. Without one, a toast asks for goods info
            // and nothing is sent.
            if (getModel().getSendOrder() == null || getModel().getSendOrder().goodInfo == null || TextUtils.isEmpty(getModel().getSendOrder().goodInfo.goodType))
                ToastUtil.getInstance().showToast("请选择物品信息");
            else
                verifyOrder(getModel().getSendOrder().orderCode);
        } else if ("action_commit_succeed".equals(action)) {
            getView().showCollectSuccess();
            getView().lockGoodsType();
            refreshOrder();
        } else if ("修改寄件地址".equals(action))
            requestAddressAreas(1, null);
        else if ("修改收件地址".equals(action))
            requestAddressAreas(1, null);
        else if ("去签署".equals(action)) {
            WebActivity.start(getView().getViewContext(), new WebLoadData("", (String) data));
        }
    }

    /**
     * Asks the model to turn the record's operateImageKey into an image URL and opens that one
     * image in the big image viewer.
     */
    @Override
    void onRecordClick(OperateRecordBean recordBean) {
        getView().showLoading("查询数据...");
        getModel().uploadImage(recordBean.operateImageKey, new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String url) throws Exception {
                getView().dismissLoading();
                ArrayList<String> urls = new ArrayList<>();
                urls.add(url);
                ReadBigImageActivity.intoActivity(getView().getViewContext(), urls, 0);
            }

            @Override
            protected void onFail(int errCode, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    /**
     * Loads the PnP device info. A null result or an invalid outside source opens the camera list
     * at the record's time. Otherwise openPlayback picks the FlutterBoost page.
     */
    @Override
    void onRecordPlayback(OperateRecordBean record) {
        getModel().loadDevicePnp(new ExecuteObserver<DevicePnpBean>() {
            @Override
            protected void onSuccess(DevicePnpBean devicePnpBean) throws Exception {
                if (devicePnpBean == null || !devicePnpBean.outSourceValid)
                    CameraListActivity.startActivity(getView().getViewContext(), record.time);
                else
                    openPlayback(devicePnpBean, record);
            }

            @Override
            protected void onFail(int errCode, String msg) throws Exception {
                getView().showToastMessage(msg);
            }
        });
    }

    /**
     * Routes a pick from the select dialog by its title code. Product picks pass keepPending as
     * false, so resetPending runs. Any other code is ignored.
     */
    @Override
    void onItemSelected(String code, BaseSelectItemEntity itemEntity, Object extraData) {
        switch (code) {
            case "选择产品类型":
                selectExpressProduct((ExpressProductBean) itemEntity, false);
                break;
            case "选择支付方式":
                selectPayment((PaymentTypeBean) itemEntity);
                break;
        }
    }

    /**
     * Shows the chosen log tab. Choosing the tab already shown does nothing.
     */
    @Override
    void onLogTabSelected(String data) {
        if (data.equals(currentTab))
            return;
        currentTab = data;
        if ("操作日志".equals(data)) {
            getView().setLogTabsSelected(true, false);
            getView().showOperateLogs(getModel().getSendOrder());
        } else if ("路由日志".equals(data)) {
            getView().setLogTabsSelected(false, true);
            // With no cached route details, a load is started, and its callback shows the list
            // when it arrives. The following call shows whatever the model holds at this moment.
            if (getModel().getRouterDetails() == null)
                loadRouteDetails();
            getView().showRouterDetails(getModel().getRouterDetails());
        }
    }

    /**
     * Stores the picked courier's empNo on the order, or null when it is empty, and then collects
     * the order through the "确认揽收" operation.
     */
    @Override
    public void onCourierPicked(CourierInfoBean courierInfoBean) {
        Logger.info("SendDetailPresenter", "选择 " + JsonUtils.serialize(courierInfoBean));
        if (!TextUtils.isEmpty(courierInfoBean.empNo))
            getModel().getSendOrder().empNo = courierInfoBean.empNo;
        else
            getModel().getSendOrder().empNo = null;
        onOperationClick("确认揽收");
    }

    /**
     * Expects at least province and city, read as the first two titles. A third entry gives the
     * county, otherwise "" is used. For example, two entries [P, C] call updateAddress(P, C, "").
     */
    @Override
    public void onAddressAreasSelected(ArrayList<CustomStationAreaEntity> arrayList) {
        updateAddress(arrayList.get(0).title, arrayList.get(1).title, arrayList.size() >= 3 ? arrayList.get(2).title : "");
    }

    /**
     * Shows device details only for records with a device model. Name, type and model turn null
     * into "", and the operation time goes on a second line.
     */
    @Override
    public void showOperateRecord(OperateRecordBean operateRecordBean) {
        if (!TextUtils.isEmpty(operateRecordBean.deviceModel)) {
            getView().showPromptDialog("设备信息", String.format("%s：%s-%s\n操作时间：%s",
                    StringUtil2.nullToEmpty(operateRecordBean.name),
                    StringUtil2.nullToEmpty(operateRecordBean.deviceType),
                    StringUtil2.nullToEmpty(operateRecordBean.deviceModel),
                    operateRecordBean.getTime()
            ), null, -1, "确定", R.color.dispatch_detail_blue_color, null, null);
        }
    }
}
