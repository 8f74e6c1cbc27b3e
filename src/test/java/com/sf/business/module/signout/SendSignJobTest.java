/*
 * Checks the sign-out flow that marks a parcel as gone out of the warehouse. openSign logs in and
 * stores the given parcel row, then opens its dispatch detail by bill code. It waits for the
 * waybill to show, then picks the sign item from the detail's more-actions popup and opens the
 * screen that item starts. signOnPad feeds a finger stroke to the window so the signature pad
 * records it. The tests then check the stored parcel's warehouse state and sign fields, or, for a
 * parcel with a secret key, that the key check screen starts instead.
 */
package com.sf.business.module.signout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sf.business.module.dispatch.detail.DispatchDetailActivity;
import com.sf.business.module.dispatch.keyAuth.SecretKeyAuthActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityDispatchDetailBinding;
import com.sf.mylibrary.databinding.ActivitySendSignBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppRun;

/** The customer, or another for the customer, signs for the parcel on the screen and it goes out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SendSignJobTest {

    /** Opens the parcel's detail and from its menu the sign-for screen. */
    private static Activity openSign(String parcel) {
        // The parcel is added after login and before the detail opens, so the detail's first load
        // finds it.
        AppRun.loginAsSeed();
        JsonObject row = JsonParser.parseString(parcel).getAsJsonObject();
        AppRun.store().table("parcels").add(row);
        String billCode = row.get("billCode").getAsString();
        Activity detail = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), DispatchDetailActivity.class).putExtra("intoData", billCode));
        ActivityDispatchDetailBinding d = DataBindingUtil.getBinding(((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0));
        // Waiting for the bill code in the waybill text ensures the more-actions menu acts on the
        // loaded parcel.
        AppRun.idleUntil(() -> d.includeDetail.tvWaybill.getText().toString().contains(billCode), 10000);
        AppRun.tap(d.tvMoreAction);
        // The more-actions menu is a PopupWindow, reached through the application shadow's latest
        // popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppRun.idleUntil(() -> AppRun.withText(popup.getContentView(), "签字/扫码签收") != null, 5000);
        // The tap goes to the label's parent, the menu item row.
        AppRun.tap((View) AppRun.withText(popup.getContentView(), "签字/扫码签收").getParent());
        return AppRun.open(AppRun.awaitStarted(detail, 10000));
    }

    /** Draws a stroke across the pad where the screen shows it, as the customer's finger does. */
    private static void signOnPad(Activity sign, View pad) {
        // Location and height are only meaningful after layout, so any pending layout pass must
        // finish first.
        AppRun.idleUntil(() -> !sign.getWindow().getDecorView().isLayoutRequested(), 5000);
        int[] at = new int[2];
        pad.getLocationInWindow(at);
        // The stroke runs across the pad's vertical middle.
        int y = at[1] + pad.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        View window = sign.getWindow().getDecorView();
        // Events go to the decor view so they are routed to the pad by position, as a real touch
        // is: down at x offset 20, moves at 60, 130 and 200 dropping by x/5 (12, 26, 40 px), up at
        // 200.
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 20, y, 0));
        for (int x = 60; x <= 200; x += 70) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + x, MotionEvent.ACTION_MOVE, at[0] + x, y + x / 5, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, at[0] + 200, y, 0));
    }

    private static JsonObject parcel(String billCode) {
        // findFirst().get() throws NoSuchElementException if no parcel has that bill code.
        return AppRun.store().table("parcels").stream().filter(p -> billCode.equals(p.get("billCode").getAsString())).findFirst().get();
    }

    @Test
    public void customerSignsOnThePadOrByCode() throws Exception {
        Activity sign = openSign("{stationId:'20001',expressBrandCode:'SF',customerMobile:'13900000007',"
                + "warehouseStateCode:'wait_out_warehouse',warehouseState:'待出库',billCode:'SF6000000000001'}");
        ActivitySendSignBinding b = DataBindingUtil.getBinding(((ViewGroup) sign.findViewById(android.R.id.content)).getChildAt(0));
        // Confirming before anything is signed only prompts.
        AppRun.tap(b.includeSignMode.tvRightOption);
        assertEquals("请签字或者选择图片", AppRun.toast());

        AppRun.tap(b.tvTabCode);
        // The code tab counts as ready once its QR image is shown with a drawable set.
        AppRun.idleUntil(() -> b.ivQrCode.isShown() && b.ivQrCode.getDrawable() != null, 10000);
        AppRun.screenshot(sign, "out-sendsign-code");

        AppRun.tap(b.tvTabSignature);
        signOnPad(sign, b.autographView);
        // Self-signing finishes the screen, moves the parcel out and uploads the pad drawing as a
        // signature image.
        AppRun.tap(AppRun.withText(b.getRoot(), "本人签"));
        AppRun.idleUntil(() -> sign.isFinishing(), 10000);
        assertEquals("already_out_warehouse", parcel("SF6000000000001").get("warehouseStateCode").getAsString());
        assertEquals("signature", parcel("SF6000000000001").getAsJsonArray("imageUploadCmds").get(0).getAsJsonObject().get("imageType").getAsString());
    }

    @Test
    public void anotherSignsForTheCustomerWithNameAndPlace() {
        Activity sign = openSign("{stationId:'20001',expressBrandCode:'SF',customerMobile:'13900000008',"
                + "warehouseStateCode:'wait_out_warehouse',warehouseState:'待出库',billCode:'SF6000000000003'}");
        ActivitySendSignBinding b = DataBindingUtil.getBinding(((ViewGroup) sign.findViewById(android.R.id.content)).getChildAt(0));
        signOnPad(sign, b.autographView);
        // Signing for someone else opens a separate screen to choose who signed and where.
        AppRun.tap(AppRun.withText(b.getRoot(), "代签"));
        Activity proxy = AppRun.open(AppRun.awaitStarted(sign, 10000));
        View screen = proxy.findViewById(android.R.id.content);
        AppRun.idleUntil(() -> AppRun.withText(screen, "家人") != null && AppRun.withText(screen, "门卫室") != null, 10000);
        AppRun.tap((View) AppRun.withText(screen, "家人").getParent());
        AppRun.tap(AppRun.withText(screen, "确认"));
        // Choosing a signer without a place is refused with a toast.
        assertEquals("请选择签收地址", AppRun.toast());
        AppRun.tap((View) AppRun.withText(screen, "门卫室").getParent());
        AppRun.tap(AppRun.withText(screen, "确认"));
        AppRun.idleUntil(() -> proxy.isFinishing(), 10000);
        JsonObject out = parcel("SF6000000000003");
        // The chosen option labels are stored as the other signer's name and address.
        assertEquals("already_out_warehouse", out.get("warehouseStateCode").getAsString());
        assertEquals("家人", out.get("otherSignName").getAsString());
        assertEquals("门卫室", out.get("otherSignAddress").getAsString());
    }

    @Test
    public void keyedParcelIsNotSignedByCode() {
        // The command tag and secretKey make opening the sign screen show a dialog first.
        Activity sign = openSign("{stationId:'20001',expressBrandCode:'SF',customerMobile:'13900000007',specialTags:['command'],"
                + "secretKey:'123456',warehouseStateCode:'wait_out_warehouse',warehouseState:'待出库',billCode:'SF6000000000002'}");
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        AppRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnAutoConfirm));
        // Confirming that dialog starts the key check screen rather than signing by code.
        assertEquals(SecretKeyAuthActivity.class.getName(), AppRun.awaitStarted(sign, 5000).getComponent().getClassName());
    }
}
