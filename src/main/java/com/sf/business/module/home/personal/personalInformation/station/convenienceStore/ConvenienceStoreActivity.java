/*
 * Shows a station's convenience-store details taken from the launching intent, or an empty layout
 * when there are none. onCreate binds the layout, then initView hands the intent to the presenter.
 * The presenter calls back showConvenienceInfo or showEmpty, and these two toggle infoLayout and
 * emptyLayout in opposite directions so only one is visible.
 */
package com.sf.business.module.home.personal.personalInformation.station.convenienceStore;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.StationConvenienceBean;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityConvenienceStoreBinding;

import app.util2.StringUtil2;

public class ConvenienceStoreActivity extends BaseMvpActivity<ConvenienceStorePresenter> implements ConvenienceStoreView {

    private ActivityConvenienceStoreBinding binding;

    private void initView() {
        binding.titleBar.setLeftClickListener(v -> finish());

        mPresenter.loadIntent(getIntent());
    }

    @Override
    protected ConvenienceStorePresenter createPresenter() {
        return new ConvenienceStorePresenterImpl();
    }

    @Override
    public void showConvenienceInfo(StationConvenienceBean convenience, String storeName) {
        binding.infoLayout.setVisibility(View.VISIBLE);
        binding.emptyLayout.setVisibility(View.GONE);

        // Any convenienceType other than "join", null included, gets the direct-operated label;
        // equals is called on the literal, so a null type is allowed.
        binding.typeText.setText("join".equals(convenience.convenienceType) ? "加盟" : "直营");
        binding.codeText.setText(StringUtil2.nullToEmpty(convenience.convenienceCode));
        binding.storeNameText.setText(StringUtil2.nullToEmpty(storeName));
    }

    @Override
    public void showEmpty() {
        binding.infoLayout.setVisibility(View.GONE);
        binding.emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initView, because the presenter writes into it through the view
        // callbacks while loadIntent is still running.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_convenience_store);

        initView();

    }
}
