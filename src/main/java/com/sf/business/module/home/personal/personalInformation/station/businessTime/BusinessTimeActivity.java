/*
 * Lets the user edit a station's open and close times. Current values come from the intent through
 * the presenter. Each time row opens a new hour picker seeded with the model's default time, and
 * the picker writes its choice back through setOpenTimeText or setCloseTimeText. Confirm sends
 * whatever text the two rows hold to the presenter for saving.
 */
package com.sf.business.module.home.personal.personalInformation.station.businessTime;

import androidx.databinding.DataBindingUtil;

import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityBusinessTimeBinding;

public class BusinessTimeActivity extends BaseMvpActivity<BusinessTimePresenter> implements BusinessTimeView {
    private ActivityBusinessTimeBinding binding;

    @Override
    protected BusinessTimePresenter createPresenter() {
        return new BusinessTimePresenterImpl();
    }


    @Override
    protected void onInitView() {
        super.onInitView();

        binding = DataBindingUtil.setContentView(this, R.layout.activity_business_time);
        binding.tabBarView.setLeftClickListener(v -> finish());

        binding.civOpenTime.getTvName().getPaint().setFakeBoldText(true);
        binding.civCloseTime.getTvName().getPaint().setFakeBoldText(true);

        binding.civOpenTime.setViewClickListener(v -> {
            // A new dialog is made on each click, given the activity so that it can reach the
            // model's check and the row setter. It starts at today 10:00 regardless of the row's
            // current text.
            OpenTimePickerDialog dialog = new OpenTimePickerDialog(this, getViewContext());
            dialog.showWithTime("开张时间", mPresenter.getModel().getDefaultOpenTime());
            dialog.show();
        });

        binding.civCloseTime.setViewClickListener(v -> {
            CloseTimePickerDialog dialog = new CloseTimePickerDialog(this, getViewContext());
            dialog.showWithTime("歇业时间", mPresenter.getModel().getDefaultCloseTime());
            dialog.show();
        });

        binding.btnConfirm.setOnClickListener(v -> {
            // Sends the displayed texts as they are; rows never touched keep whatever the intent
            // supplied.
            mPresenter.saveBusinessTime(binding.civOpenTime.getText(), binding.civCloseTime.getText());
        });
        // Called last, after the binding exists, because it sets both rows.
        mPresenter.loadIntent(getIntent());
    }

    @Override
    public void setOpenTimeText(String openTimeText) {
        binding.civOpenTime.setText(openTimeText);
    }

    @Override
    public void setCloseTimeText(String closeTimeText) {
        binding.civCloseTime.setText(closeTimeText);
    }
}
