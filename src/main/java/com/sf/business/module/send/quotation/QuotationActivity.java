/*
 * Shows the saved quotations as a vertical list with an empty-state view and a button for adding a
 * new one. The layout is inflated and wired first, then the presenter is started. The presenter
 * sends back the model's list once, which fixes the adapter, and after each load or delete it
 * calls refreshList and setEmptyVisible. Taps on the add button and on list rows go to the
 * presenter as action strings.
 */
package com.sf.business.module.send.quotation;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.order.quotation.QuotationBean;
import com.sf.business.module.adapter.QuotationAdapter;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityQuotationBinding;

import java.util.List;

public class QuotationActivity extends BaseMvpActivity<QuotationPresenter> implements QuotationView {

    private ActivityQuotationBinding binding;
    private QuotationAdapter adapter;

    private void initView() {
        this.binding.tabBarView.setLeftClickListener(v -> finish());
        this.binding.layoutBottomOne.tvConfirm.setText("添加报价单");
        // The add button sends the "添加" action with null data, which opens the detail screen with
        // no brand code.
        this.binding.layoutBottomOne.llConfirm.setOnClickListener(v -> mPresenter.handleAction("添加", null));
        this.binding.layoutRefreshList.recyclerView.setLayoutManager(new CustomLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getViewContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_item_gray));
        this.binding.layoutRefreshList.recyclerView.addItemDecoration(dividerItemDecoration);

        // This must come after the recycler view is configured, because the presenter answers with
        // showQuotations, which attaches the adapter to it.
        this.mPresenter.onIntentReceived(getIntent());
    }

    @Override
    protected QuotationPresenter createPresenter() {
        return new QuotationPresenterImpl();
    }

    @Override
    public void refreshList() {
        // The adapter is null until showQuotations has run, so an earlier refresh does nothing.
        if (this.adapter != null) this.adapter.notifyDataSetChanged();
    }

    @Override
    public void showQuotations(List<QuotationBean> items) {
        // The adapter is built once and later calls are ignored, so the first list passed must
        // stay the same instance that the model changes in place.
        if (this.adapter == null) {
            this.adapter = new QuotationAdapter(this, items);
            // Row actions such as "详情" and "删除报价单详情" go straight to the presenter with the row's
            // bean.
            this.adapter.setActionListener((action, data) -> mPresenter.handleAction(action, data));
            this.binding.layoutRefreshList.recyclerView.setAdapter(this.adapter);
        }
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        this.binding.layoutRefreshList.llEmpty.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, which reads it on every line.
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_quotation);
        this.initView();
    }
}
