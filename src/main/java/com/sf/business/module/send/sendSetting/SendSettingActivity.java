/*
 * Settings screen with a single switch. onCreate binds the layout, then initView wires the back
 * button, hands the launch intent to the presenter and forwards each switch change to it. The
 * presenter's results come back through setSwitchChecked.
 */
package com.sf.business.module.send.sendSetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivitySendSettingBinding;

/**
 * description：寄件设置
 */
public class SendSettingActivity extends BaseMvpActivity<SendSettingPresenter> implements SendSettingView {
    private ActivitySendSettingBinding binding;

    private void initView() {
        binding.titleBar.setLeftClickListener(v -> {
            finish();
        });

        mPresenter.handleIntent(getIntent());
        // Each toggle is forwarded to the presenter, which saves it to the server.
        binding.temporaryCheckItem.setCheckedChangeListener(isChecked -> mPresenter.onSwitchChanged(isChecked));
    }

    /**
     * 打开该界面
     *
     * @param context ~
     */
    public static void onStartActivity(Activity context) {
        Intent intent = new Intent(context, SendSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected SendSettingPresenter createPresenter() {
        return new SendSettingPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding has to be set before initView, which reaches every view through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_send_setting);

        initView();
    }

    @Override
    public void setSwitchChecked(boolean checked) {
        binding.temporaryCheckItem.setChecked(checked);
    }
}
