package com.sf.business.module.dispatch.scanningWarehousing;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.scrowWarehouse.InWarehouseBatchBean;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.data.manager.FlashLampManager;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.data.manager.TakeCodeManager;
import com.sf.business.module.data.manager.TakeCodeSyncCacheManager;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.greendao.entity.TakeCodeSyncCacheEntity;
import com.sf.mylibrary.R;

import app.core.ActivityStack;
import app.shared.KvSettings;
import app.shared.Logger;
import app.shared.MainHandler;
import app.shared.NetworkUtils;
import app.customer.CheckWaitingOutManager;
import app.common.biz.sync.ChildStationSyncManager;
import app.customer.CustomerInfoManager;
import app.user.session.UserSession;
import app.util2.StopWatch;
import app.util2.Validator;
import app.voice.SoundPlayer;
import app.voice.TtsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Presenter for scan-to-warehouse entry. The scan state in decodeResult is one shared object that
 * every scan reuses, so async callbacks read whatever the latest scan left in it.
 */
public class ScanningWarehousingPresenterImpl extends ScanningWarehousingPresenter {
    protected int scanCount;
    protected Intent intent;
    protected StringBuilder barcodeBuffer;
    protected final DecodeResult decodeResult = new DecodeResult(); // 解析结果
    /**
     * Set true only when checkPrintEnabled succeeds and false when it fails, so it tracks whether
     * that init call passed.
     */
    private boolean isBusy;// 是否初始化完成
    protected String expressBrandCode;
    protected String lastCallbackName;
    protected List<PopupMenuListEntity> popupMenuList;
    protected int maxCount = 50;  // 默认50
    protected int campusScanType;  // 111:特殊模式
    protected boolean autoScanEnabled = true;
    protected boolean hasLoaded;
    protected TakeNumRuleEntity takeNumRule; //取件码规则
    protected TakeNumRuleEntity shelfNumber; //当前货架号
    protected final StopWatch entryTimer = new StopWatch("入库时间"); // 秒表
    // 最大提交量,默认200
    private int maxBillCount = 200;
    protected boolean isSyncing;

    @Override
    public void startScanner() {
        getModel().getMobileSourceReq().reset();
    }

    @Override
    @SuppressLint("CheckResult")
    protected void resumeScanner() {
        super.resumeScanner();
        // Mode 111 always turns flash-lamp mode off, whatever the lamp setting says.
        if (111 == campusScanType) {
            // 特殊模式
            getView().setFlashLampMode(false);
            setUiState(false, true);
        } else {
            // 更新灯条模式的显示
            boolean isLightMode = isFlashLampEnabled();
            if (!isLightMode) {
                getView().showNameHint("");
            }
            getView().setFlashLampMode(isLightMode);
            // The second flag is true while no lamp code has been scanned yet.
            setUiState(isLightMode, TextUtils.isEmpty(getView().getFlashLampCode()));
        }
    }

