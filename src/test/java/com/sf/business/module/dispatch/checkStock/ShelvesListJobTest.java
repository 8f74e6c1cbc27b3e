/*
 * Seeds three waiting parcels, two on shelf A1 and one on B2, and opens the shelf list directly.
 * It checks shelf A1 by typing codes into the input dialog, then takes out the A1 parcel left
 * unchecked. A code from the shelf gets a checkTime on its row. A code from another shelf is
 * answered with a dialog naming that shelf. The test reads found and missing directly to see the
 * app's writes.
 */
package com.sf.business.module.dispatch.checkStock;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sf.business.module.dispatch.checkStock.check.CheckStockActivity;
import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppRun;
import testsupport.Parcels;

/** The older shelf check: nothing in the app opens its shelf list, so the test opens it itself. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShelvesListJobTest {

    /**
     * Opens the manual entry dialog, fills the field inside civCode and confirms. It takes the
     * latest shown dialog as the input one, so no other dialog may open between the tap and the
     * lookup.
     */
    private static void typeIn(CheckStockActivity screen, String billCode) {
        AppRun.tap(screen.findViewById(R.id.tvInput));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.civCode).findViewById(R.id.etInput)).setText(billCode);
        AppRun.tap(input.findViewById(R.id.tvConfirm));
    }

    @Test
    public void aShelfIsCheckedAndItsUncheckedParcelTakenOut() throws Exception {
        AppRun.loginAsSeed();
        JsonObject found = Parcels.add("SF9100000000001", "13900091001", "A1", 1);
        JsonObject missing = Parcels.add("SF9100000000002", "13900091002", "A1", 2);
        Parcels.add("SF9100000000003", "13900091003", "B2", 1);
        ShelvesListActivity shelves = AppRun.launch(ShelvesListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShelvesListActivity.class));
        // The header counts all three parcels across both shelves.
        AppRun.idleUntil(() -> "全部库存 3".equals(((TextView) shelves.findViewById(R.id.tvTotal)).getText().toString()), 5000);
        RecyclerView list = shelves.findViewById(R.id.recyclerView);
        // Two rows, one for each shelf. Row 0 is the one opened next for checking, which the later
        // results show to be A1.
        AppRun.idleUntil(() -> list.getChildCount() == 2, 5000);
        AppRun.screenshot(shelves, "shelves");
        AppRun.tap(list.getChildAt(0).findViewById(R.id.layoutItem));
        CheckStockActivity check = (CheckStockActivity) AppRun.open(AppRun.awaitStarted(shelves, 2000));

        typeIn(check, "SF9100000000001");
        AppRun.idleUntil(() -> found.has("checkTime"), 5000);
        // SF9100000000003 lies on B2, so entering it while checking A1 brings a message dialog
        // naming 在货架B2. That dialog is dismissed before going on.
        typeIn(check, "SF9100000000003");
        AppRun.idleUntil(() -> ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvAutoMessage)).getText().toString().contains("在货架B2"), 5000);
        ShadowDialog.getLatestDialog().dismiss();

        // The unchecked tab becomes the second child of fl_content. Its list should hold only
        // SF9100000000002, the A1 parcel that was never typed in.
        AppRun.tap(check.findViewById(R.id.tvUnchecked));
        ViewGroup tabs = check.findViewById(R.id.fl_content);
        AppRun.idleUntil(() -> tabs.getChildCount() == 2, 5000);
        View uncheckedTab = tabs.getChildAt(1);
        RecyclerView unchecked = uncheckedTab.findViewById(R.id.recyclerView);
        AppRun.idleUntil(() -> unchecked.getChildCount() == 1, 5000);
        AppRun.screenshot(check, "check_stock");
        AppRun.tap(unchecked.getChildAt(0).findViewById(R.id.selectLayout));
        AppRun.tap(uncheckedTab.findViewById(R.id.tvConfirm));
        AppRun.idleUntil(() -> "already_out_warehouse".equals(missing.get("warehouseStateCode").getAsString()), 5000);

        // The parcel that was checked stays waiting; only the selected unchecked one went out.
        assertEquals("wait_out_warehouse", found.get("warehouseStateCode").getAsString());
    }
}
