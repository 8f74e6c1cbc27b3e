package com.sf.business.module.personalCenter.personalSetting.temporary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityOpenTemporaryBinding;

/**
 * 临时号设置：开启后无手机号的包裹可用临时号 00000000000 入库。
 */
public class OpenTemporaryActivity extends BaseMvpActivity<OpenTemporaryPresenter> implements OpenTemporaryView {
    private ActivityOpenTemporaryBinding binding;

    public static void onStartActivity(Activity activity) {
        activity.startActivity(new Intent(activity, OpenTemporaryActivity.class));
    }

    @Override
    protected OpenTemporaryPresenter createPresenter() {
        return new OpenTemporaryPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_open_temporary);
        binding.titleView.setTitle("临时号");
        binding.titleView.setLeftClickListener(v -> finish());
        binding.tvText.setText("开启后，没有手机号的包裹可使用临时号入库，临时号不发送通知");
        binding.civTemporary.setCheckedChangeListener(checked -> mPresenter.setTemporary(checked));
        mPresenter.loadTemporary();
    }

    @Override
    public void showTemporary(boolean open) {
        binding.civTemporary.setChecked(open);
    }
}
