/*
 * Robolectric tests of the profile screen reached from the home screen. They cover renaming,
 * changing the phone number through captcha and SMS codes, leaving the station, and binding an
 * employee id. openProfile holds the shared route and returns only once the phone row is filled,
 * so each test starts with the user info loaded. Tests that need another state change the seeded
 * store in the login callback. Each test then acts through the screens and asserts both the shown
 * text and the account record in the store.
 */
package com.sf.business.module.home.personal.personalInformation.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.sf.business.utils.view.CustomItemView;
import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
public class PersonalInformationJobTest {

    /** From the home screen's Mine tab, the header opens the profile; it waits for the user's info. */
    private Activity openProfile(Intent home) {
        Activity homeScreen = AppRun.open(home);
        AppRun.idleUntil(() -> homeScreen.findViewById(R.id.i) != null, 5000);
        AppRun.tap(homeScreen.findViewById(R.id.i));
        // R.id.u may appear only after the tab shows, so it is waited for separately from R.id.i.
        AppRun.idleUntil(() -> homeScreen.findViewById(R.id.u) != null, 5000);
        AppRun.tap(homeScreen.findViewById(R.id.u));
        Activity profile = AppRun.open(AppRun.awaitStarted(homeScreen, 5000));
        // An empty phone row means the user info has not arrived yet.
        AppRun.idleUntil(() -> !((CustomItemView) profile.findViewById(R.id.civPhone)).getText().isEmpty(), 5000);
        return profile;
    }

    @Test
    public void ownerRenamesThemselfAndAnEmptyNameIsRefused() {
        Activity profile = openProfile(AppRun.loginAsSeed());

        CustomItemView name = profile.findViewById(R.id.civName);
        assertEquals("站长", name.getText());
        assertEquals("张三(已实名)", ((CustomItemView) profile.findViewById(R.id.civVerified)).getText());
        AppRun.tap(name.findViewById(R.id.etContent));
        Dialog editor = ShadowDialog.getLatestDialog();
        EditText input = editor.findViewById(R.id.etContent);
        // The empty name is confirmed first and must leave 站长 in place; the same editor dialog and
        // input are then reused for the valid name.
        input.setText("");
        AppRun.tap(editor.findViewById(R.id.btnConfirm));
        assertEquals("站长", name.getText());
        input.setText("小张");
        AppRun.tap(editor.findViewById(R.id.btnConfirm));
        // The success toast follows the server's answer, so the test waits for it instead of
        // reading it at once.
        AppRun.idleUntil(() -> "修改成功".equals(AppRun.toast()), 5000);

        assertEquals("小张", AppRun.store().accountById("10001").nickName);
    }

    @Test
    public void ownerChangesThePhoneByItsSmsCodeAndAShortNumberIsRefused() {
        // the station has signed its agreement: it is signed again after the change, as the screen warns
        Activity profile = openProfile(AppRun.loginAsSeed(store -> store.table("financeSignings").add(
                JsonParser.parseString("{stationId:'20001',status:'signed'}").getAsJsonObject())));
        assertEquals(android.view.View.VISIBLE, profile.findViewById(R.id.civPhone).findViewById(R.id.ivRightIcon).getVisibility()); // its arrow
        AppRun.tap(profile.findViewById(R.id.civPhone).findViewById(R.id.etContent));
        Activity change = AppRun.open(AppRun.awaitStarted(profile, 5000));
        // The code button starts orange, before any code is sent.
        assertEquals(change.getColor(R.color.auto_orange_F5AA00), ((TextView) change.findViewById(R.id.tvVerificationCode)).getCurrentTextColor());
        // The re-sign warning comes from the signed financeSignings row added at login.
        AppRun.idleUntil(() -> AppRun.shows("因您修改手机号行为，将重新进行签约"), 5000);
        AppRun.tap(AppRun.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "我知道了"));
        EditText phone = change.findViewById(R.id.etPhone);

