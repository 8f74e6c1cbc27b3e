/*
 * Checks stocktaking of a shelf. Three parcels are seeded on two shelves, and the overview
 * screen's counts are read. A shelf code is fed to the presenter as a decoded scan, and the
 * per-shelf screen is opened from its row. There, a parcel of the shelf is marked checked, one
 * from another shelf is refused, and the one left unchecked is taken out through the unchecked
 * tab's bar; the rows returned by Parcels.add are polled to see each change. Helpers also check
 * that the camera area paints no background and that each title bar's text and icons contrast with
 * its dark ground.
 */
package com.sf.business.module.dispatch.scantakecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonObject;
import com.sf.business.module.dispatch.scantakecode.scansingle.ScanSingleStockActivity;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppRun;
import testsupport.Parcels;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTakeStockJobTest {

    /**
     * Opens the manual-entry dialog, types the code and confirms. It reads the newest dialog, so
     * no other dialog may open between the tap and the read.
     */
    private static void typeIn(ScanSingleStockActivity screen, String billCode) {
        AppRun.tap(screen.findViewById(R.id.ivManualEdit));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.civCode).findViewById(R.id.etInput)).setText(billCode);
        AppRun.tap(input.findViewById(R.id.tvConfirm));
    }

    /** Nothing between the view and the scan screen's camera layer (llContentView) paints a ground. */
    private static void assertClearToCamera(View area) {
        // Walks up the parents from area and fails on the first one with a background.
        // llContentView must be an ancestor, and it is itself not checked.
        for (View v = area; v.getId() != R.id.llContentView; v = (View) v.getParent()) {
            assertNull(v.getBackground());
        }
    }

    /** The title bar's ground is dark; its title and each icon on it draw light enough to show (contrast 3 or more). */
    private static void assertShowsOnDarkBar(View bar, TextView title, View... icons) {
        // The bar's background must be a ColorDrawable. A luminance under 0.1 counts as a dark
        // ground and a title luminance over 0.8 as light text.
        int ground = ((ColorDrawable) bar.getBackground()).getColor();
        assertTrue(Color.luminance(ground) < 0.1f && Color.luminance(title.getCurrentTextColor()) > 0.8f);
        for (View icon : icons) {
            // Each icon must already be laid out with a nonzero size, since its bitmap is made
            // from its width and height.
            Bitmap drawn = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
            icon.draw(new Canvas(drawn));
            int lightest = Color.TRANSPARENT;
            for (int x = 0; x < drawn.getWidth(); x++) {
                for (int y = 0; y < drawn.getHeight(); y++) {
                    int pixel = drawn.getPixel(x, y);
                    // Keeps the lightest pixel that is more than half opaque, with ties going to
                    // the later pixel; a white arrow pixel of luminance 1 beats any other. If no
                    // pixel qualifies, TRANSPARENT stays, blends onto the ground, gives contrast 1
                    // and fails the check.
                    if (Color.alpha(pixel) > 128 && Color.luminance(pixel) >= Color.luminance(lightest)) {
                        lightest = pixel;
                    }
                }
            }
            assertTrue(ColorUtils.calculateContrast(lightest, ground) >= 3);
        }
    }

    @Test
    public void aShelfIsTakenStockOfParcelByParcelAndTheMissingOneTakenOut() throws Exception {
        AppRun.loginAsSeed();
        // Two parcels on shelf A1 and one on B2, so the overview expects 3 parcels over 2 shelves.
        JsonObject found = Parcels.add("SF9000000000001", "13900009001", "A1", 1);
        JsonObject missing = Parcels.add("SF9000000000002", "13900009002", "A1", 2);
        JsonObject elsewhere = Parcels.add("SF9000000000003", "13900009003", "B2", 1);
        ScanTakeStockActivity stock = AppRun.launch(ScanTakeStockActivity.class,
                new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.sf.business.module.dispatch.scantakecode.ScanTakeStockActivity"));
        TextView parcelCount = stock.findViewById(R.id.tvPackageCount);
        AppRun.idleUntil(() -> "3".equals(parcelCount.getText().toString()), 5000);
        assertEquals("2", ((TextView) stock.findViewById(R.id.tvShelfCount)).getText().toString());

        DecodeResult scan = new DecodeResult();
        scan.barcode = "A1";
        // The decoded result goes straight to the presenter as if the camera had read shelf A1,
        // which should list just that shelf.
        stock.mPresenter.onDecodeResult(scan);
        RecyclerView shelves = stock.findViewById(R.id.recyclerView);
        AppRun.idleUntil(() -> shelves.getChildCount() == 1, 5000);
        // the camera area is left clear: nothing above the scan screen's camera layer paints it
        assertClearToCamera(stock.findViewById(R.id.v_Scan));
        // the white back arrow shows on the title bar's dark ground, under a light title
        assertShowsOnDarkBar(stock.findViewById(R.id.titleView), stock.findViewById(R.id.tvTitle), stock.findViewById(R.id.ivBack));
        AppRun.screenshot(stock, "take_stock");
        AppRun.tap(shelves.getChildAt(0).findViewById(R.id.tvSingleCheck));
        // The row's single-check opens the per-shelf screen for A1.
        ScanSingleStockActivity single = (ScanSingleStockActivity) AppRun.open(AppRun.awaitStarted(stock, 2000));

        typeIn(single, "SF9000000000001");
        // The row returned for the A1 parcel must gain a checkTime once it is typed in.
        AppRun.idleUntil(() -> found.has("checkTime"), 5000);
        // A parcel stored on B2 must be refused with a dialog naming shelf B2, and it gets no
        // checkTime.
        typeIn(single, "SF9000000000003");
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvAutoMessage) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvAutoMessage)).getText().toString().contains("货架 B2"), 5000);
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(!elsewhere.has("checkTime"));

        AppRun.tap(single.findViewById(R.id.uncheckedTab));
        // The unchecked tab's label counts the one A1 parcel not yet scanned.
        AppRun.idleUntil(() -> "未盘点 1".equals(((TextView) single.findViewById(R.id.uncheckedTab)).getText().toString()), 5000);
        AppRun.screenshot(single, "single_stock");
        // ViewPager2 keeps its pages in an inner RecyclerView, where adapter position 1 is the
        // unchecked page.
        View uncheckedPage = ((RecyclerView) ((ViewPager2) single.findViewById(R.id.viewPager)).getChildAt(0)).findViewHolderForAdapterPosition(1).itemView;
        // the shelf's camera area is clear too, and the list's bar (直接出库) stands at the foot of the screen
        assertClearToCamera(single.findViewById(R.id.scanContainer));
        // with the camera on, the shelf's title bar keeps its dark ground, and the arrow and icons show on it
        assertEquals(View.VISIBLE, single.findViewById(R.id.scanContainer).getVisibility());
        assertShowsOnDarkBar(single.findViewById(R.id.titleBar), single.findViewById(R.id.tvShelfTitle), single.findViewById(R.id.ivBack),
                single.findViewById(R.id.ivSwitch), single.findViewById(R.id.ivManualEdit), single.findViewById(R.id.ivFlashlight));
        // Positions are read only after no layout is pending, so the offsets compared are final.
        AppRun.idleUntil(() -> !single.getWindow().getDecorView().isLayoutRequested(), 2000);
        View bar = uncheckedPage.findViewById(R.id.bottomOperationNew);
        View content = single.findViewById(android.R.id.content);
        int[] barAt = new int[2];
        int[] contentAt = new int[2];
        bar.getLocationInWindow(barAt);
        content.getLocationInWindow(contentAt);
        // The bar's bottom edge must match the content view's bottom edge in window coordinates.
        assertEquals(contentAt[1] + content.getHeight(), barAt[1] + bar.getHeight());
        // Selects the remaining parcel's row, then sends it out with the bar's action button.
        AppRun.tap(((RecyclerView) uncheckedPage.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.contentView));
        AppRun.tap(uncheckedPage.findViewById(R.id.actionButton));
        // The request goes out on its own thread; the list is then reloaded off the main thread
        // (TakeCodeManager's lists), so the test waits on the stand-in without laying the screen out.
        for (int i = 0; i < 100 && !"already_out_warehouse".equals(missing.get("warehouseStateCode").getAsString()); i++) {
            Thread.sleep(50);
        }
        assertEquals("already_out_warehouse", missing.get("warehouseStateCode").getAsString());

        // The checked parcel is still waiting to go out; only the selected one was taken out.
        assertEquals("wait_out_warehouse", found.get("warehouseStateCode").getAsString());
    }
}
