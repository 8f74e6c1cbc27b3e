/*
 * Tests the password login screen against the stub server. It covers the seed login reaching home
 * and setting the session's station, the button's enable rule, the wrong-password path, and the
 * warning about the device clock. The open helper starts the server before launching, so the
 * activity's first requests have a server to reach. It keeps the activity in a field for the tests
 * that inspect started intents.
 */
package com.sf.business.module.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.sf.mylibrary.databinding.ActivityLoginBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.user.session.UserSession;
import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    private LoginActivity activity;

    private ActivityLoginBinding open() {
        AppRun.server();
        activity = AppRun.launch(LoginActivity.class, new Intent());
        // Reads the data binding from the first child of the content frame, which is the root the
        // layout was inflated into.
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void seedAccountLogsInAndHomeOpens() {
        Intent next = AppRun.loginAsSeed();

        assertEquals("com.sf.business.module.home.HomeActivity", next.getComponent().getClassName());
        assertEquals("20001", UserSession.getInstance().getStationId());
    }

    @Test
    public void loginWaitsForMobilePasswordAndAgreement() {
        ActivityLoginBinding binding = open();
        // An empty account with a valid password and the agreement ticked keeps the button
        // disabled.
        binding.inputAccount.setInputText("");
        binding.inputPassword.setInputText("station123");
        AppRun.tap(binding.ivAgreementCheck);
        assertFalse(binding.btnLogin.isEnabled());
        android.graphics.drawable.Drawable disabledLook = binding.btnLogin.getBackground().getCurrent();

        binding.inputAccount.setInputText("13800000000");
        // A five-character password still keeps the button disabled, while the six characters
        // below enable it, so the tested minimum is six.
        binding.inputPassword.setInputText("12345");
        assertFalse(binding.btnLogin.isEnabled());

        binding.inputPassword.setInputText("123456");
        assertTrue(binding.btnLogin.isEnabled());
        assertNotSame(disabledLook, binding.btnLogin.getBackground().getCurrent()); // drawn paler while disabled

        // A second tap unticks the agreement and disables the button again.
        AppRun.tap(binding.ivAgreementCheck);
        assertFalse(binding.btnLogin.isEnabled());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        ActivityLoginBinding binding = open();
        binding.inputAccount.setInputText("13800000000");
        binding.inputPassword.setInputText("not-the-password");
        AppRun.tap(binding.ivAgreementCheck);
        AppRun.tap(binding.btnLogin);

        AppRun.idleUntil(() -> AppRun.shows("账号或密码错误"), 10000);
        // Drains every started intent. Any intent naming a component would mean a move to another
        // screen, so each must have none.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNull(next.getComponent());
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deviceClockFarFromTheServersIsReported() {
        // A server clock offset of 10 minutes, 600000 ms, is set before the launch so the screen's
        // first time check sees it.
        AppRun.server().store().clockOffset = 10 * 60 * 1000;
        activity = AppRun.launch(LoginActivity.class, new Intent());

        AppRun.idleUntil(() -> AppRun.shows("系统时间与服务器时间不相等"), 10000);
    }
}
