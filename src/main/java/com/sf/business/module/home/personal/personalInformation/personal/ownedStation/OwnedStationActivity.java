/*
 * Shows the station name passed in the launching intent and lets the user leave that station with
 * the confirm button. The layout must be inflated before presenter.loadIntent runs, because
 * loadIntent calls showStationName, which writes through binding.
 */
package com.sf.business.module.home.personal.personalInformation.personal.ownedStation;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityOwnedStationBinding;

/**
 * 所属网点
 */
public class OwnedStationActivity extends BaseMvpActivity<OwnedStationPresenter> implements OwnedStationView {

    private ActivityOwnedStationBinding binding;




    @Override
    public void showStationName(String stationName) {
        binding.tvStationName.setText(stationName);
    }
    @Override
    @NonNull
    protected OwnedStationPresenter createPresenter() {
        return new OwnedStationPresenterImpl();
    }
    @Override
    protected void onInitView() {
        super.onInitView();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_owned_station);
        mPresenter.loadIntent(getIntent());
        binding.tabBarView.setLeftClickListener(view -> finish());
        // The presenter decides from the role passed in the intent whether leaving is allowed.
        binding.btnConfirm.setOnClickListener(view -> mPresenter.exitStation());
        mPresenter.loadIntent(getIntent());
    }
}
