/*
 * Seeds three waiting parcels for one mobile number, opens the dispatch detail of the first, and
 * goes from its 待取包裹 action through the dialog's tvOut and the 拍照出库 choice to the photo screen.
 * There the camera's frame is replaced by a fixed buffer, six shots are taken against a limit of
 * five, and completing the screen is checked against the stored rows. The AppRun store carries the
 * state: rows go into its parcels table before the detail screen opens, and row reads them back
 * once the photo screen finishes.
 */
package com.sf.business.module.dispatch.takepicture;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sf.business.module.dispatch.detail.DispatchDetailActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityDispatchDetailBinding;
import com.sf.mylibrary.databinding.ActivityScanInputTakePictureBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.scan.decode.DecodeManager;
import testsupport.AppRun;
import testsupport.ShadowYuvImage;

/** The customer's waiting parcels go out together with the photos taken of them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowYuvImage.class)
public class PhotoOutJobTest {

    /**
     * Scans the parcels table in order and returns the first row whose billCode matches. It
     * returns null when none does, which makes the caller's next get throw.
     */
    private static JsonObject row(String billCode) {
        for (JsonObject row : AppRun.store().table("parcels")) {
            if (billCode.equals(row.get("billCode").getAsString())) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void waitingParcelsGoOutWithTheirPhotos() throws Exception {
        AppRun.loginAsSeed();
        for (String code : new String[]{"SF5000000000001", "SF5000000000002", "SF5000000000003"}) {
            // The rows differ only in billCode and share station, brand, mobile and the
            // wait_out_warehouse state, so the other two count as the same customer's waiting
            // parcels.
            AppRun.store().table("parcels").add(JsonParser.parseString("{stationId:'20001',expressBrandCode:'SF',customerMobile:'13900000006',"
                    + "warehouseStateCode:'wait_out_warehouse',warehouseState:'待出库',billCode:'" + code + "'}").getAsJsonObject());
        }
        // The intoData extra carries the first parcel's bill code, so the detail screen opens on
        // that parcel.
        Activity detail = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), DispatchDetailActivity.class).putExtra("intoData", "SF5000000000001"));
        ActivityDispatchDetailBinding d = DataBindingUtil.getBinding(((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0));
        AppRun.idleUntil(() -> AppRun.withText(d.includeDetail.rvActionButtons, "待取包裹") != null, 10000);
        AppRun.tap(AppRun.withText(d.includeDetail.rvActionButtons, "待取包裹"));
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvOut) != null, 10000);
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvOut));
        AppRun.pick("拍照出库");

        Activity photo = AppRun.open(AppRun.awaitStarted(detail, 10000));
        ActivityScanInputTakePictureBinding b = DataBindingUtil.getBinding((ViewGroup) photo.findViewById(R.id.titleView).getParent());
        // The camera hands the screen the frame it sees: a plain grey 64x48 picture.
        ((TakeScanPicturePresenter2) ((TakeScanPictureActivity) photo).mPresenter).getDecoder().lastFrame = new byte[64 * 48 * 3 / 2];
        // The buffer holds 64*48 = 3072 luma bytes plus half as many, 1536, for chroma: 4608 in
        // all, the 3/2 size of a 4:2:0 YUV frame.
        java.util.Arrays.fill(((TakeScanPicturePresenter2) ((TakeScanPictureActivity) photo).mPresenter).getDecoder().lastFrame, (byte) 0x80);
        // The decoder's frame size must match the buffer's 64 by 48 layout for the bytes to be
        // read as that picture.
        DecodeManager.getInstance().setFrameWidth(64);
        DecodeManager.getInstance().setFrameHeight(48);
        // Six taps against a limit of five: the sixth is refused, with the toast checked next.
        for (int i = 0; i < 6; i++) {
            AppRun.tap(b.btnTakePicture);
        }
        assertEquals("最多支持5张照片", AppRun.toast());
        AppRun.screenshot(photo, "out-photo");

        AppRun.tap(b.btnComplete);
        AppRun.idleUntil(photo::isFinishing, 10000);
        // The second parcel was never opened itself, so its out state shows that the whole group
        // left with the first.
        assertEquals("already_out_warehouse", row("SF5000000000002").get("warehouseStateCode").getAsString());
        // Five keys, not six, because the refused shot adds none; the third parcel also carries
        // all five.
        assertEquals(5, row("SF5000000000003").getAsJsonArray("outImageKeyList").size());
    }
}
