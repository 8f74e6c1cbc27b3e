/*
 * Form for creating a station: name, abbreviation, contact person and mobile, opening and closing
 * times chosen with hour-minute pickers, and an address picked on a location screen. Each edit to
 * the name, contact person, times or address calls refreshFormState. That hands the current values
 * to the presenter's validateForm, which enables or disables the submit button. Submitting passes
 * the form values and the presenter's selected address to submitSite.
 */
package com.sf.business.module.home.personal.personalInformation.addSite.create;

import android.Manifest;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.business.utils.view.SimpleTextWatcher;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityCreateSiteBinding;

import app.user.session.UserSession;
import app.util2.DateUtils;
import app.util2.ToastUtil;
import app.util2.ViewUtils;

/**
 * 创建门店
 */
public class CreateSiteActivity extends BaseMvpActivity<CreateSitePresenter> implements CreateSiteView {

    private ActivityCreateSiteBinding binding;
    /**
     * Coarse and fine location permissions, requested through onNeedPermissions before the layout
     * is bound.
     */
    private final String permissions[] = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,


    };

    @NonNull
    @Override
    protected CreateSitePresenter createPresenter() {
        return new CreateSitePresenterImpl();
    }


    @Override
    protected void onInitView() {
        super.onInitView();
        onNeedPermissions(permissions);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_create_site);

        // The contact mobile is prefilled from the session.
        binding.etContactMobile.setText(UserSession.getInstance().getMobile());
        binding.tabBarView.setLeftClickListener(v -> finish());

        binding.tvOpenTime.setViewClickListener(v -> {
            ViewUtils.hideKeyboard(binding.etContactPerson.getContentView());
            // Opening times after 10:00 are rejected with a toast and the field keeps its old
            // value. For example, 10:00 is accepted but 10:01 is not.
            TimePickerBuilder timePicker = new TimePickerBuilder(getViewContext(), (date, v1) -> {
                if (mPresenter.getModel().isOpenTimeInvalid(date)) {
                    ToastUtil.getInstance().showToast("开张时间不得晚于10点");
                } else {
                    String time = DateUtils.formatDate(date, "HH:mm");
                    binding.tvOpenTime.setText(time);

                    refreshFormState();
                }
            });
            // The picker opens at 10:00 today.
            timePicker.setDate(mPresenter.getModel().getOpenTimeLimit());
            timePicker.setSubmitText("确定");
            timePicker.setCancelColor(Color.GRAY);
            // With the flags in the picker's year, month, day, hour, minute, second order, only
            // the hour and minute columns are shown.
            timePicker.setType(new boolean[]{false, false, false, true, true, false});
            timePicker.build().show();
        });

        binding.tvCloseTime.setViewClickListener(v -> {
            ViewUtils.hideKeyboard(binding.etContactPerson.getContentView());
            // Closing times before 18:00 are rejected. For example, 17:59 fails while 18:00 and
            // later pass.
            TimePickerBuilder timePicker = new TimePickerBuilder(getViewContext(), (date, v1) -> {
                if (mPresenter.getModel().isCloseTimeInvalid(date)) {
                    ToastUtil.getInstance().showToast("歇业时间不得早于18点");
                } else {
                    String time = DateUtils.formatDate(date, "HH:mm");
                    binding.tvCloseTime.setText(time);
                    refreshFormState();
                }
            });
            timePicker.setDate(mPresenter.getModel().getCloseTimeLimit());
            timePicker.setSubmitText("确定");
            timePicker.setCancelColor(Color.GRAY);
            timePicker.setType(new boolean[]{false, false, false, true, true, false});
            timePicker.build().show();
        });

        // 监听输入框，刷新按钮状态
        binding.etStationName.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshFormState();
            }
        });

        // The contact field is a wrapper, so the watcher goes on its inner content view.
        binding.etContactPerson.getContentView().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                refreshFormState();
            }
        });

        binding.btnSubmit.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // Only the station name is trimmed here. The address comes from the presenter's
                // selected address, not from the address text on screen.
                mPresenter.submitSite(
                        binding.etStationName.getText().toString().trim(),
                        binding.etContactPerson.getText(),
                        binding.etContactMobile.getText(),
                        binding.tvOpenTime.getText(),
                        binding.tvCloseTime.getText(),
                        mPresenter.getSelectedAddress()
                );
            }
        });

        binding.llLocation.setOnClickListener(v -> {

            // The presenter starts the location screen with request code 103, and its
            // onActivityResult handles the result.
            mPresenter.openLocationPicker();
        });
        // Runs after all listeners are attached. The presenter's implementation is empty.
        mPresenter.handleIntent(getIntent());
    }



    @Override
    public void refreshFormState() {
        mPresenter.validateForm(
                binding.etStationName.getText().toString().trim(),
                binding.etContactPerson.getText(),
                getAddress(),
                binding.tvOpenTime.getText(),
                binding.tvCloseTime.getText()
        );
    }

    @Override
    public String getAbbreviation() {
        // Trimmed abbreviation, read by the presenter on submit, where more than 5 characters
        // blocks the request.
        return binding.etAbbreviation.getText().toString().trim();
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        binding.btnSubmit.setEnabled(enabled);
    }

    public String getAddress() {
        // Address text as displayed, used only by the completeness check.
        return binding.tvAddress.getText().toString();
    }

    @Override
    public void setAddressText(String address) {
        binding.tvAddress.setText(address);
    }


}
