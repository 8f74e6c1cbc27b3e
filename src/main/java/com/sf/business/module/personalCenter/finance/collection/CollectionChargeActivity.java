/*
 * Account screen with a general tab "YB" and a corporate tab "YB_CORP". It shows the selected
 * account's balance, a month-filtered list grouped by day with pull-to-refresh and load-more, and
 * links to bank cards, finance flow, withdrawal and recharge. Taps and refresh gestures go to the
 * presenter, which answers through the CollectionChargeView callbacks. payType is the shared
 * state: switchPayType writes it, and showBalances and getPayType read it. As a result,
 * showBalances matches the visible tab only after selectAccount has set it.
 */
package com.sf.business.module.personalCenter.finance.collection;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.finance.AccountBalanceBean;
import com.sf.api.bean.finance.CollectionChargeDayGroupBean;
import com.sf.business.module.adapter.CollectionChargeListAdapter;
import com.sf.business.utils.dateSelect.date.SelectedWheelDateBean;
import com.sf.business.utils.dialog.HourDateSelectDialog;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityCollectionChargeBinding;

import app.shared.Logger;
import app.user.session.UserSession;
import app.util2.DateUtils;
import app.util2.StringUtil2;
import app.util2.ViewUtils;

import java.util.HashMap;
import java.util.List;

public class CollectionChargeActivity extends BaseMvpActivity<CollectionChargeBasePresenter> implements CollectionChargeView {

    private ActivityCollectionChargeBinding binding;

    /**
     * Created lazily in setDayGroups around the presenter's list; later setDayGroups calls ignore
     * their argument and only notify, so updates appear only if that same list object is changed.
     */
    private CollectionChargeListAdapter adapter;//账户明细列表适配器
    /**
     * Created on the first showDateDialog and added to the inherited dialogs list;
     * updateDateSelection dereferences it, so it must not run before that.
     */
    private HourDateSelectDialog dateDialog;
    /**
     * Only "YB" and "YB_CORP" are handled by the switches below.
     */
    private String payType = "YB"; //账户类型，默认一般账户
    /**
     * Set only in selectAccount, before switchPayType, because the "YB" branch reads it to
     * decide whether the corporate tab is shown.
     */
    private boolean hasInvoiceAccount = false;        //是否有对公账户

    private void showDateDialog() {
        if (dateDialog == null) {
            dateDialog = new HourDateSelectDialog(this) {
                @Override
                protected void onDateConfirmed(String date, String label) {
                    // The label, not the date string, becomes the presenter's search date.
                    mPresenter.setSearchDate(label);
                    dismiss();
                }
            };
            dialogs.add(dateDialog);
        }
        // Rebuilds the null-keyed beanMap entry from tvDate's "yyyy-MM" text, so the picker opens
        // on the month already shown; the next line reads that same entry.
        updateDateSelection(null);
        dateDialog.showPickerWithVisibility("选择日期", true, dateDialog.beanMap.get(null));
        dateDialog.show();
    }

    private void switchPayType(String type) {
        Logger.info("CollectionChargeActivity", "switchSelectTab type " + type);
        this.payType = type;
        // A type matching neither case leaves every view unchanged, although payType has already
        // been overwritten.
        switch (type) {
            case "YB_CORP"://对公账户
                binding.tvYbTitle.setSelected(false);
                binding.tvCorpTitle.setSelected(true);
                binding.viewCorpIndicator.setSelected(true);
                binding.viewYbIndicator.setSelected(false);
                //无银行卡信息
                binding.llBankCard.setVisibility(View.GONE);
                //无在线结算
                binding.llYbOnlineSettle.setVisibility(View.GONE);
                //有账户有效期
                binding.tvAgreementValidity.setVisibility(View.VISIBLE);
                break;
            case "YB"://一般账户
            {
                // Without a corporate account, the corporate tab is hidden, the YB title becomes
                // "钱包" and its indicator is disabled. With one, both tabs show and the title is
                // "在线结算".
                if (!hasInvoiceAccount) {
                    binding.tvYbTitle.setText("钱包");
                    binding.viewYbIndicator.setEnabled(false);
                    binding.llCorpTab.setVisibility(View.GONE);
                } else {
                    binding.tvYbTitle.setText("在线结算");
                    binding.llCorpTab.setVisibility(View.VISIBLE);
                    binding.viewYbIndicator.setSelected(true);
                }
                binding.tvYbTitle.setSelected(true);
                binding.tvCorpTitle.setSelected(false);
                binding.viewCorpIndicator.setSelected(false);
                //有银行卡信息
                binding.llBankCard.setVisibility(View.VISIBLE);
                //有在线结算
                binding.llYbOnlineSettle.setVisibility(View.VISIBLE);
                //无账户有效期
                binding.tvAgreementValidity.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * Called from onResume, so the tip follows the session flag each time the screen returns to
     * the foreground.
     */
    private void refreshMigrationTip() {
        if (UserSession.getInstance().isMigrationNoticeEnabled()) {
            binding.includeMigration.tvMigrationTip.setVisibility(View.VISIBLE);
            binding.includeMigration.tvMigrationTip.setText("原驿收发易币改名钱包，与小哥派件收入后续将在此处管理");
            binding.includeMigration.tvMigrationTip.setOnClickListener(v -> lookMigrationDes());
        } else {
            binding.includeMigration.tvMigrationTip.setVisibility(View.GONE);
        }
    }

    private void initView() {
        binding.ivBack.setOnClickListener(v -> finish());
        binding.llCorpTab.setOnClickListener(v -> mPresenter.switchAccount("YB_CORP"));
        binding.llYbTab.setOnClickListener(v -> mPresenter.switchAccount("YB"));
        binding.llBankCard.setOnClickListener(v -> mPresenter.openBankCardList());

        //初始化列表适配器
        binding.listInclude.rvList.setLayoutManager(new LinearLayoutManager(getViewContext(), LinearLayoutManager.VERTICAL, false));
        binding.listInclude.rvList.addItemDecoration(new RecyclerViewItemDecoration(1, ViewUtils.getDimenPixelSize(R.dimen.dp_12)));
        //初始化下拉刷新
        binding.listInclude.refreshLayout.setEnableRefresh(true);
        binding.listInclude.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadMore();
            }
        });

        binding.tvDate.setOnClickListener(v -> showDateDialog());

        //跳转财务流水
        binding.llFinanceFlow.setOnClickListener(v -> mPresenter.openFinanceFlow());
        binding.tvFinanceFlow.setOnClickListener(v -> mPresenter.openFinanceFlow());
        //安全提现
        binding.llWithdrawal.setOnClickListener(v -> mPresenter.openWithdrawal());
        //立即充值
        binding.llRecharge.setOnClickListener(v -> mPresenter.openRecharge());

        // Runs after every listener is set; getExtras can be null when the intent carries no
        // extras.
        mPresenter.initData(getIntent().getExtras());
    }

