/*
 * Drives the scan-to-send flow. Each decoded or typed code is length-checked and then looked up
 * with scanning paused, and the result code decides which screen opens next. processFrame is
 * called after both failure and success, while a rejected scan reschedules itself after 1.5 s.
 * When the launch intent sets the boolean extra, a decoded code is returned as the activity result
 * instead of being looked up.
 */
package com.sf.business.module.send.scanCodeSend;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.business.module.home.personal.personalInformation.station.convenienceStore.ConvenienceStoreActivity;
import com.sf.business.module.home.personal.personalInformation.verified.personal.PersonalVerifiedActivity;
import com.sf.business.module.home.personal.personalInformation.verified.station.StationVerifiedActivity;
import com.sf.business.module.send.detail.SendDetailActivity;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.KeyValueBox;
import app.shared.RxBus;
import app.util.ActivityRouter;

/**
 * 描    述：扫码寄
 */
public class ScanCodeSendPresenter extends ScanCodeSendBasePresenter {

    /**
     * Set from the boolean "intoData" extra; when true, a decoded code is returned to the caller
     * and no lookup happens.
     */
    private boolean returnResult;

    private void queryOrder(String orderNo) {
        // pauseScan comes before the request, and each callback calls processFrame, so scanning
        // stays paused only while this lookup is in flight.
        pauseScan();
        getView().showLoading("\u67e5\u8be2\u6570\u636e...");
        getModel().queryOrder(orderNo, new ExecuteObserver<BaseResultBean<SendOrderBean>>() {
            @Override
            protected void onFail(int errorCode, String errorMessage) throws Exception {
                getView().showErrorDialog(errorMessage);
                getView().dismissLoading();
                processFrame();
            }

            @Override
            protected void onSuccess(BaseResultBean<SendOrderBean> orderBeanBaseResultBean) throws Exception {
                getView().dismissLoading();
                handleQueryResult(orderBeanBaseResultBean);
                // The refresh event is published only after a successful lookup, whichever screen
                // was opened.
                RxBus.getInstance().publish(new KeyValueBox("send_data_refresh", null));
            }
        });
    }

    private void handleQueryResult(BaseResultBean<SendOrderBean> orderBeanBaseResultBean) {
        SendOrderBean data = orderBeanBaseResultBean.data;

        // Besides "200", only the three codes let through by BaseResultChecker reach this method,
        // and each has its own branch. "200" therefore lands in the final branch, which is also
        // the only one that calls onFinish.
        if (orderBeanBaseResultBean.code.equals("e-order_102_B_116")) {
            Intent intent = new Intent(getView().getViewContext(), PersonalVerifiedActivity.class);
            intent.putExtra("intoType", 2);
            // This branch reads data.consignorOrderAddress, so for this code the response must
            // carry data with that address.
            intent.putExtra("intoData", data.consignorOrderAddress.name);
            Bundle bundle = new Bundle();
            bundle.putSerializable("intoData2_extra",data.consignorOrderAddress);
            intent.putExtras(bundle);
            ActivityRouter.startRoutedActivity(getView().getViewContext(),intent);
        } else if ("ant-station_104_B_108".equals(orderBeanBaseResultBean.code)) {
            Intent intent = new Intent(getView().getViewContext(), StationVerifiedActivity.class);
            ActivityRouter.startRoutedActivity(getView().getViewContext(),intent);
        } else if ("ant-station_104_B_109".equals(orderBeanBaseResultBean.code)) {
            Intent intent = new Intent(getView().getViewContext(), ConvenienceStoreActivity.class);
            ActivityRouter.startRoutedActivity(getView().getViewContext(),intent);
        } else {
            Intent intent = new Intent(getView().getViewContext(), SendDetailActivity.class);
            intent.putExtra("intoData", data);
            ActivityRouter.startRoutedActivity(getView().getViewContext(),intent);
            getView().onFinish();
        }
        processFrame();
    }

    private void handleScannedCode(String barcode) {
        // Codes of five characters or fewer are rejected: "12345" shows a toast and rescans after
        // 1500 ms, while "123456" goes to queryOrder.
        if (TextUtils.isEmpty(barcode) || barcode.length() <= 5) {
            getView().showToastMessage("\u8bf7\u626b\u63cf\u6b63\u786e\u7684\u5bc4\u4ef6\u7801");
            scheduleScan(1500L);
        } else {
            queryOrder(barcode);
        }
    }

    @Override
    protected ScanCodeSendModel initModel() {
        return new ScanCodeSendModel();
    }

    @Override
    protected void onDecodeSuccess(DecodeResult result) {
        // While the view reports a dialog showing, the decoded code is dropped and the scan loop
        // restarts.
        if (getView().isShowDialog()) {
            startScanLoop();
        } else {
            if (TextUtils.isEmpty(result.barcode)) {
                scheduleScan(1500L);
            } else {
                if (returnResult) {
                    Intent intent = new Intent();
                    intent.putExtra("intoData", result.barcode);
                    getView().setResult(intent);
                    getView().onFinish();
                } else {
                    handleScannedCode(result.barcode);
                }
            }
        }
    }

    @Override
    protected boolean shouldCheckCameraState() {
        return false;
    }

    public void readIntentExtras(Intent intent) {
        returnResult = intent.getBooleanExtra("intoData", false);
        String hint = intent.getStringExtra("intoData2");
        if (!TextUtils.isEmpty(hint)) {
            getView().showScanHint(hint);
        }
    }

    public void submitManualCode(String barcode) {
        // Uses the same length rule as scanned codes, but a rejected typed code only shows a toast
        // and schedules no rescan.
        if (TextUtils.isEmpty(barcode) || barcode.length() <= 5) {
            getView().showToastMessage("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u5355\u53f7");
        } else {
            queryOrder(barcode);
        }
    }
}
