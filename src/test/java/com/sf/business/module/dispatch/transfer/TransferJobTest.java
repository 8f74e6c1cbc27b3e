/*
 * Drives the shelf-move screen against the AppRun store. Shelves and parcels are seeded,
 * TransferActivity is launched by class name and the shelf-list dialog it shows on start is
 * dismissed. A shelf barcode is then handed to the presenter as a decode result, and bill codes
 * are typed through the manual input dialog. The first test follows the counter in the confirm
 * button, the duplicate warning, the completion screen and the rows left in the store. The second
 * checks that cancelling the rule page leaves the screen open.
 */
package com.sf.business.module.dispatch.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sf.business.module.data.manager.TransferManager;
import com.sf.business.module.dispatch.transfer.complete.TransferCompleteActivity;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.business.utils.view.TakeCodeContentView;
import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppRun;
import testsupport.Parcels;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransferJobTest {

    /**
     * Adds one shelves row per code, every one in station 20001 under the group 默认分组.
     */
    private static void shelves(String... codes) {
        for (String code : codes) {
            JsonObject shelf = new JsonObject();
            shelf.addProperty("stationId", "20001");
            shelf.addProperty("groupName", "默认分组");
            shelf.addProperty("shelfCode", code);
            AppRun.store().table("shelves").add(shelf);
        }
    }

    /**
     * Opens the manual input by tapping ivSetting and takes the latest dialog to be it, so no
     * other dialog may open in between. Each call opens a fresh dialog and confirms it.
     */
    private static void typeIn(TransferActivity screen, String billCode) throws Exception {
        AppRun.tap(screen.findViewById(R.id.ivSetting));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.civCode).findViewById(R.id.etInput)).setText(billCode);
        AppRun.tap(input.findViewById(R.id.tvConfirm));
    }

    @Test
    public void parcelsAreMovedToTheScannedShelf() throws Exception {
        AppRun.loginAsSeed();
        shelves("A1", "B2");
        // Both parcels start on shelf A1; the returned rows are checked at the end for the shelf
        // code the move left on them.
        JsonObject first = Parcels.add("SF9200000000001", "13900092001", "A1", 1);
        JsonObject second = Parcels.add("SF9200000000002", "13900092002", "A1", 2);
        TransferActivity screen = AppRun.launch(TransferActivity.class,
                new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.sf.business.module.dispatch.transfer.TransferActivity"));
        // The shelf-list dialog is dismissed first so that getLatestDialog later points at the
        // input dialogs that typeIn opens.
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rvShelfList) != null, 5000);
        ShadowDialog.getLatestDialog().dismiss();
        // The decode result carrying B2 sets the target shelf before any parcel is entered.
        DecodeResult shelf = new DecodeResult();
        shelf.barcode = "B2";
        screen.mPresenter.onDecodeResult(shelf);

        typeIn(screen, "SF9200000000001");
        // The count in the button text goes from 0 to 1. Typing the same code again raises a toast
        // and leaves it at 1, and the second code brings it to 2.
        AppRun.idleUntil(() -> "完成 (1)".equals(((TextView) screen.findViewById(R.id.btnConfirm)).getText().toString()), 5000);
        typeIn(screen, "SF9200000000001");
        AppRun.idleUntil(() -> "该单号已扫描，请勿重复扫描".equals(AppRun.toast()), 5000);
        typeIn(screen, "SF9200000000002");
        AppRun.idleUntil(() -> "完成 (2)".equals(((TextView) screen.findViewById(R.id.btnConfirm)).getText().toString()), 5000);
        AppRun.screenshot(screen, "transfer");
        AppRun.tap(screen.findViewById(R.id.btnConfirm));
        TransferCompleteActivity complete = (TransferCompleteActivity) AppRun.open(AppRun.awaitStarted(screen, 2000));
        assertEquals("共2单", ((TextView) complete.findViewById(R.id.tvCount)).getText().toString());
        // The completion screen's confirm is pressed only after the notice type has loaded.
        AppRun.idleUntil(() -> TransferManager.getDefault().getNoticeType() != null, 5000);
        AppRun.screenshot(complete, "transfer_complete");

        AppRun.tap(complete.findViewById(R.id.btnConfirm));
        AppRun.idleUntil(complete::isFinishing, 5000);
        // Under Robolectric a finished screen's result is not delivered by itself, so its code and
        // intent are passed back to the transfer screen by hand.
        Shadows.shadowOf(screen).receiveResult(complete.getIntent(), Shadows.shadowOf(complete).getResultCode(), Shadows.shadowOf(complete).getResultIntent());
        assertEquals("移库成功", AppRun.toast());
        // Back on the transfer screen the entered codes are cleared, both parcels now sit on B2,
        // and one notice was stored for each parcel.
        assertEquals("完成 (0)", ((TextView) screen.findViewById(R.id.btnConfirm)).getText().toString());
        assertEquals("B2", first.get("shelfCode").getAsString());
        assertEquals("B2", second.get("shelfCode").getAsString());
        assertEquals(2, AppRun.store().table("notices").size());
        assertEquals("message", AppRun.store().table("notices").get(0).get("noticeType").getAsString());
    }

    @Test
    public void backFromTheRulePageKeepsTheScreen() throws Exception {
        AppRun.loginAsSeed();
        shelves("A1");
        TransferActivity screen = AppRun.launch(TransferActivity.class,
                new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.sf.business.module.dispatch.transfer.TransferActivity"));
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rvShelfList) != null, 5000);
        ShadowDialog.getLatestDialog().dismiss();
        // Switching to the right tab shows the take-code view, whose setting row starts the rule
        // page.
        AppRun.tap(screen.findViewById(R.id.tabRight));
        AppRun.tap(((TakeCodeContentView) screen.findViewById(R.id.takeCodeView)).getRlSettingView());
        Intent rulePage = AppRun.awaitStarted(screen, 2000);
        // A cancelled result with no data is what going back from the rule page yields, and the
        // screen must stay open after it.
        Shadows.shadowOf(screen).receiveResult(rulePage, Activity.RESULT_CANCELED, null);
        assertFalse(screen.isFinishing());
    }
}
