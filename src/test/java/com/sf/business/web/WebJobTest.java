package com.sf.business.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.sf.business.module.data.WebLoadData;
import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.user.session.UserSession;
import stubs.server.StationServer;
import testsupport.AppRun;

/**
 * A page in the web container calls the app through the JS bridge; the page itself runs in
 * the host's WebView, so the test posts its messages as the bridge script does.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobTest {

    @Test
    public void pageCallsReachTheirHandlersAndAnswersGoBack() throws Exception {
        // The same StationServer that loginAsSeed resets; it is kept here to look up the issued
        // session later.
        StationServer server = AppRun.server();
        Activity home = AppRun.open(AppRun.loginAsSeed());
        WebActivity.startActivity(home, new WebLoadData("物料商城", "https://mall.example/index"));
        // The intent WebActivity.startActivity sent is taken from the home activity's started
        // intents and built here. It does not go through AppRun.launch, so the test pauses, stops
        // and destroys it itself at the end.
        ActivityController<WebActivity> screen = Robolectric.buildActivity(WebActivity.class, AppRun.awaitStarted(home, 5000)).setup();
        WebActivity web = screen.get();
        WebView webView = web.findViewById(R.id.webView);
        assertEquals("https://mall.example/index", shadowOf(webView).getLastLoadedUrl());
        // Every message below goes through this client; the cast fails if the screen installs any
        // other kind of client.
        BridgeWebViewClient page = (BridgeWebViewClient) shadowOf(webView).getWebViewClient();
        // The page's presenter subscribes to the bus on an io thread; the home screen's own calls
        // settle meanwhile.
        Thread.sleep(1000);
        // With a condition that already holds, idleUntil runs one 20 ms round of the main looper
        // and returns, which drains what was posted during the sleep.
        AppRun.idleUntil(() -> true, 0);

        // The message is URL-encoded JSON: handlerName picks the registered handler, and
        // callbackId is echoed back in the response URL.
        page.shouldOverrideUrlLoading(webView, "yy://message/" + Uri.encode("{\"handlerName\":\"refreshToken\",\"callbackId\":\"cb_1\"}"));
        // The answer comes back asynchronously, so the wait lasts until the last loaded URL
        // changes from the page URL to a _respond call.
        AppRun.idleUntil(() -> shadowOf(webView).getLastLoadedUrl().contains("_respond"), 5000);
        String token = UserSession.getInstance().getToken();
        // The response data must be exactly the session's current token, and the next line checks
        // that the server issued it.
        assertEquals("javascript:WebViewJavascriptBridge._respond(\"cb_1\",\"" + token + "\");", shadowOf(webView).getLastLoadedUrl());
        assertTrue(server.store().sessions.containsKey(token));

        // The data field is itself a JSON string holding routerName, so its quotes are escaped
        // twice: once for the outer JSON and once for Java.
        page.shouldOverrideUrlLoading(webView, "yy://message/" + Uri.encode("{\"handlerName\":\"webGoToNativeActivity\",\"data\":"
                + "\"{\\\"routerName\\\":\\\"com.sf.business.video.VideoPayerActivity\\\"}\"}"));
        // A routerName that names an activity class makes the web screen start it; awaitStarted
        // grants any permission prompt along the way.
        assertEquals("com.sf.business.video.VideoPayerActivity", AppRun.awaitStarted(web, 5000).getComponent().getClassName());

        page.shouldOverrideUrlLoading(webView, "yy://message/" + Uri.encode("{\"handlerName\":\"webGoToNativeActivity\",\"data\":"
                + "\"{\\\"routerName\\\":\\\"com.sf.business.NoSuchPage\\\"}\"}"));
        // A class that does not exist starts nothing, and the app shows its not-yet-available
        // toast instead.
        AppRun.idleUntil(() -> "功能暂未开放，敬请期待".equals(toast()), 5000);
        screen.pause().stop().destroy(); // as leaving the page does: it stops listening to the bus
    }

    @Test
    public void pageAskingForLocationGetsItOnlyWhenTheUserAllows() throws Exception {
        AppRun.server();
        Activity home = AppRun.open(AppRun.loginAsSeed());
        WebActivity.startActivity(home, new WebLoadData("物料商城", "https://mall.example/index"));
        // AppRun.open builds the screen through launch, so the next test's AppRun.server() closes
        // it.
        WebView webView = AppRun.open(AppRun.awaitStarted(home, 5000)).findViewById(R.id.webView);
        List<Boolean> answers = new ArrayList<>();
        // The page asks for the location; the WebView hands the request to the screen's chrome client.
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://mall.example/", (origin, allow, retain) -> answers.add(allow));
        // While the prompt dialog is up, the callback has not run.
        assertTrue(answers.isEmpty());
        assertTrue(AppRun.shows("https://mall.example/ 请求获取您的位置信息"));
        // tap fails if the allow button is hidden or has zero size, so the dialog must be laid out
        // before this line.
        AppRun.tap(AppRun.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "允许"));
        // Exactly one answer reached the callback, and it allowed the request.
        assertEquals(List.of(true), answers);
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null before any toast is shown. Otherwise it reads the text of the tvToast view,
        // so it expects the toast to use the app's own layout.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tvToast)).getText().toString();
    }
}