    @Override
    public void showBalances(HashMap<String, AccountBalanceBean> map) {
        // Stays "0.00" when the map lacks the current type's key or maps it to null. For example,
        // payType "YB_CORP" with only a "YB" entry shows 0.00 and leaves the validity text
        // untouched.
        String money = "0.00";
        switch (payType) {
            case "YB_CORP"://对公账户
                if (map.containsKey("YB_CORP")) {
                    AccountBalanceBean bean = map.get("YB_CORP");
                    //刷新对公账户有效期
                    String startDate = bean != null && !TextUtils.isEmpty(bean.agreementStartDate) ? bean.agreementStartDate : "-";
                    String endDate = bean != null && !TextUtils.isEmpty(bean.agreementEndDate) ? bean.agreementEndDate : "-";
                    binding.tvAgreementValidity.setText(String.format(getString(R.string.agreement_validity), startDate, endDate));
                    //刷新余额
                    if (bean != null) {
                        money = StringUtil2.formatDouble(bean.balance, "0.00");
                    }
                }
                break;
            case "YB"://一般账户
                if (map.containsKey("YB")) {
                    AccountBalanceBean bean = map.get("YB");
                    //刷新余额
                    if (bean != null) {
                        money = StringUtil2.formatDouble(bean.balance, "0.00");
                    }
                }
                break;
        }
        binding.tvBalance.setText(money);
    }

    @Override
    public void setDate(String date) {
        binding.tvDate.setText(date);
    }

    @Override
    public void setTotalAmount(String amount) {
        binding.tvTotalAmount.setText(amount);
    }

    @Override
    protected CollectionChargeBasePresenter createPresenter() {
        return new CollectionChargePresenter();
    }

    @Override
    public String getPayType() {
        return payType;
    }

    /**
     * Reuses the entry stored under action unless it is absent or has no date. Either way, its
     * action is cleared and its date is reparsed from tvDate; if the text does not parse as
     * "yyyy-MM", DateUtils decides the result.
     */
    public void updateDateSelection(String action) {
        SelectedWheelDateBean bean = dateDialog.beanMap.get(action);
        if (bean == null || (bean != null && bean.date == null)) {
            bean = new SelectedWheelDateBean();
        }
        bean.action = null;
        bean.date = DateUtils.parseDate(binding.tvDate.getText().toString(), "yyyy-MM");
        dateDialog.beanMap.put(action, bean);
    }

    @Override
    public void finishRefreshing() {
        binding.listInclude.refreshLayout.finishRefresh();
        binding.listInclude.refreshLayout.finishLoadMore();
    }

    @Override
    public void notifyListChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showDayList(boolean isEmpty, boolean noMoreData) {
        binding.listInclude.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        binding.listInclude.refreshLayout.setEnableLoadMore(!noMoreData);
        if (adapter != null) {
            adapter.setShowFooter(noMoreData);
        }
    }

    @Override
    public void startRefreshing() {
        // Triggers the refresh animation, which in turn calls onRefresh and so mPresenter.refresh.
        binding.listInclude.refreshLayout.autoRefresh();
    }

    @Override
    public void setDayGroups(List<CollectionChargeDayGroupBean> dayGroups) {
        if (adapter == null) {
            adapter = new CollectionChargeListAdapter(getViewContext(), dayGroups);
            binding.listInclude.rvList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.auto_blue_272B33, false);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_collection_charge);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMigrationTip();
    }

    @Override
    public void selectAccount(HashMap<String, AccountBalanceBean> map, String payType) {
        if (map == null) {
            Logger.info("CollectionChargeActivity", "error value,map is null");
            return;
        }
        // Only the key's presence counts: a "YB_CORP" key mapped to null still shows the corporate
        // tab.
        this.hasInvoiceAccount = map.containsKey("YB_CORP");
        Logger.info("CollectionChargeActivity", "mHasInvoiceAccount = " + hasInvoiceAccount);
        switchPayType(payType);
    }
}
