/*
 * Checks problem-parcel entry. Two parcels are seeded and the screen is opened by class name. A
 * dialog of three problem types opens first, and the first type is chosen. Three codes are then
 * typed one by one through the input dialog, including one not in the store. The missing code must
 * be refused with a toast, leaving two entries. Confirming and accepting the prompt must write two
 * problem rows and tag both seeded parcels with the chosen type.
 */
package com.sf.business.module.dispatch.questionscan;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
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
public class ScanQuestionJobTest {

    @Test
    public void problemParcelsAreEnteredWithTheirTypeAndUploaded() throws Exception {
        AppRun.loginAsSeed();
        JsonObject broken = Parcels.add("SF7000000000001", "13900007001", "H1", 1);
        JsonObject lost = Parcels.add("SF7000000000002", "13900007002", "H1", 1);
        ScanQuestionActivity screen = AppRun.launch(ScanQuestionActivity.class,
                new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.sf.business.module.dispatch.questionscan.ScanQuestionActivity"));
        // Waits for a dialog holding rlvItemList, the type chooser the screen opens on start,
        // before any code can be entered.
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rlvItemList) != null, 5000);
        RecyclerView types = ShadowDialog.getLatestDialog().findViewById(R.id.rlvItemList);
        AppRun.idleUntil(() -> types.getChildCount() == 3, 5000);
        // The first type row is tapped through its message view. Both parcels end up with the
        // exceptionType "damaged" checked at the end.
        AppRun.tap(types.getChildAt(0).findViewById(R.id.message));

        // The middle code has no row in the store, so it is the only one that should be refused.
        for (String billCode : new String[]{"SF7000000000001", "SF7000000000009", "SF7000000000002"}) {
            AppRun.tap(screen.findViewById(R.id.clearAllView));
            Dialog input = ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(R.id.civCode).findViewById(R.id.etInput)).setText(billCode);
            AppRun.tap(input.findViewById(R.id.tvConfirm));
            // Each input dialog must have closed before the next code is typed, or the next tap
            // would find the old dialog as the latest one.
            AppRun.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 5000);
            Thread.sleep(1000); // the input button takes one tap a second
        }
        // The toast is read only after the loop. The third, valid code must therefore not have
        // raised a toast of its own that would replace this one.
        assertEquals("运单SF7000000000009不在本站", AppRun.toast());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        AppRun.idleUntil(() -> list.getAdapter().getItemCount() == 2, 5000);
        AppRun.screenshot(screen, "problem_parcels");
        AppRun.tap(screen.findViewById(R.id.btnConfirm));
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnAutoConfirm));
        // Two problem rows, one for each code that was found, are expected once the upload
        // finishes.
        AppRun.idleUntil(() -> AppRun.store().table("problemParcels").size() == 2, 5000);

        assertEquals("damaged", broken.get("exceptionType").getAsString());
        assertEquals("damaged", lost.get("exceptionType").getAsString());
    }
}
