/*
 * Runs the shelf-code flow from the home screen through the scan screen and inbound settings to
 * the shelf list, which must first show shelf B. On the add screen's first pager page, a code
 * already in the list is refused by toast and a new one is saved. The second page adds a batch
 * from a count and a number of storeys, and its result is handed back to the list by hand. A row
 * is then deleted, and the store's shelves table must end in the expected order.
 */
package com.sf.business.module.dispatch.shelfCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StationServer;
import testsupport.AppRun;

/**
 * The station's shelf codes, opened from the inbound settings: one added by hand, a batch
 * added by count and storeys, one deleted; a code the station has already is refused.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class ShelfCodeJobTest {
    /**
     * Server whose shelves table shelfCodes reads to check what the app saved.
     */
    private final StationServer server = AppRun.server();

    @Test
    public void shelvesAreAddedOneByOneAndInABatchAndDeleted() throws Exception {
        Activity home = AppRun.open(AppRun.loginAsSeed());
        AppRun.tap(home.findViewById(R.id.inboundEntry));
        Activity scan = AppRun.open(AppRun.awaitStarted(home, 5000));
        AppRun.tap(scan.findViewById(R.id.settingText));
        Activity setting = AppRun.open(AppRun.awaitStarted(scan, 5000));
        AppRun.tap(setting.findViewById(R.id.civShelfCodeSetting).findViewById(R.id.etContent));
        Activity shelves = AppRun.open(AppRun.awaitStarted(setting, 5000));
        AppRun.idleUntil(() -> AppRun.withText(shelves.getWindow().getDecorView(), "B") != null, 10000);

        AppRun.tap(shelves.findViewById(R.id.btnLeft));
        // Kept so the add screen's result can be delivered back to the list after the batch.
        Intent addIntent = AppRun.awaitStarted(shelves, 5000);
        Activity add = AppRun.open(addIntent);
        ViewPager pager = add.findViewById(R.id.viewPager);
        View single = page(pager, R.id.etShelfNum);
        EditText code = single.findViewById(R.id.etShelfNum);
        code.setText("A");
        AppRun.tap(single.findViewById(R.id.tvConfirm));
        // "A" is already on the station, so confirming it must only raise the duplicate toast.
        assertEquals("当前货架号已存在，请重新输入", toast());
        code.setText("C1");
        AppRun.tap(single.findViewById(R.id.tvConfirm));
        AppRun.idleUntil(() -> shelfCodes().contains("C1"), 10000);
        // The dialog that follows the save is closed so later taps reach the pager.
        ShadowDialog.getLatestDialog().dismiss();

        pager.setCurrentItem(1);
        AppRun.idleUntil(() -> page(pager, R.id.etShelfCount) != null, 5000);
        View batch = page(pager, R.id.etShelfCount);
        // A pasted count with leading zeros is cut down to its number.
        ((EditText) batch.findViewById(R.id.etShelfCount)).setText("002");
        assertEquals("2", ((EditText) batch.findViewById(R.id.etShelfCount)).getText().toString());
        ((EditText) batch.findViewById(R.id.etShelfCount)).setText("2");
        ((EditText) batch.findViewById(R.id.etShelfHighNum)).setText("2");
        AppRun.screenshot(add, "shelf-code-add");
        AppRun.tap(batch.findViewById(R.id.tvConfirm));
        // The add screen finishing shows the batch was accepted. Robolectric doesn't pass its
        // result on, so the result is handed to the list next.
        AppRun.idleUntil(add::isFinishing, 10000);
        shadowOf(shelves).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());

        // Retried until a row showing exactly "A" is found and its delete action tapped; the
        // confirm dialog then removes it from the store.
        AppRun.idleUntil(() -> tapText(shelves.getWindow().getDecorView(), "A", R.id.tvDelete), 10000);
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnAutoConfirm));
        AppRun.idleUntil(() -> !shelfCodes().contains("A"), 10000);
        AppRun.idleUntil(() -> AppRun.withText(shelves.getWindow().getDecorView(), "2-2") != null, 10000);
        AppRun.screenshot(shelves, "shelf-codes");

        // Store order: the seeded B, the hand-added C1, then the batch; A is gone.
        assertEquals(List.of("B", "C1", "1-1", "1-2", "2-1", "2-2"), shelfCodes());
        assertTrue(AppRun.withText(shelves.getWindow().getDecorView(), "C1") != null);
    }

    /**
     * Lists each shelf row's code in store order.
     */
    private List<String> shelfCodes() {
        List<String> codes = new ArrayList<>();
        for (JsonObject shelf : server.store().table("shelves")) {
            codes.add(shelf.get("shelfCode").getAsString());
        }
        return codes;
    }

    /** The view pager's page that holds the field. */
    private static View page(ViewPager pager, int field) {
        // Finds the page by the field it holds rather than by index, and returns null while no
        // page holds it.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(field) != null) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the action of the list row that shows the text. */
    private static boolean tapText(View view, String text, int action) {
        // Searches depth-first, and the first TextView whose text equals the given text wins. The
        // action is looked up inside that view's parent, so it must sit in the same row container.
        // Returns false when nothing matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return AppRun.tap(((View) view.getParent()).findViewById(action));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tapText(((ViewGroup) view).getChildAt(i), text, action)) {
                return true;
            }
        }
        return false;
    }

    private static String toast() {
        // Reads the text of the latest toast's custom tvToast view, so a toast must already have
        // been shown.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast)).getText().toString();
    }
}
