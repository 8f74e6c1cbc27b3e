/*
 * Receives WeChat SDK callbacks: onCreate and onNewIntent hand the current intent to the WeChat
 * API held by GardaRoUnited, which reports back through onReq or onResp on this activity. onResp
 * forwards the response to GardaRoUnited, then opens the recharge success screen or shows a toast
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
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import app.util2.ToastUtil;
import app.shared.Logger;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{

    public void onCreate(Bundle savedInstanceState)
    {
        // super.onCreate sits inside the try, so a failure there or in handleIntent prints the
        // trace and closes the activity.
        try {
            super.onCreate(savedInstanceState);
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
        // Replacing the stored intent makes getIntent below return the new one; otherwise the
        // earlier intent would be handled again.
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

        // Requests are only logged; the activity closes right away.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // GardaRoUnited sees each response before the local handling below.
        GardaRoUnited.getInstance().onWXPayResp(this, resp);

        // Code 0 opens RechargeSuccessActivity, -2 and -4 show their own messages, and any other
        // code a generic failure toast.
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

        // 19: 拉起小程序的回调
        if (resp.getType() == 19) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData =launchMiniProgramResp.extMsg;
        }
        finish();
    }
}
