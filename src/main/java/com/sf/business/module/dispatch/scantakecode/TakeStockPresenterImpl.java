/*
 * Drives the stock-take screen by linking decode results and typed codes to model queries and
 * pushing the results to the view. handleIntent checks device support and does the first totals
 * load. After that, each onStart reloads totals so changes made in child screens show up. Scanning
 * the shelf already shown and not yet checked opens the single-check screen, while any other code
 * pauses scanning and queries that shelf. Confirming the prompt dialog submits a whole-shelf check
 * and then reloads the totals.
 */
package com.sf.business.module.dispatch.scantakecode;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.data.takestock.TakeStockShelfBean;
import com.sf.business.module.dispatch.scantakecode.scansingle.ScanSingleStockActivity;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;
import app.shared.KeyValueBox;
import app.shared.RxBus;
import app.util2.ToastUtil;
import app.voice.SoundPlayer;

public class TakeStockPresenterImpl extends TakeStockPresenter {
    /**
     * Stays true until the first totals load ends, success or failure, so onStart does not load
     * twice while the initial request runs.
     */
    private boolean firstLoad = true;
    private DecodeResult decodeResult = new DecodeResult();
    /**
     * Passed to showShelfList, and set by setSingleScanMode.
     */
    private boolean checkedOnly = false;

    private void refreshShelfNum() {
        getView().showLoading("");
        getModel().loadShelfNum(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                firstLoad = false;
                getView().dismissLoading();
                if (getModel().getShelfNumBean() != null) {
                    // The shelf count is the size of the totals list, with null or empty giving 0,
                    // and the package count is the bean's amount.
                    getView().showShelfCount(CollectionUtils.isEmptyCollection(getModel().getShelfNumBean().list) ? 0 : getModel().getShelfNumBean().list.size(), getModel().getShelfNumBean().amount);
                }
                getView().showShelfList(getModel().getShelfList(), checkedOnly);
            }

            @Override
            protected void onFail(int code, String promptContent) throws Exception {
                firstLoad = false;
                getView().dismissLoading();
                getView().showToastMessage(promptContent);
            }
        });
    }

    private void refreshView() {
        // Drops the bitmap held from a previous decode before redrawing.
        if (decodeResult.bitmap != null) {
            decodeResult.bitmap = null;
        }
        getView().showShelfList(getModel().getShelfList(), checkedOnly);
    }

    private void queryShelfAndRefresh(String code) {
        getView().showLoading("获取数据...");
        getModel().queryShelfByCode(code, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                // On success decoding continues by processing the next frame. On failure it plays
                // the failure sound, shows the toast, redraws the now-empty list and reschedules
                // scanning.
                processFrame();
                getView().dismissLoading();
                refreshView();
            }

            @Override
            protected void onFail(int code, String promptContent) throws Exception {
                getView().dismissLoading();
                SoundPlayer.getInstance().playSound("失败");
                getView().showToastMessage(promptContent);
                refreshView();
                scheduleScan(500);
            }
        });
    }

    @Override
    protected void onDecodeSuccess(DecodeResult decodeResult) {
        // While a dialog is open the scanned code is ignored and the loop just restarts.
        if (getView().isShowDialog()) {
            startScanLoop();
            return;
        }
        String barcode = decodeResult.barcode;
        if (!TextUtils.isEmpty(barcode)) {
            if (InWarehousingManager.getDefault().isNewShelfNum(barcode)) {
                // Bracketed new-format shelf numbers are stripped, for example "[A01]" becomes
                // "A01", so they match the stored shelfCode.
                barcode = barcode.replace("[", "").replace("]", "");
            }
            // Re-scanning the shelf already listed, when it is not yet checked, opens single-item
            // checking for it instead of querying again.
            if (!CollectionUtils.isEmptyCollection(getModel().getShelfList()) && getModel().getShelfList().get(0).shelfCode.equals(barcode) && !getModel().getShelfList().get(0).alreadyCheck) {
                getView().playSound("扫描");
                ScanSingleStockActivity.onStart(getView().getActivity(), getModel().getShelfList().get(0));
                return;
            }
            getView().playSound("扫描");
            // Scanning stays paused until the query callback resumes it.
            pauseScan();
            getView().setInputText(barcode);
            queryShelfAndRefresh(barcode);
        } else {
            processFrame();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            String soCode = data.getStringExtra("intoData2_extra");
            getView().setInputText(soCode);
        }
    }

    @Override
    public void onDestroy() {
        // Sends a refresh event before teardown so other dispatch screens can reload their data.
        RxBus.getInstance().publish(new KeyValueBox("dispatch_data_refresh", null));
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skips the first onStart, because handleIntent already started that load.
        if (!firstLoad) {
            refreshShelfNum();
        }
    }

    @Override
    void handleIntent(Intent intent) {
        checkDeviceSupport();
        refreshShelfNum();
    }

    @Override
    public void clearInput() {
        getView().setInputText("");
    }

    @Override
    public void onInputChanged(String input) {
    }

    @Override
    public void onBarcodeSubmitted(String ret) {
        if (!isAttachView()) {
            return;
        }
        if (!TextUtils.isEmpty(ret)) {
            // Typed codes are stored as the current barcode and queried the same way as scanned
            // ones; empty input is ignored.
            decodeResult.barcode = ret;
            queryShelfAndRefresh(ret);
        }
    }

    @Override
    public void setSingleScanMode(boolean checked) {
        checkedOnly = checked;
        // A true value pauses the camera loop and false resumes it.
        if (checked) {
            pauseScan();
        } else {
            startScanLoop();
        }
    }

    @Override
    public void finishView() {
        getView().onFinish();
    }


    @Override
    public void onDialogConfirm(String requestCode, Object obj) {
        super.onDialogConfirm(requestCode, obj);
        switch (requestCode) {
            // Matches the request code given to showPromptDialog in onShelfOperation for the
            // one-tap check.
            case "确认盘点":
                getView().showLoading("");
                getModel().checkShelfBill((TakeStockShelfBean) obj, new ExecuteObserver<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean aBoolean) throws Exception {
                        getView().dismissLoading();
                        getView().showToastMessage("盘点成功");
                        // Marks the first listed shelf as checked locally, so a re-scan of it no
                        // longer opens single checking, then reloads the totals.
                        getModel().getShelfList().get(0).alreadyCheck = true;
                        getView().showShelfList(getModel().getShelfList(), true);
                        refreshShelfNum();
                    }

                    @Override
                    protected void onFail(int code, String promptContent) throws Exception {
                        getView().dismissLoading();
                        ToastUtil.getInstance().showToast(promptContent);
                    }
                });
                break;
        }
    }

    @Override
    public void onShelfOperation(String operation, TakeStockShelfBean obj) {
        switch (operation) {
            case "一键盘点":
                // Only asks for confirmation, and the check request is sent from onDialogConfirm.
                getView().showPromptDialog("温馨提示", "确认此货架实际包裹货量与库存一致？确认后将直接完成盘点", "确认", "确认盘点", obj);
                break;
            case "单点":
                ScanSingleStockActivity.onStart(getView().getActivity(), obj);
                break;
        }

    }

    @Override
    protected TakeStockModel initModel() {
        return new TakeStockModel();
    }
}
