/*
 * Shows the retention settings screen: the title bar's back action closes it and the retention
 * time row opens RetentionTimeActivity. Its presenter only supplies an empty model.
 */
package com.sf.business.module.dispatch.retainedParts.retainedSetting;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.sf.business.module.personalCenter.personalSetting.retentiontime.RetentionTimeActivity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.frame.base.BaseView;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityRetentionSettingBinding;

public class RetentionSettingActivity extends BaseMvpActivity<RetentionSettingPresenter> implements BaseView {

    private ActivityRetentionSettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be set before initView runs, because every listener in it is attached
        // through the binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_retention_setting);

        initView();
    }

    private void initView() {
        binding.titleBar.setLeftClickListener((v) -> finish());

        //截留设置
        binding.retentionTimeView.setViewClickListener((v) -> {
            RetentionTimeActivity.startActivity(this);
        });

        //截留通知预警
        binding.batchNoticeView.setViewClickListener((v) -> {

        });

    }

    @Override
    protected RetentionSettingPresenter createPresenter() {
        // Pairs the screen with the presenter implementation whose only override builds the model.
        return new RetentionSettingPresenterImpl();
    }

}
