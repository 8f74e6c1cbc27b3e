package com.sf.business.module.personalCenter.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.sf.business.module.home.personal.PersonalFragment;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityCollectionChargeBinding;
import com.sf.mylibrary.databinding.ActivityCollectionRechargeBinding;
import com.sf.mylibrary.databinding.ActivityCourierCollectionChargeBinding;
import com.sf.mylibrary.databinding.ActivityHomeBinding;
import com.sf.mylibrary.databinding.FragmentPersonalBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.StationServer;
import testsupport.AppRun;

/** The wallet, opened from the "我的" tab: balances, the month's charges by courier, a courier's bills, recharge. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class WalletJobTest {

    /** The server stand-in of the running test, back at its seed data when the test logged in. */
    public static StationServer server;

    /** Lets the app's clock run on: delayed posts and animations (a pull-to-refresh, a dialog) play out. */
    public static void idle(long ms) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    public static <B extends ViewDataBinding> B binding(Activity activity) {
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    /**
     * Logs the seed account in once the screens of a test before have had their answers: the
     * stand-in's reset ends their sessions, and their requests still on the way would otherwise
     * race the new login's token.
     */
    public static Intent login() {
        server = AppRun.server();
        long calm = System.currentTimeMillis() + 1500;
        AppRun.idleUntil(() -> System.currentTimeMillis() > calm, 3000);
        return AppRun.loginAsSeed();
    }

    /** Logs in, opens the "我的" tab and taps its wallet ("钱包", tile b) or commission ("佣金", tile c) entry. */
    static Activity openFromMine(boolean wallet) {
        Activity home = AppRun.open(login());
        ActivityHomeBinding homeBinding = binding(home);
        AppRun.tap(homeBinding.i);
        idle(1000);
        PersonalFragment mine = AppRun.fragment(home, PersonalFragment.class);
        FragmentPersonalBinding mineBinding = DataBindingUtil.getBinding(mine.getView());
        TextView commission = mineBinding.c.findViewById(R.id.tvContent);
        // The commission tile answers only once the balances have come.
        AppRun.idleUntil(() -> wallet || commission.length() > 0 && !"--".equals(commission.getText().toString()), 15000);
        // The tiles ignore a tap within a second of the last one (ClickFilter, a static): a test before may just have tapped.
        long calm = System.currentTimeMillis() + 1100;
        AppRun.idleUntil(() -> System.currentTimeMillis() > calm, 2000);
        AppRun.tap((wallet ? mineBinding.b : mineBinding.c));
        Activity screen = AppRun.open(AppRun.awaitStarted(home, 15000));
        idle(1000);
        return screen;
    }

    /** The text of the app's latest toast (ToastUtil shows its own view). */
    public static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tvToast)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void walletShowsBalanceAndTheMonthsChargesByCourier() throws Exception {
        StationServer server = AppRun.server();
        Activity wallet = openFromMine(true);
        ActivityCollectionChargeBinding walletBinding = binding(wallet);
        // the balance, the month's total and the couriers' list are separate answers: wait for all
        AppRun.idleUntil(() -> walletBinding.tvTotalAmount.getText().length() > 0 && walletBinding.listInclude.recyclerView.getChildCount() > 0
                && walletBinding.tvBalance.length() > 0 && !"0.00".equals(walletBinding.tvBalance.getText().toString()), 15000);
        idle(1000);
        AppRun.screenshot(wallet, "wallet");

        assertEquals("9.70", walletBinding.tvBalance.getText().toString());
        assertEquals("共收入 ¥9.70，未生效 ¥2.00", walletBinding.tvTotalAmount.getText().toString());
        RecyclerView couriers = ((RecyclerView) walletBinding.listInclude.recyclerView.getChildAt(0).findViewById(R.id.list));
        assertEquals(3, couriers.getAdapter().getItemCount());

        AppRun.tap(couriers.getChildAt(0).findViewById(R.id.itemLayout));
        Activity courier = AppRun.open(AppRun.awaitStarted(wallet, 15000));
        ActivityCourierCollectionChargeBinding courierBinding = binding(courier);
        AppRun.idleUntil(() -> courierBinding.layoutRefresh.recyclerView.getAdapter().getItemCount() >= 2
                && courierBinding.tvSummary.length() > 0, 15000);
        idle(1000);
        AppRun.screenshot(courier, "wallet-courier");
        assertEquals("李四", courierBinding.tvCourier.getText().toString());
        assertEquals("共收入 ￥8.50", courierBinding.tvSummary.getText().toString());
        // 快递员 offers the station's couriers to pick from
        AppRun.tap(courierBinding.tvCourier);
        AppRun.idleUntil(() -> AppRun.shows("刘小快"), 15000);
        // the couriers with an account, each a row on screen: 刘小快 and 周圆通
        assertEquals(2, ((RecyclerView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.itemList)).getChildCount());
        AppRun.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.llTabBarLeftView)); // its back arrow

        AppRun.tap(courierBinding.layoutRefresh.recyclerView.getChildAt(0).findViewById(R.id.itemLayout));
        Activity detail = AppRun.open(AppRun.awaitStarted(courier, 15000));
        AppRun.screenshot(detail, "wallet-detail");
        List<JsonObject> flows = server.store().table("financeFlows");
        assertTrue(flows.stream().anyMatch(f -> "李四".equals(f.get("courierName").getAsString()) && text(detail, R.id.r).endsWith(f.get("billCode").getAsString())));
        // a courier picked is marked chosen when the picker opens again
        AppRun.tap(courierBinding.tvCourier);
        AppRun.idleUntil(() -> AppRun.shows("刘小快"), 15000);
        AppRun.tap((android.view.View) AppRun.withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.itemList), "刘小快").getParent());
        AppRun.idleUntil(() -> "刘小快".equals(courierBinding.tvCourier.getText().toString()), 15000);
        AppRun.tap(courierBinding.tvCourier);
        idle(500);
        android.view.View chosen = (android.view.View) AppRun.withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.itemList), "刘小快").getParent();
        android.view.View check = chosen.findViewById(R.id.autoSelectedImage);
        assertTrue(check.isShown() && check.getWidth() > 0 && check.isSelected());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        // A town agent's charges open their own summary.
        AppRun.tap(couriers.getChildAt(2).findViewById(R.id.itemLayout));
        Activity town = AppRun.open(AppRun.awaitStarted(wallet, 5000));
        AppRun.idleUntil(() -> "共收入 ¥1.20".equals(text(town, R.id.tvTotalAmount)), 15000);
    }

    @Test
    public void rechargeAsksForAnAmountAndStaysUnpaid() throws Exception {
        StationServer server = AppRun.server();
        Activity wallet = openFromMine(true);
        ActivityCollectionChargeBinding walletBinding = binding(wallet);
        AppRun.tap(walletBinding.llRecharge);
        Activity recharge = AppRun.open(AppRun.awaitStarted(wallet, 15000));
        ActivityCollectionRechargeBinding rechargeBinding = binding(recharge);

        rechargeBinding.etAmount.setText("0");
        AppRun.tap(rechargeBinding.bottomLayout.btnConfirm);
        assertEquals("请输入充值金额", toast());

        rechargeBinding.etAmount.setText("50");
        AppRun.tap(rechargeBinding.bottomLayout.btnConfirm);
        AppRun.idleUntil(() -> "支付失败，请重新支付".equals(toast()), 15000);
        List<JsonObject> orders = server.store().table("rechargeOrders");
        assertEquals(1, orders.size());
        assertEquals("unpaid", orders.get(0).get("status").getAsString());
    }
}
