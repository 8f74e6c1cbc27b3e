/*
 * Screen that lists e-commerce return orders, with all decisions made by SendOrderPresenter.
 * onCreate inflates the layout and initView wires the controls. initView ends with handleIntent,
 * which lets the presenter fill the view through setTopTabs, showFirstTabs/showSecondTabs,
 * setFilterState, showOrders and setListState. Status buttons, tab selections, paging and menu
 * actions are forwarded to the presenter. Tab changes and new intents call autoRefresh, which
 * starts the refresh layout and so reaches the presenter's onRefresh. The presenter ends the
 * spinner with finishRefreshing.
 */
package com.sf.business.module.send.ec;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.business.module.adapter.ElectronicCommerceReturnAdapter;
import com.sf.business.module.data.SpecialTagEntity;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.send.search.SendSearchActivity;
import com.sf.business.utils.dialog.BottomMenuDialog;
import com.sf.business.utils.dialog.DialogItemInfo;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.business.utils.view.RecyclerViewItemBottomDecoration;
import com.sf.business.utils.view.tablayout.SimpleCardFragment;
import com.sf.business.web.WebActivity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityElectronicCommerceSendBinding;

import app.util2.ViewUtils;
import app.shared.Logger;

import java.util.ArrayList;
import java.util.List;

public class ElectronicCommerceReturnActivity extends BaseMvpActivity<ElectronicCommerceReturnPresenter> implements ElectronicCommerceReturnView {
    private ActivityElectronicCommerceSendBinding binding;
    private ElectronicCommerceReturnAdapter adapter;
    private BottomMenuDialog optionDialog;
    /**
     * These lists hold one empty placeholder fragment per tag and back the two pagers. Only
     * showFirstTabs/showSecondTabs add to them.
     */
    private ArrayList<Fragment> secondTabFragments = new ArrayList<>();
    private ArrayList<Fragment> firstTabFragments = new ArrayList<>();

