package com.sf.business.module.home.personal.personalInformation.personal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.sf.business.utils.view.CustomItemView;
import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
public class PersonalInformationJobTest {

    @Test
    public void ownerRenamesThemselfAndAnEmptyNameIsRefused() {
        Intent home = AppRun.loginAsSeed();
        Activity homeScreen = AppRun.open(home);
        AppRun.settle(homeScreen, 1500);
        homeScreen.findViewById(R.id.i).performClick();
        AppRun.settle(homeScreen, 500);
        homeScreen.findViewById(R.id.u).performClick();
        Activity profile = AppRun.open(AppRun.settle(homeScreen, 1000));
        AppRun.settle(profile, 1000);

        CustomItemView name = profile.findViewById(R.id.civName);
        assertEquals("站长", name.getText());
        assertEquals("张三(已实名)", ((CustomItemView) profile.findViewById(R.id.civVerified)).getText());
        name.findViewById(R.id.etContent).performClick();
        Dialog editor = ShadowDialog.getLatestDialog();
        editor.findViewById(R.id.btnConfirm).performClick();
        assertEquals("站长", AppRun.store().accountById("10001").nickName);
        ((EditText) editor.findViewById(R.id.etContent)).setText("小张");
        editor.findViewById(R.id.btnConfirm).performClick();
        AppRun.idleUntil(() -> "小张".equals(AppRun.store().accountById("10001").nickName), 5000);
        assertEquals("修改成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvToast)).getText().toString());
    }
}
