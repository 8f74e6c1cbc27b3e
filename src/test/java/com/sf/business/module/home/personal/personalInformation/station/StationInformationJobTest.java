package com.sf.business.module.home.personal.personalInformation.station;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.business.utils.view.CustomItemView;
import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
public class StationInformationJobTest {

    @Test
    public void ownerSeesTheStationAndChangesItsContact() {
        Activity homeScreen = AppRun.open(AppRun.loginAsSeed());
        AppRun.settle(homeScreen, 1500);
        homeScreen.findViewById(R.id.i).performClick();
        AppRun.settle(homeScreen, 800);
        homeScreen.findViewById(R.id.t).performClick();
        Activity station = AppRun.open(AppRun.settle(homeScreen, 1000));
        AppRun.settle(station, 1000);

        assertEquals("幸福小区驿站", ((TextView) station.findViewById(R.id.itemStationName)).getText().toString());
        assertEquals("08:00-21:00", ((CustomItemView) station.findViewById(R.id.itemBusinessTime)).getText());
        assertEquals("已设置", ((CustomItemView) station.findViewById(R.id.itemLocation)).getText());
        station.findViewById(R.id.itemContactPerson).findViewById(R.id.etContent).performClick();
        Dialog editor = ShadowDialog.getLatestDialog();
        ((EditText) editor.findViewById(R.id.etContent)).setText("李四");
        editor.findViewById(R.id.btnConfirm).performClick();
        AppRun.settle(station, 1000);

        assertEquals("李四", AppRun.store().station("20001").get("contactPerson").getAsString());
        assertEquals("李四", ((CustomItemView) station.findViewById(R.id.itemContactPerson)).getText());
    }
}
