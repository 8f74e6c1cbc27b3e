/*
 * Runs payment for one order. It loads the payment link, draws it as a QR code, and polls payment
 * status until the status reports paid, then confirms outbound. Polling runs only while the screen
 * is started and after the QR code has loaded. queryInProgress allows one status request at a
 * time, and a pay tap made during a poll is kept in manualQueryPending. Once paid is set, the pay
 * button goes straight to confirmOutStock, and a finished outbound closes the page.
 */
package com.sf.business.module.dispatch.pay;

import android.content.Intent;
import android.graphics.Bitmap;

import com.sf.api.bean.scrowWarehouse.GetPayUrlData;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.barcode.BarcodeBitmaps;
import app.shared.RxHelper;
import app.util2.RxTimer;
import app.util2.ViewUtils;

import io.reactivex.disposables.Disposable;

public class SignPayPresenterImpl extends SignPayPresenter
{
    /**
     * Repeating status timer; disposed on stop and once payment is seen.
     */
    private Disposable pollTask;
    private boolean queryInProgress;
    private boolean manualQueryPending;
    /**
     * Set once a status query returns true; nothing here clears it.
     */
    private boolean paid;

    /**
     * 加载支付链接
     */
    private void loadPayUrl()
    {
        getView().showLoading("加载数据...");
        //根据运单号加载支付链接
        getModel().requestPayUrl(new ExecuteObserver<GetPayUrlData>()
        {
            @Override
            protected void onSuccess(GetPayUrlData getPayUrlData)
                throws Exception
            {
                // The QR bitmap is square, with the pixel size of dp_350 on each side.
                int widthHeight = ViewUtils.getDimenPixelSize(R.dimen.dp_350);
                Bitmap bitmap = BarcodeBitmaps.createQrCodeBitmap(getPayUrlData.paymentUrl, widthHeight, widthHeight);
                getView().showQrCode(bitmap, "¥" + getPayUrlData.amount);
                qrLoaded = true;
                startPolling();
            }

            @Override
            protected void onFail(int errorCode, String error)
                throws Exception
            {
                getView().dismissLoading();
                // -2100 comes from the model's mapping of one server code and gets a prompt with
                // the pay_line_net_error text; other errors get a plain error dialog.
                if (-2100 == errorCode)
                {
                    getView().showPromptDialog("温馨提示",
                        ViewUtils.getStringRes(R.string.pay_line_net_error),
                        null,
                        -1,
                        "我知道了",
                        R.color.auto_sky_blue, null, null);
                }
                else
                {
                    getView().showErrorDialog(error);
                }
            }
        });
    }

    /**
     * 查询订单支付情况
     */
    private void queryStatus(boolean force)
    {
        if (force)
        {
            // Only manual queries show a loading indicator; polls run without one.
            getView().showLoading("查询支付状态...");
        }

        // Only one status query runs at a time. Poll ticks that arrive meanwhile are dropped; a
        // manual query that arrives meanwhile is handled by the running query's result.
        if (queryInProgress)
        {
            if (force)
            {
                manualQueryPending = true;
            }
            return;
        }
        queryInProgress = true;

        // force is kept as the observer's data. Only a manual query, forced or pending, goes on to
        // confirm outbound or show errors.
        getModel().queryPayStatus(new ExecuteObserver<Boolean>(force)
        {
            @Override
            protected void onSuccess(Boolean data)
                throws Exception
            {
                queryInProgress = false;
                // A poll that returns paid while a tap was waiting counts as manual and goes on to
                // outbound.
                boolean manual = (Boolean) getData() || manualQueryPending;
                manualQueryPending = false;
                // An unpaid or null result just clears the loading indicator and leaves polling
                // running.
                if (!Boolean.TRUE.equals(data))
                {
                    getView().dismissLoading();
                    return;
                }
                paid = true;
                getView().setPayButtonEnabled(true);
                stopPolling();
                // A poll that finds the order paid only enables the button, unless a manual query
                // is pending.
                if (manual)
                {
                    //支付成功，开始执行出库
                    confirmOutStock(getModel().getWarehouse());
                }
            }

            @Override
            protected void onFail(int errorCode, String error)
                throws Exception
            {
                // Background poll failures stay silent unless a manual query is pending.
                boolean manual = (Boolean) getData() || manualQueryPending;
                manualQueryPending = false;
                if (manual)
                {
                    getView().showErrorDialog(error);
                }
                getView().dismissLoading();
                queryInProgress = false;
            }
        });
    }

    /**
     * Set when the QR code is shown; onStart restarts polling only after that.
     */
    private boolean qrLoaded;

    private void startPolling()
    {
        // A live timer is kept, so repeated starts do not create a second one.
        if (!RxHelper.isNotDisposed(pollTask))
        {
            pollTask = RxTimer.interval(1000, count -> {
                // A tick after paid is set stops the timer and enables the button instead of
                // querying.
                if (paid)
                {
                    stopPolling();
                    getView().setPayButtonEnabled(true);
                }
                else
                {
                    queryStatus(false);
                }
            });
        }
    }

    private void stopPolling()
    {
        RxHelper.dispose(pollTask);
    }

    @Override
    void onPayClick()
    {
        // After payment the button confirms outbound directly; before payment the tap runs a
        // forced status query.
        if (paid)
        {
            confirmOutStock(getModel().getWarehouse());
        }
        else
        {
            queryStatus(true);
        }
    }

    @Override
    void loadPayData(Intent intent)
    {
        WarehouseBean warehouse = (WarehouseBean) intent.getSerializableExtra("intoData");
        // With no order in the intent nothing loads, and the button stays disabled; otherwise the
        // order is marked isSpecial before it is stored.
        if (null != warehouse)
        {
            warehouse.isSpecial = true;
            getModel().setWarehouse(warehouse);
            getView().showWaybillInfo(warehouse.getExpressNameAndWaybill());
            loadPayUrl();
        }
    }

    @Override
    protected SignPayModel initModel()
    {
        return new SignPayModel();
    }

    @Override
    public void onDialogConfirm(String dialogType, Object data)
    {
        super.onDialogConfirm(dialogType, data);

        // Confirming a 关闭页面 dialog closes the screen.
        if ("关闭页面".equals(dialogType))
        {
            getView().onFinish();
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Polling resumes on start only if the QR code had loaded.
        if (qrLoaded)
        {
            startPolling();
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Polling stops while the screen is stopped.
        stopPolling();
    }

    @Override
    protected void onOperationFinished(String action, Object data)
    {
        super.onOperationFinished(action, data);

        // A finished 出库 operation sets an empty result intent and closes the page.
        if ("出库".equals(action))
        {
            Intent result = new Intent();
            getView().setResult(result);
            getView().onFinish();
        }
    }

    @Override
    protected boolean isSignPayAllowed()
    {
        // This screen answers false to the base presenter's isSignPayAllowed check.
        return false;
    }
}
