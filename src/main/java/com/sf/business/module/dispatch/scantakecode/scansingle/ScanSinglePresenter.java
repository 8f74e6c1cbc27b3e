/*
 * Runs a scan screen that checks parcels against one shelf. initWithIntent sets the starting shelf
 * and starts the loads for the shelf list, the unchecked count and the intercepted bills.
 * onDecodeSuccess sorts each scan into one of two kinds. A short non-waybill code is taken as a
 * shelf code and switches the shelf. A waybill code is debounced, screened against the intercepted
 * bills and then checked through the model. Shelf changes and verified bills go out on RxBus, and
 * counts come back as RxBus events. The static lists in TakeCodeManager are emptied when the
 * screen is destroyed.
 */
package com.sf.business.module.dispatch.scantakecode.scansingle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.data.RetentionFilterEntity;
import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.data.manager.TakeCodeManager;
import com.sf.business.module.data.takestock.SelectStockBean;
import com.sf.business.module.data.takestock.TakeStockShelfBean;
import com.sf.business.module.data.takestock.TakeStockShelfInfoDetailBean;
import com.sf.business.module.data.takestock.WayBillCheckBean;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.shared.CollectionUtils;
import app.shared.KeyValueBox;
import app.shared.Logger;
import app.shared.RxBus;
import app.util2.StringUtil2;
import app.util2.ToastUtil;
import app.util2.Validator;
import app.voice.SoundPlayer;
import app.voice.TtsManager;

import java.io.Serializable;
import java.util.List;

public class ScanSinglePresenter extends ScanSingleStockPresenter {

    /**
     * The active shelf, sent with every waybill check, RxBus event and returned result. It stays
     * null if the intent carries no shelf bean and no shelf is later chosen.
     */
    private String shelfCode;
    /**
     * lastBarcode and lastScanTime record the last waybill that was not dropped as a repeat, for
     * the one-second debounce in onDecodeSuccess.
     */
    private String lastBarcode;
    private long lastScanTime;

    public ScanSinglePresenter() {
        new DecodeResult();
    }

    @Override
    public boolean isDecodeEnabled() {
        return false;
    }

