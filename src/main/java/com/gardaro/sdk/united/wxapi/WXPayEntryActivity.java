/*
 * Activity that WeChat opens to hand back the result of a payment request. It takes the shared
 * IWXAPI from GardaRoUnited and lets it decode the launching intent, which calls onReq or onResp
 * on this activity. onResp forwards the payment result to GardaRoUnited.
 */
package com.gardaro.sdk.united.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gardaro.sdk.united.GardaRoUnited;
import com.gardaro.sdk.united.internal.utils.Print;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调处理
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {


	private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		Print.d(TAG, "onCreate!");

        // GardaRoUnited must already hold the api when WeChat starts this activity, because
        // handleIntent is called on it directly.
        api = GardaRoUnited.getInstance().getWXApi();
        api.handleIntent(getIntent(), this);


	}




	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		Print.d(TAG, "onNewIntent!");

		// A result delivered to an already running instance goes through the api obtained in
		// onCreate.
		api.handleIntent(intent, this);
	}

	/**
	 * Requests coming from WeChat are only logged.
	 */
	@Override
	public void onReq(BaseReq baseReq) {
		//不处理
        Print.d(TAG,"onReq:openId="+baseReq.openId+";transaction="+baseReq.transaction);
	}

	@Override
	public void onResp(BaseResp baseResp) {
		//回调

		Print.d(TAG, "WXPay onResp:errCode=" + baseResp.errCode + ";errStr=" + baseResp.errStr
                        + ";transaction=" + baseResp.transaction + ";openId=" + baseResp.openId);

        // The result is passed straight to GardaRoUnited; this activity keeps no state about it.
        GardaRoUnited.getInstance().onWXPayResp(this,baseResp);


	}
}