    /**
     * The menu dialog is built on first use and reused after that.
     */
    private void showActionDialog() {
        if (optionDialog == null) {
            ArrayList<DialogItemInfo> menuList = new ArrayList<>();

            menuList.add(new DialogItemInfo("流向费用", "action_fee"));
            menuList.add(new DialogItemInfo("电退须知", "action_return_acknowlogement"));
            menuList.add(new DialogItemInfo("电退称重提示", "action_return_weight_tips"));
            optionDialog = new BottomMenuDialog(this) {

                @Override
                protected void onItemSelected(int position, DialogItemInfo data, Integer tabStatus) {
                    if (data == null) {
                        return;
                    }

                    // The action key travels in DialogItemInfo's phone field. Each key maps to a
                    // presenter load or a web page, and an unknown key throws.
                    switch(data.phone) {
                        case "action_fee":
                            mPresenter.loadFeeInfo();
                            break;
                        case "action_return_acknowlogement":
                            mPresenter.loadReturnAcknowledgement();
                            break;
                        case "action_return_weight_tips": {
                            WebActivity.start(getViewContext(), WebLoadData.getDouYinWeightTips());
                        }
                        break;
                        default:
                            throw new IllegalStateException("Unexpected value: " + data.phone);
                    }
                }
            };
            optionDialog.setItems(menuList, 1);
            dialogs.add(optionDialog);
        }

        optionDialog.setCancelable(true);
        optionDialog.show();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_electronic_commerce_send);
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info("ElectronicCommerceReturnActivity","onNewIntent");
        // Reloads the list when the activity is reached again with a new intent.
        autoRefresh();
    }

    /**
     * The page count comes from secondTabFragments while the titles come from the array. titles
     * must therefore have at least as many entries as there are fragments, or getPageTitle goes
     * out of bounds.
     */
    private class SecondTabPagerAdapter extends FragmentPagerAdapter {
        String[] titles;

        public SecondTabPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return secondTabFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return secondTabFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Same pairing as the second pager: the count comes from firstTabFragments and each title from
     * the array at the same position.
     */
    private class FirstTabPagerAdapter extends FragmentPagerAdapter {
        String[] titles;

        public FirstTabPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return firstTabFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return firstTabFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * handleIntent runs last, so every listener is in place before the presenter starts pushing
     * state into the view.
     */
    private void initView() {
        binding.backButton.setOnClickListener(v -> finish());

        binding.listLayout.recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false));
        binding.listLayout.recyclerView.addItemDecoration(new RecyclerViewItemBottomDecoration(ViewUtils.getDimenPixelSize(R.dimen.dp_16)));

        // Each status button sends a fixed key. The presenter answers through setFilterState to
        // mark the chosen button and switch the tab rows.
        binding.initButton.setOnClickListener(v -> mPresenter.onTabKeySelected("init"));
        binding.collectButton.setOnClickListener(v -> mPresenter.onTabKeySelected("collect"));
        binding.sentButton.setOnClickListener(v -> mPresenter.onTabKeySelected("sent"));
        binding.cancelButton.setOnClickListener(v -> mPresenter.onTabKeySelected("cancel"));
        binding.finishedButton.setOnClickListener(v -> mPresenter.onTabKeySelected("finished"));
        binding.primaryButton.setOnClickListener(v -> mPresenter.onBatchAction());
        binding.secondaryButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                showActionDialog();
            }
        });
        binding.searchButton.setOnClickListener(v -> SendSearchActivity.onStart(this, 1));

        binding.listLayout.refreshLayout.setEnableRefresh(true);
        // Pull and load-more go straight to the presenter, which calls finishRefreshing when the
        // data arrives.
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

        mPresenter.handleIntent(getIntent());
    }

    @Override
    public void setTopTabs(ArrayList<CustomTabEntity> topTabList, int defaultIndex) {
        binding.topTabLayout.setTabData(topTabList);
        binding.topTabLayout.setOnTabSelectListener(new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                mPresenter.onMainTabSelected(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        binding.topTabLayout.setCurrentTab(defaultIndex);
    }

    @Override
    public void showFirstTabs(List<SpecialTagEntity> tagList, String[] tabList) {
        // One placeholder fragment is added per tag, and the labels come from tabList. tabList
        // needs at least tagList.size() entries.
        for (SpecialTagEntity specialInfo : tagList) {
            firstTabFragments.add(SimpleCardFragment.newInstance(""));
        }
        binding.firstTabLayout.setTextDrawable(R.drawable.dispatch_tv_selector);
        binding.firstTabLayout.setRightTextMargin(true);

        FirstTabPagerAdapter adapter = new FirstTabPagerAdapter(getSupportFragmentManager(), tabList);
        binding.firstViewPager.setAdapter(adapter);
        binding.firstTabLayout.setViewPager(binding.firstViewPager);
        binding.firstTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A payment-tab change updates the presenter first, then reloads the list so the
                // new filter applies.
                mPresenter.onPaymentTabSelected(position);
                autoRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void showSecondTabs(List<SpecialTagEntity> tagList, String[] tabList) {
        for (SpecialTagEntity specialInfo : tagList) {
            secondTabFragments.add(SimpleCardFragment.newInstance(""));
        }
        binding.secondTabLayout.setTextDrawable(R.drawable.dispatch_tv_selector);
        binding.secondTabLayout.setRightTextMargin(true);

        SecondTabPagerAdapter adapter = new SecondTabPagerAdapter(getSupportFragmentManager(), tabList);
        binding.secondViewPager.setAdapter(adapter);
        binding.secondTabLayout.setViewPager(binding.secondViewPager);
        binding.secondTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // A print-tab change updates the presenter first, then reloads the list.
                mPresenter.onPrintTabSelected(position);
                autoRefresh();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void showOrders(List<SendOrderBean> orderList) {
        if (adapter == null) {
            adapter = new ElectronicCommerceReturnAdapter(getViewContext(), orderList);
            adapter.setEmptyText("到底啦～ 仅展示近2个月运单数据");
            adapter.setOnItemClickListener((position, data) -> mPresenter.onItemClick(position, data));
            binding.listLayout.recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finishRefreshing() {
        // Both indicators are stopped because the same callback ends either a pull-to-refresh or a
        // load-more.
        binding.listLayout.refreshLayout.finishRefresh();
        binding.listLayout.refreshLayout.finishLoadMore();
    }

    @Override
    public void autoRefresh() {
        binding.listLayout.refreshLayout.autoRefresh();
    }

    @Override
    public void refreshOrderList() {
        // The current tab key is passed before the redraw so rows render for that tab. This does
        // nothing until showOrders has created the adapter.
        if (adapter != null) {
            adapter.setTabState(mPresenter.getCurrentTabKey());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setFilterState(boolean isInitSelected, boolean isCollectSelected, boolean isSentSelected, boolean isCancelSelected, boolean isSigned, String orderType) {
        binding.initButton.setSelected(isInitSelected);
        binding.collectButton.setSelected(isCollectSelected);
        binding.cancelButton.setSelected(isCancelSelected);
        binding.sentButton.setSelected(isSentSelected);
        binding.finishedButton.setSelected(isSigned);
        binding.finishedButton.setVisibility("vips_return".equals(orderType) ? View.VISIBLE : View.GONE);

        if (isInitSelected) {
            binding.tabContainer.setVisibility(!"dw_return".equals(orderType)
                && !"vips_return".equals(orderType)? View.VISIBLE : View.GONE);
            binding.firstTabLayout.setVisibility(View.VISIBLE);
            binding.firstViewPager.setVisibility(View.VISIBLE);
            binding.secondTabLayout.setVisibility(View.GONE);
            binding.secondViewPager.setVisibility(View.GONE);
        } else if (isCollectSelected) {
            binding.tabContainer.setVisibility(View.VISIBLE);
            binding.firstTabLayout.setVisibility(View.GONE);
            binding.firstViewPager.setVisibility(View.GONE);
            binding.secondTabLayout.setVisibility(View.VISIBLE);
            binding.secondViewPager.setVisibility(View.VISIBLE);
        } else {
            binding.tabContainer.setVisibility(View.GONE);
            binding.firstTabLayout.setVisibility(View.GONE);
            binding.firstViewPager.setVisibility(View.GONE);
            binding.secondTabLayout.setVisibility(View.GONE);
            binding.secondViewPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListState(boolean isShowEmpty, boolean isShowFooter) {
        binding.listLayout.emptyView.setVisibility(isShowEmpty ? View.VISIBLE : View.GONE);
        // A visible footer marks the end of the data, so load-more is turned off while it shows.
        // Before showOrders runs, only the empty view and the load-more switch change.
        binding.listLayout.refreshLayout.setEnableLoadMore(!isShowFooter);
        if (adapter != null) {
            adapter.setShowFooter(isShowFooter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void selectFirstTabAt(int index) {
        binding.firstTabLayout.setCurrentTab(index);
    }

    @Override
    public void selectSecondTab() {
        binding.secondTabLayout.setCurrentTab(0);
    }

    @Override
    public void selectSecondTabAt(int index) {
        binding.secondTabLayout.setCurrentTab(index);
    }

    @Override
    public void selectFirstTab() {
        binding.firstTabLayout.setCurrentTab(0);
    }

    @Override
    public void setSecondaryButtonVisible(boolean visible) {
        binding.secondaryButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPrimaryButtonVisible(boolean visible) {
        binding.primaryButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void applyLightTheme(boolean hideActionButtons) {
        // The header is switched to the light look whatever hideActionButtons is. The flag only
        // decides the action buttons.
        setStatusBarColor(R.color.auto_white, true);
        binding.backButton.setImageResource(R.drawable.svg_back_black);
        binding.titleText.setTextColor(ViewUtils.getColor3(R.color.auto_title_text));
        binding.headerLayout.setBackgroundResource(R.color.auto_white);

        if (hideActionButtons) {
            setSecondaryButtonVisible(false);
            setPrimaryButtonVisible(false);
        } else {
            setSecondaryButtonVisible(true);
            setPrimaryButtonVisible(true);
        }
    }

    @Override
    protected ElectronicCommerceReturnPresenter createPresenter() {
        // The concrete presenter for this screen is SendOrderPresenter.
        return new SendOrderPresenter();
    }
}
