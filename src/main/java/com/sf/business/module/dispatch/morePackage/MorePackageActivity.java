/*
 * Shows a refreshable, searchable list of customers loaded by MorePackagePresenter and renders
 * whatever the presenter pushes through MorePackageView. Pull-to-refresh calls loadCustomers, and
 * typing in the search box sends the trimmed text to both the adapter and filterCustomers. The
 * adapter is built on the first showCustomers call and reused afterwards. initView must run after
 * the binding is set, and it calls loadIntent last so that the refresh loadIntent starts finds the
 * refresh listener already installed.
 */
package com.sf.business.module.dispatch.morePackage;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.scrowWarehouse.MorePackageCustomerBean;
import com.sf.business.module.adapter.MorePackageCustomerAdapter;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.SimpleTextWatcher;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityMorePackageBinding;

import java.util.List;

public class MorePackageActivity extends BaseMvpActivity<MorePackagePresenter> implements MorePackageView {
    private ActivityMorePackageBinding binding;
    private MorePackageCustomerAdapter adapter;

    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());
        binding.layoutRefreshList.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false));
        binding.layoutRefreshList.refreshLayout.setEnableRefresh(true);
        // autoRefresh from startRefreshing also lands in this listener, so it performs both the
        // initial fetch and every manual reload.
        binding.layoutRefreshList.refreshLayout.setOnRefreshListener(refreshLayout -> {
            mPresenter.loadCustomers();
        });

        binding.searchInputView.getEtInput().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                String keyword = editable.toString().trim();
                // The adapter does not exist until the presenter's first showCustomers call, so
                // keystrokes before that point only reach the presenter.
                if (adapter != null) {
                    adapter.setKeyword(keyword);
                }
                mPresenter.filterCustomers(keyword);
            }
        });
        // The raw input type brings up a numeric keypad without restricting what text is accepted;
        // the presenter matches this text against the ends of phone numbers.
        binding.searchInputView.getEtInput().setRawInputType(InputType.TYPE_CLASS_NUMBER);
        mPresenter.loadIntent(getIntent());
    }

    @Override
    protected MorePackagePresenter createPresenter() {
        return new MorePackagePresenterImpl();
    }

    @Override
    public void showSummary(String summary) {
        // The presenter formats summaries with a font color tag, which fromHtml turns into colored
        // text.
        binding.tvPrompt.setText(Html.fromHtml(summary));
    }

    @Override
    public void finishRefresh() {
        binding.layoutRefreshList.refreshLayout.finishRefresh();
        // Both the refresh and the load-more indicators are closed, so one call ends either
        // gesture.
        binding.layoutRefreshList.refreshLayout.finishLoadMore();
    }

    @Override
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void startRefreshing() {
        binding.layoutRefreshList.refreshLayout.autoRefresh();
    }

    @Override
    public void showCustomers(List<MorePackageCustomerBean> customerList) {
        if (adapter == null) {
            adapter = new MorePackageCustomerAdapter(this, customerList);
            // The adapter reports (position, type, bean) while the presenter takes (type,
            // position, bean), so the first two arguments are swapped here.
            adapter.setListener((position, type, bean) -> {
                mPresenter.onCustomerAction(type, position, bean);
            });
            binding.layoutRefreshList.recyclerView.setAdapter(adapter);
        } else {
            adapter.setCustomers(customerList);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setEmptyVisible(boolean isShow) {
        binding.layoutRefreshList.emptyView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        binding.tvPrompt.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_more_package);
        initView();
    }
}
