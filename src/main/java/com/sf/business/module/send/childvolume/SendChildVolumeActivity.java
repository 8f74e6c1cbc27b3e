/*
 * Hosts the piece entry screen, where the user either enters one total weight or adds per-piece
 * specification rows with individual weights. It is started for a result with an OrderGoodInfoBean
 * and a starting total weight; the presenter validates the input and returns the updated bean. The
 * number view writes straight into the model's totalWeight, while list actions go through the
 * presenter.
 */
package com.sf.business.module.send.childvolume;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.order.OrderGoodInfoBean;
import com.sf.business.module.adapter.SendChildVolumeAdapter;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.CustomNumberOperationView;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivitySendChildVolumeBinding;

import java.util.List;

/**
 * 子母件录入
 *
 */
public class SendChildVolumeActivity extends BaseMvpActivity<SendChildVolumePresenter> implements SendChildVolumeView {

    private ActivitySendChildVolumeBinding binding;

    private SendChildVolumeAdapter adapter;


    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());


        binding.confirmView.setOnClickListener(v -> mPresenter.onConfirm());
        binding.addView.setOnClickListener(v -> mPresenter.onAddClick());

        // The total weight cannot be stepped below 1.
        binding.numberView.setMinNum(1);
        binding.numberView.setValueChangeListener(new CustomNumberOperationView.OnValueChangeListener() {
            @Override
            public void onValueChanged(double cur) {
                // Bypasses the presenter: the model's totalWeight tracks the number view directly
                // and is read back in onConfirm.
                mPresenter.getModel().setTotalWeight(cur);
            }
        });


        // Runs after the listeners are set so the presenter's initial show calls reach a
        // configured view.
        mPresenter.initData(getIntent());
    }

    public static void startActivity(Activity activity, OrderGoodInfoBean orderGoodInfoBean, double totalWeight) {
        Intent intent = new Intent(activity, SendChildVolumeActivity.class);
        intent.putExtra("intoData", orderGoodInfoBean);
        intent.putExtra("intoData2", totalWeight);
        // Request code 101; the starting total weight travels as a double under "intoData2".
        activity.startActivityForResult(intent, 101);
    }

    @Override
    public void setChildListVisible(boolean visible, OrderGoodInfoBean info) {
        if (visible) {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.emptyLayout.setVisibility(View.GONE);
            // Showing the list also refreshes it from the model, so callers need not call
            // showSpecifications separately.
            showSpecifications(mPresenter.getModel().getSpecificationList(), info);
        } else {
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void scrollToLastItem() {
        // The guard keeps an empty list from scrolling to position -1.
        if (adapter != null && adapter.getDataCount() > 0) {
            binding.recyclerView.smoothScrollToPosition(adapter.getDataCount() - 1);
        }
    }

    @Override
    protected SendChildVolumePresenter createPresenter() {
        return new SendChildVolumePresenterImpl();
    }

    @Override
    public void showTotalWeight() {
        binding.numberView.setNumber(mPresenter.getModel().getTotalWeight());
    }

    @Override
    public void showSpecifications(List<OrderGoodInfoBean.CommoditySpecificationBean> specificationBeans, OrderGoodInfoBean info) {
        if (adapter == null) {
            adapter = new SendChildVolumeAdapter(this, specificationBeans);
            // Delete taps go to the presenter, which asks for confirmation before the model
            // removes anything.
            adapter.setItemActionListener((subtype, position, item) -> mPresenter.onDeleteItem(subtype, position, item));
            binding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
            binding.recyclerView.setAdapter(adapter);
            // Maximum count, calculation mode and input mode are taken from info only when the
            // adapter is first built; later calls only swap the list.
            adapter.setMaxCount(info.commodityNum);
            adapter.setCalcMode(info.lightFactor);
            adapter.setManualInput(info.isSfExp);
        } else {
            adapter.setSpecifications(specificationBeans);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_send_child_volume);
        initView();
    }

}
