/*
 * Checks the home workbench under Robolectric on a 360x760 dp screen: counts drawn from stored
 * parcels and messages, the screen each menu starts, the block on a disabled station and the
 * notice marquee's paging. openHome logs in, hands the store to the test to seed, then opens home
 * and runs the first-run guide through AppRun.workbenchMenus. row turns compact JSON literals into
 * Gson objects. The marquee test builds HomeActivity through an ActivityController instead, so it
 * can pause, stop, restart and destroy it.
 */
package com.sf.business.module.home.workbench;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sf.business.module.adapter.layoutmanager.MyMarqueeNewViewFlipper;
import com.sf.business.module.home.HomeActivity;
import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.Store;
import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class WorkBenchJobTest {

    /** Logs in, opens the home screen and goes through the first-run guide as its user does (AppRun.workbenchMenus). */
    private Activity openHome(java.util.function.Consumer<Store> data) {
        Intent intent = AppRun.loginAsSeed();
        // Seeding between login and open puts the rows in place before home opens.
        data.accept(AppRun.store());
        Activity home = AppRun.open(intent);
        AppRun.workbenchMenus(home);
        return home;
    }

    private static JsonObject row(String json) {
        // JsonParser.parseString parses leniently, which accepts the unquoted keys and
        // single-quoted strings the row literals use.
        return JsonParser.parseString(json).getAsJsonObject();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void countsShowTheStoredParcelsAndEachMenuStartsItsScreen() throws Exception {
        Activity home = openHome(store -> {
        long now = System.currentTimeMillis();
        List<JsonObject> parcels = store.table("parcels");
        // Station 20001 gets three parcels in, one of them also out and one with a failed notice;
        // the parcel of station 29999 must not be counted.
        parcels.add(row("{stationId:'20001',billCode:'SF1001',inTime:" + now + ",outTime:0}"));
        parcels.add(row("{stationId:'20001',billCode:'SF1002',inTime:" + now + ",outTime:" + now + "}"));
        parcels.add(row("{stationId:'20001',billCode:'SF1003',inTime:" + now + ",outTime:0,noticeStatus:'send_failure'}"));
        parcels.add(row("{stationId:'29999',billCode:'SF9999',inTime:" + now + ",outTime:0}"));
        store.table("workMessages").add(row("{stationId:'20001',messageId:7,category:'system_notice',title:'系统升级通知',status:'unread',sendTime:" + now + "}"));
        store.table("workMessages").add(row("{stationId:'20001',messageId:8,category:'fund_settlement',title:'结算单已生成',status:'unread',sendTime:" + now + "}"));
        });

        // Both counts are awaited together so the asserts below do not run on a half-drawn card.
        AppRun.idleUntil(() -> "2".equals(text(home, R.id.tvUnreadCount)) && "1".equals(text(home, R.id.tvOutWarehouse)), 15000);
        // All three parcels of 20001 count as in, whatever their out time.
        assertEquals("3", text(home, R.id.tvInWarehouse));
        assertEquals("1", text(home, R.id.tvOutWarehouse));
        assertEquals("2", text(home, R.id.tvUnreadCount));
        // the menus the station's devices add (灯条, 远程开门) come with their answers
        RecyclerView menus = AppRun.workbenchMenus(home);
        AppRun.screenshot(home, "workbench-menus");
        TextView inbound = home.findViewById(R.id.inboundEntry); // 入库's word stands out on its light blue
        int ground = ((android.graphics.drawable.GradientDrawable) inbound.getBackground()).getColor().getDefaultColor();
        // The text and background luminances, each from 0 to 1, must differ by more than 0.5; a
        // dark word on the light blue passes, a light one fails.
        assertTrue(Math.abs(android.graphics.Color.luminance(inbound.getCurrentTextColor()) - android.graphics.Color.luminance(ground)) > 0.5);
        Map<String, String> started = new LinkedHashMap<>();
        for (int i = 0; i < menus.getAdapter().getItemCount(); i++) {
            // at copies i because the lambda needs an effectively final variable.
            int at = i;
            // Each tap waits for the started screen before the next menu is tried, so each intent
            // is paired with the menu just tapped.
            AppRun.tapCell(() -> menus.findViewHolderForAdapterPosition(at).itemView.findViewById(R.id.menuLayout));
            Intent screen = AppRun.awaitStarted(home, 5000);
            // The key is the menu's label; the value keeps only the simple class name by stripping
            // everything up to the last dot, and LinkedHashMap keeps tap order.
            started.put(((TextView) menus.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvName)).getText().toString(),
                    screen.getComponent().getClassName().replaceAll(".*\\.", ""));
        }
        // Two labels may share a class, as both web menus start WebActivity, which a map keyed on
        // labels allows.
        assertEquals("{寄件=SendActivity, 盘库=ScanTakeStockActivity, 移库=TransferActivity, 退件=ReturnPartsOutActivity, "
                + "问题件=ScanQuestionActivity, 灯条=FlashLampManagerActivity, 边扫边入=ScanDirectInfoSettingActivity, 取件码=TakeCodePrintActivity, "
                + "物料商城=WebActivity, 骑士卡申请=WebActivity, 送货上门=HomeDeliverActivity, 上下级驿站=AddedStationActivity, "
                + "接驳=ShuttleActivity, 高拍仪模式=AioSignActivity, 拦截件=InterceptImportActivity, 远程开门=RemoteDoorOpeningActivity, "
                + "人员招聘=RecruitmentActivity, 全部功能=MenuActivity}",
                started.toString());
    }

    @Test
    public void aClosedStationOpensNoSendScreen() {
        Activity home = openHome(store -> {
            store.station("20001").addProperty("disableType", "temporary");
            // A temporary disable with a reason marks the station as closed for the send menu.
            store.station("20001").addProperty("disableReason", "停业整顿");
        });

        // the tap is checked against the station's state, which comes with the station's answer
        AppRun.idleUntil(() -> "temporary".equals(app.user.session.UserSession.getInstance().getDisableType()), 15000);
        RecyclerView menus = AppRun.workbenchMenus(home);
        // Position 0 is 寄件, by the order the first test asserts.
        AppRun.tapCell(() -> menus.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menuLayout));

        // settle must return null after 1.5 s, and the latest dialog carries the stored
        // disableReason instead.
        assertNull(AppRun.settle(home, 1500));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tvAutoMessage);
        assertTrue(message.getText().toString().contains("停业整顿"));
    }

    @Test
    public void noticesRefreshedToOnePageStopFlipping() {
        Intent intent = AppRun.loginAsSeed();
        long now = System.currentTimeMillis();
        List<JsonObject> messages = AppRun.store().table("workMessages");
        messages.add(row("{stationId:'20001',messageId:7,category:'system_notice',title:'系统升级通知',status:'unread',sendTime:" + now + "}"));
        // Send times a second apart set the order of the three notices.
        messages.add(row("{stationId:'20001',messageId:8,category:'fund_settlement',title:'结算单已生成',status:'unread',sendTime:" + (now - 1000) + "}"));
        messages.add(row("{stationId:'20001',messageId:9,category:'important_announcement',title:'春节营业安排',status:'unread',sendTime:" + (now - 2000) + "}"));
        // Built by controller so the lifecycle can be driven step by step below.
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        AppRun.workbenchMenus(screen.get());
        MyMarqueeNewViewFlipper marquee = screen.get().findViewById(R.id.messageFlipper);
        AppRun.idleUntil(marquee::isFlipping, 15000); // two pages: 系统升级通知 and 结算单已生成, then 春节营业安排

        // the server withdraws 系统升级通知; the user leaves the app a moment, and coming back reloads the notices
        messages.remove(0);
        // Stop, a 1100 ms wait, then restart and resume: coming back is what reloads the notices.
        screen.pause().stop();
        AppRun.settle(screen.get(), 1100);
        screen.restart().resume();
        // The third notice in the second line of the current page shows the two remaining notices
        // now share one page.
        AppRun.idleUntil(() -> "春节营业安排".equals(((TextView) marquee.getCurrentView().findViewById(R.id.viewFlipperTypeContentSecond)).getText().toString()), 15000);

        // With one page there is nothing to flip to, so flipping stops.
        assertFalse(marquee.isFlipping());
        // Destroying the activity ends the test with no live activity left behind.
        screen.pause().stop().destroy();
    }
}