    @Override
    public void handleIntentResult(Intent intent) {
        this.intent = intent;
        // 注册监听事件
        registerRxBus();

        // 初始化数据
        CustomerInfoManager.getInstance().syncAll();
        CheckWaitingOutManager.getInstance().syncUpdateWarehouseData();
        if (UserSession.getInstance().isChildStationLogin()) {
            ChildStationSyncManager.getInstance().syncChildStationData();
        }

        setInputEnabled(true);

        getView().setSubmitEnabled(true);
        boolean isLightMode = isFlashLampEnabled();
        getView().showSwitchResult(true,
                isLightMode ? "请扫描灯条" : "请扫描整体面单");
        // 更新当前界面的模式
        getView().setFlashLampMode(isLightMode);
        getView().setBatchEnabled(InWarehousingManager.getDefault().isRightHandMode());
        popupMenuList = new ArrayList<>();
        // 读取扫描入库模式：0 批量扫描，1 极速扫描
        scanCount = KvSettings.getInstance().getInt(getView().getViewContext(),
                "scanEnterModeType", 0);
        // 下面创建批量录入和极速录入模式，并判断是否选中
        popupMenuList.add(new PopupMenuListEntity(
                0 == scanCount, "批量扫描"));
        // scanCount 0 selects batch scan and 1 selects fast scan. Any other stored value leaves
        // both menu entries unchecked and fast mode off.
        popupMenuList.add(new PopupMenuListEntity(
                1 == scanCount, "极速扫描"));
        setFastScanMode(1 == scanCount);
        getView().showLoading("初始化数据...");
        // The cache is cleared and rules are loaded before the two async calls below start. Both
        // callbacks rely on that fresh state.
        getModel().clearScanCache();
        getModel().initRuleConfig();

        ((ScanWarehousingModelImpl) getModel()).checkPrintEnabled(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                isBusy = false;
                getView().dismissLoading();
                // -10001 gets a fixed re-enter message. Every other failure shows the server
                // message as given.
                if (-10001 == code) {
                    getView().showPromptDialog("温馨提示",
                            "入库初始化失败，请重新退出再次进入", "", -1, "退出", R.color.auto_sky_blue, "退出", null, false);
                } else {
                    getView().showPromptDialog("温馨提示", msg, "", -1, "退出", R.color.auto_sky_blue, "退出", null, false);
                }
            }

            @Override
            protected void onSuccess(Boolean result) throws Exception {
                isBusy = true;
                getView().dismissLoading();
                // isBusy is already true at this point. Returning here skips the shelf, take-code
                // and unsubmitted-batch steps below.
                if (!NetworkUtils.isNetworkConnected(ActivityStack.getInstance().getContext())) {
                    getView().showPromptDialog("温馨提示",
                            "当前网络不可用，请连接后再重试", "", -1, "退出", R.color.auto_sky_blue, "退出", null, false);
                    return;
                }
                getView().setFlashEnabled(UserSession.getInstance().isChildStationLogin());
                // 设置扫描件入库模式
                setScanEnterMode(scanCount);
                // 没有快递品牌时提示添加
                if (ExpressDataManager.getDefault().isNoBrand()) {
                    showAddExpressBrandDialog();
                }

                setLoading(true);
                shelfNumber = InWarehousingManager.getDefault().getShelfNumber();
                takeNumRule = InWarehousingManager.getDefault().getTakeCodeRule();
                if (takeNumRule != null) {
                    getView().showAddressHint(takeNumRule.type);
                    if (InWarehousingManager.isNeedShelf(takeNumRule.type)
                            && shelfNumber != null) {
                        // 货架号与当前取件码规则不匹配时，清空货架号
                        if (InWarehousingManager.getDefault().isNotLayerShelfNum(
                                shelfNumber.describe, takeNumRule.type)) {
                            shelfNumber = null;
                            getView().showWarning("");
                        } else {
                            getView().showWarning(shelfNumber.describe);
                            Logger.info("ScanningWarehousingPresenter", String.format("onInit updateShelfNum:%s", shelfNumber.describe));
                        }
                    }
                }

                // 查询货架最新取件码
                queryShelfLastNum();
                // 设置为焦点
                requestInputFocus(true);
                boolean isTemporary = getModel().isTemporaryNumber();
                // A leftover batch is offered for submission. The dialog is posted 500 ms later,
                // while the remark updates at once.
                if (isTemporary) {
                    String content = String.format("上次已扫描%s件包裹，是否先提交入库？", ((ScanWarehousingModelImpl) getModel()).getInWarehouseBatchList().size());
                    MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getView().showPromptDialog("温馨提示", content, "提交入库", R.color.auto_sky_blue, "继续扫描", R.color.auto_enable_text, "提交入库", null, false);
                        }
                    }, 500);
                    getView().setKeyboardVisible(true);
                    getView().showRemark(String.format("完成(%s)", ((ScanWarehousingModelImpl) getModel()).getInWarehouseBatchList().size()));
                }
                // The limit counts itself: with 200 leftover bills and maxBillCount 200 this
                // fires. Both dialogs are then posted with the same 500 ms delay.
                if (isTemporary && ((ScanWarehousingModelImpl) getModel()).getInWarehouseBatchList().size() >= maxBillCount) {
                    MainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getView().showPromptDialog("温馨提示", String.format("入库超过%s票，请先进行入库操作", maxBillCount), "提交入库", R.color.auto_sky_blue, "取消", R.color.auto_unable_text, "强制入库", null, false);
                        }
                    }, 500);
                }
            }
        });

        ((ScanWarehousingModelImpl) getModel()).loadTemporaryNumber(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().hideLoadingView();
            }

            @Override
            protected void onSuccess(Boolean result) throws Exception {
                // The old open-temporary flag is turned into a saved temporary number once and
                // then reset, so this branch runs at most once per flag. The new key always takes
                // the load result.
                if (KvSettings.getInstance().getBoolean(null, KvSettings.getInstance().getOpenTemporaryKey(), false)) {
                    getModel().saveTemporaryNumber(true);
                    KvSettings.getInstance().setBoolean(null, KvSettings.getInstance().getOpenTemporaryKey(), false);
                }
                KvSettings.getInstance().setBoolean(null, KvSettings.getInstance().getOpenTemporaryNewKey(), result);
                getView().hideLoadingView();
            }
        });
    }

    protected boolean needsPhoneVerification(String barcode, String scanCode){
        InWarehouseBatchBean batchData = getModel().getInWarehouseBatch(barcode);
        if (batchData == null) {
            return false;
        }

        // Only FWSY and SF waybills are checked. All other brands never need phone verification.
        if (!"FWSY".equals(batchData.expressBrandCode) && !"SF".equals(batchData.expressBrandCode)) {
            return false;
        }

        if (TextUtils.isEmpty(batchData.customerMobile) || TextUtils.isEmpty(scanCode)) {
            return false;
        }

        // 运单手机号为11位，扫描到的号码既不是11位也不是16位
        return batchData.customerMobile.length() == 11 && scanCode.length() != 11 && scanCode.length() != 16;
    }

    /**
     * 查询货架上最新的取件码
     */
    public void queryShelfLastNum() {
        Logger.info("ScanningWarehousingPresenter", "queryShelfLastNum takeNumRule is null?" + (takeNumRule == null));
        if (takeNumRule == null) {
            return;
        }
        // Rules that take the tail of the last number skip the shelf cache lookup entirely.
        if (InWarehousingManager.isTailOfLastNumber(takeNumRule)) {
            return;
        }
        // 获取货架上最新的取件码
        TakeCodeSyncCacheEntity cacheEntity = TakeCodeSyncCacheManager.getDefault()
                .queryTakeCodeCache(getView().getWaybillNo(), takeNumRule.id);
        Logger.info("ScanningWarehousingPresenter", "queryShelfLastNum entity is null?" + (cacheEntity == null));
        // A cached last number seeds the next code. It is then checked against other devices when
        // multi-device scan is on, or against local conflicts when it is off.
        if (cacheEntity != null) {
            getView().setTakeCodeNumber(TakeCodeManager.getTakeCodeAccumulationNumber(takeNumRule.id,
                    cacheEntity.getLastNum(),
                    false));
            if (InWarehousingManager.getDefault().isMultiDeviceScanOpen()) {
                checkSyncNatureCodeSame();
            } else {
                checkTakeCodeConflict();
            }
        } else {
            // With no cache entry, take codes are loaded with no seed in either mode.
            if (InWarehousingManager.getDefault().isMultiDeviceScanOpen()) {
                loadTakeCodeData(null);
            } else {
                loadTakeCodeData(null);
            }
        }
    }

    @Override
    public void stopScanner() {
        Logger.info("ScanningWarehousingPresenter", "onFinish");
        // Back with the settings popup open only closes the popup and never exits.
        if (getView().getSettingPopup() != null) {
            if (getView().getSettingPopup().isShowing()) {
                getView().getSettingPopup().dismiss();
                return; // 弹窗显示时只关闭弹窗
            }
        }

        // Any pending confirm runs first. Exit then asks for confirmation while scanned parcels
        // are still unsubmitted.
        if (canConfirmSubmitOrLegacy()) {
            onConfirmClickLegacy();
        }
        if (getModel().isTemporaryNumber()) {
            getView().showPromptDialog("温馨提示", "您扫描的包裹还没提交入库，是否确认退出？", "退出", R.color.auto_sky_blue, "取消", R.color.auto_enable_text, "退出", null, false);
        } else {
            getView().onFinish();
        }
    }

    /**
     * 校验取件码是否与同步缓存中的重复，
     * 重复时清除同步缓存并重新加载取件码
     */
    public void checkSyncNatureCodeSame() {
        try {
            boolean isSame = TakeCodeManager.getDefault().checkNatureCodeSame(getView().getWaybillNo(),
                    getView().getRemark(), takeNumRule);
            if (isSame) {
                // A mutable holder is needed because the lambda can only capture effectively final
                // locals. When the callback handles the case, it swaps the generic duplicate
                // prompt for the shelf-full dialog.
                AtomicBoolean isShowDialog = new AtomicBoolean(true);
                int code = (Integer) TakeCodeSyncCacheManager.getDefault().
                        checkLocalDb(getView().getWaybillNo(), takeNumRule, getView().getTakeCode(), getView().getStationCode(), isHandle -> {
                            if (isHandle) {
                                isShowDialog.set(false);
                                ScanningWarehousingView view = (ScanningWarehousingView) getView();
                                view.showPromptDialog("温馨提示",
                                        "当前货架已满，请切换货架",
                                        "", -1,
                                        "更换货架", R.color.auto_sky_blue, "更换货架", null, false);
                            }
                        }).first;
                // On -101 the sync cache is kept and no reload happens. Any other result clears it
                // and reloads.
                if (-101 != code) {
                    // 清除取件码缓存
                    TakeCodeSyncCacheManager.getDefault().removeSyncCache(
                            getView().getWaybillNo(), takeNumRule.id);
                    // 加载一次取件码
                    refreshTakeCode();
                }
                if (isShowDialog.get()) {
                    TakeCodeManager.getDefault().showSameTakeCode();
                }
            }
        } catch (ExecuteException e) {
            e.printStackTrace();
            Logger.error("ScanningWarehousingPresenter", e,"checkSyncNatureCodeSame");
        }
    }


    public void queryWaybill(final String scanPhone) {
        // A masked-prefix phone is sent as a privacy number.
        final boolean isPrivacy = Validator.isMaskedPrefixed(scanPhone);
        queryWaybillInfo(scanPhone, isPrivacy);
        // The query runs async. The take-code refresh below does not wait for its result.
        if (InWarehousingManager.getDefault().isMultiDeviceScanOpen()) {
            //每扫描一次，检查当前取件码是否有更新
            String viewTakeCode = getView().getTakeCode();
            Logger.info("ScanningWarehousingPresenter", String.format("queryWaybill viewTakeCode:%s", viewTakeCode));
            // Refreshing is skipped when the shown code is still current, which saves a reload on
            // every scan.
            if (isTakeCodeNotUpdated(viewTakeCode)){
                Logger.info("ScanningWarehousingPresenter", "queryWaybill viewTakeCode is not update");
                return;
            }
            refreshTakeCode();
        }
    }

    public void handleBlacklistType(String blackListType, String phoneNumber) {
        if (TextUtils.equals("黑名单", blackListType)) {
            // Speech starts 300 ms after the dialog opens. The phone number is spelled out after
            // the word.
            getView().getQrImageView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    TtsManager.getInstance().speakQueued("黑名单");
                    TtsManager.getInstance().speakSpelled(phoneNumber);
                }
            }, 300);

            getView().showPromptDialog("温馨提示", "该用户标记为黑名单，是否继续入库此件？", "继续入库", R.color.auto_sky_blue, "移除该件并继续", R.color.auto_unable_text, "特殊客户", null, false);
        }
    }

    public void queryWaybillInfo(String scanPhone, boolean isPrivacy) {
        getView().showWaybillError("查询运单...");
        Logger.info("ScanningWarehousingPresenter", String.format("queryWaybill loading: scanPhone:%s privacy:%s", scanPhone, isPrivacy));
        ScanWarehousingModelImpl scanWarehousingModel = (ScanWarehousingModelImpl) getModel();
        // The barcode is handed to the observer because decodeResult.barcode can be replaced by a
        // later scan before this response returns.
        scanWarehousingModel.submitInWarehouse(decodeResult.barcode, scanPhone, isPrivacy, isSyncing, new ExecuteObserver<BaseResultBean<InWarehouseBatchBean>>(decodeResult.barcode) {
            @Override
            protected void onSuccess(BaseResultBean<InWarehouseBatchBean> result) throws Exception {
                getView().showEmptyView();
                // An already-scanned bill returns here, before endApiTime is recorded.
                if (((ScanWarehousingModelImpl) getModel()).isTakeNumRequired(result.data.billCode)) {
                    getView().showToastMessage("运单已扫描");
                    return;
                }
                //接口返回的时刻
                decodeResult.endApiTime = System.currentTimeMillis();
                if (!isFastScanMode()) {
                    // 显示识别的条形码图像
                    if (decodeResult.bitmap != null) {
                        getView().showQrImage(decodeResult.bitmap);
                    }
                }
                Logger.info("ScanningWarehousingPresenter", "result.code = " + result.code);
                // Each code opens a dialog with its own tag string. The view's handler picks its
                // action by that tag, so tags must stay unchanged.
                if ("1".equals(result.code)) {
                    getView().showPromptDialog("温馨提示", result.msg, "暂不入库", R.color.auto_sky_blue,
                            "强制入库",
                            R.color.auto_black, "拦截件", result.data, false);
                } else if ("2".equals(result.code)) {
                    // 代收货款包裹
                    String msg = String.format("运单号%s为代收货款包裹，是否继续入库此件？", decodeResult.barcode);
                    getView().showPromptDialog("温馨提示", msg, "暂不入库", R.color.auto_sky_blue, "强制入库", R.color.auto_black, "拦截件", result.data, false);
                } else if ("3".equals(result.code)) {
                    String msg = String.format("运单号%s为到付包裹，是否继续入库此件？", decodeResult.barcode);
                    getView().showPromptDialog("温馨提示", msg, "暂不入库", R.color.auto_sky_blue, "强制入库", R.color.auto_black, "拦截件", result.data, false);
                } else if ("4".equals(result.code)) {
                    String msg = String.format("“%s” 小哥未交接，继续入库将无法生成佣金", decodeResult.barcode);
                    getView().showPromptDialog("温馨提示", msg, "继续入库", R.color.auto_sky_blue, "暂不入库", R.color.auto_black, "顺丰130交接", result.data, false);
                } else if ("99".equals(result.code)) {
                    // A suspect bill is still recorded before the user is asked to re-scan or
                    // check it.
                    decodeResult.hasShowErrorBill = true;
                    TtsManager.getInstance().speakFlush("单号可能错误，请核对");
                    showErrorBillDialog();
                    handleScannedBill((String) getData(), result.data, result.msg, scanPhone, true);
                    getView().showPromptDialog("温馨提示", "请检查单号，避免单号识别错误", "重新扫描", R.color.auto_sky_blue,
                            "核对单号", R.color.auto_unable_text, "scanBillError", result.data, false);
                } else if ("ant-escrow_103_B_120".equals(result.code)) {
                    decodeResult.isApiReturnBlackListFlag = true;
                    TtsManager.getInstance().speakFlush("黑名单用户，请确认是否入库");
                    getView().showPromptDialog("温馨提示", result.msg, "继续入库", R.color.auto_sky_blue, "移除该件并继续", R.color.auto_unable_text,
                            "黑名单入库", result.data, false);
                } else {
                    handleScannedBill((String) getData(), result.data, result.msg, scanPhone, false);
                }

            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showEmptyView();
                // Phones are cleared so the next scan cannot reuse numbers from a failed query.
                decodeResult.phone = null;
                decodeResult.otherPhone = null;
                decodeResult.endApiTime=System.currentTimeMillis();
                getView().setButtonsEnabled(false, false);
                if (103102 == code) {
                    TtsManager.getInstance().speakFlush("请添加快递品牌");
                    getView().showPromptDialog("温馨提示", msg, "去添加", R.color.auto_sky_blue,
                            "添加合作品牌", null);
                } else if (104101 == code) {
                    // 撤销出库时，灯条绑定逻辑提示
                    String flashLampCode = getView().getFlashLampCode();
                    Logger.info("ScanningWarehousingPresenter", "撤销出库 flashLampCode " + flashLampCode);
                    // The lamp code is named only when the lamp function is on and a code has been
                    // scanned.
                    if (FlashLampManager.isOpenFlashLampFunction() && !TextUtils.isEmpty(flashLampCode)) {
                        getView().showPromptDialog("温馨提示",
                                String.format("该包裹近期已出库，是否确定绑定%s灯条并撤销出库", flashLampCode), "撤销出库",
                                R.color.auto_sky_blue, "撤销出库", getData());
                    } else {
                        getView().showPromptDialog("温馨提示", msg, "撤销出库", R.color.auto_sky_blue,
                                "撤销出库", getData());
                    }
                } else if (104102 == code) {
                    SoundPlayer.getInstance().playSound("失败");
                    getView().showToastMessage(msg);
                } else if (104104 == code) {
                    SoundPlayer.getInstance().playSound("失败");
                    getView().showToastMessage(msg);
                } else if (105000 == code){
                    getView().showPromptDialog("温馨提示",msg,null,-1,"我知道了",R.color.auto_sky_blue,"强制拦截",null,false);
                } else if (105010 == code) {
                    // This path clears the customer fields and plays the success sound, then the
                    // failure sound.
                    clearCustomerFields();
                    getView().playSuccessSound();
                    getView().hideKeyboard();
                    getView().showToastMessage(msg);
                    SoundPlayer.getInstance().playSound("失败");
                } else if (1010102 == code) {
                    // This code only hides the progress indicator, with no sound or toast.
                    getView().hideProgress();
                } else {
                    SoundPlayer.getInstance().playSound("失败");
                    getView().showToastMessage(msg);
                }
            }
        });
    }
}
