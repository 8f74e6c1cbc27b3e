/*
 * Shows the parent station's name, contact person, mobile number and address. The activity wires
 * its clicks and lets the presenter start work; ParentStationPresenterImpl fetches the data
 * through ParentStationModel when it starts and returns it through showStationInfo. If no data
 * comes back, it opens AddedStationActivity instead and closes this screen. Tapping the code view
 * asks the presenter for the unbind prompt dialog.
 */
package com.sf.business.module.parentAndChildStation.parent;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.parentAndChild.ParentAndChildStationInfoBean;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityParentStationBinding;

import app.util2.StringUtil2;

/**
 * 上级驿站详情
 */
public class ParentStationActivity extends BaseMvpActivity<ParentStationPresenter> implements ParentStationView {
    private ActivityParentStationBinding binding;

    @Override
    protected ParentStationPresenter createPresenter() {
        return new ParentStationPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_parent_station);

        initView();
    }

    private void initView() {
        binding.tabBarView.setLeftClickListener(v -> finish());

        binding.tvCode.setOnClickListener(v -> mPresenter.showUnbindPrompt());

        mPresenter.loadFromIntent(getIntent());
    }

    @Override
    public void showStationInfo(ParentAndChildStationInfoBean infoBean) {
        // The code view is enabled here, once the station info has arrived.
        binding.tvCode.setEnabled(true);

        // Every field goes through nullToEmpty, so a missing value reaches the views as an empty
        // string.
        binding.tvName.setText(StringUtil2.nullToEmpty(infoBean.stationName));
        binding.customItemView.setName(StringUtil2.nullToEmpty(infoBean.contactPerson));
        // The mobile number row uses the unable-text colour, set before its text.
        binding.customItemView.setContentTextColor(ContextCompat.getColor(this, R.color.auto_unable_text));
        binding.customItemView.setText(StringUtil2.nullToEmpty(infoBean.contactMobile));
        binding.tvTitle.setText(StringUtil2.nullToEmpty(infoBean.getAddress()));
    }
}
