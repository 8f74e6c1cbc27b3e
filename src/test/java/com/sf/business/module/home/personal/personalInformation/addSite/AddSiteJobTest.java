package com.sf.business.module.home.personal.personalInformation.addSite;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.sf.business.module.user.login.LoginActivity;
import com.sf.business.utils.view.CustomInputView;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityLoginBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Store;
import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
public class AddSiteJobTest {

    /** A new clerk's account with no station yet logs in from the login screen. */
    private Intent loginWithoutStation() {
        Store.Account clerk = new Store.Account();
        clerk.userId = "10002";
        clerk.userName = clerk.mobile = "13900000000";
        clerk.password = "clerk12345";
        clerk.nickName = clerk.realName = "王五";
        AppRun.server().store().accounts.add(clerk);
        LoginActivity login = AppRun.launch(LoginActivity.class, new Intent());
        ActivityLoginBinding binding = DataBindingUtil.getBinding(((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0));
        binding.inputAccount.setInputText("13900000000");
        binding.inputPassword.setInputText("clerk12345");
        binding.ivAgreementCheck.performClick();
        binding.btnLogin.performClick();
        return AppRun.awaitStarted(login, 10000);
    }

    @Test
    public void aClerkJoinsAStationByItsCodeAndAWrongCodeIsRefused() {
        Activity addSite = AppRun.open(loginWithoutStation());
        addSite.findViewById(R.id.btnJoinSite).performClick();
        Activity join = AppRun.open(AppRun.settle(addSite, 1000));
        CustomInputView code = join.findViewById(R.id.civAuthCode);

        code.setInputText("NOSUCH");
        join.findViewById(R.id.btnConfirm).performClick();
        AppRun.settle(join, 1000);
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(null, AppRun.store().accountById("10002").stationId);
        error.dismiss();
        code.setInputText("JOIN20001");
        join.findViewById(R.id.btnConfirm).performClick();
        AppRun.settle(join, 1000);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("加入驿站", ((TextView) prompt.findViewById(R.id.tvAutoTitle)).getText().toString());
        prompt.findViewById(R.id.btnAutoConfirm).performClick();
        Intent home = AppRun.settle(join, 1500);

        assertEquals("com.sf.business.module.home.HomeActivity", home.getComponent().getClassName());
        assertEquals("20001", AppRun.store().accountById("10002").stationId);
    }
}
