/*
 * Hosts the form for one region quotation: a province picker, first and continued weight steppers,
 * and two price inputs. The Activity forwards clicks to RegionPricePresenter and exposes the field
 * values through RegionPriceView. The presenter calls back to fill the fields and open the canton
 * dialog.
 */
package com.sf.business.module.send.quotation.regionPrice;

import android.os.Bundle;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.order.quotation.CantonAreaBean;
import com.sf.business.utils.dialog.RegionProvinceDialog;
import com.sf.business.utils.input.DecimalInputWatcher;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityRegionPriceBinding;

import java.util.List;

/**
 * 设置预估价
 */
public class RegionPriceActivity extends BaseMvpActivity<RegionPriceBasePresenter>
        implements RegionPriceView {

    private ActivityRegionPriceBinding binding;
    /**
     * Created on the first province click and kept, so later clicks reuse one dialog.
     */
    private RegionProvinceDialog cantonDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_region_price);
        initView();
    }

    private void initView() {
        binding.tabBarView.setLeftClickListener(v -> finish());
        binding.layoutBottomOne.btnConfirm.setText("保存");
        binding.layoutBottomOne.btnConfirm.setOnClickListener(v -> mPresenter.onSubmit());
        binding.civProvince.setViewClickListener(tag -> mPresenter.onProvinceClick());

        EditText editText = binding.etFirstWeightPrice;
        // Both price inputs get a DecimalInputWatcher built with the same argument to filter typed
        // text. The presenter still parses and checks the result on submit.
        DecimalInputWatcher inputWatcher = new DecimalInputWatcher(editText, 1);
        editText.addTextChangedListener(inputWatcher);

        EditText editText2 = binding.etContinuedWeightPrice;
        DecimalInputWatcher inputWatcher2 = new DecimalInputWatcher(editText2, 1);
        editText2.addTextChangedListener(inputWatcher2);

        // Weights default to 1.0. initData runs afterwards, so an edited quotation's stored
        // weights and prices overwrite these defaults.
        binding.cnvFirstWeight.setNumber(1.0);
        binding.cnvContinuedWeight.setNumber(1.0);

        mPresenter.initData(getIntent());
    }

    @Override
    protected RegionPriceBasePresenter createPresenter() {
        return new RegionPricePresenter();
    }

    @Override
    public double getFirstWeight() {
        return binding.cnvFirstWeight.getNumber();
    }

    @Override
    public void setFirstWeightAndPrice(double firstWeight, double price) {
        binding.cnvFirstWeight.setNumber(firstWeight);
        // The price is written with String.valueOf, so 12 appears as "12.0".
        binding.etFirstWeightPrice.setText(String.valueOf(price));
    }

    @Override
    public String getFirstWeightPrice() {
        return binding.etFirstWeightPrice.getText().toString().trim();
    }

    @Override
    public double getContinuedWeight() {
        return binding.cnvContinuedWeight.getNumber();
    }

    @Override
    public void setProvinceText(String text) {
        binding.civProvince.setText(text);
    }

    @Override
    public String getContinuedWeightPrice() {
        return binding.etContinuedWeightPrice.getText().toString().trim();
    }

    @Override
    public void showCantonDialog(int selectNum, List<CantonAreaBean.Result> areas) {
        if (cantonDialog == null) {
            // The dialog is registered in the base class's dialogs list and reused. Each call
            // resets its regions and selected count before showing it.
            cantonDialog = new RegionProvinceDialog(this) {
                @Override
                protected void onRegionsSelected(List<String> selectedProvinces) {
                    // Picked provinces go to the presenter, which stores them on the quotation and
                    // updates the field text.
                    mPresenter.onProvincesSelected(selectedProvinces);
                }
            };
            dialogs.add(cantonDialog);
        }
        cantonDialog.setRegions(selectNum, areas);
        cantonDialog.show();
    }

    @Override
    public void setContinuedWeightAndPrice(double continuedWeight, double price) {
        binding.cnvContinuedWeight.setNumber(continuedWeight);
        binding.etContinuedWeightPrice.setText(String.valueOf(price));
    }

}
