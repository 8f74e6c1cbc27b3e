/*
 * Receives WeChat pay callbacks: onCreate and onNewIntent pass the current intent to the WeChat
 * API held by GardaRoUnited, which reports back through onReq and onResp. onResp forwards each
 * response to GardaRoUnited, then opens the recharge success screen or shows a failure toast
 * chosen by errCode, and finishes.
 */
package com.melvozo.ant.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sf.business.module.notice.recharge.RechargeSuccessActivity;
import com.gardaro.sdk.united.GardaRoUnited;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.util2.ToastUtil;
import app.shared.Logger;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler
{
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // A failure is printed; like WXEntryActivity, the activity then finishes.
        super.onCreate(savedInstanceState);
        try {
            GardaRoUnited.getInstance().getWXApi().handleIntent(getIntent(), this);
        } catch (Throwable e) {
            e.printStackTrace();
            finish();
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Storing the new intent makes getIntent return it, so handleIntent processes this intent
        // rather than the one that started the activity.
        setIntent(intent);
        try {
            GardaRoUnited.getInstance().getWXApi().handleIntent(getIntent(), this);
        } catch (Throwable e) {
            e.printStackTrace();
            finish();
        }
    }
    
    @Override
    public void onReq(BaseReq req) {
        Logger.info("openid = " + req.openId);

        // Requests are only logged, then the activity closes.
        finish();
    }
    
    @Override
    public void onResp(BaseResp resp) {
        GardaRoUnited.getInstance().onWXPayResp(this, resp);
        // Code 0 opens RechargeSuccessActivity; -2 and -4 each have their own toast, any other
        // code a generic one.
        switch (resp.errCode) {
            case 0:
                startActivity(new Intent(this, RechargeSuccessActivity.class));
                break;
            case -2:
                ToastUtil.getInstance().showToast("支付失败，用户取消");
                break;
            case -4:
                ToastUtil.getInstance().showToast("支付失败，请重新支付");
                break;
            default:
                ToastUtil.getInstance().showToast("未知原因造成，支付失败");
        }
        // Runs after every branch, so the activity closes once a response is handled.
        finish();
    }
}
