/*
 * Drives the real-name verification screens end to end under Robolectric: a seeded login, real
 * taps on views, then checks on toasts, dialogs, result intents and the rows the store records.
 * The photograph helper plays the camera by answering the capture intent with a 40x25 JPEG written
 * at the path the screen asked for. The tests seed idCards rows of that same width and height to
 * decide what is read from the card. Uploads are awaited by counting the files table before
 * confirming, so submission only happens after both sides are stored.
 */
package com.sf.business.module.home.personal.personalInformation.verified;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sf.api.bean.order.RealNameInfo;
import com.sf.business.module.home.personal.personalInformation.verified.personal.PersonalVerifiedActivity;
import com.sf.business.module.home.personal.personalInformation.verified.personalnew.PersonalVerifiedNewActivity;
import com.sf.business.module.personalCenter.PersonalCenterJobsTest;
import com.sf.business.utils.view.CustomInputView;
import com.sf.business.utils.view.CustomItemView;
import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.util2.FileUtils;
import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalVerifiedJobTest {

    /**
     * Reads the latest toast through its custom tvToast view; it throws when no toast exists yet,
     * which is why one wait checks getLatestToast for null before calling it.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast)).getText().toString();
    }

    /** The user taps a side's picture, picks 拍照 and the camera writes its photo. */
    private static void photograph(Activity screen, int side) throws Exception {
        AppRun.tap(screen.findViewById(side));
        // Gives the menu dialog 300 ms to show before its first row is tapped.
        AppRun.settle(screen, 300);
        AppRun.tapRow((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.autoMenuList), 0);
        Intent camera = AppRun.awaitStarted(screen, 3000);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The file name comes from the EXTRA_OUTPUT URI the screen chose, so the result handler
        // finds a real image in the sign directory under that name.
        File photo = new File(FileUtils.getSignDir(), ((android.net.Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 40x25 image: its size matches the idCards rows the tests seed, which is what
            // pairs this photo with a card.
            Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK with no data intent, as a camera that wrote to EXTRA_OUTPUT returns nothing
        // else.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
    }

    @Test
    public void aVerifiedUserChangesTheRealNameFromTheProfileWithNewPhotos() throws Exception {
        // The card row is added inside the login's store callback so it exists before home opens.
        Activity home = AppRun.open(AppRun.loginAsSeed(store -> {
            JsonObject card = new JsonObject(); // the reader reads 李四's card in a 40x25 photo
            card.addProperty("width", 40);
            card.addProperty("height", 25);
            card.addProperty("identityCardName", "李四");
            card.addProperty("identityCardNum", "110101199003071233");
            store.table("idCards").add(card);
        }));
        PersonalCenterJobsTest.mineTab(home);
        AppRun.idleUntil(() -> home.findViewById(R.id.u) != null, 5000);
        AppRun.tap(home.findViewById(R.id.u));
        Activity profile = AppRun.open(AppRun.awaitStarted(home, 5000));
        // Waiting for the verified label shows the profile has loaded the owner's verification
        // before the item is tapped.
        AppRun.idleUntil(() -> "张三(已实名)".equals(((CustomItemView) profile.findViewById(R.id.civVerified)).getText()), 5000);
        AppRun.tap(profile.findViewById(R.id.civVerified).findViewById(R.id.etContent));
        Activity screen = AppRun.open(AppRun.awaitStarted(profile, 5000));
        CustomInputView number = screen.findViewById(R.id.civIdCard);
        // Reading the fields only after the stored number appears avoids asserting on an empty
        // form.
        AppRun.idleUntil(() -> "440305199001011234".equals(number.getInputContent()), 5000);
        assertEquals("张三", ((CustomInputView) screen.findViewById(R.id.civName)).getInputContent());

        // the number stored for 张三 fails its check digit: the user takes new photos of the card
        AppRun.tap(screen.findViewById(R.id.llCheck));
        // llCheck is tapped first so the refusal below can only come from the stored number.
        AppRun.tap(screen.findViewById(R.id.btnConfirm));
        assertEquals("身份证号输入有误", toast());
        photograph(screen, R.id.ivIdCardFront);
        // The front photo's reading replaces the number field with the card's number.
        AppRun.idleUntil(() -> "110101199003071233".equals(number.getInputContent()), 5000);
        photograph(screen, R.id.ivIdCardReverse);
        // Two files rows mean both sides are uploaded; confirm is tapped only after that.
        AppRun.idleUntil(() -> AppRun.store().table("files").size() == 2, 5000);
        AppRun.settle(screen, 500);
        AppRun.screenshot(screen, "verified-update");
        AppRun.tap(screen.findViewById(R.id.btnConfirm));
        // The screen closes itself once the submit succeeds.
        AppRun.idleUntil(screen::isFinishing, 5000);

        assertEquals("提交成功", toast());
        JsonObject saved = AppRun.store().table("realNames").get(0);
        assertEquals("110101199003071233", saved.get("idCardNo").getAsString());
        // Account 10001 takes the name read from the card, not the one the form opened with.
        assertEquals("李四", AppRun.store().accountById("10001").realName);

        // opened again, the screen shows the uploaded photos of both sides (their addresses come from e-storage)
        AppRun.tap(profile.findViewById(R.id.civVerified).findViewById(R.id.etContent));
        Activity again = AppRun.open(AppRun.awaitStarted(profile, 5000));
        // Both reload views become visible only when the screen has the two uploaded photo
        // addresses.
        AppRun.idleUntil(() -> again.findViewById(R.id.imgFrontReload).getVisibility() == android.view.View.VISIBLE
                && again.findViewById(R.id.imgReserveReload).getVisibility() == android.view.View.VISIBLE, 5000);
    }

    /** A sender's real name, as the send screens open the check for one (intoType 1). */
    @Test
    public void aSendersNumberKnownUnderAnotherNameIsRefusedTillTheUserConfirmsIt() throws Exception {
        AppRun.loginAsSeed();
        // intoType 1 with a name in intoData opens the sender check; the number typed below is
        // kept in the store under another name.
        Activity screen = AppRun.launch(PersonalVerifiedActivity.class, new Intent().putExtra("intoType", 1).putExtra("intoData", "王五"));
        AppRun.idleUntil(() -> screen.findViewById(R.id.etIdNumber) != null, 5000);
        ((TextView) screen.findViewById(R.id.etIdNumber)).setText("440305199001011234"); // 张三's, as the stand-in knows him
        AppRun.tap(screen.findViewById(R.id.agreementLayout));
        AppRun.tap(screen.findViewById(R.id.btnSubmit));
        // A name and number mismatch is not a hard refusal: a dialog asks whether to submit
        // anyway, and its confirm button goes ahead.
        AppRun.idleUntil(() -> AppRun.shows("姓名与身份证号不一致，确认仍要提交吗？"), 5000);
        AppRun.screenshot(screen, "sender-refused");
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnAutoConfirm));
        AppRun.idleUntil(screen::isFinishing, 5000);

        assertEquals("提交成功", toast());
        // The returned RealNameInfo keeps the name passed in, not the name the store holds for
        // that number.
        assertEquals("王五", ((RealNameInfo) shadowOf(screen).getResultIntent().getSerializableExtra("intoData")).name);
    }

    @Test
    public void theOwnerIsVerifiedWithTheIdCardPhotosAndTheNumberTyped() throws Exception {
        // Emptying realNames makes the screen start unverified and makes row 0 below this test's
        // own record.
        AppRun.loginAsSeed(store -> {
            store.table("realNames").clear();
            JsonObject unreadable = new JsonObject(); // the reader finds a card in the 40x25 photo but reads nothing on it
            unreadable.addProperty("width", 40);
            unreadable.addProperty("height", 25);
            store.table("idCards").add(unreadable);
        });
        Activity screen = AppRun.launch(PersonalVerifiedNewActivity.class, new Intent());
        photograph(screen, R.id.ivIdCardFront);
        // An unreadable card only raises this toast; the photo still uploads, as the files count
        // of 2 later shows.
        AppRun.idleUntil(() -> ShadowToast.getLatestToast() != null && "身份证号无法识别，请重新上传".equals(toast()), 5000);
        photograph(screen, R.id.ivIdCardReverse);
        AppRun.idleUntil(() -> AppRun.store().table("files").size() == 2, 5000);
        AppRun.settle(screen, 500);

        ((CustomInputView) screen.findViewById(R.id.civName)).setInputText("李四");
        ((CustomInputView) screen.findViewById(R.id.civIdCard)).setInputText("110101199003071234");
        AppRun.tap(screen.findViewById(R.id.llCheck));
        AppRun.tap(screen.findViewById(R.id.btnConfirm));
        // This number differs from the accepted one only in its last digit, and that is enough for
        // the screen to refuse it.
        assertEquals("身份证号输入有误", toast());
        ((CustomInputView) screen.findViewById(R.id.civIdCard)).setInputText("110101199003071233");
        AppRun.tap(screen.findViewById(R.id.btnConfirm));
        // The record is saved before the screen finishes, so the store is checked first and the
        // close is awaited after.
        AppRun.idleUntil(() -> !AppRun.store().table("realNames").isEmpty(), 5000);
        AppRun.idleUntil(screen::isFinishing, 3000);

        JsonObject saved = AppRun.store().table("realNames").get(0);
        assertEquals("李四", saved.get("name").getAsString());
        assertEquals("110101199003071233", saved.get("idCardNo").getAsString());
        assertEquals("提交成功", toast());
    }
}
