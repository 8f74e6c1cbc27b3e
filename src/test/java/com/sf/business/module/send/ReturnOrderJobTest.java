package com.sf.business.module.send;

import static com.sf.business.module.send.SendJobTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.module.send.send.SendActivity;
import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.server.StationServer;
import testsupport.AppRun;

/** E-commerce return orders (J85), from the hub's 电商退货. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class ReturnOrderJobTest {
    private final StationServer server = AppRun.server();

    private static void typeCode(Dialog dialog, String code) {
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.codeInput)).getChildAt(0)).setText(code);
    }

    @Test
    public void verifiesTheMailingCodeAndCollectsADouyinReturn() throws Exception {
        SendActivity hub = openHub();
        hub.findViewById(R.id.llBatchCollect).performClick();
        Activity returns = AppRun.open(AppRun.awaitStarted(hub, 10000));
        RecyclerView list = returns.findViewById(R.id.recyclerView);
        assertEquals("SO20001005", text(row(list, 1, R.id.tvOrderCode)));
        assertEquals(2, count(list));
        AppRun.screenshot(returns, "send_returns");

        row(list, 1, R.id.tvSubmitInfo).performClick();
        Activity detail = AppRun.open(AppRun.awaitStarted(returns, 10000));
        Dialog verify = awaitDialog(R.id.codeInput);
        Thread.sleep(2100); // the screen takes one code entry per two seconds
        typeCode(verify, "1234");
        awaitMessage("寄件码错误").dismiss();
        assertEquals(false, order(server, "SO20001005").get("mailingCodeVerified").getAsBoolean());

        Thread.sleep(2100); // the screen takes one code entry per two seconds
        typeCode(verify, "6655");
        await(() -> order(server, "SO20001005").get("mailingCodeVerified").getAsBoolean());
        AppRun.screenshot(detail, "send_return_detail");

        detail.findViewById(R.id.tvTime).performClick();
        awaitMessage("确定提交吗").findViewById(R.id.btnAutoConfirm).performClick();
        awaitMessage("请客户在抖音平台支付运费").findViewById(R.id.btnAutoConfirm).performClick();
        assertTrue(order(server, "SO20001005").get("submitFlag").getAsBoolean());

        await(() -> detail.findViewById(R.id.textViewCooperativeCourier).isShown());
        detail.findViewById(R.id.textViewCooperativeCourier).performClick();
        Dialog couriers = awaitDialog(R.id.commitView);
        row(couriers.findViewById(R.id.recyclerView), 1, R.id.rootLayout).performClick();
        couriers.findViewById(R.id.commitView).performClick();
        await(() -> "collect".equals(order(server, "SO20001005").get("orderState").getAsString()));
        assertEquals("SF0001", order(server, "SO20001005").get("empNo").getAsString());
    }
}
