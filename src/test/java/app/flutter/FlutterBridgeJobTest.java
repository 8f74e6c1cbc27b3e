/*
 * Opens a FlutterBoost route from native code, then plays the page's Dart side. The route starts a
 * container activity that carries the route under its "url" extra. The test then makes a request
 * through the native engine's network register, as the page would. Last, it pushes two native
 * routes through the FlutterBoost delegate. The request's answer is caught in a one-slot array
 * that the MethodChannel.Result callbacks write. The web route is checked by the activity class it
 * starts and by the WebLoadData it passes.
 */
package app.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.bralarix.native_net_flutter_kit.NativeEngine;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.FlutterBoostRouteOptions;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.sf.business.module.data.WebLoadData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;
import testsupport.AppRun;

/**
 * A Flutter page (the engine is a host program; the test plays the page) is opened in its
 * container, makes its network call through the app's clients and opens native pages by route.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterBridgeJobTest {

    @Test
    public void flutterPageCallsTheServerAndOpensNativePages() {
        Activity home = AppRun.open(AppRun.loginAsSeed());
        // Opening a route from native code starts an activity on top of home, so the container is
        // caught as the next intent home starts rather than looked up directly.
        FlutterBoost.instance().open(new FlutterBoostRouteOptions.Builder().pageName("/flutter/user/auto_sign_setting").build());
        Intent container = AppRun.awaitStarted(home, 5000);
        assertEquals("/flutter/user/auto_sign_setting", container.getStringExtra("url"));
        FlutterBoostActivity page = (FlutterBoostActivity) AppRun.open(container);

        // A one-element array lets the anonymous callback hand its value back to the test thread;
        // error stores the code there too, so a failed call also ends the wait and then fails the
        // content check instead of timing out.
        Object[] answer = new Object[1];
        NativeEngine.Companion.getInstance().getMyNetRegister().get("/e-system/getDictData?dictType=app_global_configs", null, new MethodChannel.Result() {
            public void success(Object result) { answer[0] = result; }
            public void error(String code, String message, Object details) { answer[0] = code; }
            public void notImplemented() { }
        });
        AppRun.idleUntil(() -> answer[0] != null, 5000);
        // The answer is matched as JSON text: it must hold the dictionary entry whose label is
        // unregister_notifications.
        assertTrue(answer[0].toString().contains("\"dictLabel\":\"unregister_notifications\""));

        Map<String, Object> scan = new HashMap<>();
        scan.put("sourceUrl", "/flutter/somewhere/else");
        // The scan route carries a sourceUrl naming some other Flutter page and request code 7;
        // only the web route's outcome is asserted below.
        FlutterBoost.instance().getDelegate().pushNativeRoute(new FlutterBoostRouteOptions.Builder()
                .pageName("/native/home/scan").arguments(scan).requestCode(7).build());
        Map<String, Object> web = new HashMap<>();
        web.put("url", "https://h5.example/rules");
        FlutterBoost.instance().getDelegate().pushNativeRoute(new FlutterBoostRouteOptions.Builder()
                .pageName("/native/web/main").arguments(web).requestCode(8).build());
        Intent opened = AppRun.awaitStarted(page, 5000);
        assertEquals("com.sf.business.web.WebActivity", opened.getComponent().getClassName());
        // The web route maps to WebActivity, which gets its URL inside a serialized WebLoadData
        // under "intoData", not as a plain string extra.
        assertEquals("https://h5.example/rules", ((WebLoadData) opened.getSerializableExtra("intoData")).url);
    }
}
