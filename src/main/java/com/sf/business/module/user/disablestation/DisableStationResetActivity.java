/*
 * Screen where the user sees why a station was disabled and types a reason to ask for
 * reactivation. Button clicks go to the presenter, and the presenter reads and fills the text
 * fields through DisableStationView.
 */
package com.sf.business.module.user.disablestation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityDisableStationRestBinding;

import app.util.ActivityRouter;
import app.util2.StringUtil2;

@Deprecated
public class DisableStationResetActivity extends BaseMvpActivity<DisableStationPresenter> implements DisableStationView{

    private ActivityDisableStationRestBinding binding;

    public static void onStartActivity(Activity activity) {
        ActivityRouter.startRoutedActivity(activity,new Intent(activity, DisableStationResetActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must be assigned before initView, which reaches every view through it.
        binding = DataBindingUtil.setContentView(this,R.layout.activity_disable_station_rest);
        initView();

    }

    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());

        binding.bottomOneBinding.confirmButton.setText("提交");
        // The button is enabled unconditionally, and an empty reason is rejected by the presenter
        // instead.
        binding.bottomOneBinding.confirmButton.setEnabled(true);
        binding.bottomOneBinding.confirmButton.setOnClickListener(v -> mPresenter.submit());

        // The reason is requested once at creation, so it reflects the session at that moment.
        mPresenter.loadReason(getIntent());
    }


    @Override
    protected DisableStationPresenter createPresenter() {
        return new DisableStationPresenterImpl();
    }

    @Override
    public String getActivateReason() {
        // The text is trimmed, so whitespace-only input counts as empty in the presenter's check.
        return binding.remarkEditText.getText().toString().trim();
    }

    @Override
    public void showDisableReason(String reason) {
        // The reason goes through StringUtil2.nullToEmpty before it is formatted after the fixed
        // label.
        binding.reasonTextView.setText(String.format("关停原因：%s", StringUtil2.nullToEmpty(reason)));
    }

}
