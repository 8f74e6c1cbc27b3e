/*
 * Tests editing the workbench menu. In edit mode the owner removes the first chosen entry, 寄件; it
 * moves to the unchosen list and drops out of the stored menu_function value, while 盘库 stays in
 * it.
 */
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

    /**
     * The row at that position must be laid out, or findViewHolderForAdapterPosition returns null
     * and the read throws.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.nameText)).getText().toString();
    }

    /** The menu entries and the saved choice outlive a test in the app's statics: put them back. */
    @After
    public void restoreMenus() {
        // Writes back an empty menu_function value and marks every menu in WorkbenchMenus.menus as
        // selected.
        KvSettings.getInstance().setString(null, "menu_function", "");
        for (com.sf.api.bean.userSystem.functionMenu.FunctionMenuBean menu : app.util2.WorkbenchMenus.menus) {
            menu.selectFlag = true;
        }
    }

    @Test
    public void theOwnerTakesAMenuOffTheWorkbench() {
        Activity home = AppRun.open(AppRun.loginAsSeed());
        Activity menu = AppRun.open(AppRun.openMenu(home, "全部功能"));

        RecyclerView selected = menu.findViewById(R.id.rvSelectedMenu);
        assertEquals("寄件", name(selected, 0));
        AppRun.tap(menu.findViewById(R.id.tvEdit));
        AppRun.settle(menu, 100);
        // buttonLayout on the first chosen row is only tapped after edit mode is turned on and has
        // settled.
        AppRun.tap(selected.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.buttonLayout));
        AppRun.settle(menu, 200);

        RecyclerView unselected = menu.findViewById(R.id.rvUnselectedMenu);
        assertEquals("寄件", name(unselected, 0));
        // 盘库 is still in the stored value, so the removal took out only 寄件.
        String stored = KvSettings.getInstance().getString(menu, "menu_function", "");
        assertFalse(stored.contains("寄件"));
        assertTrue(stored.contains("盘库"));
    }
}
