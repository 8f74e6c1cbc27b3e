/*
 * Presenter for a send-order detail screen: it loads the order, shows it, and turns taps, dialog
 * confirmations and child-screen results into order edits, printing, payment and pickup actions.
 * Most edits share one path: change the order held by the model, mark it modified, run
 * recalculateFee, which does a peak-period check, then updateOrder submits the order and
 * refreshOrder reloads it, and that reload redraws the screen. Bill-source details (products,
 * payment types) come from the BillCodeSourceManager cache when present, otherwise from a query.
 * Child screens are started with request codes that onActivityResult later matches. Uploads, log
 * tabs and playback are handled by their own chains of callbacks.
 */
package com.sf.business.module.send.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.github.lzyzsd.jsbridge.cmd.BaseJsResultBean;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.api.bean.estation.BillCodeSourceDetailBean;
import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.api.bean.estation.DevicePnpBean;
import com.sf.api.bean.estation.PaymentTypeBean;
import com.sf.api.bean.order.CheckBusinessPeakBean;
import com.sf.api.bean.order.ExpressProductBean;
import com.sf.api.bean.order.FreshInsuranceFeeBean;
import com.sf.api.bean.order.MaterialDetailBean;
import com.sf.api.bean.order.OrderGoodInfoBean;
import com.sf.api.bean.order.RouterDetailBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.api.bean.order.SendPlaceOrderBean;
import com.sf.api.bean.order.ValueInsuranceFeeBean;
import com.sf.api.bean.scrowWarehouse.OperateRecordBean;
import com.sf.business.image.ReadBigImageActivity;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.data.BluetoothDeviceEntity;
import com.sf.business.module.data.PrintLabelEntity;
import com.sf.business.module.data.ScanSignOutData;
import com.sf.business.module.data.SendCollectBean;
import com.sf.business.module.data.UploadImageData;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.dispatch.scanningWarehousing.printSetting.CloudPrintHelper;
import com.sf.business.module.dispatch.scanningWarehousing.printSetting.TakeCodePrintActivity;
import com.sf.business.module.personalCenter.device.monitorDevice.ipc.CameraListActivity;
import com.sf.business.module.personalCenter.finance.collection.rechargePay.CollectionRechargeActivity;
import com.sf.business.module.send.billCodeSource.inputSelect.SendInputBillCodeSourceActivity;
import com.sf.business.module.send.cancel.SendCancelReasonActivity;
import com.sf.business.module.send.goodstype.SendGoodsNormalTypeActivity;
import com.sf.business.module.send.input.insuredService.InsuredServiceActivity;
import com.sf.business.module.send.sendmaterial.ScanSendMaterialsActivity;
import com.sf.business.web.WebActivity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;
import com.sf.tracer.ClickTracer;

import app.billcode.cache.BillCodeSourceManager;
import app.upload.UploadImgManager;
import app.user.session.UserSession;
import app.util.ActivityRouter;
import app.util2.DateUtils;
import app.util2.FileUtils;
import app.util2.JsonUtils;
import app.util2.StringUtil2;
import app.util2.SystemUtil;
import app.util2.ToastUtil;
import app.util2.Validator;
import app.util2.ViewUtils;
import print.bluetooth.BluetoothPrinterManager;
import app.shared.CollectionUtils;
import app.shared.KeyValueBox;
import app.shared.KvSettings;
import app.shared.Logger;
import app.shared.RxBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 寄件详情界面
 */
public class SendDetailPresenter2 extends SendDetailPresenter {

    /**
     * The last record tab shown; null makes the next onLogTabSelected redraw.
     */
    private String currentTab;

    @Override
    protected SendDetailModel initModel() {
        return new SendDetailModel();
    }

    @Override
    public void onAccountChanged(String account) {
        // Reads the account from the view, not from the argument, and copies it onto the order
        // only when it is non-empty, so clearing the field keeps the order's previous account.
        if (!TextUtils.isEmpty(getView().getAccount()))
            getModel().getSendOrder().account = getView().getAccount();
    }

    @Override
    void openInsuranceCalculation(String typeCode, ValueInsuranceFeeBean valueInsuranceFeeBean) {
        // Both the order and the chosen insurance item are needed: the order is serialized into
        // the page request and the item supplies the page's insurance data.
        if (getModel().getSendOrder() == null || valueInsuranceFeeBean == null) {
            Logger.error("sendOrderBean or valueInsuranceFeeBean is null");
            return;
        }

        // The place-order bean is stamped with the current station id before serialization, so the
        // web page receives the station along with the order fields.
        SendPlaceOrderBean sendPlaceOrderBean = getModel().getSendOrder().createSendPlaceOrderBean(false);
        sendPlaceOrderBean.stationId = UserSession.getInstance().getStationId();
        String transData = JsonUtils.toJson(sendPlaceOrderBean);
        Logger.info("pageType = " + typeCode + " vasCode = " + valueInsuranceFeeBean.vasCode + " requestBodyJson = " + transData);
        // Request code 10000 is matched in onActivityResult: a cancelled page clears the insurance
        // selection, and an OK result carries the declared value back.
        WebActivity.start(getView().getViewContext(), 10000
                , WebLoadData.getInsuranceCalculation(typeCode, transData, valueInsuranceFeeBean));
    }

    @Override
    public void onPrintLabels(List<PrintLabelEntity> printLabels) {
        //判断是否绑定打印机
        BluetoothDeviceEntity entity = BluetoothPrinterManager.getInstance().getDeviceByType(4);
        if (null != entity && !TextUtils.isEmpty(entity.macAddress)) {
            // A bound device counts only if it has a non-empty MAC address; then labels go
            // straight to cloud printing and no screen opens. The view context must be a
            // BaseMvpActivity for this cast.
            CloudPrintHelper.printLabels((BaseMvpActivity) getView().getViewContext(), 4, printLabels);
        } else {
            Intent intent = new Intent(getView().getViewContext(), TakeCodePrintActivity.class);
            // The list is cast to Serializable to fit in the Intent, so the runtime list passed in
            // must be serializable or the cast throws.
            intent.putExtra("intoData", (Serializable) printLabels);
            intent.putExtra("intoType", 4);
            ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
        }
    }

