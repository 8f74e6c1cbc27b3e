package com.sf.business.module.send;

import static com.sf.business.module.send.SendJobTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.sf.business.module.send.send.SendActivity;
import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StationServer;
import testsupport.AppRun;

/** E-commerce return orders, from the hub's 电商退货. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class ReturnOrderJobTest {
    private final StationServer server = AppRun.server();

    private static void typeCode(Dialog dialog, String code) {
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.codeInput)).getChildAt(0)).setText(code);
    }

    /** The code dialog that the order's screen opens by itself (a loading dialog may come after it). */
    private static Dialog awaitCodeDialog() {
        Dialog[] found = new Dialog[1];
        await(() -> (found[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.codeInput) != null).reduce((a, b) -> b).orElse(null)) != null);
        return found[0];
    }

    /**
     * The hub's 电商退货: the station opens its Douyin return business first, then every
     * platform's return orders show, those waiting for collection first.
     */
    static Activity openReturns() {
        SendActivity hub = openHub();
        AppRun.tap(hub.findViewById(R.id.llBatchCollect));
        Dialog prompt = awaitDialog(R.id.actionButton);
        // a card of its own over the hub's list, its words on it
        View card = (View) prompt.findViewById(R.id.messageView).getParent();
        assertTrue(card.getBackground() != null && card.getHeight() < hub.getWindow().getDecorView().getHeight() / 2);
        assertEquals("暂未开通该业务，请先开通后再使用", text(prompt.findViewById(R.id.messageView)));
        assertEquals("取消", text(prompt.findViewById(R.id.cancelButton)));
        assertTrue(prompt.findViewById(R.id.cancelButton).isShown() && !text(prompt.findViewById(R.id.actionButton)).isEmpty());
        AppRun.tap(prompt.findViewById(R.id.actionButton));
        await(() -> "开通成功".equals(toast()));
        return AppRun.open(AppRun.awaitStarted(hub, 10000));
    }

    /** The row of the area picker that names the region. */
    private static View area(RecyclerView rows, String name) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (name.equals(text(rows.getChildAt(i).findViewById(R.id.tvLabel)))) {
                return rows.getChildAt(i).findViewById(R.id.rlContainer);
            }
        }
        return null;
    }

    private static Activity openOrder(Activity returns, int row) {
        AppRun.tap(row(returns.findViewById(R.id.recyclerView), row, R.id.tvSubmitInfo));
        return AppRun.open(AppRun.awaitStarted(returns, 10000));
    }

    @Test
    public void verifiesTheMailingCodeAndCollectsADouyinReturn() throws Exception {
        Activity returns = openReturns();
        RecyclerView list = returns.findViewById(R.id.recyclerView);
        assertEquals("SO20001005", text(row(list, 1, R.id.tvOrderCode)));
        assertEquals(4, count(list));
        AppRun.screenshot(returns, "send_returns");

        Activity detail = openOrder(returns, 1);
        Dialog verify = awaitDialog(R.id.codeInput);
        Thread.sleep(2100); // the screen takes one code entry per two seconds
        typeCode(verify, "1234");
        awaitMessage("寄件码错误").dismiss();
        assertEquals(false, order(server, "SO20001005").get("mailingCodeVerified").getAsBoolean());

        Thread.sleep(2100); // the screen takes one code entry per two seconds
        typeCode(verify, "6655");
        await(() -> order(server, "SO20001005").get("mailingCodeVerified").getAsBoolean());
        // the screen reloads the verified order before its submit asks to confirm
        await(() -> ((com.sf.business.module.send.ec.detail.douyin2.DouyinSendDetailActivity) detail).mPresenter.getModel().getSendOrder().mailingCodeVerified);
        AppRun.screenshot(detail, "send_return_detail");
        // 物品信息 and 增值服务 stay beside their values
        assertEquals("衣服/1.0kg", text(detail.findViewById(R.id.tvGoodsInfoName)));
        assertTrue(AppRun.withText(detail.findViewById(R.id.llGoodsInfo), "物品信息").isShown());
        assertTrue(AppRun.withText(detail.findViewById(R.id.civValueAddedServices), "增值服务").isShown());

        AppRun.tap(detail.findViewById(R.id.tvTime));
        AppRun.tap(awaitMessage("确定提交吗").findViewById(R.id.btnAutoConfirm));
        // 宝安区 is no district of 深圳市 that the stand-in knows: the sender's area is picked again
        AppRun.tap(awaitMessage("请修改寄件地址").findViewById(R.id.btnAutoConfirm));
        Dialog areas = awaitDialog(R.id.rlvList);
        for (String name : new String[]{"广东省", "深圳市", "南山区"}) {
            await(() -> area(areas.findViewById(R.id.rlvList), name) != null);
            AppRun.tap(area(areas.findViewById(R.id.rlvList), name));
        }
        // the chosen district carries its mark, drawn in colour (not an empty white circle)
        await(() -> area(areas.findViewById(R.id.rlvList), "南山区").findViewById(R.id.ivIcon).isShown());
        View mark = area(areas.findViewById(R.id.rlvList), "南山区").findViewById(R.id.ivIcon);
        android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(mark.getWidth(), mark.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        mark.draw(new android.graphics.Canvas(drawn));
        int centre = drawn.getPixel(mark.getWidth() / 2, mark.getHeight() / 2);
        assertTrue(android.graphics.Color.alpha(centre) > 0 && centre != android.graphics.Color.WHITE);
        // each level's tab reads on the white picker, the current one as the others
        RecyclerView levels = areas.findViewById(R.id.rvTitle);
        for (int i = 0; i < levels.getChildCount(); i++) {
            android.widget.TextView word = levels.getChildAt(i).findViewById(R.id.tvText);
            assertTrue(word.isShown() && word.getWidth() > 0 && word.getCurrentTextColor() != android.graphics.Color.WHITE);
        }
        AppRun.tap(areas.findViewById(R.id.tvConfirm));
        await(() -> "南山区".equals(order(server, "SO20001005").getAsJsonObject("consignorOrderAddress").get("county").getAsString()));
        Thread.sleep(1100); // the submit button takes one tap a second
        AppRun.tap(detail.findViewById(R.id.tvTime));
        AppRun.tap(awaitMessage("确定提交吗").findViewById(R.id.btnAutoConfirm));
        // the sender isn't real-name verified yet: the real-name screen opens with his name
        Intent asked = AppRun.awaitStarted(detail, 10000);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(detail);
        Activity realName = AppRun.open(asked);
        AppRun.idleUntil(() -> realName.findViewById(R.id.etIdNumber) != null, 5000);
        assertEquals("孙七", text(realName.findViewById(R.id.etName)));
        ((EditText) realName.findViewById(R.id.etIdNumber)).setText("440306199202027777");
        AppRun.tap(realName.findViewById(R.id.agreementLayout));
        AppRun.tap(realName.findViewById(R.id.btnSubmit));
        AppRun.idleUntil(realName::isFinishing, 5000);
        shadowOf(detail).receiveResult(asked, Activity.RESULT_OK, shadowOf(realName).getResultIntent());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(detail); // back on the detail
        Thread.sleep(1100);
        AppRun.tap(detail.findViewById(R.id.tvTime));
        AppRun.tap(awaitMessage("确定提交吗").findViewById(R.id.btnAutoConfirm));
        // a notice with one button, 确定 (the dialog's cancel button acting as its confirm)
        AppRun.tap(awaitMessage("请客户在抖音平台支付运费").findViewById(R.id.btnAutoCancel));
        assertTrue(order(server, "SO20001005").get("submitFlag").getAsBoolean());

        await(() -> detail.findViewById(R.id.textViewCooperativeCourier).isShown());
        AppRun.tap(detail.findViewById(R.id.textViewCooperativeCourier));
        Dialog couriers = awaitDialog(R.id.commitView);
        AppRun.tap(row(couriers.findViewById(R.id.recyclerView), 1, R.id.rootLayout));
        AppRun.tap(couriers.findViewById(R.id.commitView));
        await(() -> "collect".equals(order(server, "SO20001005").get("orderState").getAsString()));
        assertEquals("SF0001", order(server, "SO20001005").get("empNo").getAsString());
    }

    @Test
    public void verifiesADouyinReturnWhoseMailingCodeIsPartlyShown() throws Exception {
        Activity returns = openReturns();
        order(server, "SO20001005").addProperty("mailingCode", "66****");
        order(server, "SO20001005").addProperty("mailingCodeSecret", "665544");
        openOrder(returns, 1);
        Dialog verify = awaitCodeDialog();
        assertEquals("66", text(verify.findViewById(R.id.phoneView)));
        Thread.sleep(2100); // the screen takes one code entry per two seconds
        ((com.sf.business.utils.view.VerCodeInputView) verify.findViewById(R.id.codeInput)).getEditText().setText("665544");
        await(() -> order(server, "SO20001005").get("mailingCodeVerified").getAsBoolean());
    }

    @Test
    public void verifiesTheMailingCodeAndCollectsADeWuReturnAtOnce() throws Exception {
        Activity detail = openOrder(openReturns(), 0);
        Dialog verify = awaitCodeDialog();
        Thread.sleep(2100); // the screen takes one code entry per two seconds
        typeCode(verify, "1234");
        awaitMessage("寄件码错误").dismiss();
        Thread.sleep(2100);
        typeCode(verify, "7711");
        // the screen reloads the order: its button turns from 核销寄件码 to 确认揽收
        await(() -> "确认揽收".equals(text(detail.findViewById(R.id.tvConfirm))));
        assertTrue(order(server, "SO20001006").get("mailingCodeVerified").getAsBoolean());
        AppRun.screenshot(detail, "send_return_dewu");

        AppRun.tap(detail.findViewById(R.id.tvConfirm));
        AppRun.tap(awaitMessage("运单揽收后").findViewById(R.id.btnAutoConfirm));
        await(() -> "已揽收".equals(text(detail.findViewById(R.id.tvStatus))));
        JsonObject order = order(server, "SO20001006");
        assertEquals("collect", order.get("orderState").getAsString());
        assertEquals("顺丰速运 " + order.get("billCode").getAsString(), text(detail.findViewById(R.id.tvExpressBrandInfo)));
    }

    @Test
    public void collectsAVipReturnAndVerifiesACancelledOnesPickupCode() throws Exception {
        Activity returns = openReturns();
        Activity detail = openOrder(returns, 2);
        Dialog verify = awaitCodeDialog();
        Thread.sleep(2100); // the screen takes one code entry per two seconds
        typeCode(verify, "8833");
        await(() -> "确认揽收".equals(text(detail.findViewById(R.id.btnAction))));
        AppRun.tap(detail.findViewById(R.id.btnAction));
        AppRun.tap(awaitMessage("运单揽收后").findViewById(R.id.btnAutoConfirm));
        await(() -> "collect".equals(order(server, "SO20001008").get("orderState").getAsString()));
        await(() -> "已揽收".equals(text(detail.findViewById(R.id.tvOrderState))));
        AppRun.screenshot(detail, "send_return_vip");
        assertEquals("核销寄件码", text(row(detail.findViewById(R.id.rvLogs), 0, R.id.titleText)));

        // a return cancelled on the platform is closed with the pickup code its customer shows
        RecyclerView list = returns.findViewById(R.id.recyclerView);
        AppRun.tap(returns.findViewById(R.id.ctvAlreadyCancel));
        await(() -> count(list) == 1);
        // its row shows 查看详情 instead of the collect button
        AppRun.tap(row(list, 0, R.id.tvSeeDetail));
        AppRun.open(AppRun.awaitStarted(returns, 10000));
        Dialog pickup = awaitCodeDialog();
        Thread.sleep(2100);
        typeCode(pickup, "9955");
        await(() -> order(server, "SO20001009").get("cancelCodeVerified").getAsBoolean());
    }
}
