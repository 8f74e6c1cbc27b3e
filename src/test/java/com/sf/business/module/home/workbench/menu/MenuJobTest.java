package com.sf.business.module.home.workbench.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sf.mylibrary.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.shared.KvSettings;
import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
public class MenuJobTest {

    private static String name(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.nameText)).getText().toString();
    }

    /** The menu entries and the saved choice outlive a test in the app's statics: put them back. */
    @After
    public void restoreMenus() {
        KvSettings.getInstance().setString(null, "menu_function", "");
        for (com.sf.api.bean.userSystem.functionMenu.FunctionMenuBean menu : app.util2.WorkbenchMenus.menus) {
            menu.selectFlag = true;
        }
    }

    @Test
    public void theOwnerTakesAMenuOffTheWorkbench() {
        Activity home = AppRun.open(AppRun.loginAsSeed());
        AppRun.idleUntil(() -> {
            AppRun.settle(home, 0); // answers the home screen's permission prompts
            RecyclerView shown = home.findViewById(R.id.rvFunctionMenu);
            return shown != null && shown.getAdapter() != null;
        }, 15000);
        AppRun.tap(home.findViewById(R.id.ivMenuToggle));
        RecyclerView menus = home.findViewById(R.id.rvFunctionMenu);
        // the menus the station's devices add (灯条, 远程开门) come with their answer
        AppRun.idleUntil(() -> menus.getAdapter().getItemCount() == 18, 15000);
        int last = menus.getAdapter().getItemCount() - 1;
        menus.scrollToPosition(last);
        AppRun.settle(home, 100);
        AppRun.tap(menus.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.menuLayout));
        Activity menu = AppRun.open(AppRun.awaitStarted(home, 5000));

        RecyclerView selected = menu.findViewById(R.id.rvSelectedMenu);
        assertEquals("寄件", name(selected, 0));
        AppRun.tap(menu.findViewById(R.id.tvEdit));
        AppRun.settle(menu, 100);
        AppRun.tap(selected.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.buttonLayout));
        AppRun.settle(menu, 200);

        RecyclerView unselected = menu.findViewById(R.id.rvUnselectedMenu);
        assertEquals("寄件", name(unselected, 0));
        String stored = KvSettings.getInstance().getString(menu, "menu_function", "");
        assertFalse(stored.contains("寄件"));
        assertTrue(stored.contains("盘库"));
    }
}
