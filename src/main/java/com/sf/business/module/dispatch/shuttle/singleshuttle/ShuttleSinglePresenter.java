/*
 * Drives the scan screen. It reads the handover and scan type from the intent, checks each decoded
 * code against the model, records accepted scans and pushes the list and summary to the view.
 * Confirming opens a prompt with the counts, and the prompt's confirm tag triggers submit, which
 * on success sets an empty result and closes the screen. Decoding restarts after one second on
 * every path through onDecodeSuccess.
 */
package com.sf.business.module.dispatch.shuttle.singleshuttle;

import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.shuttle.ShuttleWaitHandoverBean;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.shared.CollectionUtils;

public class ShuttleSinglePresenter extends ShuttleSinglePresenterBase {
    /**
     * Read from the intent and used for the header fields in buildHandoverWithBags; null if the
     * extra was missing.
     */
    private ShuttleWaitHandoverBean handover;
    private int scanType;

    @Override
    void loadIntentData(Intent intent) {
        getView().showLoading("初始化");
        handover = (ShuttleWaitHandoverBean) intent.getSerializableExtra("intoData");
        // Defaults to 0 when the extra is missing; 2 means bill mode in the model, the view and
        // submit.
        scanType = intent.getIntExtra("intoType", 0);
        // 记录原始包裹列表
        if (handover != null && !CollectionUtils.isEmptyCollection(handover.bags)) {
            getModel().setOriginBags(handover.bags);
        }
        getView().setScanHint(scanType);
        getView().dismissLoading();
    }

    @Override
    void toggleBagSelection(int groupPosition, int selectGroupIndex, ShuttleWaitHandoverBean.ShuttleBusTaskBag bag) {
        // Both branches flip the flag, push it to the model's original bags by code and redraw the
        // list.
        if (!bag.selected) {
            bag.selected = true;
            getModel().updateBagSelection(bag);
            getView().refreshList();
        } else {
            bag.selected = false;
            getModel().updateBagSelection(bag);
            getView().refreshList();
        }
    }

    @Override
    void confirmSubmit() {
        if (CollectionUtils.isEmptyCollection(getModel().getScannedBags())) {
            getView().showToastMessage("请扫描包裹");
            return;
        }

        // The counts are bags, virtual-bag bills and total bills, in the same order as the scan
        // summary.
        getView().showPromptDialog("提示",
                String.format("确认交接“%s包%s件 共%s件”包裹吗？", getModel().getScannedBagCount(), getModel().getVirtualBillCount(), getModel().getScannedBillCount()),
                "确定", R.color.auto_sky_blue,
                "一键交接", null);
    }

    @Override
    public void onDialogConfirm(String tagKey, Object data) {
        super.onDialogConfirm(tagKey, data);
        // Only the tag passed to showPromptDialog in confirmSubmit leads to submit; other tags do
        // nothing here.
        switch (tagKey) {
            case "一键交接": {
                submit(getModel().buildHandoverWithBags(handover));
                break;
            }
        }
    }

    @Override
    protected ShuttleSingleModel initModel() {
        return new ShuttleSingleModel();
    }

    @Override
    protected void onDecodeSuccess(DecodeResult result) {
        // While a dialog is open the code is dropped and decoding resumes after 1000 ms, so scans
        // cannot change data behind the prompt.
        if (getView().isShowDialog()) {
            scheduleScan(1000L);
            return;
        }

        if (!TextUtils.isEmpty(result.barcode)) {
            processScan(result.barcode);
        } else {
            scheduleScan(1000L);
        }
    }

    /**
     * Every branch ends with scheduleScan(1000L).
     */
    private void processScan(String scanCode) {
        // 扫描单号时不校验原始列表
        if (scanType == 2 || getModel().isInOriginBags(scanCode)) {
            // 已扫描的数据中是否存在
            if (getModel().isAlreadyScanned(scanCode, scanType)) {
                getView().showToastMessage("此包裹已扫描");
                scheduleScan(1000L);
                return;
            }
            // Adds the code, then refreshes the list and summary; the adapter already holds this
            // same scannedBags list.
            getModel().addScanCode(scanCode, scanType);
            getView().showBagList(getModel().getScannedBags());
            getView().showSummary(String.format("已扫描%s包%s件 共%s件", getModel().getScannedBagCount(),
                    getModel().getVirtualBillCount(),
                    getModel().getScannedBillCount()));
            scheduleScan(1000L);
        } else {
            getView().showToastMessage("包号不在本次交接任务中");
            scheduleScan(1000L);
        }
    }


    public void submit(ShuttleWaitHandoverBean handoverDetailData) {
        getView().showLoading("提交中");
        // scanType picks the endpoint in the model; in bill mode the handover's bags are not sent.
        getModel().submitHandover(handoverDetailData, scanType, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String message) throws Exception {
                ShuttleSinglePresenter.this.getView().dismissLoading();
                ShuttleSinglePresenter.this.getView().showToastMessage(message);
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                ShuttleSinglePresenter.this.getView().dismissLoading();
                ShuttleSinglePresenter.this.getView().showToastMessage("交接完成");
                // Empty result for the request code 1 used in startActivity.
                ShuttleSinglePresenter.this.getView().setResult(new Intent());
                ShuttleSinglePresenter.this.getView().onFinish();
            }
        });
    }
}
