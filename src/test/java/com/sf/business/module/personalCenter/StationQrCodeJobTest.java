/*
 * Checks that the Mine tab opens the logged-in station's QR pages and that sharing and saving
 * work. The test runs under Robolectric with native graphics so the QR bitmaps are really drawn.
 * It taps the entry that `PersonalCenterJobsTest.openMine` returns and waits for the next
 * activity. Then it polls that activity's fragments until three `SendQrFragment` pages have views
 * and the first two codes decode through `read`. It asserts each code's text and the station name,
 * then taps share and save and checks the saved file from the path in the toast.
 */
package com.sf.business.module.personalCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sf.business.module.personalCenter.personalSetting.qrCode.sendFragment.SendQrFragment;
import com.sf.mylibrary.databinding.FragmentStationQrCodeSendBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import androidx.databinding.DataBindingUtil;

import app.core.AppUrlConfig;
import app.user.session.UserSession;
import java.io.File;

import testsupport.AppRun;

/** The station's QR codes (scan-to-send, scan-to-pickup), opened from the Mine tab, and shared. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StationQrCodeJobTest {

    @Test
    public void mineOpensTheSendAndPickupCodesOfTheLoggedInStation() throws Exception {
        AppRun.server();
        // One-slot array so `openMine` can hand back the home activity it opened, which
        // `awaitStarted` needs to find the QR activity.
        Activity[] home = new Activity[1];
        AppRun.tap(PersonalCenterJobsTest.openMine(home).i);
        Activity qr = AppRun.open(AppRun.awaitStarted(home[0], 5000));
        // Sized for exactly three pages; the wait stops only when three attached `SendQrFragment`
        // views are found.
        FragmentStationQrCodeSendBinding[] pages = new FragmentStationQrCodeSendBinding[3];
        // The array is refilled on every poll, because fragments attach and get views over time;
        // `i` counts only fragments whose view exists.
        AppRun.idleUntil(() -> {
            int i = 0;
            for (Fragment f : ((FragmentActivity) qr).getSupportFragmentManager().getFragments()) {
                if (f instanceof SendQrFragment && f.getView() != null) {
                    pages[i++] = DataBindingUtil.getBinding(f.getView());
                }
            }
            // each page's code is read once it is drawn whole
            return i == 3 && read(pages[0].ivQrCode.getDrawable()) != null && read(pages[1].ivQrCode.getDrawable()) != null;
        }, 10000);
        // Taken only after both codes decode, so the screenshot shows fully drawn codes.
        AppRun.screenshot(qr, "station-qr");

        // The send code is built from the base URL and the session's station code, so it follows
        // whichever station is logged in.
        assertEquals(AppUrlConfig.getBaseUrl() + "/send?stationCode=" + UserSession.getInstance().getUserStationCode(), read(pages[0].ivQrCode.getDrawable()));
        // The pickup code carries a fixed `stationId` literal rather than a session value.
        assertEquals(AppUrlConfig.getBaseUrl() + "/g?stationId=20001", read(pages[1].ivQrCode.getDrawable()));
        assertEquals(UserSession.getInstance().getUserInfo().stationName, pages[0].tvStationName.getText().toString());

        // sharing hands the card to the WeChat SDK (no WeChat here: nothing comes back); saving writes it out
        AppRun.tap(pages[0].bottomContentBinding.tvShareWechat);
        // Saving shows a toast of the fixed prefix followed by the written file's path; the wait
        // polls until such a toast appears.
        AppRun.tap(pages[1].bottomContentBinding.tvSave);
        AppRun.idleUntil(() -> AppRun.lastToast() != null && AppRun.lastToast().startsWith("已保存至手机："), 5000);
        // Stripping the prefix leaves the path, and a length above zero proves bytes were written.
        assertTrue(new File(AppRun.lastToast().substring("已保存至手机：".length())).length() > 0);
    }

    /** The text of the QR code in the drawable, or null while there is none to read. */
    private static String read(Drawable drawable) {
        // No drawable yet means the image is not set, and null keeps the caller's poll waiting.
        if (drawable == null) {
            return null;
        }
        // Assumes the image view holds a `BitmapDrawable`; any other drawable type fails with a
        // `ClassCastException`.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Copies the ARGB pixels row by row, with the bitmap width as the stride, into the flat
        // array ZXing reads.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            // `HybridBinarizer` turns the luminance into black and white, and
            // `QRCodeReader.decode` returns the encoded text.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (com.google.zxing.ReaderException notYet) {
            // A missing or half-drawn code throws a `ReaderException` subtype, which becomes null
            // so the test retries instead of failing.
            return null;
        }
    }
}
