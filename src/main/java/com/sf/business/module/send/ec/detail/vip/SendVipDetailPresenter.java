/*
 * Drives the VIP send-order detail screen: it takes the order from the launch intent, reloads it
 * through the model, and renders either the pending-collect view or the order-state view, followed
 * by the operation or routing log tab. Screen actions such as menu items, write-off code checks,
 * printing, goods type and photos, and monitor playback call the model asynchronously through
 * ExecuteObserver callbacks, which dismiss the loading indicator and push results to the view.
 * Child pages opened with request codes 1003 and 191 report back through onActivityResult, which
 * also handles codes 101 and 103 and updates the order held by the model. Pending orders without a
 * bill-code source go through verifyLocalOrder and then automatically take the first SF source,
 * with a retry-or-exit dialog on failure. The requesting flag and currentTab are the only
 * presenter state, and refreshOrder resets currentTab so the log tab is redrawn after every
 * reload.
 */
package com.sf.business.module.send.ec.detail.vip;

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
import com.sf.business.module.dispatch.scanningWarehousing.printSetting.TakeCodePrintActivity;
import com.sf.business.module.dispatch.scanningWarehousing.printSetting.CloudPrintHelper;
import com.sf.business.module.personalCenter.device.monitorDevice.ipc.CameraListActivity;
import com.sf.business.module.send.goodstype.SendGoodsNormalTypeActivity;
import com.sf.business.module.send.input.valueAddedService.ValueAddedServiceActivity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.util.ActivityRouter;
import app.util2.Validator;
import app.util2.StringUtil2;
import app.util2.SystemUtil;
import app.util2.ToastUtil;
import app.util2.DateUtils;
import app.shared.KeyValueBox;
import app.shared.CollectionUtils;
import app.shared.RxBus;
import app.billcode.cache.BillCodeSourceManager;
import print.bluetooth.BluetoothPrinterManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SendVipDetailPresenter extends BaseSendVipDetailPresenter {

    /**
     * 标记是否请求中（loading状态）
     */
    private boolean requesting = false;

    /**
     * 当前选中的标签
     */
    private String currentTab;

    @Override
    protected VipSendOrderDetail initModel() {
        // Supplies the model that holds the current order, the goods-type list, the image list and
        // the routing logs that every method below reads through getModel().
        return new VipSendOrderDetail();
    }

    void applyGoodInfo(OrderGoodInfoBean goodInfo) {
        // Builds a fresh goods bean field by field, so the order's goodInfo is a separate object
        // from the one returned by the goods type page; list fields such as photoKeyList and
        // specificationList are shared references, not copies.
        OrderGoodInfoBean temp = new OrderGoodInfoBean(goodInfo.goodType, goodInfo.weight, goodInfo.inputContent);
        temp.goodPropertyAbbr       = goodInfo.goodPropertyAbbr;
        temp.photoKeyList           = goodInfo.photoKeyList;
        temp.isEnableInput          = goodInfo.isEnableInput;
        temp.copyVolume(goodInfo.volume, goodInfo.length, goodInfo.width, goodInfo.height);
        temp.lightFactor            = goodInfo.lightFactor;
        temp.commodityNum           = goodInfo.commodityNum;
        temp.specificationList      = goodInfo.specificationList;

        getModel().getOrder().goodInfo     = temp;
        // Marks as selected exactly the entries whose goodType equals the chosen type and clears
        // the rest; each entry's goodType must be non-null here.
        for (OrderGoodInfoBean g : getModel().getGoodInfoList()) {
            g.isSelected = g.goodType.equals(goodInfo.goodType);
        }
        //设置订单类别
        if(temp.commodityNum > 1 && BillCodeSourceBean.isSF(getModel().getOrder().expressBrandCode)) {
            // An SF order with more than one piece becomes a mother order, e.g. commodityNum 3
            // with an SF brand code sets orderType to "mother". With commodityNum 1 or a non-SF
            // brand nothing is changed, so a mother type set earlier is kept.
            goodInfo.orderType = "mother";
            getModel().getOrder().orderType = "mother";
        }
        // The summary text comes from the passed-in bean, not from the copy stored on the order.
        getView().setGoodsInfo(goodInfo.getGoodsMsg());
    }

    @Override
    void verifyCancelCode(String cancelCode, String orderCode) {
        // Set before the call and cleared in both callbacks, so isRequesting reports true only
        // while this check is in flight.
        requesting = true;
        getView().showLoading("");

        getModel().verifyCancelCode(cancelCode, orderCode, new ExecuteObserver<Boolean>(){
            @Override
            protected void onFail(int code, String msg) throws Exception {
                requesting = false;
                getView().dismissLoading();
                getView().showErrorDialog(msg);
            }

            @Override
            protected void onSuccess(Boolean result) throws Exception {
                requesting = false;
                getView().dismissLoading();
                getView().onWriteOffResult(result);
                // After a successful check the order is reloaded, so the screen shows its updated
                // state and tabs.
                refreshOrder();
            }
        });
    }

    @Override
    public void printLabels(List<PrintLabelEntity> printLabelData) {
        // When a device is registered under type 4 with a non-empty MAC address, labels go
        // straight to cloud printing. Otherwise TakeCodePrintActivity is opened with the same data
        // and type 4.
        BluetoothDeviceEntity deviceEntity = BluetoothPrinterManager.getInstance().getDeviceByType(4);
        if(deviceEntity != null && !TextUtils.isEmpty(deviceEntity.macAddress)) {
            CloudPrintHelper.printLabels((BaseMvpActivity)getView().getViewContext(), 4, printLabelData);
        } else {
            Intent intent = new Intent(getView().getViewContext(), TakeCodePrintActivity.class);
            // The cast requires the caller's list to implement Serializable; any other list throws
            // ClassCastException.
            intent.putExtra("intoData", (Serializable) printLabelData);
            intent.putExtra("intoType", 4);
            ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
        }
    }

    @Override
    public boolean hasGoodsPhotos() {
        // True only when the order, its goods bean and a non-empty photo-key list all exist.
        return getModel().getOrder() != null
                && getModel().getOrder().goodInfo != null
                && !CollectionUtils.isEmptyCollection(getModel().getOrder().goodInfo.photoKeyList);
    }

    @Override
    boolean isRequesting() {
        return requesting;
    }

    @Override
    public void viewGoodsPhotos() {
        if(getModel().getOrder() == null || getModel().getOrder().goodInfo == null || CollectionUtils.isEmptyCollection(getModel().getOrder().goodInfo.photoKeyList)) {
            ToastUtil.getInstance().showToast("无物品照片");
            return;
        }

        // When the model reports an upload pending, URLs are first bound from the photo keys by
        // loadGoodsPhotos(true), which previews them on success. Otherwise the model's current
        // image list is previewed directly.
        if(getModel().isUploadPending()) {
            loadGoodsPhotos(true);
        } else {
            previewImages(getModel().getImageList());
        }
    }

    @Override
    void verifyMailingCode(String mailingCode, String orderCode) {
        // Follows the same flow as verifyCancelCode, calling the mailing-code check instead.
        requesting = true;
        getView().showLoading("");
        getModel().verifyMailingCode(mailingCode, orderCode, new ExecuteObserver<Boolean>(){
            @Override
            protected void onFail(int code, String msg) throws Exception {
                requesting = false;
                getView().dismissLoading();
                getView().showErrorDialog(msg);
            }

            @Override
            protected void onSuccess(Boolean result) throws Exception {
                requesting = false;
                getView().dismissLoading();
                getView().onWriteOffResult(result);
                refreshOrder();
            }
        });
    }

    @Override
    void handleMenuAction(String menu) {
        // A label that matches no case falls through the switch and has no effect.
        switch (menu){
            case "设置打印运单":
                // Because there is no break, this item both opens the print page and then copies
                // the bill code with its toast.
                printWaybill(getModel().getOrder());
                // 继续执行复制订单
            case "复制订单":
                SystemUtil.copyToClipboard(getView().getViewContext(), getModel().getOrder().getBillCode());
                getView().showToastMessage("已复制到粘贴板");
                break;
            case "打印运单":
                // When a device is registered under type 3 with a MAC address, the waybill prints
                // directly through printWithDevice. Without one, the print page opens instead.
                BluetoothDeviceEntity deviceEntity = BluetoothPrinterManager.getInstance().getDeviceByType(3);
                if(deviceEntity != null && !TextUtils.isEmpty(deviceEntity.macAddress)) {
                    printWithDevice(getModel().getOrder());
                } else {
                    printWaybill(getModel().getOrder());
                }
                break;
            case "选择物品类型":
                // The goods type page needs a courier brand code on the order's source. Without
                // one, the user is told to pick a courier first and nothing opens.
                if(getModel().getOrder() == null || getModel().getOrder().sourceBean == null || TextUtils.isEmpty(getModel().getOrder().sourceBean.expressBrandCode)) {
                    ToastUtil.getInstance().showToast("请先选择快递公司");
                    return;
                }
                // If an upload is pending, photo URLs are resolved first and
                // loadGoodsPhotos(false) then opens the goods type page. That page's result
                // returns under request code 191.
                if(getModel().isUploadPending()) {
                    loadGoodsPhotos(false);
                } else {
                    openGoodsTypePage();
                }
                break;
            case "增值服务":
                Intent intent = new Intent(getView().getViewContext(), ValueAddedServiceActivity.class);
                intent.putExtra("intoData", getModel().getOrder());
                intent.putExtra("intoData2", true);
                // The edited order comes back in onActivityResult under code 1003 and is applied
                // by applyValueAddedService.
                getView().intoActivity(1003, intent);
                break;
            case "打电话":
                // Only a number that passes Validator.isMobile is dialled; a missing order or
                // missing consignor address is treated the same as an invalid number.
                if(getModel().getOrder() == null || getModel().getOrder().consignorOrderAddress == null
                        || !Validator.isMobile(getModel().getOrder().consignorOrderAddress.mobile)) {
                    getView().showToastMessage("号码有误，无法拨号");
                    return;
                }
                SystemUtil.callPhone(getView().getViewContext(), getModel().getOrder().consignorOrderAddress.mobile);
                break;
        }
    }

    @Override
    void initFromIntent(Intent intent) {
        // The launch intent must carry the order under "intoData". It is stored in the model
        // before refreshOrder reloads it.
        SendOrderBean intiData = (SendOrderBean) intent.getSerializableExtra("intoData");
        getModel().setOrder(intiData);
        refreshOrder();
    }

    @Override
    void viewOperateImage(OperateRecordBean operateRecord) {
        // The record holds only an image key, which is exchanged for a URL and then shown alone in
        // the image viewer at index 0.
        getView().showLoading("查询数据...");
        getModel().getUploadUrl(operateRecord.operateImageKey, new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String url) throws Exception {
                getView().dismissLoading();
                ArrayList<String> list = new ArrayList<>();
                list.add(url);
                ReadBigImageActivity.intoActivity(getView().getViewContext(), list, 0);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child pages are ignored. Each request code is tested separately, but the codes
        // are distinct, so at most one branch runs.
        if(resultCode ==  Activity.RESULT_OK){
            if(requestCode == 1003) {
                applyValueAddedService((SendOrderBean) data.getSerializableExtra("intoData"));
            }
            if(requestCode == 103){
                // Code 103 hands an empty result intent back to the caller and closes this page.
                getView().setResult(new Intent());
                getView().onFinish();
            }
            if(requestCode == 101){
                RealNameInfo info = (RealNameInfo) data.getSerializableExtra("intoData");
                if (info != null) {
                    // Only the consignor's name is taken from the real-name result, and
                    // consignorOrderAddress must already exist.
                    getModel().getOrder().consignorOrderAddress.name = info.name;
                    getView().setConsignorAddress(getModel().getOrder());
                }
            }

            if(requestCode == 191){
                // Code 191 is the result of the goods type page opened by openGoodsTypePage.
                OrderGoodInfoBean goodsInfo = (OrderGoodInfoBean) data.getSerializableExtra("intoData");
                List<UploadImageData> imageBean = (List<UploadImageData>) data.getSerializableExtra("intoData2");
                // The image list is replaced only when images came back, so an empty result keeps
                // the old ones. The images are updated even when no goods bean is returned.
                if(!CollectionUtils.isEmptyCollection(imageBean)){
                    getModel().getImageList().clear();
                    getModel().getImageList().addAll(imageBean);
                }
                if(goodsInfo == null) return;

                applyGoodInfo(goodsInfo);
            }
        }
    }

    @Override
    public void onDialogCancel(String tag, Object data) {
        super.onDialogCancel(tag, data);
        // The tag is the one passed in showBillSourceLoadFailDialog; cancelling that dialog closes
        // the page.
        if("重新加载单号源".equals(tag)) {
            getView().onFinish();
        }
    }

    @Override
    public void onDialogConfirm(String tag, Object data) {
        super.onDialogConfirm(tag, data);
        // Collecting requires a goods type on the order. Without one a toast is shown and nothing
        // is submitted.
        if("ACTION_COMMIT_COLLECT_ORDER".equals(tag)) {
            if(getModel().getOrder() == null || getModel().getOrder().goodInfo == null || TextUtils.isEmpty(getModel().getOrder().goodInfo.goodType)) {
                ToastUtil.getInstance().showToast("请选择物品信息");
                return;
            }
            commitCollectOrder(getModel().getOrder().orderCode);
        } else if("重新加载单号源".equals(tag)) {
            // Retrying reruns the source check, which can show this same dialog again if it fails
            // once more.
            loadBillCodeSource();
        }
    }

    @Override
    void openPlayback(OperateRecordBean operateRecord) {
        // When the model returns a bean with outSourceValid set, playback opens a Flutter monitor
        // page. A null bean or a false flag opens the camera list at the record's time instead.
        getModel().loadDevicePnp(new ExecuteObserver<DevicePnpBean>() {
            @Override
            protected void onSuccess(DevicePnpBean devicePnpBean) throws Exception {
                if (devicePnpBean != null && devicePnpBean.outSourceValid) {
                    openMonitorPlayback(devicePnpBean, operateRecord);
                } else {
                    CameraListActivity.startActivity(getView().getViewContext(), operateRecord.time);
                }
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().showToastMessage(message);
            }
        });
    }

    /**
     * 执行揽件操作
     * @param orderCode 面单号
     */
    private void commitCollectOrder(String orderCode) {
        getView().showLoading("");
        getModel().submitDouyinOrder(orderCode, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                // The error code decides between an automatic refresh and an error dialog.
                handleOrderError(code, msg);
            }

            @Override
            protected void onSuccess(Boolean jsonElements) throws Exception {
                getView().dismissLoading();
                // A false result skips the success toast and the reload.
                if(jsonElements) {
                    getView().showToastMessage("揽收成功");
                    refreshOrder();
                }
                // Runs for any successful response, true or false, so listeners of
                // "send_data_refresh" are notified either way.
                RxBus.getInstance().publish(new KeyValueBox("send_data_refresh", null));
            }
        });
    }

    /**
     * 处理订单错误
     * 订单状态已变化（-1202）时需要刷新订单数据
     *
     * @param code  错误码
     * @param msg   错误消息
     */
    private void handleOrderError(int code, String msg) {
        // 订单状态已变化时自动刷新订单数据
        if(code == -1202) {
            getView().showToastMessage("订单状态已变化,将自动刷新");
            refreshOrder();
        } else {
            // Any code other than -1202 just shows the server message.
            getView().showErrorDialog(msg);
        }
    }

    /**
     * 根据照片key加载物品照片
     *
     * @param isViewPhotos  是否查看照片
     */
    private void loadGoodsPhotos(boolean isViewPhotos){
        // The caller must ensure the order, its goods bean and the photo-key list exist;
        // viewGoodsPhotos checks this before calling.
        String[] photoKeys = getModel().getOrder().goodInfo.photoKeyList.toArray(new String[0]);

        // The boolean is handed to the observer as its data and read back with getData() in
        // onSuccess. True previews the photos and false opens the goods type page once
        // bindImageUrls succeeds.
        getModel().bindImageUrls(photoKeys, new ExecuteObserver<Boolean>(isViewPhotos) {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }

            @Override
            protected void onSuccess(Boolean jsonElements) throws Exception {
                // The success value itself is not inspected, and a failure only shows a toast.
                if((Boolean) getData()) {
                    previewImages(getModel().getImageList());
                } else{
                    openGoodsTypePage();
                }
            }
        });
    }

    /**
     * 预览图片列表
     *
     * @param imageDataList 图片数据列表
     */
    private void previewImages(List<UploadImageData> imageDataList) {
        ArrayList<String> photos = new ArrayList<>();
        // Entries with an empty URL are skipped, so index 0 is the first image that has one. An
        // empty result still opens the viewer.
        for (UploadImageData imageData : imageDataList) {
            if (!TextUtils.isEmpty(imageData.imageUrl)) {
                photos.add(imageData.imageUrl);
            }
        }
        ReadBigImageActivity.intoActivity(getView().getViewContext(), photos, 0);
    }


    private void openMonitorPlayback(DevicePnpBean devicePnpBean, OperateRecordBean operateRecord) {
        // Playback is refused with a toast when DateUtils.monthsBetween, from now to the record
        // time, is 3 or more.
        if (DateUtils.monthsBetween(new Date(), new Date(operateRecord.time)) >= 3) {
            ToastUtil.getInstance().showToast("请选择近3个月操作的运单");
            return;
        }
        // The centre-side page is used only when pnpMode is on and localDeviceMode is off; every
        // other combination takes the device-side page.
        if (devicePnpBean.pnpMode && !devicePnpBean.localDeviceMode) {
            //中心侧
            HashMap<String, Object> arguments = new HashMap<>();
            arguments.put("source", "playback");
            arguments.put("videoType", "replay_time");
            // The replay window spans one minute either side of the operation, with time in
            // milliseconds. For example, a time of 1000000 gives begin "940000" and end "1060000",
            // both sent as strings.
            arguments.put("beginTime", String.valueOf(operateRecord.time - 60 * 1000));
            arguments.put("endTime", String.valueOf(operateRecord.time + 60 * 1000));
            FlutterBoostRouteOptions options = new FlutterBoostRouteOptions.Builder().pageName("/flutter/monitor/manage_monitor").arguments(arguments).build();
            FlutterBoost.instance().open(options);
        } else {
            //设备侧
            HashMap<String, Object> arguments = new HashMap<>();
            arguments.put("source", "playback");
            // The device side receives the raw operation time, so time must be non-null for
            // toString.
            arguments.put("operateTime", operateRecord.time.toString());
            FlutterBoostRouteOptions options = new FlutterBoostRouteOptions.Builder().pageName("/flutter/monitor/lookup_monitor").arguments(arguments).build();
            FlutterBoost.instance().open(options);
        }
    }

    private void openGoodsTypePage() {
        // The full goods-type list and the current images travel with the order and its goods
        // bean. The page's result returns under request code 191.
        OrderGoodInfoBean.GoodsInfoDataList dataList = new OrderGoodInfoBean.GoodsInfoDataList();
        dataList.goodsTypeList = getModel().getGoodInfoList();
        dataList.imageDataList = getModel().getImageList();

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
     * 切换标签页
     * 执行对应的业务逻辑,需要避免重复刷新数据
     *
     * @param tab 目标标签
     */
    @Override
    void switchTab(String tab) {
        // Reselecting the current tab returns at once, so nothing is redrawn; tab must be non-null
        // for equals.
        if (tab.equals(currentTab)) return;
        currentTab = tab;
        if ("操作日志".equals(tab)) {
            // 操作日志：切换到操作日志标签
            getView().setLogTabsSelected(true, false);
            SendOrderBean detail = getModel().getOrder();
            getView().showOperateLogs(detail);
        } else if ("路由日志".equals(tab)) {
            // 路由日志：切换到路由日志标签
            getView().setLogTabsSelected(false, true);
            // Route logs are fetched only when the model has none. showRouters is called right
            // away with the current, possibly null, list and is called again from loadRouterList's
            // callback with the fetched list.
            if (getModel().getRouterDetailList() == null) {
                loadRouterList();
            }
            getView().showRouters(getModel().getRouterDetailList());
        }
    }

    /**
     * 加载路由列表
     */
    private void loadRouterList() {
        getView().showLoading("");
        // This callback only displays the fetched list; whether getRouterDetailList becomes
        // non-null afterwards is up to the model.
        getModel().loadRouterDetails(new ExecuteObserver<List<RouterDetailBean>>() {
            @Override
            protected void onSuccess(List<RouterDetailBean> routerDetailBeans) throws Exception {
                getView().dismissLoading();
                getView().showRouters(routerDetailBeans);
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }
        });
    }

    /**
     * 刷新订单数据
     * 重新从服务器获取最新的订单信息并更新界面
     */
    private void refreshOrder() {
        getView().showLoading("查询数据...");
        getModel().loadOrder(new ExecuteObserver<SendOrderBean>() {
            @Override
            protected void onSuccess(SendOrderBean orderDetail) throws Exception {
                // An "init" order gets the collect view. The bill-code source flow starts only if
                // the model's order, not orderDetail, still lacks a billSourceId.
                getView().dismissLoading();
                // 根据订单状态显示不同的UI
                if ("init".equals(orderDetail.orderState)) {
                    // 待揽件状态：显示揽件界面
                    getView().showPendingCollectState(orderDetail);
                    // 尚未选择单号源时加载单号源
                    if (getModel().getOrder() == null || getModel().getOrder().sourceBean == null || TextUtils.isEmpty(getModel().getOrder().sourceBean.billSourceId))
                        loadBillCodeSource();
                } else {
                    // 其他状态：显示订单状态界面
                    getView().showOrderState(orderDetail);
                }
                // Clearing currentTab is what lets the switchTab call below run. Without it, a
                // screen already on the operation log tab would return early and not redraw the
                // reloaded order's logs.
                currentTab = null;
                // 刷新后重置当前标签并切换到默认操作日志标签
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
     * 打印运单
     * 跳转到打印页面进行打印
     *
     * @param data 订单数据
     */
    private void printWaybill(SendOrderBean data) {
        Intent intent = new Intent(getView().getViewContext(), TakeCodePrintActivity.class);
        ArrayList<PrintLabelEntity> printList = new ArrayList<>();
        // Builds one label from the order code and its brand, printed under type 3.
        PrintLabelEntity printLabel = new PrintLabelEntity(data.orderCode);
        printLabel.expressBrandCode = data.expressBrandCode;
        printList.add(printLabel);
        intent.putExtra("intoData", printList);
        intent.putExtra("intoType", 3);
        ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
    }

    private void printWithDevice(SendOrderBean data) {
        // Mother orders go to the view's print dialog instead of printing a single label directly.
        if (data.isMotherType()) {
            getView().showPrintDialog(data);
        } else {
            List<PrintLabelEntity> printList = new ArrayList<>();
            PrintLabelEntity label = new PrintLabelEntity(data.orderCode);
            label.expressBrandCode = data.expressBrandCode;
            printList.add(label);

            CloudPrintHelper.printLabels((BaseMvpActivity) getView().getViewContext(), 3, printList);
        }
    }

    /**
     * 加载运单号源列表
     * 从服务器获取可用的运单号源
     */
    private void loadBillCodeSource() {
        getView().showLoading("加载中...");
        // Once verifyLocalOrder succeeds, the first SF source is chosen. On failure, a dialog
        // offers retry and exit, which onDialogConfirm and onDialogCancel handle by its tag.
        getModel().verifyLocalOrder(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                showBillSourceLoadFailDialog();
            }

            @Override
            protected void onSuccess(Boolean s) throws Exception {
                getView().dismissLoading();
                chooseBillCodeSource();
            }
        });
    }

    /**
     * 显示单号源加载失败对话框
     */
    private void showBillSourceLoadFailDialog() {
        // The string that onDialogConfirm and onDialogCancel compare against is passed here as the
        // dialog tag.
        getView().showPromptDialog("温馨提示", 
                "单号源加载失败，请点击重新加载", 
                "重新加载", 
                R.color.auto_sky_blue, 
                "退出", 
                -1, 
                "重新加载单号源", 
                null);
    }

    /**
     * 选择运单号源
     * 自动选择列表中的第一个SF单号源
     */
    private void chooseBillCodeSource() {
        BillCodeSourceBean billCodeSourceBean = null;
        // Scans the cached sources in order and keeps the first whose non-empty brand code is SF;
        // entries without a brand code are skipped.
        if (!CollectionUtils.isEmptyCollection(BillCodeSourceManager.getInstance().getBillCodeSources())) {
            for (BillCodeSourceBean bean : BillCodeSourceManager.getInstance().getBillCodeSources()) {
                if (TextUtils.isEmpty(bean.expressBrandCode)) continue;

                if (BillCodeSourceBean.isSF(bean.expressBrandCode)) {
                    billCodeSourceBean = bean;
                    break;
                }
            }
        }

        // With no SF source, or an empty cache, an error is shown and the order is left unchanged.
        if (billCodeSourceBean == null) {
            getView().showErrorDialog("请先添加SF单号源");
            return;
        }

        applyBillCodeSource(billCodeSourceBean);
    }

    private void applyBillCodeSource(BillCodeSourceBean billCodeSourceBean) {
        SendOrderBean orderBean = getModel().getOrder();
        // The source is applied only when something differs: no source yet, a different non-empty
        // station source id, a different source type, or type "TOP" with a different site code.
        // billSourceType must be non-null for equals.
        if (orderBean.sourceBean == null ||
                (!TextUtils.isEmpty(billCodeSourceBean.stationBillSourceId) && !billCodeSourceBean.stationBillSourceId.equals(orderBean.sourceBean.stationBillSourceId)) ||
                !billCodeSourceBean.billSourceType.equals(orderBean.sourceBean.billSourceType) ||
                "TOP".equals(billCodeSourceBean.billSourceType) && !billCodeSourceBean.apiExpressSiteCode.equals(orderBean.apiExpressSiteCode) ) {
            // For a non-SF brand, multi-piece goods are cleared together with the goods text and
            // the order type, matching applyGoodInfo, which turns only SF orders into mother
            // orders.
            if (!BillCodeSourceBean.isSF(billCodeSourceBean.expressBrandCode) && orderBean != null && orderBean.goodInfo != null
                    && orderBean.goodInfo.commodityNum > 1) {
                orderBean.goodInfo = null;
                getView().setGoodsInfo("");
                orderBean.orderType = null;
            }
            orderBean.expressBrandCode = billCodeSourceBean.expressBrandCode;
            // The chosen bean's billSourceId is set from its stationBillSourceId, and that is the
            // field refreshOrder checks to decide whether to load a source again.
            billCodeSourceBean.billSourceId = billCodeSourceBean.stationBillSourceId;
            orderBean.sourceBean = billCodeSourceBean;
            // Payment type and express product are cleared whenever the source changes.
            orderBean.paymentType = null;
            orderBean.expressProduct = null;
            orderBean.apiExpressSiteCode = billCodeSourceBean.apiExpressSiteCode;
            getModel().getOrder().sourceBean = billCodeSourceBean;
            getView().setExpressBrand(BillCodeSourceBean.isSF(billCodeSourceBean.expressBrandCode),
                    billCodeSourceBean.expressBrandName);
        }
    }

    /**
     * 应用增值服务配置
     * 更新订单的增值服务并显示描述
     *
     * @param orderDetail 订单数据
     */
    private void applyValueAddedService(SendOrderBean orderDetail) {
        // The model takes the returned order's fees, and the view shows that order's service
        // description.
        getModel().updateFees(orderDetail);
        getView().setValueAddedText(orderDetail.getValueAddedServiceDes());
    }

    @Override
    public void showDeviceInfo(OperateRecordBean operateRecord) {
        // Nothing is shown when deviceModel is empty. A null name, type or model prints as empty
        // text, e.g. name "A", type null and model "M1" give "A：-M1" followed by the time line.
        if (!TextUtils.isEmpty(operateRecord.deviceModel)) {
            String msg = String.format("%s：%s-%s\n操作时间：%s", StringUtil2.nullToEmpty(operateRecord.name), StringUtil2.nullToEmpty(operateRecord.deviceType),
                    StringUtil2.nullToEmpty(operateRecord.deviceModel), operateRecord.getTime());
            getView().showPromptDialog("设备信息", msg, null, -1,"确定",
                    R.color.dispatch_detail_blue_color, null, null);
        }
    }
}
