/*
 * Recharge screen that lists notice top-up packages in a three-column grid, shows the chosen
 * package's price and starts payment. The activity keeps no selection state of its own. The
 * agreement state lives in the check view's selected flag, and every tap is forwarded to the
 * presenter, which decides the price text and whether the pay button looks active.
 */
package com.sf.business.module.notice.recharge;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.notice.RechargeSetMealBean;
import com.sf.business.module.adapter.NoticeRechargeSetMealAdapter;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.utils.view.CustomGridLayoutManager;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.business.web.WebActivity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityNoticeRechargeBinding;

import app.util2.ViewUtils;

import java.util.List;

public class NoticeRechargeActivity extends BaseMvpActivity<NoticeRechargePresenter> implements NoticeRechargeView {
    private ActivityNoticeRechargeBinding binding;
    /**
     * Created once, on the first showSetMeals call. It is null before that, and notifyMealsChanged
     * allows for this.
     */
    private NoticeRechargeSetMealAdapter mealAdapter;


    private void initView() {
        binding.titleBar.setLeftClickListener(v -> finish());
        // The pay button starts unselected. Its selected state is only a visual cue: every tap
        // calls pay(), which does its own checks.
        binding.payButton.setSelected(false);
        binding.payButton.setOnClickListener(v -> {
            mPresenter.pay();
        });
        binding.agreementText.setOnClickListener(v -> {
            WebActivity.startActivity(NoticeRechargeActivity.this, WebLoadData.getRechargeAgreement());
        });
        // The box and its label toggle the same selected flag, and both then ask the presenter to
        // re-evaluate the pay button.
        binding.agreementCheck.setOnClickListener(v -> {
            binding.agreementCheck.setSelected(!binding.agreementCheck.isSelected());
            mPresenter.updatePayButton();
        });
        binding.agreementLabel.setOnClickListener(v -> {
            binding.agreementCheck.setSelected(!binding.agreementCheck.isSelected());
            mPresenter.updatePayButton();
        });
        binding.setMealList.setLayoutManager(new CustomGridLayoutManager(this, 3));
        binding.setMealList.addItemDecoration(new RecyclerViewItemDecoration(3, ViewUtils.getDimenPixelSize(R.dimen.auto_default_padding)));
        // Strike-through marks the original price next to the discounted one.
        binding.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mPresenter.onIntentReceived(getIntent());
    }

    @Override
    protected NoticeRechargePresenter createPresenter() {
        return new NoticeRechargePresenterImpl();
    }

    @Override
    public void setPayButtonSelected(boolean selected) {
        binding.payButton.setSelected(selected);
    }

    @Override
    public void showSetMeals(List<RechargeSetMealBean> datas) {
        // Later calls are ignored, so any refresh after the first goes through notifyMealsChanged.
        if (mealAdapter == null) {
            mealAdapter = new NoticeRechargeSetMealAdapter(this, datas);
            mealAdapter.setSelectListener((position, isChecked, item) -> {
                mPresenter.onSetMealSelected(position, item);
            });
            binding.setMealList.setAdapter(mealAdapter);
        }
    }


    @Override
    public void notifyMealsChanged() {
        if (mealAdapter != null) {
            mealAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isAgreementChecked() {
        return binding.agreementCheck.isSelected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notice_recharge);
        initView();
    }


    @Override
    public void showPriceInfo(String priceSelling, String priceCost) {
        binding.priceText.setText(priceSelling);
        binding.originalPriceText.setText(priceCost);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
