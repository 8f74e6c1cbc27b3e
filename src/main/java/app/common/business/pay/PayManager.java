package app.common.business.pay;

import android.app.Activity;
import android.content.Intent;

import com.sf.api.bean.eNotice.WxPayParamBean;
import com.sf.business.module.notice.recharge.RechargeSuccessActivity;

import app.pay.PayCallback;
import app.util2.ToastUtil;

/**
 * Stand-in for the WeChat-pay helper of the united pay SDK, a billing service that can't be had
 * here. Every payment answers unpaid; only a test's own call to setPaidForTest(true) makes it
 * answer paid, which opens the recharge success screen as a paid result does.
 */
public class PayManager {

    private static boolean paid;
    private PayCallback resultListener;

    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    public void setResultListener(PayCallback resultListener) {
        this.resultListener = resultListener;
    }

    public void startPay(Activity activity, WxPayParamBean payParam) {
        notifyResult(true, "支付中...");
        notifyResult(false, null);
        if (paid) {
            activity.startActivity(new Intent(activity, RechargeSuccessActivity.class));
        } else {
            ToastUtil.getInstance().showToast("支付失败，请重新支付");
        }
    }

    /**
     * Ends the pay session: no result reaches the listener any more.
     */
    public void startEmptyPay() {
        resultListener = null;
    }

    private void notifyResult(boolean isProcess, String msg) {
        if (resultListener != null) {
            resultListener.onResult(isProcess, msg);
        }
    }
}
