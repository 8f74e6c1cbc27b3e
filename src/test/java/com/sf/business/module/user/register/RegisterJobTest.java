/*
 * Walks through registration from the login screen. It covers the SMS code through the captcha,
 * the two ID card photos through the picker menu, the password rule, and a submission that leads
 * to the add-site screen. The ID card reader's answers are queued in the store's idCards table,
 * each tagged with the width and height of the photo generated for it. The unread-card test picks
 * a 300x190 photo, a size that no entry carries. Photos are blank JPEGs written to the app cache.
 */
package com.sf.business.module.user.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sf.business.module.home.personal.personalInformation.addSite.AddSiteActivity;
import com.sf.business.module.user.login.LoginActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityLoginBinding;
import com.sf.mylibrary.databinding.ActivityRegisterModifyBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.Store;
import testsupport.AppRun;

/** A new station account registered from the login screen with its ID card's photos. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {

    /**
     * Returns the first showing dialog that contains the given view id, or null. It serves both
     * the captcha dialog and the photo menu.
     */
    private static Dialog shown(int viewId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static RegisterActivity openFromLogin() {
        LoginActivity login = AppRun.launch(LoginActivity.class, new Intent());
        ActivityLoginBinding loginBinding = AppRun.binding(login);
        AppRun.tap(loginBinding.tvRegister);
        return (RegisterActivity) AppRun.open(AppRun.awaitStarted(login, 5000));
    }

    /**
     * Types the mobile, taps send and answers the captcha with the store's first issued value. It
     * does not wait for the SMS code; callers do that.
     */
    private static void requestSmsCode(Store store, ActivityRegisterModifyBinding binding, String mobile) {
        binding.phoneInput.setInputText(mobile);
        AppRun.tap(binding.sendCodeButton);
        AppRun.idleUntil(() -> shown(R.id.etCodeInput) != null, 5000);
        Dialog captcha = shown(R.id.etCodeInput);
        ((EditText) captcha.findViewById(R.id.etCodeInput)).setText(store.captchas.values().iterator().next());
        AppRun.tap(captcha.findViewById(R.id.btnAutoConfirm));
    }

    /** Taps a card side, picks "相册选择" and hands the picker's answer: the photo file. */
    private static void pickPhoto(RegisterActivity activity, android.view.View side, File photo) {
        AppRun.tap(side);
        // Each poll lets the activity settle for 50 ms before looking for the menu dialog.
        AppRun.idleUntil(() -> { AppRun.settle(activity, 50); return shown(R.id.autoMenuList) != null; }, 5000);
        ListView menu = shown(R.id.autoMenuList).findViewById(R.id.autoMenuList);
        // Index 1 is the menu's second row, the entry the helper's comment names.
        AppRun.tapRow(menu, 1);
        Intent pick = AppRun.awaitStarted(activity, 5000);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers the GET_CONTENT intent just started with RESULT_OK and a file Uri, as a picker
        // would.
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    private static File photo(String name, int w, int h) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only the width and height differ between the generated photos; the pixel content is
            // the same for all of them.
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** What the card in a picture of that size says, as the ID-card reader is to read it. */
    private static JsonObject card(int width, int height, String says) {
        JsonObject card = JsonParser.parseString(says).getAsJsonObject();
        card.addProperty("width", width);
        card.addProperty("height", height);
        return card;
    }

    @Test
    public void registersWithTheIdCardAndGoesOnToCreateAStation() throws Exception {
        Store store = AppRun.server().store();
        store.table("idCards").add(card(320, 200, "{identityCardName:'李四', identityCardNum:'11010519491231002X', sexName:'男'}"));
        // The back's entry is 321x201, one pixel off the front's 320x200, so the two photos never
        // share a size.
        store.table("idCards").add(card(321, 201, "{validityTimeStart:1420070400000, validityTimeEnd:1735603200000}"));
        RegisterActivity activity = openFromLogin();
        ActivityRegisterModifyBinding binding = AppRun.binding(activity);
        requestSmsCode(store, binding, "13900000001");
        AppRun.idleUntil(() -> store.smsCodes.containsKey("13900000001"), 5000);

        pickPhoto(activity, binding.frontImage, photo("front.jpg", 320, 200));
        // The name read from the front photo appearing in the name input is the sign that
        // recognition finished.
        AppRun.idleUntil(() -> "李四".equals(binding.nameInput.getInputContent()), 10000);
        pickPhoto(activity, binding.backImage, photo("back.jpg", 321, 201));
        // Nothing on screen marks the back photo as read, so the activity is settled for 2000 ms.
        AppRun.settle(activity, 2000);

        binding.passwordInput.setInputText("station2026");
        binding.verifyCodeInput.setInputText(store.smsCodes.get("13900000001"));
        AppRun.tap(binding.agreementCheck);
        AppRun.tap(binding.submitLayout.submitButton);
        // station2026 has no upper-case letter and no special character, so the submission stops
        // at the password-rule message and no account is created.
        assertTrue(AppRun.shows("密码需要8-32位含大小写字母、数字、特殊字符组合"));
        assertNull(store.accountByName("13900000001"));

        binding.passwordInput.setInputText("Station#2026");
        AppRun.tap(binding.submitLayout.submitButton);
        // The strong password lets the submission through, and the next screen started is the
        // add-site activity.
        assertEquals(AddSiteActivity.class.getName(), AppRun.awaitStarted(activity, 10000).getComponent().getClassName());
        Store.Account account = store.accountByName("13900000001");
        assertEquals("李四", account.realName);
        // The new account starts with exactly one bound device.
        assertEquals(1, account.devices.size());
        java.util.List<JsonObject> realNames = store.table("realNames");
        // Reads the latest row in realNames.
        JsonObject realName = realNames.get(realNames.size() - 1);
        assertEquals("11010519491231002X", realName.get("idCardNo").getAsString());
        // The back image is stored as a value containing idCardBack.
        assertTrue(realName.get("backIdentityCard").getAsString().contains("idCardBack"));
    }

    @Test
    public void anUnreadCardLeavesTheNameToBeTyped() throws Exception {
        RegisterActivity activity = openFromLogin();
        ActivityRegisterModifyBinding binding = AppRun.binding(activity);
        pickPhoto(activity, binding.frontImage, photo("unread.jpg", 300, 190));
        AppRun.idleUntil(() -> AppRun.shows("身份证无法识别，请重新上传"), 10000);
        // When the card is not read, the name field stays editable by touch.
        assertTrue(binding.nameInput.getEtContent().isFocusableInTouchMode());
    }
}