    /**
     * Both callbacks are empty, so a failed load leaves the intercepted list as it was, empty at
     * start, and isIntercepted then answers false.
     */
    private void prefetchWarehouseBills() {
        ScanSingleModel model = getModel();
        model.loadWarehouseBills(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {

            }

            @Override
            protected void onFail(int code, String msg) throws Exception {

            }
        });
    }

    /**
     * Moves the first unchecked entry with the same billCode into hasStockDataList. The break
     * right after the removal stops the loop from iterating over the list it just changed. Nothing
     * happens when no entry matches.
     */
    private void moveToHasStock(WayBillCheckBean wayBillCheckBean) {
        getModel().onWayBillChecked(wayBillCheckBean);
        if (!CollectionUtils.isEmptyCollection(TakeCodeManager.hasNotStockDataList)) {
            // 待核验运单移到已盘验运单
            for (TakeStockShelfInfoDetailBean info : TakeCodeManager.hasNotStockDataList) {
                if(info.billCode.equals(wayBillCheckBean.billCode)){
                    TakeCodeManager.hasStockDataList.add(info);
                    TakeCodeManager.hasNotStockDataList.remove(info);
                    Logger.error(String.format("ScanSingle getHasNotStockDataList billCode:%s", wayBillCheckBean.billCode));
                    break;
                }
            }
        }
    }

    @Override
    void onManualEditClick() {
        getView().showManualInputDialog();
    }

    @Override
    void initWithIntent(Intent data) {
        registerRxBus();
        setFlashlight(false);

        // The shelf code comes from the serialized bean under "intoData", but the title shows the
        // separate string under "intoData2".
        TakeStockShelfBean takeShelfData = (TakeStockShelfBean) data.getSerializableExtra("intoData");
        String shelfNum = data.getStringExtra("intoData2");

        if (null != takeShelfData) {
            shelfCode = StringUtil2.nullToEmpty(takeShelfData.shelfCode);
        }
        // Set before loadShelfList so fetchShelfList can mark the matching rule as selected.
        getModel().setCurrentShelfCode(shelfCode);
        getView().showShelfCode(shelfNum);

        loadNotStockCount();
        // Empty callbacks; if this load fails, onShelfTitleClick and onDecodeSuccess load the list
        // again on demand.
        getModel().loadShelfList(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {

            }

            @Override
            protected void onFail(int code, String msg) throws Exception {

            }
        });

        prefetchWarehouseBills();

        if (!CollectionUtils.isEmptyCollection(TakeCodeManager.hasNotStockDataList)) {
            TakeCodeManager.hasNotStockDataList.clear();
        }
    }

    @Override
    void onManualCodeInput(String code) {
        // Empty input is ignored. An intercepted bill opens a prompt with selector
        // "return_intercept" and the code as data, and confirming it in onDialogConfirm still runs
        // the check.
        if (!TextUtils.isEmpty(code)) {
            if (getModel().isIntercepted(code)) {
                String tip = "拦截件，请及时退回。";
                getView().showPromptDialog("温馨提示", tip, null, -1,
                        "我知道了", R.color.auto_sky_blue, "return_intercept", code);
                TtsManager.getInstance().speakFlush(tip);
            } else {
                checkBillCode(code);
            }
        }
    }

    @Override
    public void onExitRequested() {
        getView().onFinish();
    }

    @Override
    public void onShelfSelected(String selector, BaseSelectItemEntity citySelectedItem, Object fuzzyData) {
        // The cast requires the picker to have been fed the TakeNumRuleEntity list from the model.
        TakeNumRuleEntity rule = (TakeNumRuleEntity) citySelectedItem;
        getView().showShelfCode(rule.shelfNum);
        shelfCode = rule.shelfNum;
        RxBus.getInstance().publish(new KeyValueBox("uploadCheckAndUncheckData",
                new SelectStockBean(shelfCode))
        );

        // The count is reloaded here only while the unchecked fragment has not set
        // TakeCodeManager.hasInitUnCheckFragment; onDestroy resets that flag.
        if (!TakeCodeManager.hasInitUnCheckFragment) {
            loadNotStockCount();
        }
    }

    @Override
    public Bundle createTabArguments(int intoType,
                                     List<RetentionFilterEntity> retentionFilterEntities) {
        // Keys read by the tab fragments: the entry type, the current shelf code and the retention
        // filters.
        Bundle bundle = new Bundle();
        bundle.putInt("intoType", intoType);
        bundle.putString("intoData", shelfCode);
        bundle.putSerializable("SAVE_RETENTION_FILTER_ENTITIES",
                (Serializable) retentionFilterEntities);
        return bundle;
    }

    /**
     * 货架切换
     */
    @Override
    public void onShelfTitleClick() {

        // Cached rules open the picker at once. Otherwise the list is loaded behind a loading
        // dialog, and a failure shows the server message.
        List<TakeNumRuleEntity> rules = getModel().getShelfRules();
        if (!CollectionUtils.isEmptyCollection(rules)) {
            getView().showShelfPicker(rules);
        } else {
            getView().showLoading("");

            getModel().loadShelfList(new ExecuteObserver<Boolean>() {
                @Override
                protected void onSuccess(Boolean aBoolean) throws Exception {
                    getView().dismissLoading();
                    getView().showShelfPicker(getModel().getShelfRules());
                }

                @Override
                protected void onFail(int code, String msg) throws Exception {
                    getView().dismissLoading();
                    getView().showToastMessage(msg);
                }
            });
        }

    }

    @Override
    protected ScanSingleModel initModel() {
        return new ScanSingleModel();
    }

    /**
     * 切换货架
     */
    public void switchShelf(String shelfCodeParam) {
        // Does nothing unless the code is a known shelf. For "A1" the toast reads "已切换到【货架 A1】"
        // and the speech reads "已切换到货架A1". For "" the toast names "空货架".
        if (getModel().getShelfCodes().contains(shelfCodeParam)) {
            List<TakeNumRuleEntity> rules = getModel().getShelfRules();
            for (TakeNumRuleEntity rule : rules) {
                if (rule.shelfNum.equals(shelfCodeParam)) {
                    getView().showShelfCode(rule.shelfNum);
                    shelfCode = rule.shelfNum;
                    RxBus.getInstance().publish(new KeyValueBox("uploadCheckAndUncheckData",
                            new SelectStockBean(shelfCode)));

                    if (!TakeCodeManager.hasInitUnCheckFragment) {
                        loadNotStockCount();
                    }

                    break;
                }
            }
            getView().showToastMessage(
                    String.format("已切换到【%s】", TextUtils.isEmpty(shelfCodeParam) ? "空货架" :
                            String.format("货架 %s", shelfCodeParam)));
            String currentShelfCode = String.format("货架%s", shelfCodeParam);
            TtsManager.getInstance().speakFlush(String.format("已切换到%s", currentShelfCode));
        }
    }

    /**
     * Success with currentShelf true plays the scan sound, stamps the current shelf on the bean,
     * moves the bill to the checked list and publishes it. A bill on another shelf opens a dialog
     * naming its proper shelf and plays the failure sound. A failure shows the message and resumes
     * scanning after 500 ms.
     */
    protected void checkBillCode(final String waybillCode) {
        getView().showLoading("");

        getModel().checkWayBill(shelfCode, waybillCode, new ExecuteObserver<WayBillCheckBean>(waybillCode) {
            @Override
            protected void onSuccess(WayBillCheckBean wayBillCheckBean) throws Exception {
                processFrame();
                getView().dismissLoading();
                if (wayBillCheckBean != null) {
                    if (wayBillCheckBean.currentShelf) {
                        getView().playSound("扫描");
                        wayBillCheckBean.shelfNum = shelfCode;
                        moveToHasStock(wayBillCheckBean);
                        RxBus.getInstance().publish(new KeyValueBox("uploadCacheCheckAndUncheckData",
                                wayBillCheckBean));
                    } else {
                        getView().showErrorDialog("非本包裹货架",
                                String.format("请将本包裹【%s%s】放置到【%s】上",
                                        StringUtil2.nullToEmpty(wayBillCheckBean.expressBrandName),
                                        waybillCode,
                                        TextUtils.isEmpty(wayBillCheckBean.shelfCode)?"空货架":String.format("货架 %s", wayBillCheckBean.shelfCode)),
                                "我知道了");
                        SoundPlayer.getInstance().playSound("失败");
                    }
                } else {
                    SoundPlayer.getInstance().playSound("失败");
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) throws Exception {
                getView().dismissLoading();
                ToastUtil.getInstance().showToastForce(errorMsg);
                SoundPlayer.getInstance().playSound("失败");
                scheduleScan(500);
            }
        });
    }
    /**
     * 扫描结果处理
     */
    @Override
    protected void onDecodeSuccess(DecodeResult result) {
        // While any dialog is open, scans are discarded and the loop is restarted.
        if(getView().isShowDialog()) {
            startScanLoop();
            return;
        }
        if(!Validator.isWaybillCodeUpper(result.barcode)) {
            // When isNewShelfNum accepts the code, every "[" and "]" is removed, so "[A12]" would
            // become "A12".
            if (InWarehousingManager.getDefault().isNewShelfNum(result.barcode)) {
                result.barcode = result.barcode.replace("[", "");
                result.barcode = result.barcode.replace("]", "");
            }
            // A shelf candidate must be 1 to 6 characters after stripping, so "A1234567" is
            // dropped.
            if(TextUtils.isEmpty(result.barcode)|| result.barcode.length() > 6) {
                processFrame();
                return ;
            }
            // Scanning the current shelf again causes no switch, toast or speech.
            if (result.barcode.equals(shelfCode)) {
                processFrame();
                return;
            }
            // With the shelf list cached, the switch is immediate. Otherwise scanning pauses while
            // the list loads, and a load failure resumes scanning after 500 ms.
            if (!CollectionUtils.isEmptyCollection(getModel().getShelfCodes())) {
                switchShelf(result.barcode);
                processFrame();
            } else {
                pauseScan();
                getView().showLoading("");
                getModel().loadShelfList(new ExecuteObserver<Boolean>() {
                    @Override
                    protected void onFail(int errorCode, String errorMsg) throws Exception {
                        getView().dismissLoading();
                        getView().showToastMessage(errorMsg);
                        scheduleScan(500);
                    }

                    @Override
                    protected void onSuccess(Boolean data) throws Exception {
                        getView().dismissLoading();
                        switchShelf(result.barcode);
                        processFrame();
                    }
                });
            }

        } else {
            if(Validator.isWaybillCodeUpper(result.barcode)) {
                // The same waybill within 1000 ms is dropped. With a first scan at t=0, a repeat
                // at t=800 is ignored and leaves lastScanTime at 0, so a repeat at t=1200 is
                // checked.
                if (!TextUtils.isEmpty(lastBarcode) && lastBarcode.equals(result.barcode)
                        && (System.currentTimeMillis() - lastScanTime <= 1000)) {
                    scheduleScan(500);
                    return;
                }
                // 检验单号:
                if (getModel().isIntercepted(result.barcode)) {
                    String tip = "拦截件，请及时退回。";
                    getView().showPromptDialog("温馨提示", tip, null, -1,
                            "我知道了", R.color.auto_sky_blue, "return_intercept", result.barcode);
                    TtsManager.getInstance().speakFlush(tip);
                } else {
                    checkBillCode(result.barcode);
                }
                // Recorded for both the intercepted and the checked branch, so an intercepted bill
                // is debounced too.
                lastBarcode = result.barcode;
                lastScanTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After request 101 returns OK, the current shelf goes back to the caller under "intoData"
        // and the screen closes.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            Intent intent = new Intent();
            intent.putExtra("intoData", shelfCode);
            getView().setResult(intent);
            getView().onFinish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterRxBus();

        // Clears both static lists and the fragment flag so the next session starts with no stale
        // bills.
        if (!CollectionUtils.isEmptyCollection(TakeCodeManager.hasNotStockDataList)) {
            TakeCodeManager.hasNotStockDataList.clear();
        }
        if (!CollectionUtils.isEmptyCollection(TakeCodeManager.hasStockDataList)) {
            TakeCodeManager.hasStockDataList.clear();
        }
        TakeCodeManager.hasInitUnCheckFragment = false;
    }

    @Override
    public void onDialogConfirm(String selector, Object fuzzyData) {
        super.onDialogConfirm(selector, fuzzyData);
        // "退出" returns the shelf code to the caller before closing, and "退出页面" closes without a
        // result.
        if ("退出页面".equals(selector)) {
            getView().onFinish();
        } else if ("退出".equals(selector)) {
            Intent intent = new Intent();
            intent.putExtra("intoData", shelfCode);
            getView().setResult(intent);
            getView().onFinish();
        } else if ("return_intercept".equals(selector)) {
            checkBillCode((String) fuzzyData);
        }

    }

    @Override
    protected void onRxEvent(KeyValueBox event) {
        super.onRxEvent(event);
        // Count values arrive as event payloads and are shown through their string form.
        if ("checkStockEvent".equals(event.key)) {
            getView().showCheckedCount(String.format("%s", event.value));
        } else if ("checkUnStockEvent".equals(event.key)) {
            getView().showUncheckedCount(String.format("%s", event.value));
        } else if ("updateCheckUncheckList".equals(event.key)) {
            // A list refresh request is answered by publishing the current shelf again.
            RxBus.getInstance().publish(new KeyValueBox("uploadCheckAndUncheckData",
                    new SelectStockBean(shelfCode)));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setFlashlight(false);
    }

    /**
     * Shows the model's count after success. The count covers at most the 100 rows of the first
     * page that loadNotStockData requests.
     */
    private void loadNotStockCount() {
        getModel().loadNotStockData(shelfCode, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().showUncheckedCount(String.format("%s",  getModel().getNotStockCount()));
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }
        });
    }
}
