/*
 * Shows a station's business opening status screen whose contents come entirely from the
 * presenter. onCreate binds the layout and then initView hands the launch intent to the presenter,
 * which calls back into the show methods. Every show method writes through binding, so binding
 * must be set before parseIntent runs. The title bar's back button finishes the activity.
 */
package com.sf.business.module.home.personal.personalInformation.station.sfBusiness;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivitySfBusinessBinding;

import app.util2.StringUtil2;

public class SFBusinessActivity extends BaseMvpActivity<SFBusinessPresenter> implements SFBusinessView {
    private ActivitySfBusinessBinding binding;


    private void initView() {
        binding.titleBar.setLeftClickListener(v -> finish());
        // Runs after setContentView in onCreate, because parseIntent calls straight into the show
        // methods that use binding.
        mPresenter.parseIntent(getIntent());
    }

    @Override
    protected SFBusinessPresenter createPresenter() {
        return new SFBusinessPresenterImpl();
    }

    @Override
    public void showNotOpened(boolean flag) {
        // True shows the "not opened" layout, false hides it.
        binding.layoutNotOpened.setVisibility(flag?View.VISIBLE:View.GONE);
    }

    @Override
    public void showBusinessInfo(String label1, String value1, String label2, String value2, String label3, String value3) {
        // Nothing in this screen hides the info block again once it is made visible here.
        binding.layoutBusinessInfo.setVisibility(View.VISIBLE);
        binding.itemBusinessType.setName(label1);
        binding.itemBusinessType.setText(value1);
        binding.itemCode.setName(label2);
        // Only the second value is passed through nullToEmpty here; the first and third values are
        // set as given.
        binding.itemCode.setText(StringUtil2.nullToEmpty(value2));
        binding.itemState.setName(label3);
        binding.itemState.setText(value3);
    }

    @Override
    public void showEmployeeCode(boolean needShow, String label, String value) {
        // When the row is hidden the label and value are not used, so callers may pass null for
        // both.
        if (needShow){
            binding.itemEmployeeCode.setVisibility(View.VISIBLE);
            binding.itemEmployeeCode.setName(label);
            binding.itemEmployeeCode.setText(StringUtil2.nullToEmpty(value));
        }else {
            binding.itemEmployeeCode.setVisibility(View.GONE);
        }

    }

    @Override
    public void showStatus(String status, String updateTime, String tips, int color) {
        // The color is applied only to the tips line, not to the status text or the date.
        binding.tvStatus.setText(status);
        binding.tvUpdateTime.setText(updateTime);
        binding.tvTips.setText(tips);
        binding.tvTips.setTextColor(color);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sf_business);
        initView();
    }
}
