/*
 * Shows the bill code source management page. It uses the same layout as the picker, plus dividers
 * between rows, an add button and an optional tip line. onCreate binds the layout, and initView
 * sets up the views and then asks BillCodeSourceManagerPresenter to load. The presenter fills the
 * list through showBillCodeSources, may call showTip, and redraws through notifyDataChanged. Row
 * taps are forwarded to the presenter's onItemClick.
 */
package com.sf.business.module.send.billCodeSource.manager;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.business.module.adapter.BillCodeSourceManagerAdapter;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityBillCodeSourceManagerBinding;

import java.util.List;

/**
 * 单号源管理
 */
public class BillCodeSourceManagerActivity extends BaseMvpActivity<BillCodeSourceManagerPresenter> implements BillCodeSourceManagerView {

    private ActivityBillCodeSourceManagerBinding binding;
    private BillCodeSourceManagerAdapter adapter;

    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());
        // Hidden here; the picker screen shows it.
        binding.bottomLayout.extraView.setVisibility(View.GONE);
        binding.bottomLayout.confirmText.setText("添加单号源");
        binding.bottomLayout.confirmButton.setSelected(true);
        binding.bottomLayout.confirmButton.setOnClickListener(v -> mPresenter.onAddBillCodeSource());

        binding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(this, CustomLinearLayoutManager.VERTICAL, false));

        DividerItemDecoration itemDecoration = new DividerItemDecoration(getViewContext(), DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_item_gray));
        binding.recyclerView.addItemDecoration(itemDecoration);

        // Kept last because the presenter calls back into showBillCodeSources and showTip, which
        // use the views set up above.
        mPresenter.loadFromIntent(getIntent());
    }

    @Override
    protected BillCodeSourceManagerPresenter createPresenter() {
        return new BillCodeSourceManagerPresenterImpl();
    }

    @Override
    public void showTip(String tip) {
        // Once shown, the tip stays visible; nothing here hides it again.
        binding.tipText.setVisibility(View.VISIBLE);
        binding.tipText.setText(tip);
    }

    @Override
    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showBillCodeSources(List<BillCodeSourceBean> sources) {
        // Built only once. The list given first stays the adapter's data, and later refreshes only
        // notify the adapter.
        if (adapter == null) {
            adapter = new BillCodeSourceManagerAdapter(this, sources, true);
            adapter.setItemListener((pos, type, data) -> mPresenter.onItemClick(pos, type, data));
            binding.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bill_code_source_manager);
        initView();
    }
}