    @ClickTracer
    @Override
    void onRemovePhoto(String event) {
        // Central dispatcher for action tags from the view and from other methods of this
        // presenter (onCourierPicked and loadCourierList call it with "确认揽收"); an unknown tag does
        // nothing.
        switch (event) {
            case "取消订单":
                SendCancelReasonActivity.onStartActivity((Activity) getView().getViewContext(), getModel().getSendOrder().orderCode);
                break;
            case "打印运单":
                printWaybill();
                break;
            case "设置打印运单":
                // Unlike "打印运单", this tag always opens the label print screen, whatever printer is
                // bound.
                printLabel(getModel().getSendOrder());
                break;
            case "支付运费":
                showQrPayment();
                break;
            case "复制订单":
                SystemUtil.copyToClipboard(getView().getViewContext(), getModel().getSendOrder().getBillCode());
                getView().showToastMessage("已复制到粘贴板");
                break;
            case "确认揽收":
                confirmCollect();
                break;
            case "SHOW_COOPERATIVE_COURIER_DIALOG":
                // For orders that BillCodeSourceBean.isSF accepts, a courier may be chosen first;
                // for any other brand pickup is confirmed at once with no courier.
                if (BillCodeSourceBean.isSF(getModel().getSendOrder().expressBrandCode))
                    showCourierList();
                else
                    confirmCollect();
                break;
            case "选择物品类型":
                // When the model reports photos still to be loaded, their URLs are fetched first;
                // the boolean passed tells the callback whether to open the goods-type screen
                // (false) or the viewer (true).
                if (getModel().isNeedUpload())
                    checkGoodsPhotos(false);
                else
                    openGoodsType();
                break;
            case "选择物流公司":
                openBillCodeSource();
                break;
            case "选择产品类型":
            case "选择支付方式":
                // Both selector tags share selectDetailOption, and the tag itself travels on as
                // the action text that picks which list applyBillCodeDetail shows.
                selectDetailOption(event);
                break;
            case "查看图片":
                if (getModel().isNeedUpload())
                    checkGoodsPhotos(true);
                else
                    showImages(getModel().getImageList());
                break;
            case "打电话":
                // Any missing link (order, sender address) or a number that Validator.isMobile
                // rejects stops here with a toast, before any dial attempt.
                if (getModel().getSendOrder() == null || getModel().getSendOrder().consignorOrderAddress == null || !Validator.isMobile(getModel().getSendOrder().consignorOrderAddress.mobile)) {
                    getView().showToastMessage("号码有误，无法拨号");
                    return;
                }
                SystemUtil.callPhone(getView().getViewContext(), getModel().getSendOrder().consignorOrderAddress.mobile);
                break;
            case "send_calculate_url":
                // The billing-standards URL is fetched on every tap; only after the model has
                // stored it does the success callback read getBillingStandardsUrl and open it in a
                // web page.
                getModel().loadBillingStandardsUrl(new ExecuteObserver<Boolean>() {
                    @Override
                    protected void onFail(int code, String message) throws Exception {
                        getView().showToastMessage(message);
                    }

                    @Override
                    protected void onSuccess(Boolean aBoolean) throws Exception {
                        WebLoadData webLoadData = new WebLoadData();
                        webLoadData.url = getModel().getBillingStandardsUrl();
                        WebActivity.start(getView().getViewContext(), webLoadData);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void showPackingFees(List<MaterialDetailBean> materialDetailList) {
        // An empty or null list clears the packing text instead of showing the order's packing
        // description.
        if (!CollectionUtils.isEmptyCollection(materialDetailList))
            getView().showPackingDescription(getModel().getSendOrder().getPackingDes());
        else
            getView().showPackingDescription("");
    }

    @Override
    void initData(Intent data) {
        // The order arrives serialized under "intoData"; it must be set on the model before
        // anything below reads getSendOrder.
        SendOrderBean orderBean = (SendOrderBean) data.getSerializableExtra("intoData");
        getModel().setSendOrder(orderBean);
        // The insurance list is drawn from the model before the order detail is reloaded, and
        // refreshOrder then redraws the rest once the server answers.
        getView().showInsuranceFees(getModel().getInsuranceFeeList());
        refreshOrder();
    }

    @Override
    public void openInsuredService() {
        //跳转到旧保价服务界面
        Intent intent = new Intent(getView().getViewContext(), InsuredServiceActivity.class);
        // The whole order is handed to the older insurance screen; its result comes back under
        // request code 1003 and is applied by applyInsuranceFromOrder.
        intent.putExtra("intoData", getModel().getSendOrder());
        getView().intoActivity(1003, intent);
    }

    @ClickTracer
    @Override
    void onOperateRecordEdit(OperateRecordBean bean) {
        getView().showLoading("查询数据...");
        // The record's image key is resolved to a full URL first; the viewer then opens on that
        // single image at index 0.
        getModel().loadImageUrl(bean.operateImageKey, new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String fullUrl) throws Exception {
                getView().dismissLoading();
                ArrayList<String> imageUrls = new ArrayList<>();
                imageUrls.add(fullUrl);
                ReadBigImageActivity.intoActivity(getView().getViewContext(), imageUrls, 0);
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }
        });

    }

    @Override
    public void openSendMaterials() {
        // The brand code and the current packing list are passed so the materials screen can start
        // from the existing selection.
        ScanSendMaterialsActivity.startActivity((Activity) getView().getViewContext(),
                getModel().getSendOrder().getExpressBrandCode(), getModel().getSendOrder().packingFeeList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first; this override then applies what is specific to
        // this screen.
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info("resultCode = " + resultCode + " requestCode = " + requestCode);
        // Any result other than RESULT_OK is ignored, except a cancelled insurance web page
        // (10000), which clears the chosen insurance and re-runs the fee check so the order drops
        // that insurance.
        if (Activity.RESULT_OK != resultCode) {
            if (requestCode == 10000) {
                //web取消则默认取消选中保价信息
                Logger.info("back webView");
                // Position -1 with a null item is the form used throughout this class to clear the
                // insurance selection.
                getModel().selectInsuranceFee(-1, null, true);
                getView().showInsuranceFees(getModel().getInsuranceFeeList());
                checkBusinessPeak();
            }
            return;
        }
        switch (requestCode) {
            case 100:
                // A result with no "intoData" extra is treated as removing all packing materials,
                // which still marks the order modified and recalculates.
                if (data == null || !data.hasExtra("intoData")) {
                    setPackingFee(null);
                    return;
                }
                List<MaterialDetailBean> packingFee = (List<MaterialDetailBean>) data.getSerializableExtra("intoData");
                setPackingFee(packingFee);
                break;
            case 103:
                // An empty OK result is passed up and the screen closes, so the caller sees this
                // screen finish successfully.
                getView().setResult(new Intent());
                getView().onFinish();
                break;
            case 191:
                OrderGoodInfoBean modifiedGoods = (OrderGoodInfoBean) data.getSerializableExtra("intoData");
                List<UploadImageData> photos = (List<UploadImageData>) data.getSerializableExtra("intoData2");
                // Returned photos replace the model's image list only when there is at least one;
                // an empty or missing list keeps the current photos.
                if (!CollectionUtils.isEmptyCollection(photos)) {
                    getModel().getImageList().clear();
                    getModel().getImageList().addAll(photos);
                }
                if (modifiedGoods != null)
                    applyGoodInfo(modifiedGoods);
                break;
            case 10000:
                // The insurance page returns its data under "InsuranceInfo"; the declared value is
                // copied only when the order already holds a value-insurance entry, yet the peak
                // check and update run either way.
                BaseJsResultBean.ParamGotoNativeActivityBean.DateBean dateBean = (BaseJsResultBean.ParamGotoNativeActivityBean.DateBean) data.getSerializableExtra("InsuranceInfo");
                if (getModel().getSendOrder().valueInsuranceFee != null) {
                    getModel().getSendOrder().valueInsuranceFee.declaredValue = Double.valueOf(dateBean.declaredValue);
                }
                checkBusinessPeak();
                break;
            case 1002:
                BillCodeSourceBean sourceBean = (BillCodeSourceBean) data.getSerializableExtra("intoData");
                onBillCodeSourceSelected(sourceBean);
                break;
            case 1003:
                // requireNonNull makes a missing "intoData" extra throw here rather than fail
                // later inside applyInsuranceFromOrder.
                SendOrderBean orderBean = (SendOrderBean) Objects.requireNonNull(data.getSerializableExtra("intoData"));
                applyInsuranceFromOrder(orderBean);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onBatchPictureResult(List<String> paths) {
        // The loading dialog opened here is closed by the upload chain, either after the last
        // picture or on the first failure.
        getView().showLoading("上传中");
        uploadBatchPictures(paths);
    }

    @Override
    public void onCheckChanged(boolean isChecked) {
        getModel().setModified(true);
        FreshInsuranceFeeBean bean = null;
        if (isChecked) {
            // Checking creates a fresh enabled fee entry; unchecking stores null, so the order
            // carries no fresh-insurance entry at all.
            bean = new FreshInsuranceFeeBean();
            bean.enable = true;
        }
        getModel().getSendOrder().freshInsuranceFee = bean;
        getView().showFreshInsurance(isChecked, true);
        recalculateFee();
    }

    @Override
    void onItemSelected(String tag, BaseSelectItemEntity entity, Object extra) {
        switch (tag) {
            case "选择支付方式":
                // The selector tags match those used by applyBillCodeDetail when it opened the
                // list, and each tag fixes which bean type the entity is cast to.
                selectPayment((PaymentTypeBean) entity);
                break;
            case "选择产品类型":
                selectExpressProduct((ExpressProductBean) entity, false);
                break;
            default:
                break;
        }
    }

    @Override
    void onLogTabSelected(String tab) {
        // Re-selecting the current tab does nothing; refreshOrder clears currentTab first so its
        // own call always redraws. The tab must not be null, as equals is called on it.
        if (tab.equals(currentTab)) {
            return;
        }
        currentTab = tab;
        if ("操作日志".equals(tab)) {
            getView().setLogTabsSelected(true, false);
            getView().showOperateLogs(getModel().getSendOrder());
        } else if ("路由日志".equals(tab)) {
            getView().setLogTabsSelected(false, true);
            // Route details are loaded only once: while the model already holds them they are
            // reused. When a load is started, its callback shows the result again after it
            // arrives.
            if (getModel().getRouterDetails() == null) {
                loadRouterDetail();
            }
            getView().showRouterDetails(getModel().getRouterDetails());
        }
    }

    @Override
    void onOperateRecordPlayback(OperateRecordBean operateRecord) {
        // The device query decides the playback path: a result with outSourceValid opens the
        // monitor pages, while a null result or one without it falls back to the camera list at
        // the record's time.
        getModel().loadDevicePnp(new ExecuteObserver<DevicePnpBean>() {
            @Override
            protected void onSuccess(DevicePnpBean devicePnpBean) throws Exception {
                if (devicePnpBean != null && devicePnpBean.outSourceValid) {
                    openPlayback(devicePnpBean, operateRecord);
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
     * 回放功能
     */
    private void openPlayback(DevicePnpBean devicePnpBean, OperateRecordBean record) {
        // Records three or more months old are refused; DateUtils.monthsBetween decides how months
        // are counted.
        if (DateUtils.monthsBetween(new Date(), new Date(record.time)) >= 3) {
            ToastUtil.getInstance().showToastForce("请选择近3个月操作的运单");
            return;
        }

        // Only pnp mode without local-device mode gets a timed replay window; every other
        // combination opens the lookup page with just the operation time.
        if (devicePnpBean.pnpMode && !devicePnpBean.localDeviceMode) {
            HashMap<String, Object> map = new HashMap<>(16);
            map.put("source", "playback");
            //视频类型
            map.put("videoType", "replay_time");
            //开始时间
            map.put("beginTime", String.valueOf(record.time - 60 * 1000L));
            //结束时间
            map.put("endTime", String.valueOf(record.time + 60 * 1000L));
            FlutterBoostRouteOptions options = new FlutterBoostRouteOptions.Builder().pageName("/flutter/monitor/manage_monitor").arguments(map).build();
            FlutterBoost.instance().open(options);
        } else {
            HashMap<String, Object> map = new HashMap<>(16);
            map.put("source", "playback");
            map.put("operateTime", record.time.toString());
            FlutterBoostRouteOptions options = new FlutterBoostRouteOptions.Builder().pageName("/flutter/monitor/lookup_monitor").arguments(map).build();
            FlutterBoost.instance().open(options);
        }
    }

    @Override
    public void onDialogConfirm(String dialogTag, Object data) {
        // The base class sees every confirmation first; the tags below then add this screen's
        // actions, and an unknown tag does nothing more here.
        super.onDialogConfirm(dialogTag, data);
        if ("取消订单".equals(dialogTag)) {
            cancelOrder();
            return;
        }
        if ("确认支付".equals(dialogTag)) {
            SendOrderBean orderBean = getModel().getSendOrder();
            // The payload is read as a string amount; when non-empty it is parsed and overwrites
            // the order's online amount before pickup is submitted again, so a non-numeric string
            // throws NumberFormatException.
            String amount = (String) data;
            if (!TextUtils.isEmpty(amount))
                orderBean.amountOnline = Double.parseDouble(amount);
            submitCollect(orderBean);
            return;
        }
        if ("去充值".equals(dialogTag)) {
            CollectionRechargeActivity.startActivity(getView().getViewContext());
            return;
        }
        if ("去签署".equals(dialogTag)) {
            // The payload is used as the page URL, with an empty string as the first WebLoadData
            // argument.
            WebActivity.start(getView().getViewContext(), new WebLoadData("", (String) data));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // After the base start logic, the LAN address load is triggered and cloud printing is
        // initialized; the view context must be a BaseMvpActivity for this cast.
        onLoadLanAddress();
        CloudPrintHelper.initCloudPrint((BaseMvpActivity) getView().getViewContext());
    }

    @Override
    public void onCourierPicked(CourierInfoBean item) {
        Logger.info("SendDetailPresenter", "选择 " + JsonUtils.serialize(item));
        // A courier without an employee number stores null rather than an empty string, so pickup
        // then goes out with no courier number.
        if (!TextUtils.isEmpty(item.empNo)) {
            getModel().getSendOrder().empNo = item.empNo;
        } else {
            getModel().getSendOrder().empNo = null;
        }
        // Picking a courier continues straight into pickup confirmation through the "确认揽收" tag.
        onRemovePhoto("确认揽收");
    }

    @Override
    public void onOperateRecordSelect(OperateRecordBean record) {
        // Records without a device model show nothing; otherwise a one-button dialog lists name,
        // type-model and time, with null parts shown as empty text.
        if (!TextUtils.isEmpty(record.deviceModel)) {
            getView().showPromptDialog("设备信息", String.format("%s：%s-%s\n操作时间：%s",
                    StringUtil2.nullToEmpty(record.name),
                    StringUtil2.nullToEmpty(record.deviceType),
                    StringUtil2.nullToEmpty(record.deviceModel), record.getTime()),
                    null, -1, "确定", R.color.dispatch_detail_blue_color, null, null);
        }
    }

    @Override
    void onInsuranceFeeSelected(int position, ValueInsuranceFeeBean item, boolean onlyUIShowing) {
        // The model receives the negation of onlyUIShowing as its third argument, and the list is
        // redrawn before handleInsuranceSelect decides whether fees are recalculated.
        getModel().selectInsuranceFee(position, item, !onlyUIShowing);
        getView().showInsuranceFees(getModel().getInsuranceFeeList());
        handleInsuranceSelect(item, onlyUIShowing);
    }

    @Override
    @Deprecated
    public void showDeclaredValue(ValueInsuranceFeeBean item) {
        // Only a positive declared value is shown, formatted with the "#" pattern; null, zero or
        // negative clears the text.
        if (item != null && item.declaredValue != null && item.declaredValue > 0.0) {
            getView().showDeclaredValueText(String.format("声明价值 %s元", StringUtil2.formatDouble(item.declaredValue.doubleValue(), "#")));
        } else {
            getView().showDeclaredValueText("");
        }
    }

    /**
     * 设置打包费
     */
    private void setPackingFee(List<MaterialDetailBean> packingMaterialsList) {
        // The order is marked modified before the change, so the next refreshOrder skips the
        // insurance reload and then resets the flag.
        getModel().setModified(true);
        if (!CollectionUtils.isEmptyCollection(packingMaterialsList)) {
            getModel().getSendOrder().packingFeeList = packingMaterialsList;
            getView().showPackingDescription(getModel().getSendOrder().getPackingDes());
        } else {
            getModel().getSendOrder().packingFeeList = null;
            getView().showPackingDescription("");
        }
        recalculateFee();
    }

    /**
     * A new goods bean is built from the returned one instead of storing it directly; list fields
     * such as photoKeyList and specificationList are assigned by reference, so both beans share
     * those lists.
     */
    void applyGoodInfo(OrderGoodInfoBean goodInfoBean) {
        OrderGoodInfoBean goodInfo = new OrderGoodInfoBean(goodInfoBean.goodType, goodInfoBean.weight, goodInfoBean.inputContent);
        goodInfo.goodPropertyAbbr = goodInfoBean.goodPropertyAbbr;
        goodInfo.photoKeyList = goodInfoBean.photoKeyList;
        goodInfo.isEnableInput = goodInfoBean.isEnableInput;
        goodInfo.copyVolume(goodInfoBean.volume, goodInfoBean.length, goodInfoBean.width, goodInfoBean.height);
        goodInfo.lightFactor = goodInfoBean.lightFactor;
        goodInfo.commodityNum = goodInfoBean.commodityNum;
        goodInfo.specificationList = goodInfoBean.specificationList;
        getModel().getSendOrder().goodInfo = goodInfo;
        //列表选中
        for (OrderGoodInfoBean bean : getModel().getGoodInfoList()) {
            // Selection in the goods-type list follows goodType equality, so every entry whose
            // type equals the chosen one is marked and all others are cleared.
            bean.isSelected = bean.goodType.equals(goodInfoBean.goodType);
        }
        recalculateFee();
    }

    private void selectPayment(PaymentTypeBean paymentItem) {
        getModel().setModified(true);
        SendOrderBean orderBean = getModel().getSendOrder();
        String lastCode = orderBean.paymentType;
        // The company account is looked up for the order's brand on every call, before the change
        // check, with the source's current account handed in as the fallback argument.
        getModel().getSendOrder().sourceBean.account = KvSettings.getCompanyAccount(
                (getModel().getSendOrder() != null && getModel().getSendOrder().sourceBean != null) ? getModel().getSendOrder().sourceBean.account : "", orderBean.expressBrandCode);
        // Nothing more happens when the same payment code is picked again; a null previous code
        // always counts as a change.
        if (lastCode == null || !lastCode.equals(paymentItem.paymentCode)) {
            // The cached bill-source detail must exist here, since its payment list is read
            // directly.
            BillCodeSourceDetailBean billDetail = BillCodeSourceManager.getInstance().getRemoteCachedDetail(getModel().getBillSourceType(), getModel().getExpressBrandCode(), getModel().getStationBillSourceId());
            selectPaymentType(paymentItem.paymentCode, billDetail.paymentList);
            getView().showPaymentName(paymentItem.paymentName);
            orderBean.paymentType = paymentItem.paymentCode;

            // With monthly settlement and no account in the view, the new payment type stays set
            // on the order but the toast is shown and no fee update runs.
            if ("cash_every_month".equals(getModel().getSendOrder().paymentType) && TextUtils.isEmpty(getView().getAccount())) {
                ToastUtil.getInstance().showToast("请填写月结卡号");
                return;
            }
            recalculateFee();
        }
    }

    private void selectExpressProduct(ExpressProductBean productInfo, boolean onlyNeedUI) {
        SendOrderBean orderBean = getModel().getSendOrder();
        ExpressProductBean lastProduct = orderBean.expressProduct;
        // Only a different product code triggers selection; a null current product always counts
        // as a change. onlyNeedUI updates the order and the list marks but skips recalculation.
        if (lastProduct == null || !lastProduct.code.equals(productInfo.code)) {
            // As in selectPayment, the cached detail must be present because its product list is
            // read directly.
            BillCodeSourceDetailBean billDetail = BillCodeSourceManager.getInstance().getRemoteCachedDetail(getModel().getBillSourceType(), getModel().getExpressBrandCode(), getModel().getStationBillSourceId());
            selectProductType(productInfo.code, billDetail.productList);
            getView().showExpressProductName(productInfo.name);
            orderBean.expressProduct = productInfo;
            if (!onlyNeedUI)
                recalculateFee();
        }
    }

    private void printWaybill() {
        // Device type 3 here matches the print type used in printLabel and printLabelByDevice, so
        // both paths print the waybill with the same type.
        BluetoothDeviceEntity entity = BluetoothPrinterManager.getInstance().getDeviceByType(3);
        if (entity != null && !TextUtils.isEmpty(entity.macAddress)) {
            printLabelByDevice(getModel().getSendOrder());
        } else {
            printLabel(getModel().getSendOrder());
        }
    }

    private void printLabel(SendOrderBean orderBean) {
        Intent intent = new Intent(getView().getViewContext(), TakeCodePrintActivity.class);
        ArrayList<PrintLabelEntity> labels = new ArrayList<>();
        // A single label is built from the order code and brand; intoType 3 is also the type
        // printWaybill looks up a device for.
        PrintLabelEntity printLabel = new PrintLabelEntity(orderBean.orderCode);
        printLabel.expressBrandCode = orderBean.expressBrandCode;
        labels.add(printLabel);
        intent.putExtra("intoData", labels);
        intent.putExtra("intoType", 3);
        ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
    }

    private void printLabelByDevice(SendOrderBean orderBean) {
        // Orders for which isMotherType is true go to the view's label dialog instead of printing
        // one label straight away.
        if (orderBean.isMotherType()) {
            getView().showPrintLabelDialog(orderBean);
        } else {
            List<PrintLabelEntity> labels = new ArrayList<>();
            PrintLabelEntity printLabel = new PrintLabelEntity(orderBean.orderCode);
            printLabel.expressBrandCode = orderBean.expressBrandCode;
            labels.add(printLabel);
            CloudPrintHelper.printLabels((BaseMvpActivity) getView().getViewContext(), 3, labels);
        }

    }

    private void onBillCodeSourceSelected(BillCodeSourceBean sourceBean) {
        //清空保价选择信息
        getModel().selectInsuranceFee(-1, null, true);
        SendOrderBean orderBean = getModel().getSendOrder();
        //排除快递公司和业务类型没变的情况
        if (orderBean.sourceBean != null && sourceBean.stationBillSourceId.equals(orderBean.sourceBean.stationBillSourceId)
                && sourceBean.billSourceType.equals(orderBean.sourceBean.billSourceType)) {
            if (!"TOP".equals(sourceBean.billSourceType) || sourceBean.apiExpressSiteCode.equals(orderBean.apiExpressSiteCode)) {
                return;
            }
        }
        orderBean.expressBrandCode = sourceBean.expressBrandCode;
        orderBean.sourceBean = sourceBean;
        // Payment type and product are cleared so the defaults chosen after the detail loads are
        // treated as changes by selectPayment and selectExpressProduct.
        orderBean.paymentType = null;
        orderBean.expressProduct = null;
        orderBean.apiExpressSiteCode = sourceBean.apiExpressSiteCode;
        orderBean.account = sourceBean.apiAccount;

        getModel().getSendOrder().sourceBean = sourceBean;
        // The insurance list is shown only for brands that BillCodeSourceBean.isSF accepts; any
        // other brand gets an empty list.
        if (BillCodeSourceBean.isSF(sourceBean.expressBrandCode))
            getView().showInsuranceFees(getModel().getInsuranceFeeList());
        else
            getView().showInsuranceFees(new ArrayList<>());

        getView().showExpressCompany(BillCodeSourceBean.isSF(sourceBean.expressBrandCode), sourceBean.expressBrandName);
        // "默认加载" is handed to the observer and comes back as the action text; since it matches
        // neither selector tag, applyBillCodeDetail picks the first product and first payment.
        loadBillCodeDetail(sourceBean.expressBrandCode, sourceBean.billSourceType, sourceBean.stationBillSourceId, "默认加载");
    }

    private void showQrPayment() {
        getView().showLoading("加载数据...");
        // The model builds the payment QR image for the order; the dialog shows the order's total
        // fee as the amount line.
        getModel().loadOrderImage(getModel().getSendOrder(), new ExecuteObserver<Bitmap>() {
            @Override
            protected void onSuccess(Bitmap bitmap) throws Exception {
                getView().dismissLoading();
                SendOrderBean orderBean = getModel().getSendOrder();
                getView().showQrCodeDialog("顺丰速运收款二维码"
                        , String.format("￥%s", orderBean.totalFee)
                        , "请扫码支付"
                        , bitmap
                        , "支付");
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                // Error code -2100 gets a prompt dialog with a fixed string resource instead of
                // the server message; every other failure shows the message as a toast.
                if (-2100 == code)
                    getView().showPromptDialog("温馨提示", ViewUtils.getStringRes(R.string.pay_line_net_error), null, -1
                            , "我知道了", R.color.auto_sky_blue, null, null);
                else
                    getView().showToastMessage(message);
            }
        });
    }

    private void loadBillCodeDetail(String expressBrandCode, String billSourceType, String stationBillSourceId, String loadingToast) {
        getView().showLoading("加载数据...");
        // The string passed to the observer is stored with it and read back in onSuccess through
        // getData, so it serves as the action text for applyBillCodeDetail.
        getModel().queryBillCodeDetail(expressBrandCode, billSourceType, stationBillSourceId, new ExecuteObserver<BillCodeSourceDetailBean>(loadingToast) {
            @Override
            protected void onSuccess(BillCodeSourceDetailBean billCodeSourceDetailBean) throws Exception {
                getView().dismissLoading();

                applyBillCodeDetail((String) getData(), billCodeSourceDetailBean);
                // After the chosen options are applied, the default-selection pass runs for the
                // same brand, using the cache or a silent query.
                applyBillCodeSource(expressBrandCode);
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }
        });
    }

    /**
     * 加载详情并应用默认选项，不显示加载框
     */
    private void loadBillCodeForDisplay(String expressBrandCode, String billSourceType, String stationBillSourceId, String loadingToast) {
        // Unlike loadBillCodeDetail, no loading dialog is shown, and success applies only the
        // default selections and selector visibility.
        getModel().queryBillCodeDetail(expressBrandCode, billSourceType, stationBillSourceId, new ExecuteObserver<BillCodeSourceDetailBean>(loadingToast) {
            @Override
            protected void onSuccess(BillCodeSourceDetailBean billCodeSourceDetailBean) throws Exception {
                applyDefaultBillCode(billCodeSourceDetailBean);
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().showToastMessage(message);
            }
        });
    }

    /**
     * 查询保价
     */
    private void loadValueInsurance() {
        getView().showLoading("");
        getModel().loadInsuranceFees(new ExecuteObserver<List<ValueInsuranceFeeBean>>() {
            @Override
            protected void onSuccess(List<ValueInsuranceFeeBean> valueInsuranceFeeBeans) throws Exception {
                getView().dismissLoading();
                // The list is redrawn from the model's own insurance list rather than from the
                // callback argument.
                getView().showInsuranceFees(getModel().getInsuranceFeeList());
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }
        });
    }

    /**
     * 查询路由日志
     */
    private void loadRouterDetail() {
        getView().showLoading("");
        getModel().loadRouterDetails(new ExecuteObserver<List<RouterDetailBean>>() {
            @Override
            protected void onSuccess(List<RouterDetailBean> routerDetails) throws Exception {
                getView().dismissLoading();
                // The loaded details are shown directly from the callback, which covers the
                // earlier showRouterDetails call made before they arrived.
                getView().showRouterDetails(routerDetails);
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }
        });
    }

    private void
    loadCourierList() {
        getView().showLoading("");
        getModel().loadCourierList(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                // A false result means there is no courier to choose, so pickup is confirmed at
                // once.
                if (!aBoolean) {
                    onRemovePhoto("确认揽收");
                    return;
                }
                getView().showCourierList(getModel().getCourierList());
            }
        });
    }

    private void selectDetailOption(String actionText) {
        String expressBrandCode = getModel().getExpressBrandCode();
        // Without a brand no detail can be fetched, so product and payment choices wait until a
        // company is chosen.
        if (TextUtils.isEmpty(expressBrandCode)) {
            getView().showToastMessage("请先选择快递公司");
            return;
        }
        //有缓存的详情信息时直接使用
        if (BillCodeSourceManager.getInstance().getRemoteCachedDetail(getModel().getBillSourceType(), expressBrandCode, getModel().getStationBillSourceId()) != null)
            applyBillCodeDetail(actionText, BillCodeSourceManager.getInstance().getRemoteCachedDetail(getModel().getBillSourceType(), expressBrandCode, getModel().getStationBillSourceId()));
        else
            loadBillCodeDetail(expressBrandCode, getModel().getBillSourceType(), getModel().getStationBillSourceId(), actionText);
    }

    /**
     * 展示快递员列表
     */
    private void showCourierList() {
        // A null list means not yet loaded, while an empty loaded list skips the dialog and
        // confirms pickup directly.
        if (getModel().getCourierList() == null) {
            loadCourierList();
        } else {
            if (CollectionUtils.isEmptyCollection(getModel().getCourierList()))
                onRemovePhoto("确认揽收");
            else
                getView().showCourierList(getModel().getCourierList());
        }
    }

    /**
     * 应用产品类型和付款方式信息
     */
    private void applyBillCodeDetail(String actionText, BillCodeSourceDetailBean billCodeSourceDetailBean) {
        if ("选择产品类型".equals(actionText)) {
            // Choosing a product clears any insurance selection before the product list opens.
            getModel().selectInsuranceFee(-1, null, true);
            List<ExpressProductBean> products = billCodeSourceDetailBean.productList;
            // The order's product, if any, preselects the matching entry.
            ExpressProductBean current = getModel().getSendOrder().expressProduct;
            // The current product code, or null if none, marks the matching entries; with null, no
            // entry is marked.
            selectProductType(current == null ? null : current.code, products);
            getView().showBaseSelectItems("产品类型", "选择产品类型", products, false);
        } else if ("选择支付方式".equals(actionText)) {
            List<PaymentTypeBean> paymentTypes = billCodeSourceDetailBean.paymentList;
            selectPaymentType(getModel().getSendOrder().paymentType, paymentTypes);
            getView().showBaseSelectItems("付款方式", "选择支付方式", paymentTypes, false);
        } else {
            // Any other action text picks the first product for display only, then the first
            // payment through selectPayment, which recalculates when the code changes. Both lists
            // must be non-empty for get(0).
            selectExpressProduct(billCodeSourceDetailBean.productList.get(0), true);
            selectPayment(billCodeSourceDetailBean.paymentList.get(0));
        }
    }

    private void applyDefaultBillCode(BillCodeSourceDetailBean data) {
        String expressBrandCode = getModel().getExpressBrandCode();
        // && binds tighter than ||, so a selector shows for brand "SF" or for any brand with more
        // than one entry; e.g. brand "YT" with two products shows the product selector, with one
        // it does not.
        boolean showResource = "SF".equals(expressBrandCode) || !CollectionUtils.isEmptyCollection(data.productList) && data.productList.size() > 1;
        boolean showPayment = "SF".equals(expressBrandCode) || !CollectionUtils.isEmptyCollection(data.paymentList) && data.paymentList.size() > 1;
        //设置默认支付类型
        if (!TextUtils.isEmpty(getModel().getSendOrder().paymentType)) {
            selectPaymentType(getModel().getSendOrder().paymentType, data.paymentList);
        } else {
            //默认选择第一个
            selectPayment(data.paymentList.get(0));
            selectPaymentType(getModel().getSendOrder().paymentType, data.paymentList);
        }
        //加载存储的账号
        String account = KvSettings.getCompanyAccount((getModel().getSendOrder() != null && getModel().getSendOrder().sourceBean != null) ? getModel().getSendOrder().sourceBean.account : ""
                , expressBrandCode);
        getModel().getSendOrder().sourceBean.account = account;
        getView().showAccount(account);

        //展示产品类型、支付方式
        getView().showProductTypeSelector(showResource, data);
        getView().showPaymentTypes(showPayment, data);
    }

    /**
     * 旧保价
     */
    @Deprecated
    private void applyInsuranceFromOrder(SendOrderBean orderBean) {
        // The older insurance screen returns a whole order; only its value-insurance entry is
        // copied across before the declared value is shown and fees are recalculated.
        getModel().getSendOrder().valueInsuranceFee = orderBean.valueInsuranceFee;
        showDeclaredValue(orderBean.valueInsuranceFee);
        recalculateFee();
    }

    /**
     * 选择保价
     */
    private void handleInsuranceSelect(ValueInsuranceFeeBean valueInsuranceFeeBean, boolean onlyUIShowing) {
        // When any list entry is already selected, the item is stored on the order and the method
        // returns without recalculating.
        if (hasSelectedInsurance()) {
            Logger.info("has select data");
            getModel().getSendOrder().valueInsuranceFee = valueInsuranceFeeBean;
            return;
        }
        if (valueInsuranceFeeBean == null) {
            Logger.error("valueInsuranceFeeBean is null");
            return;
        }
        Logger.info("isNeedCalculateTheCost = " + onlyUIShowing);
        // A recalculation runs only when onlyUIShowing is true; a false value returns here after
        // the null check.
        if (!onlyUIShowing) {
            return;
        }
        recalculateFee();
    }

    private void recalculateFee() {
        // Every fee-affecting change goes through the peak check first, and only a passing check
        // leads to updateOrder.
        checkBusinessPeak();
    }

    private void checkBusinessPeak() {
        getModel().checkBusinessPeak(new ExecuteObserver<CheckBusinessPeakBean>() {
            @Override
            protected void onSuccess(CheckBusinessPeakBean checkBusinessPeakBean) throws Exception {
                // A controlled peak result shows its message and reloads the order, so local edits
                // are replaced by the server's copy without being submitted.
                if (checkBusinessPeakBean != null && checkBusinessPeakBean.control) {
                    getView().showErrorDialog(checkBusinessPeakBean.extraMsg);
                    refreshOrder();
                } else {
                    // Monthly settlement with an empty account field stops here with a toast, and
                    // the order is neither submitted nor reloaded.
                    if ("cash_every_month".equals(getModel().getSendOrder().paymentType) && TextUtils.isEmpty(getView().getAccount())) {
                        ToastUtil.getInstance().showToast("请填写月结卡号");
                        return;
                    }
                    updateOrder();
                }
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().showToastMessage(message);
                // A failed peak check also reloads, so the screen again shows what the server
                // holds.
                refreshOrder();
            }
        });
    }

    private void updateOrder() {
        getView().showLoading("更新数据...");
        // Success and failure both end in refreshOrder, so the screen always redraws from the
        // server's copy after a submit attempt.
        getModel().submitSendOrder(new ExecuteObserver<SendOrderBean>() {
            @Override
            protected void onSuccess(SendOrderBean sendOrderBean) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("已修改");
                refreshOrder();
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
                refreshOrder();
            }
        });
    }

    private void refreshOrder() {
        getModel().loadSendOrderDetail(new ExecuteObserver<SendOrderBean>() {
            @Override
            protected void onSuccess(SendOrderBean sendOrderBean) throws Exception {
                // Orders in state "init" stay editable and show the order summary; any other state
                // shows fees, hides insurance, and marks the courier section with true.
                if ("init".equals(sendOrderBean.orderState)) {
                    // The insurance reload runs only when no local edit is pending; the modified
                    // flag is then cleared, so each edit suppresses one reload.
                    if (!getModel().isModified())
                        checkOldInsuranceService();
                    getModel().setModified(false);
                    getView().showOrderSummary(sendOrderBean);
                    getView().showCourierInfo(false, getModel().getSendOrder().commissionFee);
                } else {
                    getView().showInsuranceFees(new ArrayList<>());
                    getView().showSendOrderFee(sendOrderBean);
                    getView().showCourierInfo(true, getModel().getSendOrder().commissionFee);
                }
                // Clearing the tab first makes onLogTabSelected redraw the operation log with the
                // freshly loaded order. Otherwise it would return early when that tab was already
                // current.
                currentTab = null;
                onLogTabSelected("操作日志");
                // For "init" orders the default product and payment selections are applied again
                // for the reloaded brand; other states hide both selectors.
                if ("init".equals(sendOrderBean.orderState)) {
                    applyBillCodeSource(sendOrderBean.expressBrandCode);
                } else {
                    getView().showProductTypeSelector(false, null);
                    getView().showPaymentTypes(false, null);
                }
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                // On failure only a toast is shown; the screen keeps whatever it last displayed.
                getView().showToastMessage(message);
            }

        });

    }

    private void checkOldInsuranceService() {
        // When the switch reports the old insurance service should be shown, only a log line is
        // written; otherwise value insurance loads only if the order meets the request conditions.
        if (ValueInsuranceFeeBean.InsuranceServiceSwitch.isShowOldInsuranceService()) {
            Logger.info("config is close ,current version is 4.54.0");
        } else {
            if (isInsuredRequestSatisfied()) {
                loadValueInsurance();
            }
        }
    }

    /**
     * 是否已选中保价
     */
    public boolean hasSelectedInsurance() {
        // A null or empty list counts as nothing selected; otherwise any entry with mIsSelect set
        // makes the result true.
        if (CollectionUtils.isEmptyCollection(getModel().getInsuranceFeeList()))
            return false;
        for (ValueInsuranceFeeBean bean : getModel().getInsuranceFeeList()) {
            if (bean.mIsSelect)
                return true;
        }
        return false;
    }

    private void applyBillCodeSource(String expressBrandCode) {
        // A cached detail is applied synchronously; a cache miss falls back to the silent query
        // with an empty action text.
        if (BillCodeSourceManager.getInstance().getRemoteCachedDetail(getModel().getBillSourceType(), expressBrandCode, getModel().getStationBillSourceId()) != null) {
            applyDefaultBillCode(BillCodeSourceManager.getInstance().getRemoteCachedDetail(getModel().getBillSourceType(), expressBrandCode, getModel().getStationBillSourceId()));
        } else {
            loadBillCodeForDisplay(expressBrandCode, getModel().getBillSourceType(), getModel().getStationBillSourceId(), "");
        }
    }

    /**
     * 选中付款数据类型
     */
    private void selectPaymentType(String paymentType, List<PaymentTypeBean> paymentTypes) {
        // Each entry is marked only when its code equals the given one; each match is also stored
        // on the model, so with duplicates the last match wins. A null type leaves every entry
        // unmarked.
        for (PaymentTypeBean bean : paymentTypes) {
            if (bean.paymentCode.equals(paymentType)) {
                bean.setSelected(true);
                getModel().setPaymentType(bean);
                continue;
            }
            bean.setSelected(false);
        }
    }

    /**
     * 选中产品类型
     */
    private void selectProductType(String productCode, List<ExpressProductBean> products) {
        // An entry is marked only when its code equals productCode, so a null code clears every
        // mark.
        for (ExpressProductBean bean : products) {
            bean.setSelected(bean.code.equals(productCode));
        }
    }

    /**
     * 批量上传图片
     *
     * @param paths 图片路径
     */
    private void uploadBatchPictures(List<String> paths) {
        // Pictures are copied under the "/e-sendOrder" upload subdirectory with a name built from
        // the order code and index, and the copy is what gets uploaded. paths must be non-empty,
        // as get(0) is read unconditionally.
        String processImageDir = FileUtils.getUploadSubDirPath("/e-sendOrder");
        String itemFileName;
        itemFileName = UploadImgManager.generateItemFileName(getModel().getSendOrder().orderCode, 0);

        FileUtils.copyFileByPath(paths.get(0), processImageDir + "/" + itemFileName);
        uploadPictures(processImageDir + "/" + itemFileName, paths, 0);
    }

    /**
     * 上传图片
     *
     * @param filePath path
     * @param paths    图片路径
     * @param index    图片位置
     */
    private void uploadPictures(String filePath, List<String> paths, int index) {
        try {
            File file = new File(filePath);
            File parenFile = file.getParentFile();
            // The parent directory's name is used as the upload tag, so a path with no parent
            // cannot be uploaded and ends the chain.
            if (parenFile == null) {
                Logger.error("uploadPicSignInfo parenFile is null");
                return;
            }
            UploadImgManager.getInstance().uploadTaggedFile(parenFile.getName(), file, index, null, new UploadImgManager.UploadResultListener() {
                @Override
                public void onUploadSuccess(ScanSignOutData.UploadTagBean uploadTagBean) {
                    Logger.error(String.format("寄件商品图片保存成功：%s", filePath));
                    // The callback's position, not the index argument, picks the source path
                    // recorded on the model.
                    getModel().setPhotoPath(paths.get(uploadTagBean.position));
                    //成功时保存图片cosKey和录入状态
                    getModel().getImageList().get(getModel().getNextPhotoIndex() - 1).isUpload = true;
                    getModel().getImageList().get(getModel().getNextPhotoIndex() - 1).cosKey = String.format("%s/%s", "/e-sendOrder", uploadTagBean.cosKey);
                    getView().showPhotoList(getModel().getImageList());
                    // Uploads run one after another: each success starts the next index. With
                    // three paths, positions 0 and 1 start the next upload, and position 2 (size -
                    // 1) closes the loading dialog.
                    if (uploadTagBean.position < paths.size() - 1) {
                        String processImageDir = FileUtils.getUploadSubDirPath("/e-sendOrder");
                        String itemFileName;
                        itemFileName = UploadImgManager.generateItemFileName(getModel().getSendOrder().orderCode, uploadTagBean.position + 1);
                        FileUtils.copyFileByPath(paths.get(uploadTagBean.position + 1), processImageDir + "/" + itemFileName);
                        uploadPictures(processImageDir + "/" + itemFileName, paths, uploadTagBean.position + 1);
                    } else {
                        getView().dismissLoading();
                    }
                }

                @Override
                public void onUploadFail(int errorCode, String errorMessage) {
                    // A failure ends the chain, so later pictures are not uploaded, and the
                    // loading dialog is closed.
                    Logger.error(String.format("签收图片保存失败：%s，msg:%s", filePath, errorMessage));
                    getView().dismissLoading();
                    // The index shown to the user is one based: the first picture is reported as
                    // 1.
                    getView().showToastMessage(String.format("图片%s上传失败", index + 1));
                }
            });
        } catch (Exception e) {
            // Any exception while starting the upload closes the loading dialog so the screen is
            // not left blocked.
            e.printStackTrace();
            getView().dismissLoading();
        }
    }

    private void checkGoodsPhotos(boolean onlySeeImage) {
        // The order must have goods info with a photo key list; the keys are resolved to URLs
        // before either the viewer or the goods-type screen opens.
        String[] keys = getModel().getSendOrder().goodInfo.photoKeyList.toArray(new String[0]);
        getModel().loadImageUrls(keys, new ExecuteObserver<Boolean>(onlySeeImage) {
            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().showToastMessage(message);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                // The flag given to the observer comes back through getData: true shows the
                // images, false opens goods-type selection.
                if ((Boolean) getData())
                    showImages(getModel().getImageList());
                else
                    openGoodsType();
            }
        });
    }

    private void openGoodsType() {
        // Opening goods-type selection clears the insurance choice first.
        getModel().selectInsuranceFee(-1, null, true);
        OrderGoodInfoBean.GoodsInfoDataList goodsInfoDataList = new OrderGoodInfoBean.GoodsInfoDataList();
        goodsInfoDataList.goodsTypeList = getModel().getGoodInfoList();
        goodsInfoDataList.imageDataList = getModel().getImageList();
        SendGoodsNormalTypeActivity.onStart((Activity) getView().getViewContext(), getModel().getSendOrder().goodInfo,
                getModel().getSendOrder(), goodsInfoDataList);
    }

    private void confirmCollect() {
        // Monthly settlement needs an account in the view; when present it is copied onto the
        // order before pickup is submitted.
        if ("cash_every_month".equals(getModel().getSendOrder().paymentType) && TextUtils.isEmpty(getView().getAccount())) {
            ToastUtil.getInstance().showToast("请填写月结卡号");
            return;
        }
        if ("cash_every_month".equals(getModel().getSendOrder().paymentType) && !TextUtils.isEmpty(getView().getAccount())) {
            getModel().getSendOrder().account = getView().getAccount();
        }
        submitCollect(getModel().getSendOrder());
    }

    private void submitCollect(SendOrderBean sendOrderBean) {
        getView().showLoading("提交数据...");
        getModel().placeCollectOrder(sendOrderBean, new ExecuteObserver<SendCollectBean>() {
            @Override
            protected void onSuccess(SendCollectBean sendCollectBean) throws Exception {
                // A null result or code 0 counts as success: for monthly settlement the account is
                // saved for this brand and the order is reloaded.
                if (sendCollectBean == null || sendCollectBean.code == 0) {
                    getView().dismissLoading();
                    if ("cash_every_month".equals(getModel().getSendOrder().paymentType) && !TextUtils.isEmpty(getView().getAccount())) {
                        KvSettings.saveCompanyAccount(getView().getAccount(), getModel().getExpressBrandCode());
                    }
                    getView().showToastMessage("操作成功");
                    refreshOrder();
                } else {
                    getView().dismissLoading();
                    int code = sendCollectBean.code;
                    // Code -1200 opens a "确认支付" prompt carrying the result data, which
                    // onDialogConfirm handles; -1300 opens a "去签署" prompt whose confirmation opens
                    // a web page.
                    if (-1200 == code) {
                        getView().showPromptDialog("需支付运费", sendCollectBean.hint, "确认支付", "确认支付", sendCollectBean.data);
                    } else if (-1300 == code) {
                        getView().showPromptDialog("温馨提示", sendCollectBean.hint, "去签署"
                                , R.color.auto_sky_blue, "暂不签署", R.color.auto_unable_text, "去签署", sendCollectBean.data);
                    }
                }

                // The "send_data_refresh" event is published after every successful response,
                // including the -1200 and -1300 prompts.
                RxBus.getInstance().publish(new KeyValueBox("send_data_refresh", null));
            }

            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                // -1201 offers a recharge prompt, -1202 reloads the changed order, and any other
                // code shows the server message.
                if (-1201 == code) {
                    getView().showPromptDialog("温馨提示", "钱包余额不足，请充值", "去充值", "去充值", message);
                } else if (-1202 == code) {
                    getView().showToastMessage("订单状态已变化,将自动刷新");
                    refreshOrder();
                } else {
                    getView().showToastMessage(message);
                }
            }
        });
    }

    private void openBillCodeSource() {
        Intent intent = new Intent(getView().getViewContext(), SendInputBillCodeSourceActivity.class);
        // Current source id, source type and site code go in as empty strings when null; the
        // chosen source returns under request code 1002.
        intent.putExtra("intoData", StringUtil2.nullToEmpty(getModel().getStationBillSourceId()));
        intent.putExtra("intoData2", StringUtil2.nullToEmpty(getModel().getBillSourceType()));
        intent.putExtra("intoData2_extra", StringUtil2.nullToEmpty(getModel().getApiExpressSiteCode()));
        getView().intoActivity(1002, intent);
    }

    private void showImages(List<UploadImageData> imageDataList) {
        ArrayList<String> imageUrls = new ArrayList<>();
        for (UploadImageData data : imageDataList) {
            // Entries without an image URL are skipped, and the viewer always opens on the first
            // remaining image.
            if (!TextUtils.isEmpty(data.imageUrl))
                imageUrls.add(data.imageUrl);
        }
        ReadBigImageActivity.intoActivity(getView().getViewContext(), imageUrls, 0);
    }

    /**
     * 是否满足保价产品请求条件
     */
    private boolean isInsuredRequestSatisfied() {
        SendOrderBean orderBean = getModel().getSendOrder();
        if (orderBean == null) {
            Logger.error("出现异常");
            return false;
        }
        boolean hasSenderInfo = orderBean.consignorOrderAddress != null;
        boolean hasRecipientInfo = orderBean.consigneeOrderAddress != null;
        boolean hasExpressInfo = orderBean.sourceBean != null;
        boolean hasParcelInfo = orderBean.goodInfo != null;
        boolean hasExpressProductTypeInfo = orderBean.expressProduct != null;

        boolean isSf = BillCodeSourceBean.isSF(orderBean.expressBrandCode);
        Logger.info("enter isSatisfyInsuredProductRequest hasSenderInfo = " + hasSenderInfo + " hasRecipientInfo = " + hasRecipientInfo + " hasExpressInfo = " + hasExpressInfo +
                " hasParcelInfo = " + hasParcelInfo + " hasExpressProductTypeInfo = " + hasExpressProductTypeInfo + " isSf = " + isSf);
        // Insurance is requested only when sender, recipient, source, goods and product are all
        // present and the brand is accepted by BillCodeSourceBean.isSF; any one missing gives
        // false.
        if (hasSenderInfo && hasRecipientInfo && hasExpressInfo && hasParcelInfo && hasExpressProductTypeInfo && isSf) {
            return true;
        }
        return false;
    }

    private void cancelOrder() {
        getView().showLoading("提交数据...");
        // A successful cancel reloads the order so the screen shows its new state; a failure only
        // shows the message.
        getModel().cancelOrder(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("已取消");
                refreshOrder();
            }

        });
    }
}
