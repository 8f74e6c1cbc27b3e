/*
 * Shows the cancellation notice screen. Its back button closes it, and its "申请注销" button opens
 * CancelAccountStepTwoActivity through ActivityRouter.
 */
package com.sf.business.module.personalCenter.personalSetting.accountSecurity.cancelAccount;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityCancelAccountStepOneBinding;

import app.util.ActivityRouter;

/**
 * 第一步申请注销说明
 *
 */
public class CancelAccountStepOneActivity extends FragmentActivity {
    private ActivityCancelAccountStepOneBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is bound before initView, which reads the title bar and the bottom button
        // from the binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cancel_account_step_one);
        initView();
    }

    private void initView() {
        binding.tabBarView.setLeftClickListener(v -> finish());
        binding.tabBarView.setTitle("账号注销须知");
        binding.layoutBottomOne.button.setText("申请注销");
        // Pressing the button does not finish this screen, so going back from step two returns to
        // the notice.
        binding.layoutBottomOne.button.setOnClickListener(
                v -> ActivityRouter.startRoutedActivity(CancelAccountStepOneActivity.this, new Intent(this, CancelAccountStepTwoActivity.class)));
    }

}
