package com.melvozo.ant.wxapi;

import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.notice.recharge.RechargeSuccessActivity;
import com.sf.business.web.WebActivity;
import com.sf.mylibrary.R;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppRun;

/**
 * A page asks for a WeChat mini program and a service chat: with no WeChat on the device
 * the user is told so. WeChat's pay answer comes back to the pay callback screen, where the
 * payment service's stand-in finds nothing paid: no success screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatJobTest {

    @Test
    public void pageWeChatCallsAndPayCallback() throws Exception {
        Activity home = AppRun.open(AppRun.loginAsSeed());
        WebActivity.startActivity(home, new WebLoadData("客服", "https://h5.example/service"));
        ActivityController<WebActivity> screen = Robolectric.buildActivity(WebActivity.class, AppRun.awaitStarted(home, 5000)).setup();
        WebView webView = screen.get().findViewById(R.id.webView);
        BridgeWebViewClient page = (BridgeWebViewClient) shadowOf(webView).getWebViewClient();
        Thread.sleep(300); // the page's presenter subscribes to the bus on an io thread
        page.shouldOverrideUrlLoading(webView, "yy://message/" + Uri.encode("{\"handlerName\":\"go_to_wx_applet\",\"data\":"
                + "\"{\\\"appletID\\\":\\\"gh_station\\\",\\\"appletPath\\\":\\\"pages/index\\\"}\"}"));
        AppRun.idleUntil(() -> "未安装微信".equals(toast()), 5000);
        screen.pause().stop().destroy();

        PayResp resp = new PayResp();
        resp.errCode = 0;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        WXPayEntryActivity pay = AppRun.launch(WXPayEntryActivity.class, new Intent().putExtras(bundle));
        AppRun.idleUntil(() -> true, 0);
        for (Intent next; (next = shadowOf(pay).getNextStartedActivity()) != null; ) {
            assertNotEquals(RechargeSuccessActivity.class.getName(), next.getComponent() == null ? null : next.getComponent().getClassName());
        }
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tvToast)).getText().toString();
    }
}
