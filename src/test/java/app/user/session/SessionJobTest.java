package app.user.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.web.WebActivity;
import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.shared.KvSettings;
import stubs.server.StationServer;
import testsupport.AppRun;

/**
 * The session: the login loads the global dictionaries, logging out ends the session on the
 * server and goes back to the login screen, and a session the server no longer knows asks for a
 * new login. (Refreshing an expired token is ExecuteObserverTest's.)
 */
@RunWith(RobolectricTestRunner.class)
public class SessionJobTest {

    @Test
    public void loginLoadsTheDictionariesAndLogoutEndsTheSession() throws Exception {
        StationServer server = AppRun.server();
        Activity home = AppRun.open(AppRun.loginAsSeed());
        AppRun.idleUntil(() -> "0".equals(KvSettings.getInstance().getGlobalConfig("android_close_bd_location")), 5000);
        assertTrue(server.store().sessions.containsKey(UserSession.getInstance().getToken()));

        WebActivity.startActivity(home, new WebLoadData("帮助", "https://h5.example/help"));
        ActivityController<WebActivity> screen = Robolectric.buildActivity(WebActivity.class, AppRun.awaitStarted(home, 5000)).setup();
        WebActivity web = screen.get();
        WebView webView = web.findViewById(R.id.webView);
        Thread.sleep(300); // the page's presenter subscribes to the bus on an io thread
        ((BridgeWebViewClient) shadowOf(webView).getWebViewClient()).shouldOverrideUrlLoading(webView,
                "yy://message/" + Uri.encode("{\"handlerName\":\"logout_event\"}"));
        assertEquals("com.sf.business.module.user.login.LoginActivity", AppRun.awaitStarted(web, 5000).getComponent().getClassName());
        assertTrue(server.store().sessions.isEmpty());
        screen.pause().stop().destroy(); // as leaving the page does: it stops listening to the bus
    }

    @Test
    public void aSessionTheServerDroppedAsksForANewLogin() throws Exception {
        StationServer server = AppRun.server();
        AppRun.loginAsSeed();
        ActivityController<WebActivity> screen = Robolectric.buildActivity(WebActivity.class, new android.content.Intent()
                .putExtra("intoData", new WebLoadData("帮助", "https://h5.example/help"))).setup();
        WebActivity web = screen.get();
        server.store().sessions.clear();
        WebView webView = web.findViewById(R.id.webView);
        Thread.sleep(300); // the page's presenter subscribes to the bus on an io thread
        ((BridgeWebViewClient) shadowOf(webView).getWebViewClient()).shouldOverrideUrlLoading(webView,
                "yy://message/" + Uri.encode("{\"handlerName\":\"refreshToken\",\"callbackId\":\"cb_1\"}"));
        Dialog[] invalid = new Dialog[1];
        AppRun.idleUntil(() -> (invalid[0] = dialogSaying("登录失效，请重新登录")) != null, 10000);
        AppRun.tap(invalid[0].findViewById(R.id.btnAutoCancel));
        assertEquals("com.sf.business.module.user.login.LoginActivity", AppRun.awaitStarted(web, 5000).getComponent().getClassName());
        screen.pause().stop().destroy();
    }

    private static Dialog dialogSaying(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView text = d.isShowing() ? d.findViewById(R.id.tvAutoMessage) : null;
            if (text != null && message.contentEquals(text.getText())) {
                return d;
            }
        }
        return null;
    }
}
