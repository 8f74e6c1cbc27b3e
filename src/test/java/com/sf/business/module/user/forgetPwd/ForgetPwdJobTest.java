/*
 * Exercises the password reset reached from the login screen's forgot-password link. The helper
 * types the mobile on login, taps the link and opens the activity that login starts. It then
 * requests an SMS code, solves the captcha with the store's issued answer and waits for the store
 * to hold the code. One test checks that the password hint fits, that the confirm button enables
 * and that the stored password changes. The other checks that a wrong code leaves the seed
 * password untouched.
 */
package com.sf.business.module.user.forgetPwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.sf.business.module.user.login.LoginActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityForgetPwdBinding;
import com.sf.mylibrary.databinding.ActivityLoginBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Store;
import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdJobTest {

    /**
     * Returns the first showing dialog that holds the captcha input, or null. Dismissed dialogs
     * can stay in the shadow's list.
     */
    private static Dialog captchaDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.etCodeInput) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** Opens the screen from the login screen's link, asks for an SMS code through the image captcha. */
    private ActivityForgetPwdBinding openAndRequestCode(Store store) {
        // The reset screen is reached only through the intent the login screen starts;
        // awaitStarted returns that intent and open turns it into an activity.
        LoginActivity login = AppRun.launch(LoginActivity.class, new Intent());
        ActivityLoginBinding loginBinding = AppRun.binding(login);
        loginBinding.inputAccount.setInputText("13800000000");
        AppRun.tap(loginBinding.tvForgetPwd);
        ForgetPwdActivity activity = (ForgetPwdActivity) AppRun.open(AppRun.awaitStarted(login, 5000));
        ActivityForgetPwdBinding binding = AppRun.binding(activity);
        // The phone is typed again on the reset screen rather than relying on a value carried over
        // from login.
        binding.phoneInput.setInputText("13800000000");
        AppRun.tap(binding.getCodeButton);
        AppRun.idleUntil(() -> captchaDialog() != null, 5000);
        Dialog captcha = captchaDialog();
        ((EditText) captcha.findViewById(R.id.etCodeInput)).setText(store.captchas.values().iterator().next());
        AppRun.tap(captcha.findViewById(R.id.btnAutoConfirm));
        AppRun.idleUntil(() -> store.smsCodes.containsKey("13800000000"), 5000);
        return binding;
    }

    /**
     * A 360x760 dp screen and native graphics give real view widths and real text measurement,
     * which the hint-width check below depends on.
     */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void passwordIsResetWithTheSmsCode() {
        Store store = AppRun.server().store();
        ActivityForgetPwdBinding binding = openAndRequestCode(store);
        EditText newPassword = binding.passwordInput.getEtInput(); // its hint is read whole
        // The hint's measured width must fit within the text area, which is the view width minus
        // the total left and right padding.
        assertTrue(newPassword.getPaint().measureText(newPassword.getHint().toString()) <= newPassword.getWidth() - newPassword.getTotalPaddingLeft() - newPassword.getTotalPaddingRight());
        android.graphics.drawable.Drawable disabledLook = binding.confirmButton.getBackground().getCurrent();
        binding.codeInput.setInputText(store.smsCodes.get("13800000000"));
        binding.passwordInput.setInputText("Station#2026");
        // The agreement is ticked after the code and the password; only then is the enabled state
        // checked.
        AppRun.tap(binding.agreementCheck);
        assertTrue(binding.confirmButton.isEnabled() && disabledLook != binding.confirmButton.getBackground().getCurrent()); // drawn paler while disabled
        AppRun.tap(binding.confirmButton);

        // Waits on the account record itself, so the test fails if the new password never reaches
        // the store, even if a message appears.
        AppRun.idleUntil(() -> "Station#2026".equals(store.accountByName("13800000000").password), 5000);
        AppRun.idleUntil(() -> AppRun.shows("密码修改成功"), 5000);
    }

    @Test
    public void aWrongSmsCodeLeavesThePasswordAlone() {
        Store store = AppRun.server().store();
        ActivityForgetPwdBinding binding = openAndRequestCode(store);
        binding.codeInput.setInputText("000000".equals(store.smsCodes.get("13800000000")) ? "111111" : "000000");
        binding.passwordInput.setInputText("Station#2026");
        AppRun.tap(binding.agreementCheck);
        AppRun.tap(binding.confirmButton);

        AppRun.idleUntil(() -> AppRun.shows("验证码错误"), 5000);
        // station123 is the seed password, which is still in place after the refused request.
        assertEquals("station123", store.accountByName("13800000000").password);
    }
}
