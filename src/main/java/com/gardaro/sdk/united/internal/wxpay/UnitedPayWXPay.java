/*
 * Helpers around the WeChat Open SDK for in-app payment. wxAppCheck tells whether a payment can be
 * attempted. wxpay copies the order fields from the server's response into a PayReq and sends it
 * through the given IWXAPI. parseResp turns the payment result delivered to WXPayEntryActivity
 * into a map with a readable message.
 */
package com.gardaro.sdk.united.internal.wxpay;

import android.app.Activity;
import android.text.TextUtils;

import com.gardaro.sdk.united.internal.UnitedPayOrderResp;
import com.gardaro.sdk.united.internal.utils.Print;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信支付
 */
public class UnitedPayWXPay {


    private static final String TAG = "UnitedPayWXPay";


    /**
     * 发起微信支付请求
     */
    public static void wxpay(IWXAPI api, UnitedPayOrderResp.Data.WXAppPay wxAppPay) {
        Print.d(TAG, "wxAppPay=" + wxAppPay);
        // Fields are copied as the order response supplies them, including the server-made sign.
        // Nothing is checked or computed here.
        PayReq request = new PayReq();
        request.appId = wxAppPay.getAppId();
        request.partnerId = wxAppPay.getPartnerid();
        request.prepayId = wxAppPay.getPrepayid();
        request.packageValue = wxAppPay.getPackageValue();
        request.nonceStr = wxAppPay.getNoncestr();
        request.timeStamp = wxAppPay.getTimestamp();
        request.sign = wxAppPay.getSign();

        Print.d(TAG, "Request:", "appId", request.appId, "partnerId", request.partnerId, "prepayId",
                request.prepayId, "packageValue", request.packageValue, "nonceStr", request.nonceStr,
                "timeStamp", request.timeStamp, "sign", request.sign);


        // The outcome does not come back to this method; WeChat delivers it to
        // WXPayEntryActivity's onResp.
        api.sendReq(request);
    }


    /**
     * 0：校验通过（api 为空时也返回 0）；1：未安装微信；2：微信版本过低
     */
    public static int wxAppCheck(IWXAPI api) {
        if (api == null) {
            return 0;
        }

        // Returns 1 before the API level is read. Returns 2 when the installed app's supported API
        // level is below the fixed threshold.
        if (!api.isWXAppInstalled()) {
            return 1;
        } else if (api.getWXAppSupportAPI() < 570425345) {
            return 2;
        }
        return 0;
    }



    public static Map<String, Object> parseResp(BaseResp baseResp) {
        Map<String, Object> map = new HashMap<>();
        String errStr = baseResp.errStr;

        // A message supplied by WeChat is kept as is. Only an empty one is replaced, and only for
        // success, user cancel and general error, so other codes keep their empty or null text.
        if (TextUtils.isEmpty(errStr)) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    errStr = "成功";
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    errStr = "用户取消";
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    errStr = "错误";
            }
        }

        // The map keys are errCode, errStr, transaction and openId; errCode holds the raw integer
        // code.
        map.put("errCode",  baseResp.errCode);
        map.put("errStr", errStr);
        map.put("transaction", baseResp.transaction);
        map.put("openId", baseResp.openId);

        return map;
    }


    /**
     * 获取未注册的微信实例
     */
    public static IWXAPI getUnReigsterApi(Activity context) {
        // Built with a null app id and not registered with WeChat here.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);//不注册
        return api;
    }


}
