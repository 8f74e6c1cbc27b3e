package com.sf.business.module.signout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

/** J47: the customer signs for the parcel on the screen and it goes out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SendSignJobTest {

    /** Opens the parcel's detail and from its menu the sign-for screen. */
    private static Activity openSign(String parcel) {
        AppRun.loginAsSeed();
        JsonObject row = JsonParser.parseString(parcel).getAsJsonObject();
        AppRun.store().table("parcels").add(row);
        String billCode = row.get("billCode").getAsString();
        Activity detail = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), DispatchDetailActivity.class).putExtra("intoData", billCode));
        ActivityDispatchDetailBinding d = DataBindingUtil.getBinding(((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0));
        AppRun.idleUntil(() -> d.includeDetail.tvWaybill.getText().toString().contains(billCode), 10000);
        d.tvMoreAction.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppRun.idleUntil(() -> AppRun.withText(popup.getContentView(), "签字/扫码签收") != null, 5000);
        ((View) AppRun.withText(popup.getContentView(), "签字/扫码签收").getParent()).performClick();
        return AppRun.open(AppRun.awaitStarted(detail, 10000));
    }

    @Test
    public void customerSignsBySignatureOrByCode() throws Exception {
        Activity sign = openSign("{stationId:'20001',expressBrandCode:'SF',customerMobile:'13900000007',"
                + "warehouseStateCode:'wait_out_warehouse',warehouseState:'待出库',billCode:'SF6000000000001'}");
        ActivitySendSignBinding b = DataBindingUtil.getBinding(((ViewGroup) sign.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(b.autographView.isShown());
        b.includeSignMode.tvRightOption.performClick();
        assertEquals("请签字或者选择图片", AppRun.toast());

        b.tvTabCode.performClick();
        AppRun.idleUntil(() -> b.ivQrCode.isShown() && b.ivQrCode.getDrawable() != null, 10000);
        AppRun.screenshot(sign, "out-sendsign-code");
    }

    @Test
    public void keyedParcelIsNotSignedByCode() {
        Activity sign = openSign("{stationId:'20001',expressBrandCode:'SF',customerMobile:'13900000007',specialTags:['command'],"
                + "secretKey:'123456',warehouseStateCode:'wait_out_warehouse',warehouseState:'待出库',billCode:'SF6000000000002'}");
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAutoConfirm).performClick();
        assertEquals(SecretKeyAuthActivity.class.getName(), AppRun.awaitStarted(sign, 5000).getComponent().getClassName());
    }
}
