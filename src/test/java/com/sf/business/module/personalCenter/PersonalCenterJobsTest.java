/*
 * Robolectric tests of the Mine tab's jobs: settings, password, account closing, logs and
 * versions, couriers, customers, contact import, express brands, intercepts and the team. Each
 * test logs in to a seeded store and then acts on the UI. Afterwards it checks the server side
 * through StationServer.store() tables, or local state such as KvSettings, CustomerInfoManager or
 * a vibrator shadow. The helpers chain: openMine logs in and calls mineTab; openFromMine reuses
 * mineTab, taps a menu item and opens the started screen; openSettings and openTeam build on
 * these. config and row look up store rows, dialogText flattens the latest dialog's text, and
 * Contacts serves a fixed address book for the import test.
 */
package com.sf.business.module.personalCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ContentProvider;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sf.business.module.adapter.BaseRecyclerAdapter;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.business.module.dispatch.checkStock.ShelvesListActivity;
import com.sf.business.module.dispatch.checkStock.check.CheckStockActivity;
import com.sf.business.module.home.personal.PersonalFragment;
import com.sf.business.module.home.workbench.WorkBenchJumpHelper;
import com.sf.business.module.personalCenter.expressBrand.ExpressBrandManagerActivity;
import com.sf.business.module.user.login.LoginActivity;
import com.sf.business.utils.dialog.AuthorizationCodeDialog;
import com.sf.business.utils.dialog.ImageCaptchaDialog;
import com.sf.business.utils.view.CustomCheckItemView;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.business.web.WebActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityHomeBinding;
import com.sf.mylibrary.databinding.ActivityAboutNewBinding;
import com.sf.mylibrary.databinding.ActivityAboutSettingBinding;
import com.sf.mylibrary.databinding.ActivityAddContactBinding;
import com.sf.mylibrary.databinding.ActivityAddExpressBrandBinding;
import com.sf.mylibrary.databinding.ActivityCancelAccountStepOneBinding;
import com.sf.mylibrary.databinding.ActivityCancelAccountStepTwoBinding;
import com.sf.mylibrary.databinding.ActivityCourierDetailBinding;
import com.sf.mylibrary.databinding.ActivityCustomerDetailBinding;
import com.sf.mylibrary.databinding.ActivityCustomerManagerBinding;
import com.sf.mylibrary.databinding.ActivityCustomerSearchBinding;
import com.sf.mylibrary.databinding.ActivityCourierManagerBinding;
import com.sf.mylibrary.databinding.ActivityExpressBrandManagerBinding;
import com.sf.mylibrary.databinding.ActivityInterceptImportBinding;
import com.sf.mylibrary.databinding.ActivityModifyPasswordBinding;
import com.sf.mylibrary.databinding.ActivityMyTeamBinding;
import com.sf.mylibrary.databinding.ActivityMyTeamDetailBinding;
import com.sf.mylibrary.databinding.ActivityPersonalSettingBinding;
import com.sf.mylibrary.databinding.FragmentPersonalBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVibrator;

import app.customer.CustomerInfoManager;
import app.shared.KvSettings;
import app.util2.FileUtils;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.StationServer;
import stubs.server.Store;
import testsupport.AppRun;
import testsupport.Parcels;

