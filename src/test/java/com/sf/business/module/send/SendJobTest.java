/*
 * Drives the send hub through Robolectric as a user would and checks the result both on screen and
 * in the stub server's store tables. Each test calls openHub, which logs in as the seed user and
 * opens the hub from the workbench menu. The tests then tap rows, dialogs and bar buttons, and
 * check the send_orders, reminder_tasks and stationConfigs rows the app changed. The static
 * helpers wait by moving the main looper's clock along. They find bound rows, dialogs and the
 * latest toast text, so the tests can stay free of fixed sleeps except where the app rate-limits
 * taps.
 */
package com.sf.business.module.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sf.business.module.adapter.BaseRecyclerAdapter;
import com.sf.business.module.home.HomeActivity;
import com.sf.business.module.send.search.SendSearchActivity;
import com.sf.business.module.send.send.SendActivity;
import com.sf.business.module.send.waitTask.WaitSendTaskActivity;
import com.sf.business.utils.view.CustomCheckItemView;
import com.sf.business.utils.view.CustomInputView;
import com.sf.business.utils.view.SearchInputView;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivitySendInputBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubs.server.StationServer;
import stubs.server.Store;
import testsupport.AppRun;

/** The send hub, opened from the workbench's 寄件 menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class SendJobTest {
    /**
     * The stub server whose store the app talks to; tests read its tables afterwards to confirm
     * what the app actually sent.
     */
    private final StationServer server = AppRun.server();

    /** Logs in, taps 寄件 on the workbench and opens the screen the app starts. */
    static SendActivity openHub() {
        // An empty consumer leaves the seed data as it is.
        return openHub(store -> { });
    }

    /** As openHub(), with the stand-in's data changed before the login. */
    static SendActivity openHub(Consumer<Store> data) {
        // The workbench's first-run guide has been seen already.
        RuntimeEnvironment.getApplication().getSharedPreferences("NewbieGuide", 0).edit().putInt("guide1", 1).commit();
        // The consumer is passed to loginAsSeed, so rows a test adds are already in the store when
        // the hub makes its first request.
        HomeActivity home = (HomeActivity) AppRun.open(AppRun.loginAsSeed(data));
        // The cast throws ClassCastException if the 寄件 menu starts any screen other than
        // SendActivity.
        return (SendActivity) AppRun.open(AppRun.openMenu(home, "寄件"));
    }

    /**
     * Like AppRun.idleUntil, and lets the app's clock run on too, so delayed posts (a list's
     * automatic refresh, a dialog shown after a delay) come due as they would for the user.
     */
    static void await(BooleanSupplier condition) {
        AppRun.idleUntil(() -> {
            // Each poll moves the paused main looper on by 100 ms before checking, so a post
            // delayed by one second comes due after about ten polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        }, 10000);
    }

    static View row(RecyclerView list, int position, int id) {
        // A RecyclerView binds holders only for rows that are laid out, so waiting here keeps the
        // lookup on the next line from returning null.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static int count(RecyclerView list) {
        // Returns -1 while no adapter is set, which keeps "not loaded yet" apart from an empty
        // list of 0; the cast assumes the app's BaseRecyclerAdapter.
        return list.getAdapter() == null ? -1 : ((BaseRecyclerAdapter<?>) list.getAdapter()).getDataCount();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String toast() {
        // The app's toast uses a custom view, so the text is read from its tvToast child; null
        // means no toast has been shown yet.
        return ShadowToast.getLatestToast() == null ? null : text(ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast));
    }

    /** The dialog now showing that holds the given view. */
    static Dialog awaitDialog(int id) {
        // All three checks are needed: the latest dialog may already be dismissed, or may be a
        // different dialog that lacks the view.
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null, 10000);
        return ShadowDialog.getLatestDialog();
    }

    /** The message dialog now showing whose text holds the given words. */
    static Dialog awaitMessage(String words) {
        // A one-element array lets the lambda hand out its match, since a captured local must be
        // effectively final.
        Dialog[] found = new Dialog[1];
        await(() -> {
            // Every shown dialog is scanned, not only the latest, because the message may sit
            // beneath another dialog; if several match, the last in the list is kept.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                View message = dialog.findViewById(R.id.tvAutoMessage);
                if (dialog.isShowing() && message != null && text(message).contains(words)) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    static JsonObject order(StationServer server, String orderCode) {
        // Linear scan of the send_orders table by orderCode; returns null when no row matches.
        for (JsonObject order : server.store().table("send_orders")) {
            if (orderCode.equals(order.get("orderCode").getAsString())) {
                return order;
            }
        }
        return null;
    }

    @Test
    public void hubListsWaitingOrdersAndCollectsTheSelectedOnesWithACourier() throws Exception {
        // The seed's waiting orders load here; rows 0 and 1 are the two orders collected below.
        SendActivity hub = openHub();
        RecyclerView list = hub.findViewById(R.id.recyclerView);
        assertEquals("李四", text(row(list, 1, R.id.tvConsignorName)));
        assertEquals("赵六", text(row(list, 0, R.id.tvConsignorName)));
        AppRun.screenshot(hub, "send_hub");

        // Both rows are selected, then the batch action opens the courier picker, where the row at
        // position 1 is chosen before committing.
        AppRun.tap(row(list, 0, R.id.ivSelect));
        AppRun.tap(row(list, 1, R.id.ivSelect));
        AppRun.tap(hub.findViewById(R.id.tvBatchAction));
        Dialog couriers = awaitDialog(R.id.commitView);
        AppRun.tap(row(couriers.findViewById(R.id.recyclerView), 1, R.id.rootLayout));
        AppRun.tap(couriers.findViewById(R.id.commitView));
        AppRun.idleUntil(() -> "全部揽收成功".equals(toast()), 10000);

        // Each selected order is now collected and carries the chosen courier's empNo.
        for (String code : new String[]{"SO20001001", "SO20001002"}) {
            assertEquals("collect", order(server, code).get("orderState").getAsString());
            assertEquals("SF0001", order(server, code).get("empNo").getAsString());
        }
        // The seed starts the hub with 7 waiting rows, as the next test waits for, so collecting
        // two leaves 5 once the list reloads.
        AppRun.idleUntil(() -> count(list) == 5, 10000);
    }

    @Test
    public void collectedOrderShowsItsPaymentQrStaysUnpaidAndIsSentAgain() throws Exception {
        SendActivity hub = openHub();
        RecyclerView list = hub.findViewById(R.id.recyclerView);
        // Waiting for the 7 waiting rows first means the later count of 1 comes from the collected
        // tab, not from the first load.
        AppRun.idleUntil(() -> count(list) == 7, 10000);
        AppRun.tap(hub.findViewById(R.id.ctvAlreadyCollect));
        AppRun.idleUntil(() -> count(list) == 1, 10000);
        // the bar's controls that this screen never words take no room: 已选 0 个 keeps to one line,
        // and 批量操作, which only the inventory wires, isn't drawn
        TextView selected = hub.findViewById(R.id.tvSelectedCount);
        // The line count is only valid after layout, so the wait also requires that no layout is
        // pending.
        await(() -> "已选 0 个".equals(text(selected)) && !hub.getWindow().getDecorView().isLayoutRequested());
        assertEquals(1, selected.getLineCount());
        assertFalse(hub.findViewById(R.id.operateView).isShown());

        AppRun.tap(hub.findViewById(R.id.tvBatchPay));
        // Batch pay with nothing selected only prompts.
        AppRun.idleUntil(() -> "请选择寄件".equals(toast()), 5000);

        AppRun.tap(row(list, 0, R.id.tvPay));
        Dialog qr = awaitDialog(R.id.qrImage);
        assertEquals("￥18.00", text(qr.findViewById(R.id.infoText1)));
        // Showing the QR does not touch the payment state, which stays NOT_SUCCESS.
        assertEquals("NOT_SUCCESS", order(server, "SO20001003").get("paymentState").getAsString());
        qr.dismiss();

        // paid in a batch of the selected orders, and sent again to the same customers
        AppRun.tap(row(list, 0, R.id.ivSelect));
        Thread.sleep(1100); // the batch buttons take one tap a second
        AppRun.tap(hub.findViewById(R.id.tvBatchPay));
        Dialog batch = awaitDialog(R.id.qrImage);
        assertEquals("￥18.00", text(batch.findViewById(R.id.infoText1)));
        batch.dismiss();
        AppRun.tap(row(list, 0, R.id.tvSendAgain));
        Activity again = AppRun.open(AppRun.awaitStarted(hub, 10000));
        // The form's binding is taken from the content view's first child, the root the layout was
        // inflated into.
        ActivitySendInputBinding form = DataBindingUtil.getBinding(((ViewGroup) again.findViewById(android.R.id.content)).getChildAt(0));
        // the form's receiverContactsLayout holds the sender (the top row), senderContactsLayout the receiver
        await(() -> "李四 13700000001".equals(text(form.receiverContactsLayout.addressText)));
        // The sender's contact from the collected order is filled into the other block.
        assertEquals("王五 13600000001", text(form.senderContactsLayout.addressText));
    }

    @Test
    public void searchFindsACustomersOrdersAndAsksForAKeywordFirst() {
        SendActivity hub = openHub();
        AppRun.tap(hub.findViewById(R.id.ivSearch));
        SendSearchActivity search = (SendSearchActivity) AppRun.open(AppRun.awaitStarted(hub, 10000));
        // With no keyword, the prompt toast is checked right after the tap, with no wait.
        AppRun.tap(search.findViewById(R.id.tvConfirmSearch));
        assertEquals("请先输入内容", toast());

        ((SearchInputView) search.findViewById(R.id.searchInputView)).getEtInput().setText("13700000001");
        AppRun.tap(search.findViewById(R.id.tvConfirmSearch));
        RecyclerView list = search.findViewById(R.id.recyclerView);
        await(() -> count(list) == 2);
        assertEquals("李四", text(row(list, 0, R.id.tvConsignorName)));
        assertEquals("李四", text(row(list, 1, R.id.tvConsignorName)));
    }

    @Test
    public void pendingReminderIsPromptedAndHandledWithAReason() {
        // Gson's parseString is lenient, so unquoted keys and single quotes parse; handled:false
        // makes this a pending reminder.
        JsonObject task = JsonParser.parseString("{stationId:'20001',orderCode:'SO20001005',orderTime:1700000000000,handled:false,"
                + "consignorOrderAddress:{name:'孙七',address:'新安街道3号'},consigneeOrderAddress:{name:'抖音退货仓',address:'仓储园1号'}}").getAsJsonObject();
        // The task is added before login, so the reminder prompt is shown when the hub opens.
        SendActivity hub = openHub(store -> store.table("reminder_tasks").add(task));
        AppRun.tap(awaitMessage("抖音电退订单待揽收").findViewById(R.id.btnAutoConfirm));
        WaitSendTaskActivity tasks = (WaitSendTaskActivity) AppRun.open(AppRun.awaitStarted(hub, 10000));
        // The task screen's first fragment holds the pending list.
        View page = tasks.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView pending = page.findViewById(R.id.recyclerView);
        RefreshLayout refresh = page.findViewById(R.id.refreshLayout);
        assertEquals("订单号 SO20001005", text(row(pending, 0, R.id.tvOrderCode)));

        AppRun.tap(row(pending, 0, R.id.tvJustSend));
        Dialog reason = awaitDialog(R.id.civCode);
        AppRun.tap(reason.findViewById(R.id.tvConfirm));
        // Confirming with an empty reason is refused with a toast.
        assertEquals("请填写订单未寄出原因", toast());
        ((CustomInputView) reason.findViewById(R.id.civCode)).setInputText("customer away");
        // As a user typing the reason would, the list has settled from its first load.
        await(() -> refresh.getState() == RefreshState.None);
        AppRun.tap(reason.findViewById(R.id.tvConfirm));
        await(() -> "处理完成".equals(toast()));
        // The test reads the very object it added, so the handling written to that row shows here,
        // with the remark upper-cased.
        assertEquals("CUSTOMER AWAY", task.get("handleRemark").getAsString());
        assertEquals("立即寄出", task.get("handleResultName").getAsString());
        // Once handled, the task leaves the pending list.
        await(() -> count(pending) == 0);
    }

    @Test
    public void settingTurnsTheOrderSignatureOffForTheStation() throws Exception {
        SendActivity hub = openHub();
        // The config row is added after the hub opens but before settings open, so the settings
        // screen loads it as on.
        server.store().table("stationConfigs").add(JsonParser.parseString(
                "{stationId:'20001',configType:'station_setting',configs:{sfOrderSignature:true}}").getAsJsonObject());
        AppRun.tap(hub.findViewById(R.id.ivSetting));
        Intent opened = AppRun.awaitStarted(hub, 10000);
        CustomCheckItemView signature = AppRun.open(opened).findViewById(R.id.civTemporary);
        await(signature::isChecked);

        AppRun.tap(signature.findViewById(R.id.ivCheck));
        await(() -> !server.store().table("stationConfigs").get(0).getAsJsonObject("configs").get("sfOrderSignature").getAsBoolean());
        // One row still exists, so the save updated the stored config instead of adding a new one.
        assertEquals(1, server.store().table("stationConfigs").size());
        await(() -> !signature.isChecked()); // shown once the server has it

        // a save the network can't take says so, and the switch stays as stored
        AppRun.stationApiAt("http://127.0.0.1:9");
        AppRun.tap(signature.findViewById(R.id.ivCheck));
        await(() -> "当前网络不可用，请检查手机网络".equals(AppRun.toast()));
        AppRun.stationApiAt(server.baseUrl());
        // The switch still shows the last stored value.
        assertFalse(signature.isChecked());
    }
}
