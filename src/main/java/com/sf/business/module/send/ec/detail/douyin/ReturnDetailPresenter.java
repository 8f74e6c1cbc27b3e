/*
 * Drives a return-order detail screen. loadOrderFromIntent puts the passed order on the model, and
 * refreshOrder reloads it. The view then shows either the editable "init" layout or the finished
 * detail, followed by the operation-log tab. For "init" orders without a bill source, the cached
 * sources are loaded and the first SF one is applied. Menu actions, photo taps and dialog buttons
 * start printing, goods-type selection, value-added services or collection, and the screens they
 * open report back through onActivityResult by request code. Network work goes through model calls
 * whose ExecuteObserver callbacks update the view.
 */
package com.sf.business.module.send.ec.detail.douyin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.api.bean.estation.DevicePnpBean;
import com.sf.api.bean.order.OrderGoodInfoBean;
import com.sf.api.bean.order.RealNameInfo;
import com.sf.api.bean.order.RouterDetailBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.api.bean.scrowWarehouse.OperateRecordBean;
import com.sf.business.image.ReadBigImageActivity;
import com.sf.business.module.data.BluetoothDeviceEntity;
import com.sf.business.module.data.PrintLabelEntity;
import com.sf.business.module.data.UploadImageData;
import com.sf.business.module.dispatch.scanningWarehousing.printSetting.CloudPrintHelper;
import com.sf.business.module.dispatch.scanningWarehousing.printSetting.TakeCodePrintActivity;
import com.sf.business.module.personalCenter.device.monitorDevice.ipc.CameraListActivity;
import com.sf.business.module.send.goodstype.SendGoodsNormalTypeActivity;
import com.sf.business.module.send.input.valueAddedService.ValueAddedServiceActivity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.billcode.cache.BillCodeSourceManager;
import app.util.ActivityRouter;
import app.util2.DateUtils;
import app.util2.StringUtil2;
import app.util2.SystemUtil;
import app.util2.ToastUtil;
import app.util2.Validator;
import app.shared.CollectionUtils;
import app.shared.KeyValueBox;
import app.shared.RxBus;
import print.bluetooth.BluetoothPrinterManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ReturnDetailPresenter extends AbstractReturnDetailPresenter {

    /**
     * Tab currently shown. switchTab ignores a repeat of the same tab, so refreshOrder sets this
     * to null to force the operation log to render again.
     */
    private String mCurTab;
    /**
     * True only between the start of verifyMailingCode and either of its callbacks; read through
     * isSubmitting.
     */
    private boolean mIsSubmitting = false;

    @Override
    protected DouyinSendOrderModel initModel() {
        return new DouyinSendOrderModel();
    }

    /**
     * The intent must carry a SendOrderBean under "intoData". It is put on the model, and then
     * refreshOrder reloads the order; the reloaded state decides the layout.
     */
    @Override
    void loadOrderFromIntent(Intent intent) {
        SendOrderBean order = (SendOrderBean) intent.getSerializableExtra("intoData");
        getModel().setOrder(order);
        refreshOrder();
    }

    /**
     * Handles the goods-type screen's result (request 191). Builds a new bean from the chosen one
     * and attaches it to the order. photoKeyList and specificationList are assigned rather than
     * copied, so both beans share those lists.
     */
    void applyGoodInfo(OrderGoodInfoBean goodInfoBean) {
        // 复制一份物品信息挂到订单上
        OrderGoodInfoBean goodInfo = new OrderGoodInfoBean(goodInfoBean.goodType, goodInfoBean.weight, goodInfoBean.inputContent);
        goodInfo.goodPropertyAbbr = goodInfoBean.goodPropertyAbbr;
        goodInfo.photoKeyList = goodInfoBean.photoKeyList;
        goodInfo.isEnableInput = goodInfoBean.isEnableInput;
        goodInfo.copyVolume(goodInfoBean.volume, goodInfoBean.length, goodInfoBean.width, goodInfoBean.height);
        goodInfo.lightFactor = goodInfoBean.lightFactor;
        goodInfo.commodityNum = goodInfoBean.commodityNum;
        goodInfo.specificationList = goodInfoBean.specificationList;
        getModel().getOrder().goodInfo = goodInfo;

        // Every entry of the model's goods-type list whose goodType equals the chosen one is
        // marked selected, and the rest are cleared.
        for (OrderGoodInfoBean item : getModel().getGoodInfoList()) {
            item.isSelected = item.goodType.equals(goodInfoBean.goodType);
        }
        // More than one item on an SF-brand order makes it a mother order. For example,
        // commodityNum 3 with an SF brand sets orderType "mother" on both the order and the chosen
        // bean; commodityNum 1 leaves the type as it was.
        if (goodInfo.commodityNum > 1 && BillCodeSourceBean.isSF(getModel().getOrder().expressBrandCode)) {
            goodInfoBean.orderType = "mother";
            getModel().getOrder().orderType = "mother";
        }
        getView().showGoodsMsg(goodInfoBean.getGoodsMsg());
    }

    /**
     * If a type-4 printer with a MAC address is connected, the labels print at once through
     * CloudPrintHelper. Otherwise TakeCodePrintActivity opens with the list, which must be
     * serializable to travel in the intent.
     */
    @Override
    public void printLabels(List<PrintLabelEntity> printLabels) {
        BluetoothDeviceEntity connected = BluetoothPrinterManager.getInstance().getDeviceByType(4);
        if (connected != null && !TextUtils.isEmpty(connected.macAddress)) {
            CloudPrintHelper.printLabels((BaseMvpActivity) getView().getViewContext(), 4, printLabels);
        } else {
            Intent intent = new Intent(getView().getViewContext(), TakeCodePrintActivity.class);
            intent.putExtra("intoData", (Serializable) printLabels);
            intent.putExtra("intoType", 4);
            ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
        }
    }

    /**
     * False when the order, its goods info or the photo key list is missing or empty.
     */
    @Override
    public boolean hasGoodsPhotos() {
        return getModel().getOrder() != null
                && getModel().getOrder().goodInfo != null
                && !CollectionUtils.isEmptyCollection(getModel().getOrder().goodInfo.photoKeyList);
    }

    @Override
    public boolean isSubmitting() {
        return mIsSubmitting;
    }

    @Override
    public void onPhotoClick() {
        // Photos are shown only when keys exist. If the model reports them as pending, their URLs
        // are fetched first and the preview follows in the callback; otherwise the model's upload
        // images are previewed directly.
        if (getModel().getOrder() != null
                && getModel().getOrder().goodInfo != null
                && !CollectionUtils.isEmptyCollection(getModel().getOrder().goodInfo.photoKeyList)) {
            if (getModel().isPhotoPending()) {
                loadGoodsPhotos(true);
            } else {
                previewImages(getModel().getUploadImages());
            }
        } else {
            ToastUtil.getInstance().showToastForce("无物品照片");
        }
    }

    @Override
    void verifyMailingCode(String mailingCode, String orderCode) {
        // Set before the request so isSubmitting reads true while it runs. Both callbacks clear it
        // and hide the loading indicator before updating the view.
        mIsSubmitting = true;
        getView().showLoading("");
        getModel().verifyMailingCode(mailingCode, orderCode, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                mIsSubmitting = false;
                getView().dismissLoading();
                getView().showErrorDialog(msg);
            }

            @Override
            protected void onSuccess(Boolean success2) throws Exception {
                mIsSubmitting = false;
                getView().dismissLoading();
                getView().onWriteOffResult(success2);
                // After a result, the order is reloaded so the screen shows its new state.
                refreshOrder();
            }
        });
    }

    @Override
    void onMenuAction(String action) {
        int type;
        switch (action) {
            case "打印运单":
                type = 0;
                break;
            case "复制订单":
                type = 2;
                break;
            case "设置打印运单":
                type = 1;
                break;
            case "选择物品类型":
                type = 3;
                break;
            case "增值服务":
                type = 4;
                break;
            case "打电话":
                type = 5;
                break;
            default:
                type = -1;
                break;
        }
        switch (type) {
            case 0: {
                // Printing the waybill goes straight to cloud printing only when a type-3 printer
                // with a MAC address is connected. Otherwise the print-setting screen opens, as it
                // does for code 1.
                BluetoothDeviceEntity connected = BluetoothPrinterManager.getInstance().getDeviceByType(3);
                if (connected != null && !TextUtils.isEmpty(connected.macAddress)) {
                    printBillLabel(getModel().getOrder());
                    return;
                }
                openTakeCodePrint(getModel().getOrder());
                return;
            }
            case 1:
                openTakeCodePrint(getModel().getOrder());
                return;
            case 2:
                SystemUtil.copyToClipboard(getView().getViewContext(), this.getModel().getOrder().getBillCode());
                getView().showToastMessage("已复制到粘贴板");
                return;
            case 3: {
                SendOrderBean order = getModel().getOrder();
                // A goods type can be chosen only after an express brand is set on the order's
                // bill source.
                if (order == null || order.sourceBean == null || TextUtils.isEmpty(order.sourceBean.expressBrandCode)) {
                    ToastUtil.getInstance().showToastForce("请先选择快递公司");
                    return;
                } else {
                    // Pending photos are fetched first with isPreview false, so the callback opens
                    // the goods-type screen once the URLs are ready.
                    if (getModel().isPhotoPending()) {
                        loadGoodsPhotos(false);
                    } else {
                        openGoodsTypeActivity();
                    }
                    return;
                }
            }
            case 4: {
                // 增值服务
                Intent intent = new Intent(getView().getViewContext(), ValueAddedServiceActivity.class);
                // Request 1003 brings the edited order back in onActivityResult, where fees are
                // recalculated.
                intent.putExtra("intoData", getModel().getOrder());
                intent.putExtra("intoData2", true);
                getView().intoActivity(1003, intent);
                return;
            }
            case 5: {
                // 打电话
                SendOrderBean order = getModel().getOrder();
                // Dialing needs a consignor mobile number that passes Validator.isMobile. Anything
                // else, including a missing address, only shows a toast.
                if (order == null || order.consignorOrderAddress == null || !Validator.isMobile(order.consignorOrderAddress.mobile)) {
                    getView().showToastMessage("号码有误，无法拨号");
                    return;
                } else {
                    SystemUtil.callPhone(getView().getViewContext(), order.consignorOrderAddress.mobile);
                    return;
                }
            }
        }
    }

    @Override
    void showOperateImage(OperateRecordBean recordsInfo) {
        // Fetches a viewable URL for the record's image key and opens the image viewer on that
        // single URL.
        getView().showLoading("查询数据...");
        getModel().fetchCosUrl(recordsInfo.operateImageKey, new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String url) throws Exception {
                getView().dismissLoading();
                ArrayList<String> urls = new ArrayList<>();
                urls.add(url);
                ReadBigImageActivity.intoActivity(getView().getViewContext(), urls, 0);
            }

            @Override
            protected void onFail(int errorCode, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    @Override
    void openCameraOrPlayback(OperateRecordBean recordsInfo) {
        // A device result with outSourceValid opens video playback for the record's time. A null
        // result, or one without that flag, opens the camera list at that time instead.
        getModel().loadDevicePnp(new ExecuteObserver<DevicePnpBean>() {
            @Override
            protected void onSuccess(DevicePnpBean bean1) throws Exception {
                if (bean1 != null && bean1.outSourceValid) {
                    openPlayback(bean1, recordsInfo);
                } else {
                    CameraListActivity.startActivity(getView().getViewContext(), recordsInfo.time);
                }
            }

            @Override
            protected void onFail(int errorCode, String msg) throws Exception {
                getView().showToastMessage(msg);
            }
        });
    }

    @Override
    void switchTab(String tab) {
        // Selecting the tab that is already shown does nothing.
        if (tab.equals(mCurTab)) {
            return;
        }
        mCurTab = tab;
        if ("操作日志".equals(tab)) {
            getView().showTabs(true, false);
            getView().showOperateLogs(getModel().getOrder());
        } else if ("路由日志".equals(tab)) {
            getView().showTabs(false, true);
            // The route log is fetched only when the model holds no route details yet; the fetch's
            // callback passes the list to the view when it arrives.
            if (getModel().getRouterDetails() == null) {
                loadRouteLogs();
            }
            getView().showRouteLogs(getModel().getRouterDetails());
        }
    }

    @Override
    public void showDeviceInfo(OperateRecordBean recordsInfo) {
        // Records without a device model show nothing. The message gives the name, then type and
        // model joined by a hyphen, then the operation time on a new line; null fields print as
        // empty text.
        if (!TextUtils.isEmpty(recordsInfo.deviceModel)) {
            String message = String.format("%s：%s-%s\n操作时间：%s",
                    StringUtil2.nullToEmpty(recordsInfo.name),
                    StringUtil2.nullToEmpty(recordsInfo.deviceType),
                    StringUtil2.nullToEmpty(recordsInfo.deviceModel),
                    recordsInfo.getTime());
            getView().showPromptDialog("设备信息", message, null, -1,
                    "确定", R.color.dispatch_detail_blue_color, null, null);
        }
    }

    // ========== 辅助 ==========

    private void openPlayback(DevicePnpBean devicePnpBean, OperateRecordBean recordsInfo) {
        // When the month count from DateUtils.monthsBetween between now and the record time is 3
        // or more, a toast is shown and no page opens.
        if (DateUtils.monthsBetween(new Date(), new Date(recordsInfo.time)) >= 3) {
            ToastUtil.getInstance().showToastForce("请选择近3个月操作的运单");
            return;
        }
        // Plug-and-play devices not in local mode open the management page with a replay window
        // from one minute before to one minute after the record. For example, time 1000000 ms
        // gives beginTime 940000 and endTime 1060000. All other devices open the lookup page with
        // the operation time alone.
        if (devicePnpBean.pnpMode && !devicePnpBean.localDeviceMode) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("source", "playback");
            params.put("videoType", "replay_time");
            params.put("beginTime", String.valueOf(recordsInfo.time - 60000L));
            params.put("endTime", String.valueOf(recordsInfo.time + 60000L));
            FlutterBoostRouteOptions options = new FlutterBoostRouteOptions.Builder().pageName("/flutter/monitor/manage_monitor").arguments(params).build();
            FlutterBoost.instance().open(options);
        } else {
            HashMap<String, Object> params = new HashMap<>();
            params.put("source", "playback");
            params.put("operateTime", recordsInfo.time.toString());
            FlutterBoostRouteOptions options = new FlutterBoostRouteOptions.Builder().pageName("/flutter/monitor/lookup_monitor").arguments(params).build();
            FlutterBoost.instance().open(options);
        }
    }

    /**
     * Shows a loading indicator until the model's route fetch returns, then passes either the list
     * or the error message to the view.
     */
    private void loadRouteLogs() {
        getView().showLoading("");
        getModel().loadRouterDetails(new ExecuteObserver<List<RouterDetailBean>>() {
            @Override
            protected void onSuccess(List<RouterDetailBean> data) throws Exception {
                getView().dismissLoading();
                getView().showRouteLogs(data);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    /**
     * Opens the goods-type screen with the current goods info, the order, and the model's type
     * list and images. The choice comes back under request 191.
     */
    private void openGoodsTypeActivity() {
        OrderGoodInfoBean.GoodsInfoDataList dataList = new OrderGoodInfoBean.GoodsInfoDataList();
        dataList.goodsTypeList = getModel().getGoodInfoList();
        dataList.imageDataList = getModel().getUploadImages();

        Intent intent = new Intent(getView().getViewContext(), SendGoodsNormalTypeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("intoData", getModel().getOrder().goodInfo);
        bundle.putSerializable("intoData2", getModel().getOrder());
        bundle.putSerializable("intoData3", dataList);
        bundle.putBoolean("intoType", true);
        bundle.putString("ElectronicCommerceType", "dw_return");
        intent.putExtras(bundle);
        getView().intoActivity(191, intent);
    }

    /**
     * Submits the collection for the order code. A true result shows a toast and reloads the
     * order. The "send_data_refresh" event is published on RxBus on every successful callback,
     * including a false one.
     */
    private void collectOrder(String orderCode) {
        getView().showLoading("");
        getModel().submitDouyinOrder(orderCode, new ExecuteObserver<Boolean>() {

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                handleOrderError(code, msg);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                if (aBoolean) {
                    getView().showToastMessage("揽收成功");
                    refreshOrder();
                }
                RxBus.getInstance().publish(new KeyValueBox("send_data_refresh", null));
            }
        });
    }

    /**
     * Error -1202 reloads the order, with a toast saying its status changed. Every other error
     * shows its message in an error dialog.
     */
    private void handleOrderError(int code, String msg) {
        if (code == -1202) {
            getView().showToastMessage("订单状态已变化,将自动刷新");
            refreshOrder();
        } else {
            getView().showErrorDialog(msg);
        }
    }

    /**
     * Requires photo keys on the order's goods info. The flag is handed to the observer and read
     * back with getData, so one callback serves both paths: true previews the images, false opens
     * the goods-type screen.
     */
    private void loadGoodsPhotos(boolean isPreview) {
        String[] ids = getModel().getOrder().goodInfo.photoKeyList.toArray(new String[0]);
        getModel().fetchImageUrls(ids, new ExecuteObserver<Boolean>(isPreview) {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                if ((Boolean) getData()) {
                    previewImages(getModel().getUploadImages());
                } else {
                    openGoodsTypeActivity();
                }
            }
        });
    }

    /**
     * Only non-empty URLs are passed to the viewer, which starts at the first one.
     */
    private void previewImages(List<UploadImageData> images) {
        ArrayList<String> imageUrlGroups = new ArrayList<>();
        for (UploadImageData image : images) {
            if (!TextUtils.isEmpty(image.imageUrl)) {
                imageUrlGroups.add(image.imageUrl);
            }
        }
        ReadBigImageActivity.intoActivity(getView().getViewContext(), imageUrlGroups, 0);
    }

    /**
     * Shared reload used after loading from the intent, after verification, after a successful
     * collection and after error -1202.
     */
    private void refreshOrder() {
        getView().showLoading("查询数据...");
        getModel().loadOrder(new ExecuteObserver<SendOrderBean>() {
            @Override
            protected void onSuccess(SendOrderBean order) throws Exception {
                getView().dismissLoading();
                // "init" orders get the editable layout. If the model's order also has no bill
                // source id, the bill sources are loaded so one can be applied. Other states get
                // the detail layout.
                if ("init".equals(order.orderState)) {
                    getView().showInitOrder(order);
                    if (getModel().getOrder() == null
                            || getModel().getOrder().sourceBean == null
                            || TextUtils.isEmpty(getModel().getOrder().sourceBean.billSourceId)) {
                        loadBillSource();
                    }
                } else {
                    getView().showOrderDetail(order);
                }
                // Clearing the tab first makes switchTab render the operation log even when it was
                // already selected.
                mCurTab = null;
                switchTab("操作日志");
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    /**
     * Sends a single label built from the order code and brand to the print-setting screen, with
     * intoType 3.
     */
    private void openTakeCodePrint(SendOrderBean orderBean) {
        Intent intent = new Intent(getView().getViewContext(), TakeCodePrintActivity.class);
        ArrayList<PrintLabelEntity> printDatas = new ArrayList<>();
        PrintLabelEntity orderCodeBean = new PrintLabelEntity(orderBean.orderCode);
        orderCodeBean.expressBrandCode = orderBean.expressBrandCode;
        printDatas.add(orderCodeBean);
        intent.putExtra("intoData", printDatas);
        intent.putExtra("intoType", 3);
        ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
    }

    private void printBillLabel(SendOrderBean order) {
        // Mother orders are handed to the view instead of being printed here. Other orders print
        // one label through the type-3 cloud-print path.
        if (order.isMotherType()) {
            getView().showMotherOrder(order);
        } else {
            List<PrintLabelEntity> printLabels = new ArrayList<>();
            PrintLabelEntity label = new PrintLabelEntity(order.orderCode);
            label.expressBrandCode = order.expressBrandCode;
            printLabels.add(label);
            CloudPrintHelper.printLabels((BaseMvpActivity) getView().getViewContext(), 3, printLabels);
        }
    }

    private void applyBillSource(BillCodeSourceBean source) {
        SendOrderBean order = getModel().getOrder();
        // 单号源未变化时无需更新
        if (order.sourceBean != null) {
            // Returns early only when all of these hold: the new station source id is empty or
            // equal to the current one, the source type is equal, and either the type is not "TOP"
            // or the API site code matches. Any other difference falls through to the update.
            if (!TextUtils.isEmpty(source.stationBillSourceId) && !source.stationBillSourceId.equals(order.sourceBean.stationBillSourceId)) ;
            else if (!source.billSourceType.equals(order.sourceBean.billSourceType)) ;
            else if (!"TOP".equals(source.billSourceType) || source.apiExpressSiteCode.equals(order.apiExpressSiteCode)) return;
        }
        // applyGoodInfo makes only SF orders mother orders. Moving to a non-SF brand with
        // commodityNum above 1 therefore clears the goods info, its shown text and the order type.
        if (!BillCodeSourceBean.isSF(source.expressBrandCode) && order != null && order.goodInfo != null && order.goodInfo.commodityNum > 1) {
            order.goodInfo = null;
            getView().showGoodsMsg("");
            order.orderType = null;
        }
        order.expressBrandCode = source.expressBrandCode;
        // The station id is copied into billSourceId, which refreshOrder checks to decide whether
        // a source still has to be loaded. Payment type and express product are reset to null with
        // the change.
        source.billSourceId = source.stationBillSourceId;
        order.sourceBean = source;
        order.paymentType = null;
        order.expressProduct = null;
        order.apiExpressSiteCode = source.apiExpressSiteCode;
        getModel().getOrder().sourceBean = source;
        getView().showSourceBrand(BillCodeSourceBean.isSF(source.expressBrandCode), source.expressBrandName);
    }

    /**
     * Loads the cached bill sources. Success selects an SF source; failure shows a retry dialog
     * tagged "重新加载单号源", whose buttons are handled by onDialogConfirm and onDialogCancel.
     */
    private void loadBillSource() {
        getView().showLoading("加载中...");
        getModel().loadLocalCache(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                showBillSourceLoadError();
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                selectSfBillSource();
            }
        });
    }

    private void showBillSourceLoadError() {
        getView().showPromptDialog("温馨提示", "单号源加载失败，请点击重新加载", "重新加载", R.color.auto_sky_blue, "退出", -1, "重新加载单号源", null);
    }

    /**
     * Takes the first source in the manager's list with a non-empty SF brand code. An empty list,
     * or one with no SF entry, shows an error dialog and leaves the order unchanged.
     */
    private void selectSfBillSource() {
        BillCodeSourceBean sfSource = null;
        if (!CollectionUtils.isEmptyCollection(BillCodeSourceManager.getInstance().getBillCodeSources())) {
            for (BillCodeSourceBean source : BillCodeSourceManager.getInstance().getBillCodeSources()) {
                if (!TextUtils.isEmpty(source.expressBrandCode)
                        && BillCodeSourceBean.isSF(source.expressBrandCode)) {
                    sfSource = source;
                    break;
                }
            }
        }
        if (sfSource == null) {
            getView().showErrorDialog("请先添加SF单号源");
            return;
        }
        applyBillSource(sfSource);
    }

    /**
     * The model recomputes fees from the returned order before its service description is shown.
     */
    private void applyValueAddedService(SendOrderBean orderBean) {
        getModel().updateFees(orderBean);
        getView().showValueAddedDesc(orderBean.getValueAddedServiceDes());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled, and each request code is checked on its own.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1003) {
                SendOrderBean orderBean = (SendOrderBean) data.getSerializableExtra("intoData");
                applyValueAddedService(orderBean);
            }
            // Request 103 sets an empty result intent and closes this screen.
            if (requestCode == 103) {
                getView().setResult(new Intent());
                getView().onFinish();
            }
            // Request 101 copies the returned real name onto the consignor address; a null extra
            // leaves it unchanged.
            if (requestCode == 101) {
                RealNameInfo info = (RealNameInfo) data.getSerializableExtra("intoData");
                if (info != null) {
                    getModel().getOrder().consignorOrderAddress.name = info.name;
                    getView().showSenderNamePhone(getModel().getOrder());
                }
            }
            if (requestCode == 191) {
                OrderGoodInfoBean selected = (OrderGoodInfoBean) data.getSerializableExtra("intoData");
                List<UploadImageData> uploadImages = (List<UploadImageData>) data.getSerializableExtra("intoData2");
                // A missing or empty image list keeps the model's current images; a non-empty one
                // replaces them.
                if (!CollectionUtils.isEmptyCollection(uploadImages)) {
                    getModel().getUploadImages().clear();
                    getModel().getUploadImages().addAll(uploadImages);
                }
                if (selected != null) {
                    applyGoodInfo(selected);
                }
            }
        }
    }

    @Override
    public void onDialogCancel(String tag, Object data1) {
        super.onDialogCancel(tag, data1);
        // Cancelling the bill-source retry dialog closes the screen.
        if ("重新加载单号源".equals(tag)) {
            getView().onFinish();
        }
    }

    @Override
    public void onDialogConfirm(String tag, Object data1) {
        super.onDialogConfirm(tag, data1);
        // Collection needs a goods type on the order's goods info. Without one, a toast asks for
        // it and nothing is submitted.
        if ("ACTION_COMMIT_COLLECT_ORDER".equals(tag)) {
            if (getModel().getOrder() == null || getModel().getOrder().goodInfo == null || TextUtils.isEmpty(getModel().getOrder().goodInfo.goodType)) {
                ToastUtil.getInstance().showToast("请选择物品信息");
                return;
            }
            collectOrder(getModel().getOrder().orderCode);
        } else if ("重新加载单号源".equals(tag)) {
            loadBillSource();
        }
    }

}
