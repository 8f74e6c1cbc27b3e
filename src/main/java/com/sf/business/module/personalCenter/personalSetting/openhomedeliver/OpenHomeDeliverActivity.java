/*
 * Screen for switching on home delivery: it shows a picture and a confirm button, and the button
 * asks the presenter to save the setting. onCreate inflates the layout first, so the binding
 * exists before initView hands the intent to the presenter, whose initData calls back into
 * showImage.
 */
package com.sf.business.module.personalCenter.personalSetting.openhomedeliver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityOpenHomeDeliverBinding;

public class OpenHomeDeliverActivity extends BaseMvpActivity<OpenHomeDeliverPresenter> implements OpenHomeDeliverView {
    private ActivityOpenHomeDeliverBinding binding;

    /**
     * Starts the screen with no extras, so the presenter reads nothing under its "intoData" key.
     */
    public static void onStartActivity(Activity activity) {
        activity.startActivity(new Intent(activity, OpenHomeDeliverActivity.class));
    }

    @Override
    protected OpenHomeDeliverPresenter createPresenter() {
        return new OpenHomeDeliverPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_open_home_deliver);
        initView();
    }

    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());
        // Must run after the binding is set, because the presenter calls showImage right away and
        // that loads into binding.imgPic.
        mPresenter.initData(getIntent());

        binding.layoutBottomOne.btnConfirm.setSelected(true);
        binding.layoutBottomOne.btnConfirm.setText("同意须知并开通");
        binding.layoutBottomOne.btnConfirm.setOnClickListener(v -> mPresenter.submitOpen());
    }

    @Override
    public void showImage(int res) {
        Glide.with(this).load(res).into(binding.imgPic);
    }
}
