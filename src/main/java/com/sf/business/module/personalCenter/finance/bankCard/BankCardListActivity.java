/*
 * Shows the user's bank cards in a pull-to-refresh list with an add-card row. initView wires
 * refresh and add clicks to the presenter, then calls loadData, which shows the cached cards and
 * starts a fetch. The adapter is created once over the list the model returns. refreshList only
 * notifies the adapter, so updates appear when fetches and unbinds change that same list. Tapping
 * a card's action asks the presenter to confirm the unbind.
 */
package com.sf.business.module.personalCenter.finance.bankCard;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.api.bean.finance.BankCardBean;
import com.sf.business.module.adapter.BankCardListAdapter;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityBankCardListBinding;

import java.util.List;

/**
 * Description：银行卡列表
 */
public class BankCardListActivity extends BaseMvpActivity<BankCardListPresenter> implements BankCardListView {

    private ActivityBankCardListBinding binding;

    private BankCardListAdapter adapter;

    @Override
    protected BankCardListPresenter createPresenter() {
        return new BankCardListPresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bank_card_list);
        setStatusBarColor(R.color.auto_item_background, true);
        initView();
    }

    private void initView() {
        binding.titleView.setLeftClickListener(v -> finish());
        binding.layoutRefreshList.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getViewContext(),
                LinearLayoutManager.VERTICAL, false));
        // Each pull calls refreshData, which ignores the pull while a fetch is still running.
        binding.layoutRefreshList.refreshLayout.setEnableRefresh(true);
        binding.layoutRefreshList.refreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.refreshData());

        // Opens the add-card page with request code 100.
        binding.rlAddView.setOnClickListener(v -> mPresenter.openAddBankCard());

        // Called last, after the list and listeners are set, because loadData immediately calls
        // showBankCards and starts a request.
        mPresenter.loadData(getIntent());
    }

    @Override
    public void finishRefreshing() {
        binding.layoutRefreshList.refreshLayout.finishRefresh();
        // Ends both the refresh and the load-more state so that neither indicator is left running
        // after a fetch.
        binding.layoutRefreshList.refreshLayout.finishLoadMore();
    }

    @Override
    public void startRefreshing() {
        // Used by the presenter after the add-card page returns RESULT_OK.
        binding.layoutRefreshList.refreshLayout.autoRefresh();
    }

    @Override
    public void showBankCards(List<BankCardBean> bankCards) {
        if (adapter == null) {
            adapter = new BankCardListAdapter(this, bankCards);
            // type is ignored; each callback from the adapter leads to the unbind prompt for that
            // card.
            adapter.setListener((position, type, data) -> mPresenter.confirmUnbind(position, data));
            binding.layoutRefreshList.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void refreshList() {
        // Does nothing until showBankCards has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

}
