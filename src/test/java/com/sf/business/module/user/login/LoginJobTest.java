package com.sf.business.module.user.login;

import static org.junit.Assert.assertEquals;
import android.content.Intent;

import androidx.databinding.DataBindingUtil;

import com.sf.mylibrary.databinding.ActivityLoginBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.user.session.UserSession;
import testsupport.AppRun;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    private ActivityLoginBinding typeIn(LoginActivity activity, String account, String password) {
        ActivityLoginBinding binding = DataBindingUtil.getBinding(activity.findViewById(android.R.id.content)
                == null ? null : ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        binding.inputAccount.setInputText(account);
        binding.inputPassword.setInputText(password);
        binding.ivAgreementCheck.performClick();
        return binding;
    }

    @Test
    public void seedAccountLogsInAndHomeOpens() {
        AppRun.server();
        LoginActivity activity = AppRun.launch(LoginActivity.class, new Intent());
        ActivityLoginBinding binding = typeIn(activity, "13800000000", "station123");
        binding.btnLogin.performClick();
        Intent next = AppRun.awaitStarted(activity, 10000);
        assertEquals("com.sf.business.module.home.HomeActivity", next.getComponent().getClassName());
        assertEquals("20001", UserSession.getInstance().getStationId());
    }
}
