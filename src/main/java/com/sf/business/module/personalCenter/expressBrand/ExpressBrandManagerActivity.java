/*
 * Activity screen listing express brands for the presenter to manage. Title and bottom-button
 * clicks are forwarded to the presenter. The presenter reads the launch intent and then pushes
 * data and state back through the ExpressBrandView methods. The adapter is built on the first
 * showBrands call. Later changes are shown through notifyDataChanged, setSelectMode and
 * setBottomButton.
 */
package com.sf.business.module.personalCenter.expressBrand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.business.module.adapter.ExpressBrandAdapter;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityExpressBrandManagerBinding;

import app.util.ActivityRouter;
import app.util2.ViewUtils;

import java.util.List;

public class ExpressBrandManagerActivity extends BaseMvpActivity<ExpressBrandPresenter> implements ExpressBrandView {

    private ActivityExpressBrandManagerBinding binding;
    private ExpressBrandAdapter brandAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before initView, which uses its title, bottom layout and list.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_express_brand_manager);
        initView();
    }

    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());
        binding.titleView.setRightClickListener(view -> {
            mPresenter.enterEditMode();
        });
        binding.bottomLayout.btnConfirm.setText("添加快递品牌");
        binding.bottomLayout.btnConfirm.setEnabled(true);
        binding.bottomLayout.btnConfirm.setOnClickListener(v -> {
            mPresenter.startAddBrand();
        });

        binding.listView.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getViewContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_item_gray));
        binding.listView.addItemDecoration(dividerItemDecoration);

        // Runs last, after the list has its layout manager and divider, so the list is ready when
        // the presenter answers with showBrands.
        mPresenter.parseIntent(getIntent());
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ExpressBrandManagerActivity.class);
        ActivityRouter.startRoutedActivity(context, intent);
    }

    @Override
    protected ExpressBrandPresenter createPresenter() {
        // The screen runs with the ExpressBrandPresenter2 implementation of the abstract
        // presenter.
        return new ExpressBrandPresenter2();
    }

    @Override
    public void setSelectMode(boolean selected) {
        // Calls that arrive before showBrands has built the adapter are ignored.
        if (brandAdapter != null) {
            brandAdapter.setSelectMode(selected);
        }
    }

    @Override
    public void setBottomButton(boolean enable, String titleRightText, String buttonText) {
        binding.titleView.setRightContent(-1, titleRightText);

        binding.bottomLayout.btnConfirm.setText(buttonText);
        // The button stays enabled in both branches. enable only picks the red warning style or
        // the orange confirm style.
        if (enable) {
            binding.bottomLayout.btnConfirm.setTextColor(ViewUtils.getColor3(R.drawable.text_color_default_warning));
            binding.bottomLayout.btnConfirm.setBackgroundResource(R.drawable.selector_round_red_or_gray_bg);
        } else {
            binding.bottomLayout.btnConfirm.setTextColor(ViewUtils.getColor3(R.drawable.text_color_default_confirm));
            binding.bottomLayout.btnConfirm.setBackgroundResource(R.drawable.selector_round_orange_or_gray_bg);
        }

    }

    @Override
    public void showTip(String tip) {
        // Nothing here hides the prompt again once it is shown.
        binding.childPromptView.setVisibility(View.VISIBLE);
        binding.childPromptView.setText(tip);
    }

    @Override
    public void notifyDataChanged() {
        // Same guard as setSelectMode: there is no refresh before the adapter exists.
        if (brandAdapter != null) {
            brandAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showBrands(List<ExpressInfoBean> brands) {
        // Only the first call creates the adapter and later calls are ignored. New data must
        // therefore go into the list the adapter already holds and be shown with
        // notifyDataChanged.
        if (brandAdapter == null) {
            brandAdapter = new ExpressBrandAdapter(this, brands, true);
            // Item events go straight to the presenter with position, event type and item.
            brandAdapter.setOnItemEventListener((position, type, data) -> {
                mPresenter.onBrandSwitched(position, type, data);
            });
            binding.listView.setAdapter(brandAdapter);
        }
    }
}
