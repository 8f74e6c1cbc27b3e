/*
 * Drives the SMS-code login screen that appears when the seed account logs in from a handset the
 * store does not list for it. A shared helper adds a foreign device to the account's store record
 * and logs in with the password. It then passes the image captcha with the answer read from the
 * store and waits until the store holds an SMS code for the number. Each test types a right or a
 * wrong code and checks the screen and the account's device list.
 */
package com.sf.business.module.user.codeLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityCodeLoginBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.shared.SystemUtils2;
import stubs.server.Store;
import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
public class CodeLoginJobTest {

    /** The seed account was last bound to another handset: logging in here asks for an SMS code. */
    private ActivityCodeLoginBinding loginOnANewDevice(Store store) {
        // Giving the account a foreign device is what turns the password login toward the
        // code-login screen, as the assertion below checks.
        store.accountByName("13800000000").devices.add("another-handset");
        Activity codeLogin = AppRun.open(AppRun.login("13800000000", "station123"));
        assertTrue(codeLogin instanceof CodeLoginActivity);
        ActivityCodeLoginBinding code = AppRun.binding(codeLogin);
        AppRun.tap(code.tvGetCode);
        // The captcha dialog shows only after the code request goes out, so the helper polls for
        // it instead of reading the dialog list at once.
        AppRun.idleUntil(() -> captchaDialog() != null, 5000);
        // The answer typed is the first value in the store's captcha map, so this assumes one
        // captcha issued in the run.
        Dialog captcha = captchaDialog();
        ((EditText) captcha.findViewById(R.id.etCodeInput)).setText(store.captchas.values().iterator().next());
        AppRun.tap(captcha.findViewById(R.id.btnAutoConfirm));
        AppRun.idleUntil(() -> store.smsCodes.containsKey("13800000000"), 5000);
        return code;
    }

    /**
     * Returns the first dialog that is still showing and holds the captcha input, or null. The
     * isShowing check matters because the shadow's list can also hold dialogs shown earlier.
     */
    private static Dialog captchaDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.etCodeInput) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void smsCodeBindsThisDeviceAndHomeOpens() {
        Store store = AppRun.server().store();
        ActivityCodeLoginBinding binding = loginOnANewDevice(store);
        assertFalse(binding.btnLogin.isEnabled());
        // The background state is captured while the button is disabled so that assertNotSame can
        // show the enabled state draws differently.
        Drawable disabledLook = binding.btnLogin.getBackground().getCurrent();
        binding.codeInput.setInputText(store.smsCodes.get("13800000000"));
        assertTrue(binding.btnLogin.isEnabled());
        assertNotSame(disabledLook, binding.btnLogin.getBackground().getCurrent()); // drawn paler while disabled
        AppRun.tap(binding.btnLogin);

        Intent home = AppRun.awaitStarted((Activity) binding.getRoot().getContext(), 10000);
        assertEquals("com.sf.business.module.home.HomeActivity", home.getComponent().getClassName());
        // A successful code login must also add this handset's device info to the account's device
        // list.
        assertTrue(store.accountByName("13800000000").devices
                .contains(SystemUtils2.getDeviceInfo(RuntimeEnvironment.getApplication())));
    }

    @Test
    public void aWrongSmsCodeIsRefused() {
        Store store = AppRun.server().store();
        ActivityCodeLoginBinding binding = loginOnANewDevice(store);
        // Picks whichever of two fixed codes differs from the issued one, so the typed code is
        // wrong even if the server issued 000000.
        binding.codeInput.setInputText("000000".equals(store.smsCodes.get("13800000000")) ? "111111" : "000000");
        AppRun.tap(binding.btnLogin);

        AppRun.idleUntil(() -> AppRun.shows("验证码错误"), 5000);
        // The refused login leaves the previously bound foreign handset in the list.
        assertTrue(store.accountByName("13800000000").devices.contains("another-handset"));
    }
}
