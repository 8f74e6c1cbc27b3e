/*
 * Robolectric tests of the parent and junior station screens, each run against a store seeded
 * through AppRun.loginAsSeed while station 20001 is logged in. Each test opens the "上下级驿站" menu
 * and drives the screen the seed leads to: the empty screen, the list of juniors, or the parent
 * card. It then checks the UI, AppRun.store() rows and the UserSession singleton. The session is
 * shared state: while a junior's detail starts screens, UserSession reports the junior's station,
 * and when the detail comes back to the front or is destroyed it reports 20001 again. Dialogs are
 * looked up by their text through shownDialog, which waits until the expected one is showing.
 */
package com.sf.business.module.parentAndChildStation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sf.business.module.dispatch.scanningWarehousing.scanDirectEnter.ScanDirectEnterJobTest;
import com.sf.business.module.parentAndChildStation.child.detail.ChildStationDetailActivity;
import com.sf.business.utils.view.CustomCheckItemView;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityAddedChildStationBinding;
import com.sf.mylibrary.databinding.ActivityAddedStationBinding;
import com.sf.mylibrary.databinding.ActivityChildStationBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.core.AppUrlConfig;
import app.user.session.UserSession;
import testsupport.AppRun;

/** A station adds a junior station by the junior's code, works in it, and deletes it; a junior sees its parent. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ParentAndChildStationJobTest {

    /**
     * JsonParser.parseString is lenient, so seed rows can be written with single quotes and
     * unquoted keys; the text must be a JSON object or getAsJsonObject throws.
     */
    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /**
     * Matching on text as well as on "is showing" skips any earlier dialog still returned as the
     * latest one, such as the loading dialog that comes before the code dialog at the first test's
     * code step; the poll gives up after 10 s.
     */
    private static Dialog shownDialog(String text) {
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && AppRun.contains(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text), 10000);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aStationAddsAJuniorByItsCodeWorksInItAndDeletesIt() throws Exception {
        // Station 20002 starts with no parent, and its code row expires 600000 ms (ten minutes)
        // after seeding, so it is still valid when the add screen submits it.
        Activity home = AppRun.open(AppRun.loginAsSeed(store -> {
            store.stations.add(json("{stationId:'20002',stationName:'阳光驿站',contactPerson:'王五',contactMobile:'13900000002',"
                    + "province:'广东省',city:'深圳市',county:'南山区',address:'阳光路2号'}"));
            // the code station 20002 got from its own 查看授权码
            store.table("juniorCodes").add(json("{stationId:'20002',authorizationCode:'246810',expireTime:" + (System.currentTimeMillis() + 600000) + "}"));
        }));
        // With no juniors seeded, the menu opens the empty screen, whose two buttons are the auth
        // code and the add flow.
        Activity empty = AppRun.open(AppRun.openMenu(home, "上下级驿站"));
        ActivityAddedStationBinding emptyBinding = AppRun.binding(empty);

        // this station's own code, for a parent to add it by
        AppRun.tap(emptyBinding.authCodeButton);
        // The code cells are read in child order, so the string is the code digit by digit as laid
        // out.
        LinearLayout cells = shownDialog("授权码（10分钟内有效）").findViewById(R.id.codeLayout); // not the loading "获取授权码..."
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < cells.getChildCount(); i++) {
            shown.append(((TextView) cells.getChildAt(i)).getText());
        }
        AppRun.screenshot(empty, "auth-code");
        // Tapping the button leaves a juniorCodes row for 20001 in the store, and the dialog must
        // show exactly that row's code.
        assertEquals(AppRun.store().table("juniorCodes").stream().filter(c -> "20001".equals(c.get("stationId").getAsString()))
                .findFirst().get().get("authorizationCode").getAsString(), shown.toString());
        // The dialog is dismissed first so the next tap reaches the empty screen and not the
        // dialog.
        ShadowDialog.getLatestDialog().dismiss();

        AppRun.tap(emptyBinding.addStationButton);
        // The add screen is opened from the started intent by hand; the same intent object is
        // reused when its result is handed back at the result step.
        Intent addIntent = AppRun.awaitStarted(empty, 5000);
        Activity add = AppRun.open(addIntent);
        ActivityAddedChildStationBinding addBinding = AppRun.binding(add);
        // A code with no juniorCodes row is refused with a dialog, and the screen stays open for a
        // second try.
        addBinding.inputEdit.setText("135790");
        AppRun.tap(addBinding.submitButton);
        shownDialog("授权码无效或已过期").dismiss();
        addBinding.inputEdit.setText("246810");
        // Without this wait the second submit would fall within a second of the first and be
        // dropped, and the screen would never finish.
        AppRun.settle(add, 1100); // the button takes one tap a second
        AppRun.tap(addBinding.submitButton);
        AppRun.idleUntil(add::isFinishing, 10000);
        // Success is seen in the store: the junior row gains parentStationId 20001.
        assertEquals("20001", AppRun.store().station("20002").get("parentStationId").getAsString());

        // The add screen's own result code is passed back to the empty screen; receiving it makes
        // the empty screen start the list of juniors, which the next awaitStarted picks up.
        shadowOf(empty).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        Activity children = AppRun.open(AppRun.awaitStarted(empty, 5000));
        ActivityChildStationBinding list = AppRun.binding(children);
        // The list loads asynchronously; the extra 300 ms lets the row finish layout before the
        // screenshot and the view-holder lookups.
        AppRun.idleUntil(() -> AppRun.rows(list.refreshList.recyclerView) == 1, 10000);
        AppRun.settle(children, 300);
        AppRun.screenshot(children, "children");
        assertTrue(AppRun.contains(children.getWindow().getDecorView(), "阳光驿站"));
        TextView address = list.refreshList.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.addressView);
        // Color.red below 0x80 (128 of 255) means a dark text color, so a disabled view greyed to,
        // say, 0x99 would fail.
        assertTrue(!address.isEnabled() && AppRun.contains(address, "阳光路2号") && android.graphics.Color.red(address.getCurrentTextColor()) < 0x80); // shown only, and readable

        // its detail: the stock is looked at in the junior's own login
        AppRun.tap(list.refreshList.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.detailLayout));
        // An ActivityController is kept instead of a plain Activity so the test can later run the
        // detail's pause, stop and destroy steps itself.
        ActivityController<ChildStationDetailActivity> back = Robolectric.buildActivity(ChildStationDetailActivity.class, AppRun.awaitStarted(children, 5000)).setup();
        Activity detail = back.get();
        AppRun.screenshot(detail, "child-detail");
        // This detail's cancelText starts the stock screen inside the junior: the intent carries
        // intoType "warehousingManager" and the session's child station is 20002.
        AppRun.tap(detail.findViewById(R.id.cancelText));
        Intent stock = AppRun.awaitStarted(detail, 10000);
        assertEquals("warehousingManager", stock.getStringExtra("intoType"));
        assertEquals("20002", UserSession.getInstance().getParentAndChildStation().childStationInfo.stationInfoVO.stationId);
        back.pause().stop().destroy(); // back to the list, in the station's own login again

        // Row 0 is the only junior; the confirm text is clicked inside the dialog's own view tree.
        AppRun.tap(list.refreshList.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteButton));
        ScanDirectEnterJobTest.clickText(shownDialog("确认删除").getWindow().getDecorView(), "确认删除");
        // A successful delete finishes the list, and the junior row loses parentStationId
        // altogether rather than keeping an empty value.
        AppRun.idleUntil(children::isFinishing, 10000);
        assertFalse(AppRun.store().station("20002").has("parentStationId"));
    }

    /** A junior's detail: each action opens its screen in the junior's login (kept when its token is refreshed); the junior's SF code is edited. */
    @Test
    public void aJuniorsDetailOpensItsScreensInsideTheJunior() throws Exception {
        // haveJuniorStationsFlag on 20001 makes the menu open straight onto the list, unlike the
        // first test's empty screen; 20002 is seeded already linked, with one brand row of its
        // own.
        Activity home = AppRun.open(AppRun.loginAsSeed(store -> {
            store.station("20001").addProperty("haveJuniorStationsFlag", true);
            store.station("20001").add("stationSFBusiness", json("{sfBusinessType:'town_agency',stateCode:'opened',sfNetworkCode:'755A'}"));
            store.stations.add(json("{stationId:'20002',stationName:'阳光驿站',parentStationId:'20001',stationLevel:'level_two',"
                    + "stationSFBusiness:{sfNetworkCode:'755A',sfEmployeeCode:'E1001'}}"));
            store.table("stationBrands").add(json("{stationId:'20002',expressBrandCode:'JTSD',expressBrandServiceCode:'EP00',serviceOpenStatus:'1'}"));
        }));
        // The list is reached through view ids, since its binding class is not needed here.
        Activity children = AppRun.open(AppRun.openMenu(home, "上下级驿站"));
        AppRun.idleUntil(() -> AppRun.rows(children.findViewById(R.id.refreshList).findViewById(R.id.recyclerView)) == 1, 10000);
        ScanDirectEnterJobTest.clickText(children.getWindow().getDecorView(), "查看详情");
        // The detail's decor view, screen, is taken once and reused: the same detail instance is
        // resumed after each action.
        ActivityController<ChildStationDetailActivity> back = Robolectric.buildActivity(ChildStationDetailActivity.class, AppRun.awaitStarted(children, 5000)).setup();
        View screen = back.get().getWindow().getDecorView();
        // Each action must start a screen and show it with the session on 20002; the action string
        // doubles as the screenshot name.
        for (String action : new String[]{"单号源管理", "品牌管理", "寄件订单查询", "统计分析", "下级驿站设置", "帮他入库"}) {
            ScanDirectEnterJobTest.clickText(screen, action);
            Activity opened = AppRun.open(AppRun.awaitStarted(back.get(), 10000));
            AppRun.settle(opened, 1000);
            AppRun.screenshot(opened, "child-" + action);
            assertEquals("20002", UserSession.getInstance().getStationId());
            if ("品牌管理".equals(action)) { // the junior's brands, not the station's own
                // The junior's single seeded brand must appear and a brand it lacks must not,
                // proving the list is read with the junior's login.
                AppRun.idleUntil(() -> AppRun.contains(opened.getWindow().getDecorView(), "极兔速递"), 10000);
                assertFalse(AppRun.contains(opened.getWindow().getDecorView(), "韵达"));
            }
            if ("下级驿站设置".equals(action)) { // a switch the network can't save says so and goes back
                // The real base URL is saved so it can be restored before the next action, which
                // needs the network.
                String online = AppUrlConfig.getBaseUrl();
                // A local address that is expected to refuse the request, so the switch's save
                // fails.
                AppRun.stationApiAt("http://127.0.0.1:9");
                AppRun.tap(opened.findViewById(R.id.locationPermissionView).findViewById(R.id.ivCheck));
                AppRun.idleUntil(() -> "当前网络不可用，请检查手机网络".equals(AppRun.toast()), 10000);
                AppRun.stationApiAt(online);
                // After the failed save, the switch must be back to unchecked.
                assertFalse(((CustomCheckItemView) opened.findViewById(R.id.locationPermissionView)).isChecked());
            }
            opened.finish();
            // The lifecycle calls bring the detail back to the front, which is the step that
            // returns the session to the parent before the next action.
            back.pause().stop().start().resume(); // back on the detail, in the station's own login again
            if ("单号源管理".equals(action)) {
                // Only after the first action: the next five actions all run on a refreshed token,
                // and the stationId check above proves the refresh keeps the junior's station.
                AppRun.store().expireAccessTokens(); // the junior's login runs out: refreshed, it stays in the junior
            }
        }
        // Clicking this item opens the employee-code dialog for the junior.
        ScanDirectEnterJobTest.clickText(screen, "顺丰路由");
        Dialog edit = shownDialog("修改工号");
        // a card at content height: 修改工号 over 所属网点, the code with its hint, 取消 | 保存 side by side at its foot, 48dp
        TextView cancel = edit.findViewById(R.id.btnCancel), save = edit.findViewById(R.id.btnConfirm), input = edit.findViewById(R.id.etInput);
        View card = (View) input.getParent(), subTitle = edit.findViewById(R.id.tvSubTitle);
        // Rough layout checks: the save button must be 48dp tall within 1 px (48 × density, e.g.
        // 96 px at density 2.0), its row must end at the card's bottom, the input must sit below
        // the subtitle, and the card must be under half the screen height.
        assertTrue("取消".contentEquals(cancel.getText()) && "保存".contentEquals(save.getText()) && cancel.getTop() == save.getTop() && cancel.getRight() <= save.getLeft()
                && Math.abs(save.getHeight() - 48 * card.getResources().getDisplayMetrics().density) < 1 && ((View) save.getParent()).getBottom() == card.getHeight()
                && "请输入工号".contentEquals(input.getHint()) && input.getTop() > subTitle.getBottom() && subTitle.isShown() && AppRun.contains(subTitle, "所属网点: 755A")
                && card.getHeight() < card.getRootView().getResources().getDisplayMetrics().heightPixels / 2);
        ((TextView) edit.findViewById(R.id.etInput)).setText("E2002");
        AppRun.tap(edit.findViewById(R.id.btnConfirm));
        // Saving writes sfEmployeeCode into the junior's stationSFBusiness object; the detail then
        // reloads and shows "工号E2002".
        AppRun.idleUntil(() -> "E2002".equals(AppRun.store().station("20002").getAsJsonObject("stationSFBusiness").get("sfEmployeeCode").getAsString()), 10000);
        AppRun.idleUntil(() -> AppRun.contains(back.get().getWindow().getDecorView(), "工号E2002"), 10000);
        AppRun.screenshot(back.get(), "child-code");
    }

    /** A menu turned off for the user is refused inside the junior too, by the list the junior's login brings. */
    @Test
    public void aMenuTurnedOffIsRefusedInsideTheJunior() throws Exception {
        // The menu P301 names the brand screen in androidPath, and employee 30001 has it turned
        // off; the refusal inside the junior shows that the list comes with the junior's login.
        Activity home = AppRun.open(AppRun.loginAsSeed(store -> {
            store.station("20001").addProperty("haveJuniorStationsFlag", true);
            store.stations.add(json("{stationId:'20002',stationName:'阳光驿站',parentStationId:'20001',stationLevel:'level_two'}"));
            store.table("permissionMenus").add(json("{permissionId:'P301',name:'品牌管理',code:'brand',androidPath:['ExpressBrandManagerActivity']}"));
            store.table("disabledPermissions").add(json("{employeeId:'30001',permissionId:'P301'}"));
        }));
        Activity children = AppRun.open(AppRun.openMenu(home, "上下级驿站"));
        AppRun.idleUntil(() -> AppRun.rows(children.findViewById(R.id.refreshList).findViewById(R.id.recyclerView)) == 1, 10000);
        ScanDirectEnterJobTest.clickText(children.getWindow().getDecorView(), "查看详情");
        // Built with setup(), so the detail is resumed and takes clicks without a controller being
        // kept.
        Activity detail = Robolectric.buildActivity(ChildStationDetailActivity.class, AppRun.awaitStarted(children, 5000)).setup().get();
        ScanDirectEnterJobTest.clickText(detail.getWindow().getDecorView(), "品牌管理");
        AppRun.idleUntil(() -> "无权限，如需操作，请联系驿站老板".equals(AppRun.lastToast()), 10000);
        assertEquals(null, AppRun.settle(detail, 500));
    }

    @Test
    public void aJuniorStationSeesItsParent() throws Exception {
        // Making 20001 a level_two station under 20000 turns the same menu into the parent's card.
        Activity home = AppRun.open(AppRun.loginAsSeed(store -> {
            store.stations.add(json("{stationId:'20000',stationName:'城南总站',contactPerson:'赵六',contactMobile:'13900000000',city:'深圳市',address:'城南路8号'}"));
            store.station("20001").addProperty("parentStationId", "20000");
            store.station("20001").addProperty("stationLevel", "level_two");
        }));
        Activity parent = AppRun.open(AppRun.openMenu(home, "上下级驿站"));
        AppRun.idleUntil(() -> AppRun.contains(parent.getWindow().getDecorView(), "城南总站"), 10000);
        View screen = parent.getWindow().getDecorView();
        // The card joins city and address with no separator: "深圳市" + "城南路8号".
        assertTrue(AppRun.contains(screen, "13900000000") && AppRun.contains(screen, "深圳市城南路8号"));
        AppRun.screenshot(parent, "parent");
        // The junior cannot unbind itself; the button only shows a dialog that points it to the
        // parent.
        AppRun.tap(parent.findViewById(R.id.tvUnbind));
        shownDialog("如需解除绑定关系，请联系上级驿站");
    }
}
