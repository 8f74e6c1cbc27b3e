/*
 * Drives the stock-check screen. It reads the shelf from the launching intent and submits each
 * waybill code from the camera or the input dialog to CheckStockModel. After each accepted check
 * it updates the counts and fragments on the view. Camera codes are filtered first: invalid codes
 * are dropped, and codes already in the model are rejected with a toast. The unchecked count is
 * expectedCount minus the number of stored results. When it reaches zero, a finish request is sent
 * and a completion prompt appears. Confirming either that prompt or the back prompt closes the
 * screen.
 */
package com.sf.business.module.dispatch.checkStock.check;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sf.api.bean.ShelfItem;
import com.sf.api.bean.scrowWarehouse.CheckStockRes;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.util2.Validator;

import java.io.Serializable;

public class CheckStockPresenterImpl extends CheckStockPresenter {
    private String shelfCode;
    private String intoType;

    /**
     * Holds the selected tab. It starts at 0, so the first selectTab(1) is never skipped.
     */
    private int checkStatus;

    /**
     * Parsed from the shelf's warehouseCount. An empty value counts as 0.
     */
    private int expectedCount;

    @Override
    int getCheckedCount() {
        return getModel().getCheckResults().size();
    }

    @Override
    protected CheckStockModel initModel() {
        return new CheckStockModel();
    }

    @Override
    void onInputClick() {
        getView().showInputDialog();
    }

    @Override
    void handleIntent(Intent intent) {
        setFlashlight(false);
        ShelfItem intoData = (ShelfItem) intent.getSerializableExtra("intoData");
        // intoData2 is only displayed as the shelf label. Requests use shelfCode from the
        // ShelfItem, which stays null when intoData is absent.
        String intoData2 = intent.getStringExtra("intoData2");
        intoType = intent.getStringExtra("intoType");
        if (intoData != null) {
            shelfCode = intoData.shelfCode;
            String countStr = TextUtils.isEmpty(intoData.warehouseCount) ? "0" : intoData.warehouseCount;
            expectedCount = Integer.valueOf(countStr);
            getView().showUncheckedCount(countStr);
            getView().showCheckedCount("0");
        }
        getView().showShelfCode(intoData2);
        loadExpressList();
    }

    @Override
    void onScanCode(String barCode) {
        if (!TextUtils.isEmpty(barCode)) {
            submitCheck(barCode);
        }
    }

    @Override
    void selectTab(int index) {
        // Selecting the tab that is already current does nothing, so its fragment is not stopped
        // and restarted.
        if (checkStatus == index) {
            return;
        }
        checkStatus = index;
        getView().setTabSelected(index);
        getView().showTab(index);
    }

    @Override
    public Bundle createUncheckedArguments() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("intoData", (Serializable) getModel().getBillCodes());
        bundle.putString("intoData2", shelfCode);
        bundle.putString("intoType", intoType);
        return bundle;
    }

    @Override
    void onBackConfirm() {
        getView().showPromptDialog("确认", "退出将结束盘库并清空扫描记录，确认退出？", "退出", R.color.auto_blue_006BE5, "取消", R.color.auto_unable_text, "退出页面", null);
    }

    private void showAllScannedDialog() {
        // Sends a finish request with a count of 0. The completion prompt appears only if that
        // request succeeds.
        getModel().uploadFinish(0, shelfCode, new ExecuteObserver<Object>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }

            @Override
            protected void onSuccess(Object data) throws Exception {
                getView().showPromptDialog("", "已扫描到此货架全部包裹", "", R.color.auto_enable_text, "确定", R.color.auto_enable_text, "退出", null,false);
            }
        });
    }

    private void loadExpressList() {
        getView().showLoading("");
        ExpressDataManager.getDefault().queryExpressList(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) {
                getView().dismissLoading();
            }

            @Override
            protected void onSuccess(Boolean data) {
                getView().dismissLoading();
            }
        });
    }

    protected void submitCheck(String code) {
        getView().showLoading("提交数据...");
        // The loading indicator shown here is dismissed in both callbacks.
        getModel().checkBill(shelfCode, intoType, code, new ExecuteObserver<CheckStockRes>(code) {
            @Override
            protected void onSuccess(CheckStockRes results) throws Exception {
                processFrame();
                getView().dismissLoading();
                getView().playSound("盘点成功");
                getView().showCheckedResultCount(getModel().getCheckResults());
                getView().showCheckedCount("" + getModel().getCheckResults().size());
                // Example: expectedCount 5 with 5 stored results gives 0, which triggers the
                // finish request. A duplicate that the server accepts leaves the size, and so this
                // value, unchanged. More results than expectedCount make the value negative, and
                // then no prompt appears.
                int results2 = expectedCount - getModel().getCheckResults().size();
                getView().showUncheckedCount("" + results2);
                getView().refreshFragments(getModel().getCheckResults());
                if (results2 == 0) {
                    showAllScannedDialog();
                }
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(msg);
                // After a failed check, another scan is scheduled with a delay of 500L.
                scheduleScan(500L);
            }
        });
    }

    @Override
    protected void onDecodeSuccess(DecodeResult result) {
        String code = result.barcode;
        // Codes that fail Validator.isWaybillCodeUpper go to processFrame without any message.
        if (!Validator.isWaybillCodeUpper(code)) {
            processFrame();
        } else if (getModel().containsBillCode(code)) {
            getView().showToastMessage("该单号已盘点，请勿重复扫描");
            scheduleScan(500L);
        } else {
            getView().playSound("扫描成功");
            // Scanning stays paused while the request runs. onSuccess then calls processFrame, and
            // onFail schedules a rescan.
            pauseScan();
            submitCheck(code);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 with RESULT_OK returns shelfCode as the result and closes the screen,
        // the same as the "退出" dialog tag.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            Intent in = new Intent();
            in.putExtra("intoData", shelfCode);
            getView().setResult(in);
            getView().onFinish();
        }
    }

    @Override
    public void onDialogConfirm(String tag, Object value) {
        super.onDialogConfirm(tag, value);
        //盘点退出时
        if ("退出页面".equals(tag)) {
            getView().onFinish();
        } else if ("退出".equals(tag)) {
            Intent in = new Intent();
            in.putExtra("intoData", shelfCode);
            getView().setResult(in);
            getView().onFinish();
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        // The flashlight is switched off on every start, not only in handleIntent.
        setFlashlight(false);
    }
}
