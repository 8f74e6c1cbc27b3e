/*
 * Both tests share signOut, which logs in and seeds one parcel row. It then enters that row's code
 * on the sign-out screen, confirms it, and opens whichever guard screen the app starts next. The
 * key test expects a wrong key to show an error dialog and leave the row waiting. It then switches
 * to the ID-tail mode, where the matching tail closes the screen and marks the row out. The
 * payment test expects confirm to stay disabled while no payment row exists. Adding a success row
 * to the payments table must enable it, and confirming then finishes the screen and marks the row
 * out.
 */
package com.sf.business.module.dispatch.keyAuth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sf.business.utils.view.CustomInputView;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityKeyAuthBinding;
import com.sf.mylibrary.databinding.ActivitySignPayBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppRun;

/**
 * A parcel that needs its secret key, or its collect-on-delivery payment, is held back at the
 * sign-out screen until the key is given or the billing side reports it paid.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReleaseGuardJobTest {

    /**
     * Returns the live row object, or null when no bill code matches. Callers chain get on the
     * result directly, so a missing row fails with NullPointerException rather than an assertion.
     */
    private static JsonObject row(String billCode) {
        for (JsonObject row : AppRun.store().table("parcels")) {
            if (billCode.equals(row.get("billCode").getAsString())) {
                return row;
            }
        }
        return null;
    }

    /** Signs the parcel out from the home screen's sign-out entry and returns the guard screen the app opens. */
    private static Activity signOut(String parcel) {
        Activity home = AppRun.open(AppRun.loginAsSeed());
        JsonObject row = JsonParser.parseString(parcel).getAsJsonObject();
        // The row is added after login but before the sign-out entry is tapped, so it exists when
        // the screen looks the code up.
        AppRun.store().table("parcels").add(row);
        AppRun.tap(home.findViewById(R.id.outboundEntry));
        Activity sign = AppRun.open(AppRun.awaitStarted(home, 10000));
        AppRun.tap(sign.findViewById(R.id.tvManualInput));
        Dialog input = ShadowDialog.getLatestDialog();
        ((CustomInputView) input.findViewById(R.id.civCode)).setInputText(row.get("billCode").getAsString());
        AppRun.tap(input.findViewById(R.id.tvConfirm));
        // Confirm is only tapped once the result panel shows, because before that no parcel has
        // been found to confirm.
        AppRun.idleUntil(() -> sign.findViewById(R.id.llResult).isShown(), 10000);
        AppRun.tap(sign.findViewById(R.id.btnConfirm));
        // The guard screen is started from the sign-out screen, so its intent is awaited on sign,
        // not home.
        return AppRun.open(AppRun.awaitStarted(sign, 10000));
    }

    @Test
    public void keyedParcelGoesOutOnlyWithItsKey() {
        // The row carries the command tag with secretKey 123456 and idCardTail 12345X. These are
        // the two values the two input modes are checked against.
        Activity auth = signOut("{stationId:'20001',billCode:'SF3000000000001',expressBrandCode:'SF',customerMobile:'13900000003',"
                + "warehouseStateCode:'wait_out_warehouse',specialTags:['command'],secretKey:'123456',idCardTail:'12345X'}");
        // The binding is fetched from the first child of the content view, which is the root the
        // activity's data-bound layout inflated.
        ActivityKeyAuthBinding b = DataBindingUtil.getBinding(((ViewGroup) auth.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("请输入6位密钥密码数字", b.tvInputHint.getText().toString());

        // Six wrong digits are typed with no confirm tap. The test expects the check to run once
        // the field is full.
        b.inputView.getEditText().setText("654321");
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && AppRun.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "密钥或身份证号错误，请核对后重试") != null, 10000);
        // A failed key must leave the row waiting in the store.
        assertEquals("wait_out_warehouse", row("SF3000000000001").get("warehouseStateCode").getAsString());
        // The error dialog is dismissed so it does not stay over the screen while the mode is
        // switched.
        ShadowDialog.getLatestDialog().dismiss();

        AppRun.tap(b.tvSwitchMode);
        assertEquals("请输入身份证后6位", b.tvInputHint.getText().toString());
        // The matching tail 12345X is accepted in the second mode even though the first mode is
        // digits only.
        b.inputView.getEditText().setText("12345X");
        // The screen finishing is taken as the sign that the parcel was released.
        AppRun.idleUntil(auth::isFinishing, 10000);
        assertEquals("already_out_warehouse", row("SF3000000000001").get("warehouseStateCode").getAsString());
    }

    @Test
    public void collectOnDeliveryParcelWaitsForItsPayment() throws Exception {
        // freightCollectAmt '12.5' with the freight_collect tag must be shown as ¥12.5 on the
        // payment screen.
        Activity pay = signOut("{stationId:'20001',billCode:'SF3000000000002',expressBrandCode:'SF',customerMobile:'13900000003',"
                + "warehouseStateCode:'wait_out_warehouse',specialTags:['freight_collect'],freightCollectAmt:'12.5'}");
        ActivitySignPayBinding b = DataBindingUtil.getBinding(((ViewGroup) pay.findViewById(android.R.id.content)).getChildAt(0));
        AppRun.idleUntil(() -> "¥12.5".equals(b.tvPayMoney.getText().toString()), 10000);
        AppRun.screenshot(pay, "out-signpay");
        try {
            // Gives the button 1.5 seconds to become enabled. With no payment row it should not,
            // and the AssertionError from the expired wait is swallowed so the assertions below
            // can state the held state plainly.
            AppRun.idleUntil(() -> b.bottomOneLayout.btnConfirm.isEnabled(), 1500);
        } catch (AssertionError unpaid) {
            // the billing side answers unpaid: the parcel is held
        }
        assertFalse(b.bottomOneLayout.btnConfirm.isEnabled());
        assertEquals("wait_out_warehouse", row("SF3000000000002").get("warehouseStateCode").getAsString());

        // A success payment row for this bill code is all that changes. The screen is expected to
        // notice it on its own, without any tap, and enable confirm.
        AppRun.store().table("payments").add(JsonParser.parseString("{billCode:'SF3000000000002',paymentStatus:'success'}").getAsJsonObject());
        AppRun.idleUntil(() -> b.bottomOneLayout.btnConfirm.isEnabled(), 10000);
        AppRun.tap(b.bottomOneLayout.btnConfirm);
        AppRun.idleUntil(pay::isFinishing, 10000);
        assertTrue("already_out_warehouse".equals(row("SF3000000000002").get("warehouseStateCode").getAsString()));
    }
}
