/*
 * Drives the push library's handlers directly, with UMessage objects built from JSON strings.
 * Login comes first, so the server store records the device token the push agent reports. A
 * notification message whose extra carries a buttons list shows a dialog; its confirm button takes
 * the second button's title and opens the page that button names. Notification taps go through
 * launchApp, and the activities they start are told apart by class name. dialogSaying finds a
 * dialog by its message text among all shown dialogs.
 */
package app.push;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.sf.api.bean.order.SendOrderBean;
import com.sf.mylibrary.R;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StationServer;
import testsupport.AppRun;

/**
 * The push service (a host service; its stand-in hands the app what the test gives it)
 * delivers messages and taps; the app binds its device token at login, shows a message's dialog
 * and routes a tap to the screen the message names.
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    @Test
    public void messagesShowTheirDialogAndTapsOpenTheirScreen() throws Exception {
        StationServer server = AppRun.server();
        Context app = RuntimeEnvironment.getApplication();
        Activity home = AppRun.open(AppRun.loginAsSeed());
        PushAgent agent = PushAgent.getInstance(app);
        // Token binding is asynchronous, so the test waits for the first stored token before
        // comparing it with the agent's registration id.
        AppRun.idleUntil(() -> !server.store().pushTokens.isEmpty(), 5000);
        assertEquals(agent.getRegistrationId(), server.store().pushTokens.get(0).get("deviceToken").getAsString());

        // The buttons value is a JSON array encoded as a string inside extra, so its quotes are
        // escaped twice; the first button has no page and the second names RetainedPartsActivity.
        agent.getMessageHandler().dealWithNotificationMessage(app, message("{\"msg_id\":\"m1\","
                + "\"body\":{\"title\":\"驿站通知\",\"text\":\"今日有3件滞留件\"},\"extra\":{\"pushMessageType\":\"station_notice\","
                + "\"buttons\":\"[{\\\"buttonTitle\\\":\\\"忽略\\\"},{\\\"buttonTitle\\\":\\\"去处理\\\",\\\"androidPage\\\":"
                + "\\\"com.sf.business.module.dispatch.retainedParts.RetainedPartsActivity\\\"}]\"}}"));
        Dialog[] shown = new Dialog[1];
        // The lambda assigns the lookup's result into the slot as it tests it, so the dialog found
        // in the wait is kept without a second search.
        AppRun.idleUntil(() -> (shown[0] = dialogSaying("今日有3件滞留件")) != null, 5000);
        Dialog dialog = shown[0];
        TextView go = dialog.findViewById(R.id.btnAutoConfirm);
        assertEquals("去处理", go.getText().toString());
        AppRun.tap(go);
        assertEquals("com.sf.business.module.dispatch.retainedParts.RetainedPartsActivity",
                AppRun.awaitStarted(home, 5000).getComponent().getClassName());

        // A tap on a new-order notice opens the app and the order; one whose page is not the
        // one its type goes to opens the app only.
        agent.getNotificationClickHandler().launchApp(app, message("{\"msg_id\":\"m2\",\"body\":{\"title\":\"新订单\"},"
                + "\"extra\":{\"pushMessageType\":\"order_remind\",\"orderCode\":\"JD0001\"}}"));
        agent.getNotificationClickHandler().launchApp(app, message("{\"msg_id\":\"m3\",\"body\":{\"title\":\"设备预警\"},"
                + "\"extra\":{\"pushMessageType\":\"station_light_bar_low_battery_remind\",\"androidPage\":\"other\"}}"));
        List<String> opened = new ArrayList<>();
        Intent send = null;
        // Three starts are expected from the two taps: the order notice starts the welcome screen
        // and the order's detail, and the other notice starts the welcome screen only. The loop
        // keeps the detail intent wherever it comes; if none matches, send stays null and the
        // order check throws.
        for (int i = 0; i < 3; i++) {
            Intent intent = AppRun.awaitStarted(home, 5000);
            opened.add(intent.getComponent().getClassName());
            send = intent.getComponent().getClassName().endsWith("SendDetailActivity") ? intent : send;
        }
        // Each tap starts WelcomeActivity, so it is counted twice among the three starts.
        assertEquals(2, opened.stream().filter(n -> n.endsWith("WelcomeActivity")).count());
        assertEquals("JD0001", ((SendOrderBean) send.getSerializableExtra("intoData")).orderCode);
    }

    private static Dialog dialogSaying(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing are searched; hidden ones are skipped before
            // findViewById.
            TextView text = d.isShowing() ? d.findViewById(R.id.tvAutoMessage) : null;
            // contentEquals takes any CharSequence, so a styled message text matches as well as a
            // plain String.
            if (text != null && message.contentEquals(text.getText())) {
                return d;
            }
        }
        return null;
    }

    private static UMessage message(String json) throws Exception {
        // UMessage is built from a JSONObject, so a malformed string fails here with a
        // JSONException, which the test methods declare.
        return new UMessage(new JSONObject(json));
    }
}
