/*
 * Covers moving an account to a new mobile from the code-login screen's change-phone link. The
 * seed account gets a foreign device so that password login stops at code login. The test requests
 * and types an SMS code for the new number, enters a name and an ID number, and submits twice. The
 * first ID number does not match, which must create no account. After the matching one, home opens
 * and the store finds the account under the new number.
 */
package com.sf.business.module.user.verifyinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityCodeLoginBinding;
import com.sf.mylibrary.databinding.ActivityVerifyInfoFormPhoneBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Store;
import testsupport.AppRun;

/** The SMS login's phone change: an owner without the old phone's SMS moves the account to a new number by his ID card. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneJobTest {

    /**
     * Returns the first showing dialog that holds the captcha input, or null.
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
    public void theIdCardMovesTheAccountToTheNewPhoneAndHomeOpens() {
        Store store = AppRun.server().store();
        // The foreign device sends the password login on to the code-login screen, where the
        // change-phone link is.
        store.accountByName("13800000000").devices.add("another-handset");
        Activity codeLogin = AppRun.open(AppRun.login("13800000000", "station123"));
        AppRun.tap(((ActivityCodeLoginBinding) AppRun.binding(codeLogin)).tvChangePhone);
        Activity change = AppRun.open(AppRun.awaitStarted(codeLogin, 5000));
        ActivityVerifyInfoFormPhoneBinding binding = AppRun.binding(change);

        binding.c.setInputText("13900000002");
        AppRun.tap(binding.l);
        AppRun.idleUntil(() -> captchaDialog() != null, 5000);
        ((EditText) captchaDialog().findViewById(R.id.etCodeInput)).setText(store.captchas.values().iterator().next());
        AppRun.tap(captchaDialog().findViewById(R.id.btnAutoConfirm));
        // The SMS code is awaited for the new number, not for the seed one.
        AppRun.idleUntil(() -> store.smsCodes.containsKey("13900000002"), 5000);
        binding.b.setInputText(store.smsCodes.get("13900000002"));
        binding.d.setInputText("张三");
        binding.e.setInputText("440305199001019999");
        AppRun.tap(binding.a);
        AppRun.idleUntil(() -> AppRun.shows("身份信息与账号实名信息不一致"), 5000);
        // The mismatch leaves no account under the new number.
        assertNull(store.accountByName("13900000002"));

        binding.e.setInputText("440305199001011234");
        AppRun.tap(binding.a);
        Intent home = AppRun.awaitStarted(change, 10000);
        assertEquals("com.sf.business.module.home.HomeActivity", home.getComponent().getClassName());
        Store.Account account = store.accountByName("13900000002");
        // The account found under the new number keeps the seed's user id 10001, so it was moved
        // rather than created.
        assertEquals("10001", account.userId);
        // The account now lists more than one device: the foreign one added above and at least one
        // more.
        assertTrue(account.devices.size() > 1);
    }
}
