/*
 * Turns each decoded barcode into a handover-task lookup and opens the matching handover screen. A
 * decode is skipped while a dialog shows or when the barcode is empty. Failures and empty results
 * show a message and rescan after 1.5 seconds. handoverType is read from the launching Intent and
 * selects both the backend query and the next screen. When that screen returns RESULT_OK, its data
 * becomes this screen's result and the screen closes.
 */
package com.sf.business.module.dispatch.shuttle.scanCodeSend;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.shuttle.ShuttleWaitHandoverBean;
import com.sf.business.module.dispatch.shuttle.singleshuttle.ShuttleScanSingleActivity;
import com.sf.business.module.dispatch.shuttle.waitshuttlelist.ShuttleWaitActivity;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

public class ScanCodeShuttlePresenter extends ScanCodeShuttleBasePresenter {
    /**
     * Stays 0 unless readIntoType finds an intoType extra; 2 opens the single-scan page, and any
     * other value opens the wait list.
     */
    private int handoverType=0;
    @Override
    protected ShuttleHandoverModel initModel() {
        return new ShuttleHandoverModel();
    }
    @Override
    protected void onDecodeSuccess(DecodeResult decodeResult) {
        if (getView().isShowDialog()) {
            //正在显示弹窗，过1.5s后重新进行扫码解析
            scheduleScan(1500);
            return;
        }
        if (!TextUtils.isEmpty(decodeResult.barcode)) {
            queryByBarcode(decodeResult.barcode);
        } else {
            //过1.5s后重新进行扫码解析
            scheduleScan(1500);
        }
    }


    private void queryHandoverTask(String handoverCode) {
        getView().showLoading("查询数据...");
        getModel().queryHandoverTask(handoverCode,handoverType, new ExecuteObserver<ShuttleWaitHandoverBean>() {
            @Override
            protected void onSuccess(ShuttleWaitHandoverBean data) throws Exception {
                getView().dismissLoading();
                // Loading is dismissed before openHandoverPage, so an empty result can still show
                // its toast and rescan.
                openHandoverPage(data, handoverCode);
            }

            @Override
            protected void onFail(int errCode, String message) throws Exception {
                getView().showToastMessage(message);
                getView().dismissLoading();
                // Scanning resumes after a failure so the camera keeps reading; a successful
                // lookup that opens a page does not reschedule.
                scheduleScan(1500);
            }
        });

    }

    private void openHandoverPage(ShuttleWaitHandoverBean data,String handoverCode) {
        if(data == null || CollectionUtils.isEmptyCollection(data.bags)) {
            getView().showToastMessage("未查询到交接任务");
            scheduleScan(1500);
        } else {
            // The scanned code is stored on the bean so the next screen carries it along.
            data.handoverCode = handoverCode;
            if (2 == handoverType) {
                ShuttleScanSingleActivity.startActivity((Activity) getView().getViewContext(), data,handoverType);
            } else {
                ShuttleWaitActivity.startActivity((Activity) getView().getViewContext(), data,handoverType);

            }
        }
    }

    private void queryByBarcode(String barcode) {
        queryHandoverTask(barcode);
    }

    public void readIntoType(Intent intent) {
        handoverType = intent.getIntExtra("intoType",0);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK passes the data back and closes; any other result leaves this screen
        // open.
        if (Activity.RESULT_OK == resultCode){
            getView().setResult(data);
            getView().onFinish();
        }
    }

    @Override
    protected boolean shouldCheckCameraState() {
        return false;
    }
}
