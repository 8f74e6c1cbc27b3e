/*
 * Shows the monthly commission screen: a balance, a month label, a summary line and a paged list,
 * with buttons that pass clicks to the presenter. The presenter drives the screen through the
 * CommissionMonthView methods. It fills in the texts, hands over the list once through showList,
 * and later asks for redraws and refresh-state changes. Pull-to-refresh and load-more gestures go
 * to the presenter, which decides whether to load. The month picker reads the shown month label
 * back, so the dialog opens on the month already on screen.
 */
package com.sf.business.module.personalCenter.finance.commission;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.finance.CommissionMonthListBean;
import com.sf.business.module.adapter.CommissionListAdapter;
import com.sf.business.utils.dateSelect.date.SelectedWheelDateBean;
import com.sf.business.utils.dialog.HourDateSelectDialog;
import com.sf.business.utils.dialog.PromptPopup;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityCommissionBinding;

import app.util2.DateUtils;

import java.util.List;

public class CommissionMonthActivity extends BaseMvpActivity<CommissionMonthPresenter> implements CommissionMonthView {

    private ActivityCommissionBinding binding;
    private CommissionListAdapter adapter;
    /**
     * Created on the first date click and kept for later clicks.
     */
    private HourDateSelectDialog dateDialog;
    private PromptPopup promptPopup;

    /**
     * The dialog is created before syncSelectedDate runs, because that method reads
     * dateDialog.beanMap and would fail while the dialog is still null. The null key is used both
     * to store and to read the selection. On confirm, the chosen date string goes to
     * onDateSelected and the dialog closes.
     */
    private void showDatePicker() {
        if (dateDialog == null) {
            dateDialog = new HourDateSelectDialog(this) {
                @Override
                protected void onDateConfirmed(String tag, String date) {
                    mPresenter.onDateSelected(date);
                    dismiss();
                }
            };
            dialogs.add(dateDialog);
        }
        syncSelectedDate(null);
        dateDialog.showPickerWithVisibility("选择日期", true, dateDialog.beanMap.get(null));
        dateDialog.show();
    }

    private void showPromptPopup() {
        if (promptPopup == null) {
            promptPopup = new PromptPopup(this);
            promptPopup.setMessage("派件佣金出库后生成，寄件佣金揽收后生成");
        }
        // The popup is anchored to the summary text and built with its message only once.
        promptPopup.showAt(binding.summaryText);
    }

    private void initView() {
        // The limited-time view stays visible only until the fixed cutoff, in epoch milliseconds,
        // has passed. The check runs once, when the screen is built.
        if (System.currentTimeMillis() > 1767196799000L) {
            // 2025年12月31日 23:59:59
            binding.limitedTimeView.setVisibility(View.GONE);
        }


        binding.titleBar.setLeftClickListener(v -> finish());
        binding.listLayout.recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getViewContext(), DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.divider_item_gray);
        dividerItemDecoration.setDrawable(drawable);
        binding.listLayout.recyclerView.addItemDecoration(dividerItemDecoration);

        // Load-more is not enabled here; updateLoadState turns it on or off after each page,
        // depending on whether that page was full.
        binding.listLayout.refreshLayout.setEnableRefresh(true);
        binding.listLayout.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.onRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.onLoadMore();
            }
        });

        binding.commissionTipView.setOnClickListener(v -> showPromptPopup());
        binding.flowLayout.setOnClickListener(v -> mPresenter.onFlowClick());
        binding.flowText.setOnClickListener(v -> mPresenter.onFlowClick());
        binding.dateText.setOnClickListener(v -> showDatePicker());
        binding.withdrawButton.setOnClickListener(v -> mPresenter.onWithdrawClick());
        binding.titleBar.setRightClickListener(v -> mPresenter.onBankCardClick());
        // This must run last, because initData sets texts and the list through binding and starts
        // the first load.
        mPresenter.initData(getIntent().getExtras());
    }

    @Override
    public void setDateText(String date) {
        binding.dateText.setText(date);
    }

    @Override
    public void setSummaryText(String summary) {
        binding.summaryText.setText(summary);
    }

    @Override
    protected CommissionMonthPresenter createPresenter() {
        return new CommissionMonthPresenterImpl();
    }

    /**
     * Rebuilds the dialog's selection for the tag from the month label, parsed with the pattern
     * yyyy-MM, so the wheel opens on the shown month. A stored bean with a date is reused, but its
     * action is cleared and its date is overwritten every time.
     */
    public void syncSelectedDate(String tag) {
        SelectedWheelDateBean bean = dateDialog.beanMap.get(tag);
        if (bean == null || (bean != null && bean.date == null)) {
            bean = new SelectedWheelDateBean();
        }
        bean.action = null;
        bean.date = DateUtils.parseDate(binding.dateText.getText().toString(), "yyyy-MM");
        dateDialog.beanMap.put(tag, bean);
    }

    @Override
    public void stopRefreshing() {
        // Both animations are finished because the view is not told whether a refresh or a
        // load-more has just ended.
        binding.listLayout.refreshLayout.finishRefresh();
        binding.listLayout.refreshLayout.finishLoadMore();
    }

    @Override
    public void notifyDataChanged() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void updateLoadState(boolean isEmpty, boolean isLoadAll) {
        if (isEmpty)
            binding.listLayout.emptyView.setVisibility(View.VISIBLE);
        else
            binding.listLayout.emptyView.setVisibility(View.GONE);
        // When the last page was short, load-more is switched off and the adapter footer is shown;
        // a full page keeps load-more on.
        binding.listLayout.refreshLayout.setEnableLoadMore(!isLoadAll);
        if (adapter != null)
            adapter.setShowFooter(isLoadAll);
    }

    @Override
    public void startRefreshing() {
        binding.listLayout.refreshLayout.autoRefresh();
    }

    @Override
    public void showList(List<CommissionMonthListBean> list) {
        // The first call builds the adapter over the list it is given, which the presenter takes
        // from the model's cache. Later calls ignore the argument and only redraw.
        if (adapter == null) {
            adapter = new CommissionListAdapter(getViewContext(), list);
            adapter.setListener((date, bean) -> mPresenter.onItemClick(date, bean));
            binding.listLayout.recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setBalanceText(String text) {
        binding.balanceText.setText(text);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.auto_blue_272B33, false);
        // The binding is set before initView, because every view call that follows goes through
        // it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_commission);
        initView();
    }
}