        // Seven digits fail locally; the toast is read straight after the tap, with no wait.
        phone.setText("1391111");
        AppRun.tap(change.findViewById(R.id.tvVerificationCode));
        assertEquals("手机号码输入有误", AppRun.toast());
        phone.setText("13911112222");
        AppRun.tap(change.findViewById(R.id.tvVerificationCode));
        // Sending an SMS first needs a captcha: the wait covers both the captcha stored on the
        // server and its dialog's input.
        AppRun.idleUntil(() -> !AppRun.store().captchas.isEmpty() && ShadowDialog.getLatestDialog().findViewById(R.id.etCodeInput) != null, 5000);
        Dialog captcha = ShadowDialog.getLatestDialog();
        // The confirm button must be 48 dp high, converted to pixels with the display density and
        // rounded.
        assertEquals(Math.round(48 * change.getResources().getDisplayMetrics().density), captcha.findViewById(R.id.btnAutoConfirm).getHeight());
        ((EditText) captcha.findViewById(R.id.etCodeInput)).setText(AppRun.store().captchas.values().iterator().next());
        AppRun.tap(captcha.findViewById(R.id.btnAutoConfirm));
        // The SMS code is read from the store under the new number, and only after the captcha is
        // passed.
        AppRun.idleUntil(() -> AppRun.store().smsCodes.containsKey("13911112222"), 5000);
        ((EditText) change.findViewById(R.id.etVerificationCode)).setText(AppRun.store().smsCodes.get("13911112222"));
        // a number another account holds is refused, as at register
        stubs.server.Store.Account other = new stubs.server.Store.Account();
        // Account 10002 holds the number tried next, so the confirm is refused as a number already
        // registered.
        other.userId = "10002";
        other.userName = other.mobile = "13900001515";
        AppRun.store().accounts.add(other);
        phone.setText("13900001515");
        AppRun.tap(change.findViewById(R.id.btnConfirm));
        AppRun.idleUntil(() -> AppRun.shows("该手机号已注册"), 5000);
        AppRun.tap(AppRun.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // Back to the number the SMS code was sent to, which then goes through.
        phone.setText("13911112222");
        AppRun.tap(change.findViewById(R.id.btnConfirm));
        Intent next = AppRun.awaitStarted(change, 5000);

        // After the change the app returns to login rather than to home.
        assertEquals("com.sf.business.module.user.login.LoginActivity", next.getComponent().getClassName());
        assertEquals("13911112222", AppRun.store().accountById("10001").mobile);
        // the old number is refused at login, the new one logs in
        com.sf.mylibrary.databinding.ActivityLoginBinding login = AppRun.binding(AppRun.open(next));
        // The old number with the same password must now fail.
        login.inputAccount.setInputText("13800000000");
        login.inputPassword.setInputText("station123");
        AppRun.tap(login.ivAgreementCheck);
        AppRun.tap(login.btnLogin);
        AppRun.idleUntil(() -> AppRun.shows("账号或密码错误"), 10000);
        // Logging in with the new number and the old password reaches HomeActivity.
        assertEquals("com.sf.business.module.home.HomeActivity", AppRun.login("13911112222", "station123").getComponent().getClassName());
    }

    @Test
    public void aClerkLeavesTheStationAndGoesBackToLogin() {
        // The seed owner becomes an employee in the login callback, before the profile loads.
        Activity profile = openProfile(AppRun.loginAsSeed(store -> store.accountById("10001").employeeTypeCode = "employee"));
        AppRun.tap(profile.findViewById(R.id.civOwnedStation).findViewById(R.id.etContent));
        Activity owned = AppRun.open(AppRun.awaitStarted(profile, 5000));
        assertEquals("幸福小区驿站", ((TextView) owned.findViewById(R.id.tvStationName)).getText().toString());
        AppRun.tap(owned.findViewById(R.id.btnConfirm));
        Intent next = AppRun.awaitStarted(owned, 5000);

        assertEquals("com.sf.business.module.user.login.LoginActivity", next.getComponent().getClassName());
        // Leaving clears the account's stationId in the store.
        assertNull(AppRun.store().accountById("10001").stationId);
    }

    @Test
    public void aDirectStationsOwnerBindsTheSfEmployeeIdAndAnUnknownIdIsRefused() {
        // The station is made direct at login; the bind row that follows starts as unbound.
        Activity profile = openProfile(AppRun.loginAsSeed(store -> store.station("20001").addProperty("convenienceType", "direct")));
        CustomItemView bind = profile.findViewById(R.id.civBindId);
        assertEquals("未绑定", bind.getText());
        AppRun.tap(bind.findViewById(R.id.etContent));
        Activity binding = AppRun.open(AppRun.awaitStarted(profile, 5000));
        EditText code = binding.findViewById(R.id.etBindId);

        // SF000 is unknown to the store; SF10086 is a known id whose name, 李工, is asserted at the
        // end.
        code.setText("SF000");
        AppRun.tap(binding.findViewById(R.id.btnConfirm));
        AppRun.idleUntil(() -> AppRun.shows("工号不存在，请核对后重新输入"), 5000);
        code.setText("SF10086");
        AppRun.tap(binding.findViewById(R.id.btnConfirm));
        // On success the screen finishes, and the toast is read after that.
        AppRun.idleUntil(binding::isFinishing, 5000);

        assertEquals("员工信息绑定成功", AppRun.toast());
        assertEquals("李工", AppRun.store().accountById("10001").sfEmployeeName);
    }
}
