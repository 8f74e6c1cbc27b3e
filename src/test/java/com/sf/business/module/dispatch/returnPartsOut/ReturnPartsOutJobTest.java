/*
 * Checks the return-out scanning screen. An intercepted parcel waiting to return and a plain
 * parcel are seeded, and the screen is opened by class name. The layout is checked first: the
 * panel sits below the scan rectangle over a clear overlay, and the title's left control shows
 * text with no icon. The wait-return list is opened and expected to hold two items. The
 * intercepted code is then typed in, and confirming without a reason must be refused. The
 * other-reason screen is checked and left. Picking the first reason and confirming must set the
 * row's state to returned-out and store that reason.
 */
package com.sf.business.module.dispatch.returnPartsOut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.sf.business.module.dispatch.waitreturnback.WaitReturnBackActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityMyTaskBinding;
import com.sf.mylibrary.databinding.ActivityOtherReasonBinding;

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
public class ReturnPartsOutJobTest {

    @Test
    public void aParcelWaitingToReturnIsTypedInAndReturnedWithItsReason() throws Exception {
        AppRun.loginAsSeed();
        JsonObject intercepted = Parcels.add("SF6000000000001", "13900006001", "G1", 2);
        // The return type, its name and the waiting-to-return state are what make this row, unlike
        // the second parcel, one the screen can return.
        intercepted.addProperty("returnType", "return_intercept");
        intercepted.addProperty("returnTypeName", "拦截件");
        intercepted.addProperty("warehouseState", "待退回");
        Parcels.add("SF6000000000002", "13900006002", "G1", 2);
        ReturnPartsOutActivity screen = AppRun.launch(ReturnPartsOutActivity.class,
                new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.sf.business.module.dispatch.returnPartsOut.ReturnPartsOutActivity"));
        // The root view of llReason is kept as the overlay. The wait-return entry is later looked
        // up through it rather than through the activity.
        View overlay = screen.findViewById(R.id.llReason).getRootView();
        // the overlay is clear over the scan frame, its panel below it; the title's left control says what it does
        View panel = (View) screen.findViewById(R.id.llScan).getParent();
        View frameView = screen.findViewById(R.id.scanAreaView);
        // getLocationInWindow fills index 0 with x and index 1 with y, so only the y values are
        // compared below.
        int[] frameAt = new int[2], panelAt = new int[2];
        frameView.getLocationInWindow(frameAt);
        panel.getLocationInWindow(panelAt);
        // Two things are asserted. The panel's parent draws no background. The panel's top is at
        // or below the frame's top plus the bottom of the rectangle calculateScanRect returns for
        // a third of the frame height.
        assertTrue(((View) panel.getParent()).getBackground() == null && panelAt[1] >= frameAt[1] + screen.calculateScanRect(frameView.getHeight() / 3).bottom);
        assertTrue(AppRun.withText(screen.findViewById(R.id.llTabBarLeftView), "手动确认").isShown()
                && screen.findViewById(R.id.ivTabBarLeftIcon).getVisibility() == View.GONE);

        AppRun.tap(overlay.findViewById(R.id.tvWaitReturn));
        WaitReturnBackActivity waiting = (WaitReturnBackActivity) AppRun.open(AppRun.awaitStarted(screen, 2000));
        ActivityMyTaskBinding list = DataBindingUtil.getBinding(((ViewGroup) waiting.findViewById(android.R.id.content)).getChildAt(0));
        RecyclerView rows = list.layoutRefreshList.recyclerView;
        // The adapter is null until the list is set up, so that is checked before its count.
        // Loading must also have returned to None.
        AppRun.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2
                && list.layoutRefreshList.refreshLayout.getState() == RefreshState.None, 5000);
        AppRun.screenshot(waiting, "wait_return");

        // The input is tapped on the scan screen itself, which the test keeps using while the
        // wait-return screen stays open.
        AppRun.tap(screen.findViewById(R.id.ivInput));
        Dialog input = ShadowDialog.getLatestDialog();
        EditText code = input.findViewById(R.id.civCode).findViewById(R.id.etInput);
        code.setText("SF6000000000001");
        AppRun.tap(input.findViewById(R.id.tvConfirm));
        // llTakeCode becoming visible is the sign that the typed code was found.
        AppRun.idleUntil(() -> screen.findViewById(R.id.llTakeCode).getVisibility() == View.VISIBLE, 5000);
        AppRun.tap(screen.findViewById(R.id.btnConfirm));
        // With no reason picked, confirm must be refused with this toast and the row left as it
        // was.
        assertEquals("请先选择退件原因", AppRun.toast());
        // 其他原因 opens its own screen: titled, with a hint in the field and 确定 on its button
        AppRun.tap(screen.findViewById(R.id.llReason));
        AppRun.pick("其他原因");
        ActivityOtherReasonBinding other = AppRun.binding(AppRun.open(AppRun.awaitStarted(screen, 5000)));
        assertTrue(AppRun.contains(other.tabBarView, "其他原因") && "请输入退件原因".contentEquals(other.etReason.getHint())
                && "确定".contentEquals(other.btnConfirm.getText()));
        // Leaves the other-reason screen through its title's left control, without saving a
        // reason, before the reason list is opened again.
        AppRun.tap(other.tabBarView.findViewById(R.id.llTabBarLeftView));
        AppRun.tap(screen.findViewById(R.id.llReason));
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.autoMenuList) != null, 5000);
        // Here the reasons sit in a ListView, not a RecyclerView as in the other menus, so row 0
        // is tapped through tapRow.
        ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.autoMenuList);
        AppRun.tapRow(reasons, 0);
        TextView reason = screen.findViewById(R.id.tvReason); // the chosen reason in the text's colour, not the pale hint's
        assertTrue("客户拒收".contentEquals(reason.getText()) && reason.getCurrentTextColor() != reason.getCurrentHintTextColor());
        AppRun.screenshot(screen, "return_out");
        AppRun.tap(screen.findViewById(R.id.btnConfirm));
        // Waits for the row's state to turn return_out_warehouse. The stored reason and the
        // success toast are checked only after that.
        AppRun.idleUntil(() -> "return_out_warehouse".equals(intercepted.get("warehouseStateCode").getAsString()), 5000);

        assertEquals("客户拒收", intercepted.get("returnReason").getAsString());
        AppRun.idleUntil(() -> "出库成功".equals(AppRun.toast()), 2000);
    }
}
