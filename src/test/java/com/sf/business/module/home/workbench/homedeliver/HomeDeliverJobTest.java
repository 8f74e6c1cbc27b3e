package com.sf.business.module.home.workbench.homedeliver;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.sf.business.module.home.workbench.homedeliver.TakeCodeDeliverSign.TakeCodeDeliverSignActivity;
import com.sf.business.module.home.workbench.homedeliver.TakeCodeDeliverSign.TakeCodeDeliverSignPresenter2;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityDeliverTakeCodeBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.scan.decode.DecodeManager;
import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
public class HomeDeliverJobTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theHubCountsTheStationsHomeDeliveryParcels() {
        Intent home = AppRun.loginAsSeed();
        long now = System.currentTimeMillis();
        String[] parcels = {"{billCode:'SF1',inTime:" + now + ",outTime:0,homeDelivery:true}",
                "{billCode:'SF2',inTime:" + now + ",outTime:0,homeDelivery:true,homeDeliveryState:'wait_dispatch'}",
                "{billCode:'SF3',inTime:" + now + ",outTime:0,homeDelivery:true,homeDeliveryState:'wait_sign'}",
                "{billCode:'SF4',inTime:" + now + ",outTime:" + now + ",homeDelivery:true,homeDeliveryState:'signed',signTime:" + now + "}",
                "{billCode:'SF5',inTime:" + now + ",outTime:0}"};
        for (String p : parcels) {
            AppRun.store().table("parcels").add(JsonParser.parseString(p.replace("{", "{stationId:'20001',")).getAsJsonObject());
        }
        Activity homeScreen = AppRun.open(home);
        AppRun.settle(homeScreen, 1500);
        homeScreen.findViewById(R.id.ivMenuToggle).performClick();
        RecyclerView menus = homeScreen.findViewById(R.id.rvFunctionMenu);
        for (int i = 0; i < menus.getAdapter().getItemCount(); i++) {
            menus.scrollToPosition(i);
            AppRun.settle(homeScreen, 10);
            if ("送货上门".equals(((TextView) menus.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tvName)).getText().toString())) {
                menus.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.menuLayout).performClick();
                break;
            }
        }
        Activity hub = AppRun.open(AppRun.settle(homeScreen, 1500));
        AppRun.settle(hub, 1500);

        assertEquals("2", text(hub, R.id.tvWaitOutDispatchCount));
        assertEquals("1", text(hub, R.id.tvWaitOutSignCount));
        assertEquals("1", text(hub, R.id.tvOutWaybillCount));
    }

    @Test
    public void parcelsAreSignedAtTheDoorWithItsPhoto() {
        AppRun.loginAsSeed();
        for (String bill : new String[]{"SF1000000000001", "SF1000000000002"}) {
            AppRun.store().table("parcels").add(JsonParser.parseString("{stationId:'20001',billCode:'" + bill + "',customerName:'赵一',customerMobile:'13811112222',"
                    + "expressBrandCode:'SF',inTime:1,outTime:0,warehouseStateCode:'wait_out_warehouse',homeDelivery:true,homeDeliveryState:'wait_sign'}").getAsJsonObject());
        }
        Activity hub = AppRun.launch(HomeDeliverActivity.class, new Intent());
        hub.findViewById(R.id.ivDeliverSign).performClick();
        TakeCodeDeliverSignActivity sign = (TakeCodeDeliverSignActivity) AppRun.open(AppRun.awaitStarted(hub, 3000));
        AppRun.settle(sign, 1000);
        View root = sign.findViewById(R.id.n);
        while (DataBindingUtil.getBinding(root) == null) {
            root = (View) root.getParent();
        }
        ActivityDeliverTakeCodeBinding screen = DataBindingUtil.getBinding(root);
        for (String bill : new String[]{"SF1000000000001", "SF1000000000002"}) {
            screen.f.performClick();
            Dialog input = ShadowDialog.getLatestDialog();
            ((EditText) input.findViewById(R.id.civCode).findViewById(R.id.etInput)).setText(bill);
            input.findViewById(R.id.tvConfirm).performClick();
            AppRun.settle(sign, 1000);
        }
        assertEquals(2, screen.r.getAdapter().getItemCount());
        screen.n.performClick();
        assertEquals("请拍照", AppRun.toast());
        // the camera hands the screen the frame it sees at the door: a plain grey picture
        ((TakeCodeDeliverSignPresenter2) sign.mPresenter).getDecoder().lastFrame = new byte[64 * 48 * 3 / 2];
        DecodeManager.getInstance().setFrameWidth(64);
        DecodeManager.getInstance().setFrameHeight(48);
        screen.h.performClick();
        screen.n.performClick();
        AppRun.idleUntil(() -> AppRun.store().table("parcels").get(1).get("outTime").getAsLong() > 0, 5000);
        AppRun.settle(sign, 500);

        assertEquals(0, screen.r.getAdapter().getItemCount());
        assertEquals("signed", AppRun.store().table("parcels").get(0).get("homeDeliveryState").getAsString());
        assertEquals(2, AppRun.store().table("parcels").get(1).getAsJsonArray("imageUploadCmds").size());
    }
}
