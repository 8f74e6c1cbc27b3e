/*
 * Shows the agreement page for one express brand: a title, the brand image, a three-column grid of
 * feature flags, and a confirm button that asks the presenter to open the service. onCreate
 * inflates the layout before initView because initView reads the binding and then calls loadData.
 * loadData pushes the title, list and icon back through this view's methods.
 */
package com.sf.business.module.personalCenter.expressBrand.service;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.sf.api.bean.estation.ExpressBrandServiceFlagBean;
import com.sf.business.module.adapter.ExpressBrandServiceNewAdapter;
import com.sf.business.utils.view.CustomGridLayoutManager;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityExpressBrandServiceBinding;

import java.util.List;

public class ExpressBrandServiceActivity extends BaseMvpActivity<ExpressBrandServicePresenter> implements ExpressBrandServiceView {

    private ActivityExpressBrandServiceBinding binding;

    private ExpressBrandServiceNewAdapter adapter;

    @Override
    protected ExpressBrandServicePresenter createPresenter() {
        return new ExpressBrandServicePresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_express_brand_service);
        initView();
    }

    private void initView() {
        binding.titleView.setLeftClickListener(view -> finish());
        // Three columns, matching the three flags that buildFlagList always returns.
        binding.listView.setLayoutManager(new CustomGridLayoutManager(this, 3));
        // Called after the list has its layout manager, since loadData calls showBrandList
        // directly from within this call.
        mPresenter.loadData(getIntent());

        binding.bottomLayout.btnConfirm.setSelected(true);
        binding.bottomLayout.btnConfirm.setText("同意并开通物流同步");
        binding.bottomLayout.btnConfirm.setOnClickListener(view -> {
            mPresenter.openService();
        });

    }

    @Override
    public void showTitle(String title) {
        binding.titleView.setTitle(title);
    }

    @Override
    public void showIcon(int res) {
        Glide.with(this).load(res).into(binding.imageView);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showBrandList(List<ExpressBrandServiceFlagBean> flags) {
        // Only the first list is attached; a later call with another list leaves the existing
        // adapter and its data as they are.
        if (adapter == null) {
            adapter = new ExpressBrandServiceNewAdapter(this, flags);
            binding.listView.setAdapter(adapter);
        }
    }

}