/**
 * The settings, account, people, brands and QR-code jobs, each run from where
 * the app opens it against the server stand-in's seed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalCenterJobsTest {

    /** Logs in, opens home and its Mine tab (a second later than any tap before: Mine takes one a second). */
    public static FragmentPersonalBinding openMine(Activity[] home) throws InterruptedException {
        // home is a one-element array used as an out-parameter, since the return value is the
        // binding; callers read home[0] afterwards.
        home[0] = AppRun.open(AppRun.loginAsSeed());
        return mineTab(home[0]);
    }

    /** Opens the Mine tab of the home screen. */
    public static FragmentPersonalBinding mineTab(Activity home) throws InterruptedException {
        // The sleep comes before the tap and runs on every call, so two calls in a row cost at
        // least two seconds.
        Thread.sleep(1000);
        AppRun.tap(((ActivityHomeBinding) AppRun.binding(home)).i);
        FragmentPersonalBinding[] mine = new FragmentPersonalBinding[1];
        // The binding is only found once the PersonalFragment has a view; the one-element array
        // lets the lambda hand it out. The last matching fragment wins.
        AppRun.idleUntil(() -> {
            for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
                if (f instanceof PersonalFragment && f.getView() != null) {
                    mine[0] = DataBindingUtil.getBinding(f.getView());
                }
            }
            return mine[0] != null;
        }, 5000);
        return mine[0];
    }

    /** Taps the Mine tab's menu item of that name (the station's menus from the stand-in) and opens the screen it starts. */
    public static Activity openFromMine(Activity home, String menu) throws InterruptedException {
        FragmentPersonalBinding mine = mineTab(home);
        View[] label = new View[1];
        // The assignment inside the condition keeps the found label for the tap; the wait is long
        // because the menu items arrive from the server.
        AppRun.idleUntil(() -> (label[0] = AppRun.withText(mine.s, menu)) != null, 15000);
        // The click is taken by the label's grandparent, the whole item, not by the text itself.
        AppRun.tap(((View) label[0].getParent().getParent()));
        return AppRun.open(AppRun.awaitStarted(home, 15000));
    }

    @Test
    public void settingsSaveToTheStationAndLogOutEndsTheSession() throws Exception {
        StationServer server = AppRun.server();
        Activity[] home = new Activity[1];
        FragmentPersonalBinding mine = openMine(home);
        // Set after login but before the settings open, so the settings screen's query sees the
        // flag.
        AppRun.store().station("20001").addProperty("douyinReturnBusinessOpen", true); // opened from the send hub's 电商退货
        AppRun.tap(mine.e.findViewById(R.id.tvName));
        Activity settings = AppRun.open(AppRun.awaitStarted(home[0], 5000));
        ActivityPersonalSettingBinding settingsView = AppRun.binding(settings);
        // The "24小时" label is used as the sign that the settings have loaded.
        AppRun.idleUntil(() -> "24小时".equals(settingsView.civFreshPackageWarnDuration.getText()), 5000);

        // the station's Douyin return business is open: the new-order voice prompt stays on
        AppRun.tap(settingsView.civPushNewOrderVoice.findViewById(R.id.ivCheck));
        // Turning the voice prompt off is refused: a dialog with that string resource shows, and
        // both the stored mode and the switch stay on.
        AppRun.idleUntil(() -> AppRun.shows(settings.getString(R.string.dou_yin_business_query_fail)), 5000);
        assertTrue(InWarehousingManager.getDefault().getPushNewOrderVoiceMode() && settingsView.civPushNewOrderVoice.isChecked());
        AppRun.tap(AppRun.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "知道了"));

        // This switch is saved only in KvSettings and synchronously, which is why it is asserted
        // at once with no wait.
        AppRun.tap(settingsView.civNativeLocation.findViewById(R.id.ivCheck));
        assertTrue(KvSettings.getInstance().getBooleanValue("local_location_switch", false));
        // This switch is saved on the server, as isIdentityCodeOpen in the "aoi" config row, so
        // the test polls for that row.
        AppRun.tap(settingsView.civHighPhotoOut.findViewById(R.id.ivCheck));
        AppRun.idleUntil(() -> config(server, "aoi") != null, 5000);
        assertTrue(config(server, "aoi").get("isIdentityCodeOpen").getAsBoolean());
        // a switch the network can't save says so and goes back
        AppRun.stationApiAt("http://127.0.0.1:9");
        AppRun.tap(settingsView.civHighPhotoOut.findViewById(R.id.ivCheck));
        AppRun.idleUntil(() -> "当前网络不可用，请检查手机网络".equals(AppRun.toast()), 10000);
        // The server's own base URL is restored so the later steps and the logout reach it again.
        AppRun.stationApiAt(server.baseUrl());
        // The switch was on; the failed save must leave it on.
        assertTrue(settingsView.civHighPhotoOut.isChecked());

        AppRun.tap(settingsView.civFreshPackageWarnDuration.findViewById(R.id.tvName));
        Dialog hours = ShadowDialog.getLatestDialog();
        ((TextView) hours.findViewById(R.id.timeInput)).setText("6");
        AppRun.tap(hours.findViewById(R.id.commitText));
        assertEquals("最小时间为12小时", AppRun.lastToast());
        ((TextView) hours.findViewById(R.id.timeInput)).setText("48");
        AppRun.tap(hours.findViewById(R.id.commitText));
        AppRun.idleUntil(() -> config(server, "station_setting") != null, 5000);
        // The hours are stored as a string under freshTimeout in the station_setting row, and the
        // label shows them with "小时".
        assertEquals("48", config(server, "station_setting").get("freshTimeout").getAsString());
        assertEquals("48小时", settingsView.civFreshPackageWarnDuration.getText());
        AppRun.screenshot(settings, "settings");

        // A session must exist before logout so that the empty check after it proves the logout
        // removed it.
        assertTrue(!server.store().sessions.isEmpty());
        AppRun.tap(settingsView.layoutBottomCancel.btnSubmit);
        Intent next = AppRun.awaitStarted(settings, 5000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // logout ends the login with the tokens refreshed from it
        assertTrue(server.store().sessions.isEmpty());
    }

    @Test
    public void leavingTheSettingsKeepsTheChosenFreshHours() throws Exception {
        StationServer server = AppRun.server();
        // The seeded station_setting row has empty configs, so the screen shows its 24-hour
        // default until hours are chosen.
        Activity home = AppRun.open(AppRun.loginAsSeed(store -> {
            JsonObject setting = new JsonObject(); // the station has settings but no fresh hours yet
            setting.addProperty("stationId", "20001");
            setting.addProperty("configType", "station_setting");
            setting.add("configs", new JsonObject());
            store.table("stationConfigs").add(setting);
        }));
        AppRun.tap(mineTab(home).e.findViewById(R.id.tvName));
        Activity settings = AppRun.open(AppRun.awaitStarted(home, 5000));
        ActivityPersonalSettingBinding settingsView = AppRun.binding(settings);
        AppRun.idleUntil(() -> "24小时".equals(settingsView.civFreshPackageWarnDuration.getText()), 5000);
        AppRun.tap(settingsView.civFreshPackageWarnDuration.findViewById(R.id.tvName));
        Dialog hours = ShadowDialog.getLatestDialog();
        ((TextView) hours.findViewById(R.id.timeInput)).setText("48");
        AppRun.tap(hours.findViewById(R.id.commitText));
        // The poll waits until the save itself lands, not only until the row exists.
        AppRun.idleUntil(() -> config(server, "station_setting").has("freshTimeout"), 5000);
        AppRun.tap(settingsView.tabBarView.findViewById(R.id.llTabBarLeftView));
        assertTrue(settings.isFinishing());
        // After the back tap, 1500 ms gives any save on leaving time to run; the stored value must
        // still be 48, not the default.
        AppRun.settle(settings, 1500);
        assertEquals("48", config(server, "station_setting").get("freshTimeout").getAsString());
    }

    @Test
    public void turningTheSystemSoundOffSilencesTheNextScan() throws Exception {
        Activity home = AppRun.open(AppRun.loginAsSeed());
        // Both parcels are put on shelf "A1", so the shelves list shows a single row that leads to
        // the check screen.
        Parcels.add("SF9100000000001", "13900091001", "A1", 1);
        Parcels.add("SF9100000000002", "13900091002", "A1", 2);
        ShelvesListActivity shelves = AppRun.launch(ShelvesListActivity.class, new Intent(home, ShelvesListActivity.class));
        RecyclerView list = shelves.findViewById(R.id.recyclerView);
        AppRun.idleUntil(() -> list.getChildCount() == 1, 5000);
        AppRun.tap(list.getChildAt(0).findViewById(R.id.layoutItem));
        CheckStockActivity check = (CheckStockActivity) AppRun.open(AppRun.awaitStarted(shelves, 2000));
        // The shadow vibrator shows whether a scan gave feedback.
        ShadowVibrator buzz = shadowOf((Vibrator) check.getSystemService(Context.VIBRATOR_SERVICE));
        DecodeResult scan = new DecodeResult();
        scan.barcode = "SF9100000000001";
        // The scan is fed straight to the presenter, as a decoded barcode, with no camera
        // involved.
        check.mPresenter.onDecodeResult(scan);
        assertTrue(buzz.isVibrating());
        // Waiting for the first buzz to end keeps it from being mistaken for the second scan's.
        AppRun.idleUntil(() -> !buzz.isVibrating(), 2000);

        AppRun.tap(mineTab(home).e.findViewById(R.id.tvName));
        ActivityPersonalSettingBinding settingsView = AppRun.binding(AppRun.open(AppRun.awaitStarted(home, 5000)));
        AppRun.idleUntil(() -> settingsView.civPlayVoice.isChecked(), 5000);
        // Sound is turned off from the settings while the check screen stays open, so the change
        // must reach a screen that is already running.
        AppRun.tap(settingsView.civPlayVoice.findViewById(R.id.ivCheck));
        AppRun.idleUntil(() -> !settingsView.civPlayVoice.isChecked(), 5000);

        scan.barcode = "SF9100000000002";
        check.mPresenter.onDecodeResult(scan);
        // With sound off the second scan must not vibrate, yet the count reaching 2 shows it was
        // still taken.
        assertFalse(buzz.isVibrating());
        TextView checked = check.findViewById(R.id.tvChecked); // the silent scan is still checked
        AppRun.idleUntil(() -> "已盘点 2".equals(checked.getText().toString()), 5000);
    }

    /** All the text the latest dialog shows. */
    static String dialogText() {
        StringBuilder text = new StringBuilder();
        collectText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        return text.toString();
    }

    /**
     * The walk is depth-first and in child order. Each TextView, including subclasses such as
     * EditText and Button, adds its text followed by '|' and is not descended into; other
     * non-group views add nothing. For example, a title "提示" and a button "确定" give "提示|确定|".
     */
    private static void collectText(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Logs in and opens the settings from the Mine tab. */
    static Activity openSettings() throws InterruptedException {
        // Every call logs in again and opens a new home, so tests that use it start from a fresh
        // session.
        Activity[] home = new Activity[1];
        AppRun.tap(openMine(home).e.findViewById(R.id.tvName));
        return AppRun.open(AppRun.awaitStarted(home[0], 5000));
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void passwordChangeWantsTheSamePasswordTwice() throws Exception {
        StationServer server = AppRun.server();
        ActivityPersonalSettingBinding settingsView = AppRun.binding(openSettings());
        AppRun.tap(settingsView.civModifyPassword.findViewById(R.id.tvName));
        Activity change = AppRun.open(AppRun.awaitStarted((Activity) settingsView.getRoot().getContext(), 5000));
        ActivityModifyPasswordBinding changeView = AppRun.binding(change);
        EditText newPassword = changeView.etNewPassword.findViewById(R.id.etInput); // its hint is read whole
        // The hint's width in the field's own paint must fit the room left after the total left
        // and right padding, so it is not cut off.
        assertTrue(newPassword.getPaint().measureText(newPassword.getHint().toString()) <= newPassword.getWidth() - newPassword.getTotalPaddingLeft() - newPassword.getTotalPaddingRight());
        changeView.etOldPassword.setInputText("station123");
        changeView.etNewPassword.setInputText("Station#2024");
        changeView.etConfirmPassword.setInputText("Station#2025");
        AppRun.tap(changeView.btnSubmit);
        // A mismatch is shown in a dialog, not a toast, so the dialog's text is searched.
        assertTrue(dialogText().contains("新密码和确认密码不一致"));
        changeView.etConfirmPassword.setInputText("Station#2024");
        AppRun.screenshot(change, "change-password");
        AppRun.tap(changeView.btnSubmit);
        // A successful change sends the user to login, and the store holds the new password.
        assertEquals(LoginActivity.class.getName(), AppRun.awaitStarted(change, 5000).getComponent().getClassName());
        assertEquals("Station#2024", server.store().accountByName("13800000000").password);
    }

    @Test
    public void accountIsClosedWithTheSmsCodeSentToItsMobile() throws Exception {
        StationServer server = AppRun.server();
        Activity settings = openSettings();
        // The closing flow has two steps: a notice screen, then the code screen.
        AppRun.tap(((ActivityPersonalSettingBinding) AppRun.binding(settings)).civCloseAccount.findViewById(R.id.tvName));
        // the station's 管理员 reads the closing notice first
        Activity notice = AppRun.open(AppRun.awaitStarted(settings, 5000));
        AppRun.tap(((ActivityCancelAccountStepOneBinding) AppRun.binding(notice)).layoutBottomOne.button);
        Activity close = AppRun.open(AppRun.awaitStarted(notice, 5000));
        ActivityCancelAccountStepTwoBinding closeView = AppRun.binding(close);
        AppRun.tap(closeView.tvGetCode);
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof ImageCaptchaDialog, 5000);
        Dialog captcha = ShadowDialog.getLatestDialog();
        ((TextView) captcha.findViewById(R.id.etCodeInput)).setText(server.store().captchas.values().iterator().next());
        AppRun.tap(captcha.findViewById(R.id.btnAutoConfirm));
        // The SMS code is keyed by the account's mobile; the poll ends once the captcha is
        // accepted and a code is sent.
        AppRun.idleUntil(() -> server.store().smsCodes.containsKey("13800000000"), 5000);

        // "000000" is not the sent code, so the first try is refused with a toast.
        closeView.etCode.setText("000000");
        AppRun.tap(closeView.layoutBottomOne.button);
        AppRun.idleUntil(() -> "验证码错误".equals(AppRun.lastToast()), 5000);
        closeView.etCode.setText(server.store().smsCodes.get("13800000000"));
        AppRun.tap(closeView.layoutBottomOne.button);
        // The account is gone from the store once closing succeeds.
        AppRun.idleUntil(() -> server.store().accountByName("13800000000") == null, 5000);
        AppRun.screenshot(close, "account-closed");
    }

    @Test
    public void aboutUploadsTheChosenLogAndFindsNoNewerOrOlderVersion() throws Exception {
        StationServer server = AppRun.server();
        Activity[] home = new Activity[1];
        AppRun.tap(openMine(home).d.findViewById(R.id.tvName));
        Activity about = AppRun.open(AppRun.awaitStarted(home[0], 5000));
        ActivityAboutSettingBinding aboutView = AppRun.binding(about);
        // The logger dir is emptied one level deep: a directory's files are deleted before the
        // directory, since File.delete does not remove a non-empty directory.
        for (File old : new File(FileUtils.getLoggerDir()).listFiles()) {
            // with the crash logs an earlier test's app left in logger/crash
            for (File inside : old.isDirectory() ? old.listFiles() : new File[0]) {
                inside.delete();
            }
            old.delete();
        }
        AppRun.tap(aboutView.civUploadLogger.findViewById(R.id.tvName));
        // With the dir empty, the upload says there is nothing to upload.
        AppRun.idleUntil(() -> "没有可上传日志文件".equals(AppRun.lastToast()), 5000);

        // One log file is written, so the picker lists exactly one row.
        Files.write(new File(FileUtils.getLoggerDir(), "app.log").toPath(), "扫描入库 3 件".getBytes(StandardCharsets.UTF_8));
        AppRun.tap(aboutView.civUploadLogger.findViewById(R.id.tvName));
        Dialog logs = ShadowDialog.getLatestDialog();
        RecyclerView files = logs.findViewById(R.id.rlvItemList);
        AppRun.idleUntil(() -> files.getChildCount() == 1, 5000);
        AppRun.tap(files.getChildAt(0));
        AppRun.tap(logs.findViewById(R.id.llTabBarRightView));
        AppRun.idleUntil(() -> "上传成功".equals(AppRun.lastToast()), 5000);
        // The stored name is built from the account name and the file name.
        assertEquals("upload/logger/13800000000/app.log", server.store().table("files").get(0).get("name").getAsString());
        AppRun.screenshot(about, "about");

        AppRun.tap(aboutView.civFeedback.findViewById(R.id.tvName));
        // Feedback opens a WebActivity; it is only checked as started, not opened.
        assertEquals(WebActivity.class.getName(), AppRun.awaitStarted(about, 5000).getComponent().getClassName());
        AppRun.tap(aboutView.aboutView.findViewById(R.id.tvName));
        Activity version = AppRun.open(AppRun.awaitStarted(about, 5000));
        ActivityAboutNewBinding versionView = AppRun.binding(version);
        AppRun.tap(versionView.checkUpdates.findViewById(R.id.tvName));
        // Both version checks must find nothing, for update and for rollback.
        AppRun.idleUntil(() -> "当前已是最新版本,无需更新!".equals(AppRun.lastToast()), 5000);
        AppRun.tap(versionView.checkRollback.findViewById(R.id.tvName));
        AppRun.idleUntil(() -> "暂无回退版本!".equals(AppRun.lastToast()), 5000);
        AppRun.screenshot(version, "version");
    }

    static JsonObject row(StationServer server, String table, String key, String value) {
        // Returns the first row of the table whose key, read as a string, equals value, or null
        // when none matches.
        return server.store().table(table).stream().filter(r -> value.equals(r.get(key).getAsString())).findFirst().orElse(null);
    }

    /**
     * Opens the first courier of the list and taps the detail's button of that label; once the
     * detail has done it, the list gets the detail's result as it comes back.
     */
    static Activity courierAction(Activity couriers, RecyclerView list, String action, Runnable done) {
        // The first visible row is opened; the detail's button is picked by its label, btnFirst if
        // it matches and otherwise btnSecond.
        AppRun.tap(list.getChildAt(0).findViewById(R.id.itemLayout));
        Intent intent = AppRun.awaitStarted(couriers, 5000);
        Activity detail = AppRun.open(intent);
        ActivityCourierDetailBinding detailView = AppRun.binding(detail);
        AppRun.tap((action.equals(detailView.btnFirst.getText().toString()) ? detailView.btnFirst : detailView.btnSecond));
        // done waits for the action's effect before the result is delivered, so the list reloads
        // after the store has changed.
        done.run();
        // The result is handed to the list by hand, with RESULT_OK and an empty intent, which
        // makes the list refresh.
        shadowOf(couriers).receiveResult(intent, Activity.RESULT_OK, new Intent());
        return detail;
    }

    @Test
    public void couriersAreAgreedToAndTheirCooperationEnded() throws Exception {
        StationServer server = AppRun.server();
        Activity couriers = openFromMine(AppRun.open(AppRun.loginAsSeed()), "快递员管理");
        ActivityCourierManagerBinding couriersView = AppRun.binding(couriers);
        RecyclerView list = couriersView.refreshListBinding.recyclerView;
        AppRun.tap(couriersView.waitAuditTab);
        AppRun.waitFor(() -> AppRun.rows(list) == 1 && list.getChildCount() > 0);
        // Agreeing moves courier C1 to in_cooperation, and the waiting list then empties once its
        // refresh settles.
        courierAction(couriers, list, "同意合作", () -> AppRun.idleUntil(() -> "操作成功".equals(AppRun.lastToast()), 5000));
        assertEquals("in_cooperation", row(server, "couriers", "cooperativeId", "C1").get("cooperativeStatusCode").getAsString());
        AppRun.waitFor(() -> AppRun.rows(list) == 0 && couriersView.refreshListBinding.refreshLayout.getState() == RefreshState.None);

        AppRun.tap(couriersView.inCooperationTab);
        // Requiring more than one laid-out child makes sure getChildAt(0) below finds a row.
        AppRun.waitFor(() -> AppRun.rows(list) == 4 && list.getChildCount() > 1);
        AppRun.screenshot(couriers, "couriers");
        AppRun.tap(couriersView.titleView.findViewById(R.id.llTabBarRightView)); // 合作说明
        Activity help = AppRun.open(AppRun.awaitStarted(couriers, 5000));
        // The help link is read from the started screen's serializable intoData extra.
        assertEquals("https://help.example/web/#/h5/cooperative-courier", ((WebLoadData) help.getIntent().getSerializableExtra("intoData")).url);
        // Ending needs the dialog's confirm, after which C1 is "terminated" and the in-cooperation
        // list drops from 4 to 3.
        courierAction(couriers, list, "解除合作", () -> {
            AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnAutoConfirm));
            AppRun.idleUntil(() -> "terminated".equals(row(server, "couriers", "cooperativeId", "C1").get("cooperativeStatusCode").getAsString()), 5000);
        });
        AppRun.waitFor(() -> AppRun.rows(list) == 3 && couriersView.refreshListBinding.refreshLayout.getState() == RefreshState.None);

        // the ended cooperations show each courier's fee per parcel, 赵六's among them
        AppRun.tap(couriersView.terminatedTab);
        AppRun.waitFor(() -> AppRun.rows(list) == 2 && list.getChildCount() > 1);
        // The text is searched across the whole list view.
        assertTrue(AppRun.contains(list, "0.5元/单"));
    }

    @Test
    public void customersAreKeptInTheLocalStoreAddedTaggedAndSearched() throws Exception {
        StationServer server = AppRun.server();
        Activity customers = openFromMine(AppRun.open(AppRun.loginAsSeed()), "客户管理");
        ActivityCustomerManagerBinding customersView = AppRun.binding(customers);
        // The local store holds the two seeded customers before any change.
        AppRun.waitFor(() -> CustomerInfoManager.getInstance().countAllCustomers() == 2);

        AppRun.tap(customersView.titleBar.tvRight);
        Activity add = AppRun.open(AppRun.awaitStarted(customers, 5000));
        ActivityCustomerDetailBinding addView = AppRun.binding(add);
        addView.inputName.setInputText("周三");
        // A seven-digit mobile is refused with a toast before anything is sent.
        addView.inputMobile.setInputText("1390000");
        AppRun.tap(addView.layoutBottom.btnConfirm);
        assertEquals("请输入正确的电话号码", AppRun.lastToast());
        addView.inputMobile.setInputText("13900000003");
        AppRun.tap(addView.tvTagRed);
        AppRun.tap(addView.layoutBottom.btnConfirm);
        // The new customer reaches the server first; the local count then rises from 2 to 3.
        AppRun.idleUntil(() -> row(server, "customers", "customerMobile", "13900000003") != null, 5000);
        AppRun.screenshot(add, "customer-add");
        assertEquals("周三", row(server, "customers", "customerMobile", "13900000003").get("customerName").getAsString());
        AppRun.waitFor(() -> CustomerInfoManager.getInstance().countAllCustomers() == 3);
        // The red tag is stored as "RED" in customerLabelColor.
        assertEquals("RED", row(server, "customers", "customerMobile", "13900000003").get("customerLabelColor").getAsString());

        // the customers not on the blacklist, then those marked red
        AppRun.tap(customersView.tabPartner);
        // The list is only counted once its refresh layout is idle, so the count is final.
        AppRun.waitFor(() -> AppRun.shown(customersView.flContent, R.id.tvMobile).size() == 3
                && ((SmartRefreshLayout) AppRun.shown(customersView.flContent, R.id.refreshLayout).get(0)).getState() == RefreshState.None);
        AppRun.screenshot(customers, "customers");
        // shown is taken to list the visible matches only, since the content frame holds more than
        // one page.
        View red = AppRun.shown(customersView.flContent, R.id.recyclerView).get(0);
        // The tap on the third child's text filters the list down to one customer.
        AppRun.tap(((RecyclerView) red).getChildAt(2).findViewById(R.id.tvText));
        AppRun.waitFor(() -> AppRun.shown(customersView.flContent, R.id.tvMobile).size() == 1);

        AppRun.tap(customersView.llSearch);
        Activity search = AppRun.open(AppRun.awaitStarted(customers, 5000));
        ActivityCustomerSearchBinding searchView = AppRun.binding(search);
        // The search text is submitted with the search view's own search button; one match is
        // expected.
        searchView.searchInputView.setText("林");
        AppRun.tap(searchView.searchInputView.getTvSearch());
        AppRun.waitFor(() -> AppRun.shown(searchView.refreshListBinding.recyclerView, R.id.tvMobile).size() == 1);
        AppRun.screenshot(search, "customer-search");
    }

    /** The phone's address book: 刘一 with two numbers, 陈二 and 孙五 with one each. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection, so each row must match its column count:
            // two values for contacts, one for numbers. For the contacts URI every entry adds its
            // id and name. For a number query whose selection ends with "=<id>", each number of
            // that entry adds a row; "…=1" gives the first entry's two numbers.
            MatrixCursor cursor = new MatrixCursor(projection);
            String[][] book = {{"1", "刘一", "139 0000 0011", "+86 139-0000-0012"}, {"2", "陈二", "13900000021"}, {"3", "孙五", "13900000031"}};
            for (String[] contact : book) {
                if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                    cursor.addRow(new Object[]{Long.parseLong(contact[0]), contact[1]});
                }
                for (int i = 2; i < contact.length && selection != null && selection.endsWith("=" + contact[0]); i++) {
                    cursor.addRow(new Object[]{contact[i]});
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void chosenPhoneContactsAreImportedAsCustomers() throws Exception {
        StationServer server = AppRun.server();
        // Registered under the contacts authority, so the app's contact queries reach this
        // provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Activity customers = openFromMine(AppRun.open(AppRun.loginAsSeed()), "客户管理");
        AppRun.tap(((ActivityCustomerManagerBinding) AppRun.binding(customers)).tvAddContact);
        Activity contacts = AppRun.open(AppRun.awaitStarted(customers, 5000));
        ActivityAddContactBinding view = AppRun.binding(contacts);
        // The wait ends when the last contact, "孙五", has been laid out in the index.
        AppRun.idleUntil(() -> AppRun.settle(contacts, 0) == null && AppRun.withText(view.indexLayout, "孙五") != null, 5000);
        AppRun.tap(view.bottomOperation.confirmButton);
        // Confirming with nothing chosen is refused with a toast.
        assertEquals("请选择数据", AppRun.lastToast());

        for (String name : new String[]{"刘一", "孙五"}) {
            // The tap goes to the name's parent, the row that takes the selection.
            AppRun.tap(((View) AppRun.withText(view.indexLayout, name).getParent()));
        }
        AppRun.idleUntil(() -> ((View) AppRun.withText(view.indexLayout, "孙五").getParent()).findViewById(R.id.selectIcon).isSelected(), 5000);
        // The one contact not tapped must stay unselected.
        assertTrue(!((View) AppRun.withText(view.indexLayout, "陈二").getParent()).findViewById(R.id.selectIcon).isSelected());
        AppRun.screenshot(contacts, "contacts");
        // the button takes one tap a second (DebouncedClickListener)
        long calm = System.currentTimeMillis() + 1100;
        AppRun.idleUntil(() -> System.currentTimeMillis() > calm, 2000);
        AppRun.tap(view.bottomOperation.confirmButton);
        AppRun.idleUntil(() -> "导入成功".equals(AppRun.lastToast()) && contacts.isFinishing(), 5000);
        // The second number, "+86 139-0000-0012", is stored as 13900000012, with the prefix and
        // separators gone.
        assertEquals("刘一", row(server, "customers", "customerMobile", "13900000012").get("customerName").getAsString());
        assertEquals("孙五", row(server, "customers", "customerMobile", "13900000031").get("customerName").getAsString());
        // The unselected contact must not be imported.
        assertEquals(null, row(server, "customers", "customerMobile", "13900000021"));
        // 5 is the two seeded customers plus three new numbers: both of the first contact's and
        // the third contact's one.
        assertEquals(5, server.store().table("customers").size());
    }

    @Test
    public void expressBrandsAreAddedWithTheirSyncOpenedAndDeleted() throws Exception {
        StationServer server = AppRun.server();
        Activity home = AppRun.open(AppRun.loginAsSeed());
        // the Mine tab's server menu item for brands (the scanning settings link the same page)
        WorkBenchJumpHelper.jumpToPage(home, "com.sf.business.module.personalCenter.expressBrand.ExpressBrandManagerActivity", null, null);
        Activity brands = AppRun.open(AppRun.awaitStarted(home, 5000));
        ActivityExpressBrandManagerBinding brandsView = AppRun.binding(brands);
        AppRun.waitFor(() -> AppRun.rows(brandsView.listView) == 2);

        AppRun.tap(brandsView.bottomLayout.btnConfirm);
        Activity add = AppRun.open(AppRun.awaitStarted(brands, 5000));
        ActivityAddExpressBrandBinding addView = AppRun.binding(add);
        // the candidates: SF, YTO, JD and JTSD
        AppRun.waitFor(() -> AppRun.rows(addView.rlvHasAddedList) == 4 && addView.rlvHasAddedList.getChildCount() >= 3);
        AppRun.tap(addView.bottomOne.btnConfirm);
        assertEquals("请先选择数据", AppRun.lastToast());
        AppRun.tap(addView.rlvHasAddedList.getChildAt(1).findViewById(R.id.itemLayout));
        AppRun.tap(addView.rlvHasAddedList.getChildAt(2).findViewById(R.id.itemLayout));
        // The confirm label counts the chosen brands: "添加(2)".
        assertEquals("添加(2)", addView.bottomOne.btnConfirm.getText().toString());
        AppRun.tap(addView.bottomOne.btnConfirm);
        // YTO has logistics sync: the station opens it at once
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && AppRun.contains(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "一键开通"), 5000);
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnAutoConfirm));
        AppRun.idleUntil(() -> "已添加".equals(AppRun.lastToast()), 5000);
        AppRun.waitFor(() -> AppRun.rows(addView.rlvList) == 4 && AppRun.rows(addView.rlvHasAddedList) == 2);
        AppRun.screenshot(add, "brand-add");
        // The two added brands are stored with different serviceOpenStatus values: "0" for the one
        // opened through the dialog, "1" for the other.
        assertEquals("0", row(server, "stationBrands", "expressBrandCode", "YTO").get("serviceOpenStatus").getAsString());
        assertEquals("1", row(server, "stationBrands", "expressBrandCode", "JD").get("serviceOpenStatus").getAsString());

        // edit mode: YUNDA chosen and deleted
        AppRun.tap(brandsView.titleView.findViewById(R.id.llTabBarRightView));
        // In edit mode, tapping row 1 chooses it, and the label counts the choice.
        AppRun.tap(brandsView.listView.getChildAt(1).findViewById(R.id.itemLayout));
        assertEquals("删除(1)", brandsView.bottomLayout.btnConfirm.getText().toString());
        // the list is laid out before the delete (the model drops the rows on its worker thread)
        shadowOf(Looper.getMainLooper()).idle();
        AppRun.tap(brandsView.bottomLayout.btnConfirm);
        AppRun.idleUntil(() -> "已删除".equals(AppRun.lastToast()), 5000);
        AppRun.screenshot(brands, "brands");
        assertEquals(null, row(server, "stationBrands", "expressBrandCode", "YUNDA"));
        // One of the two listed brands is left.
        assertEquals(1, AppRun.rows(brandsView.listView));
    }

    @Test
    public void interceptsAreImportedLineByLineDeletedAndCleared() throws Exception {
        StationServer server = AppRun.server();
        Activity home = AppRun.open(AppRun.loginAsSeed());
        // the workbench menu's 拦截件
        WorkBenchJumpHelper.jumpToPage(home, "com.sf.business.module.personalCenter.intercept.InterceptImportActivity", null, null);
        Activity intercepts = AppRun.open(AppRun.awaitStarted(home, 5000));
        ActivityInterceptImportBinding view = AppRun.binding(intercepts);
        // One intercept is seeded, so the list starts with one row.
        AppRun.waitFor(() -> AppRun.shown(view.layoutRefreshList.recyclerView, R.id.waybillText).size() == 1);

        // A malformed line is named in a dialog, and the import does not go ahead; the count check
        // later shows no partial add.
        view.etInput.setText("sf1000000000002\nSF10-3");
        AppRun.tap(view.tvConfirmImport);
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && AppRun.contains(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "SF10-3输入有误，请核对"), 5000);
        ShadowDialog.getLatestDialog().dismiss();
        // A lower-case waybill is accepted.
        view.etInput.setText("sf1000000000002\nSF1000000000003");
        AppRun.tap(view.tvConfirmImport);
        AppRun.idleUntil(() -> "已成功添加2笔运单".equals(AppRun.lastToast()), 5000);
        // 3 is the one seeded intercept plus the two imported.
        assertEquals(3, server.store().table("intercepts").size());
        assertEquals("拦截件3", view.tvCount.getText().toString());
        AppRun.waitFor(() -> AppRun.shown(view.layoutRefreshList.recyclerView, R.id.waybillText).size() == 3);
        AppRun.screenshot(intercepts, "intercepts");

        // Deleting row 0 removes that waybill from the store.
        AppRun.tap(view.layoutRefreshList.recyclerView.getChildAt(0).findViewById(R.id.deleteButton));
        AppRun.idleUntil(() -> server.store().table("intercepts").size() == 2, 5000);
        assertEquals(null, row(server, "intercepts", "billCode", "SF1000000000002"));
        // laid out before the clear (the model empties the list on its worker thread)
        AppRun.waitFor(() -> AppRun.shown(view.layoutRefreshList.recyclerView, R.id.waybillText).size() == 2);
        AppRun.tap(view.tvClearAll);
        AppRun.idleUntil(() -> "已清空".equals(AppRun.lastToast()), 5000);
        // Clearing removes every intercept from the store.
        assertEquals(0, server.store().table("intercepts").size());
    }

    /** Opens the team from the Mine tab's server menu item for it. */
    static Activity openTeam(Activity home) throws InterruptedException {
        return openFromMine(home, "我的团队");
    }

    @Test
    public void aMemberJoinsByTheTeamCodeGetsAMenuTurnedOffAndIsRemovedButNotTheAdmin() throws Exception {
        StationServer server = AppRun.server();
        Activity home = AppRun.open(AppRun.loginAsSeed(store -> {
            for (String name : new String[]{"王小二", "赵小四"}) {
                Store.Account clerk = new Store.Account();
                // With the one seeded account, the first clerk gets userId "10002", mobile
                // "13800000002", station 20001 and employeeId 30002; the second gets "10003",
                // "13800000003", no station and 30003.
                clerk.userId = "1000" + (store.accounts.size() + 1);
                clerk.realName = name;
                clerk.userName = clerk.mobile = "1380000000" + (store.accounts.size() + 1);
                clerk.stationId = store.accounts.size() == 1 ? "20001" : null;
                clerk.employeeId = 30001L + store.accounts.size();
                clerk.employeeTypeCode = "employee";
                clerk.employeeTypeName = "店员";
                store.accounts.add(clerk);
            }
        }));
        Activity team = openTeam(home);
        ActivityMyTeamBinding teamView = AppRun.binding(team);
        // The team shows the admin and the first clerk only.
        AppRun.waitFor(() -> AppRun.rows(teamView.recyclerView) == 2 && teamView.recyclerView.getChildCount() == 2);
        AppRun.tap(teamView.layoutBottomOne.btnConfirm);
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AuthorizationCodeDialog, 5000);
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        StringBuilder code = new StringBuilder();
        // The code is read from six fixed cells, in order, and must equal the station's
        // authorizationCode.
        for (int id : new int[]{R.id.codeView1, R.id.codeView2, R.id.codeView3, R.id.codeView4, R.id.codeView5, R.id.codeView6}) {
            code.append(((TextView) codeDialog.findViewById(id)).getText());
        }
        assertEquals(server.store().station("20001").get("authorizationCode").getAsString(), code.toString());
        AppRun.screenshot(team, "team-code");
        AppRun.tap(codeDialog.findViewById(R.id.closeView));
        // 赵小四 joins with that code on his own phone (AddSiteJobTest runs the join screen); the team shows him next time
        Store.Account joined = server.store().accountByName("13800000003");
        // The join is done directly on the store account; the same object is checked again after
        // removal.
        joined.stationId = "20001";
        team.finish();
        // The team is reopened so it loads again and lists three.
        team = openTeam(home);
        ActivityMyTeamBinding view = AppRun.binding(team);
        AppRun.waitFor(() -> AppRun.rows(view.recyclerView) == 3 && view.recyclerView.getChildCount() == 3);

        // the admin has every menu; a clerk's detail turns one off
        AppRun.tap(view.recyclerView.getChildAt(0).findViewById(R.id.rootLayout));
        assertEquals("您是管理员用户，无需修改权限", AppRun.lastToast());
        AppRun.tap(view.recyclerView.getChildAt(2).findViewById(R.id.rootLayout));
        Activity detail = AppRun.open(AppRun.awaitStarted(team, 5000));
        ActivityMyTeamDetailBinding detailView = AppRun.binding(detail);
        AppRun.waitFor(() -> AppRun.shown(detailView.recyclerView, R.id.checkItemView).size() == 3);
        assertEquals("13800000003", detailView.civPhone.getText().toString());
        // The second permission item is switched off, which stores a P102 row for employee 30003,
        // the joined clerk.
        CustomCheckItemView intercept = (CustomCheckItemView) AppRun.shown(detailView.recyclerView, R.id.checkItemView).get(1);
        AppRun.tap(intercept.findViewById(R.id.ivCheck));
        AppRun.idleUntil(() -> row(server, "disabledPermissions", "permissionId", "P102") != null, 5000);
        assertEquals("30003", row(server, "disabledPermissions", "permissionId", "P102").get("employeeId").getAsString());
        AppRun.waitFor(() -> !((CustomCheckItemView) AppRun.shown(detailView.recyclerView, R.id.civPlayVoice).get(0)).isChecked());
        // Only the item tapped changes; the other civPlayVoice item stays checked.
        assertTrue(!intercept.isChecked() && ((CustomCheckItemView) AppRun.shown(detailView.recyclerView, R.id.civPlayVoice).get(1)).isChecked());
        AppRun.screenshot(detail, "member");
        AppRun.tap(detailView.tabBarView.findViewById(R.id.llTabBarLeftView));
        assertTrue(detail.isFinishing());

        AppRun.tap(view.tabBarView.findViewById(R.id.llTabBarRightView));
        // Remove with nothing chosen is refused; the admin cannot be chosen at all.
        AppRun.tap(view.layoutBottomTwo3.btnRight);
        assertEquals("请选择需要移除的员工", AppRun.lastToast());
        AppRun.tap(view.recyclerView.getChildAt(0).findViewById(R.id.rootLayout));
        assertEquals("不能移除管理员用户", AppRun.lastToast());
        AppRun.tap(view.recyclerView.getChildAt(2).findViewById(R.id.rootLayout));
        AppRun.tap(view.layoutBottomTwo3.btnRight);
        // The confirm dialog counts the chosen members.
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && AppRun.contains(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认移除1个员工?"), 5000);
        AppRun.screenshot(team, "team-remove");
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnAutoConfirm));
        AppRun.idleUntil(() -> "移除成功".equals(AppRun.lastToast()), 5000);
        AppRun.waitFor(() -> AppRun.rows(view.recyclerView) == 2);
        // Removal clears stationId on the same account object the store holds.
        assertEquals(null, joined.stationId);
        AppRun.screenshot(team, "team");
    }

    @Test
    public void theClerkLogsInWithoutTheMenuTheAdminTurnedOff() throws Exception {
        StationServer server = AppRun.server();
        // The clerk has a password so the test can log in as him later.
        Activity home = AppRun.open(AppRun.loginAsSeed(store -> {
            Store.Account clerk = new Store.Account();
            clerk.userId = "10002";
            clerk.userName = clerk.mobile = "13800000002";
            clerk.password = "clerk12345";
            clerk.realName = "王小二";
            clerk.stationId = "20001";
            clerk.employeeId = 30002L;
            clerk.employeeTypeCode = "employee";
            store.accounts.add(clerk);
        }));
        Activity team = openTeam(home);
        ActivityMyTeamBinding view = AppRun.binding(team);
        AppRun.waitFor(() -> AppRun.rows(view.recyclerView) == 2 && view.recyclerView.getChildCount() == 2);
        AppRun.tap(view.recyclerView.getChildAt(1).findViewById(R.id.rootLayout));
        ActivityMyTeamDetailBinding detail = AppRun.binding(AppRun.open(AppRun.awaitStarted(team, 5000)));
        AppRun.waitFor(() -> AppRun.shown(detail.recyclerView, R.id.checkItemView).size() == 3);
        // The second permission item is turned off for the clerk, which creates the P102 row.
        AppRun.tap(AppRun.shown(detail.recyclerView, R.id.checkItemView).get(1).findViewById(R.id.ivCheck));
        AppRun.idleUntil(() -> row(server, "disabledPermissions", "permissionId", "P102") != null, 5000);

        // 王小二 logs in on his phone: the workbench's 拦截件 is refused him, the other menus open
        Activity clerkHome = AppRun.open(AppRun.login("13800000002", "clerk12345"));
        WorkBenchJumpHelper.jumpToPage(clerkHome, "com.sf.business.module.personalCenter.intercept.InterceptImportActivity", null, null);
        // The refusal toast shows that the P102 switch guards the intercept page; no screen is
        // started.
        assertEquals("无权限，如需操作，请联系驿站老板", AppRun.lastToast());
        assertEquals(null, AppRun.settle(clerkHome, 500));
        WorkBenchJumpHelper.jumpToPage(clerkHome, "com.sf.business.module.personalCenter.expressBrand.ExpressBrandManagerActivity", null, null);
        // The brand page, whose permission was left on, still opens for the clerk.
        assertEquals(ExpressBrandManagerActivity.class.getName(), AppRun.awaitStarted(clerkHome, 5000).getComponent().getClassName());
    }

    static JsonObject config(StationServer server, String type) {
        // Returns the configs object of the first stationConfigs row with that configType, or null
        // when none exists; callers poll until it is not null.
        for (JsonObject row : server.store().table("stationConfigs")) {
            if (type.equals(row.get("configType").getAsString())) {
                return row.getAsJsonObject("configs");
            }
        }
        return null;
    }
}
