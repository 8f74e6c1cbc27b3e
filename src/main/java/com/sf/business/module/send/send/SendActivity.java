/*
 * Runs the send page: a header, four category tabs, up to three secondary tab strips, a
 * refreshable order list and a bottom bar for batch actions. Clicks and refresh gestures go to the
 * presenter, and the presenter calls back through the SendView methods to fill tabs, orders,
 * badges, selection and dialogs. The activity holds the binding, the list adapter, dialogs that
 * are built once and reused, and one fragment list for each tab strip, which the pager adapters
 * read from. onCreate must inflate the binding before initView, and onResume asks the presenter to
 * reload each time the page returns.
 */
package com.sf.business.module.send.send;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.business.module.adapter.SendTaskAdapter;
import com.sf.business.module.data.SpecialTagEntity;
import com.sf.business.module.personalCenter.personalSetting.qrCode.StationQrCodeActivity;
import com.sf.business.module.send.billCodeSource.manager.BillCodeSourceManagerActivity;
import com.sf.business.module.send.detail.dialog.CooperativeCourierDialog;
import com.sf.business.module.send.ec.ElectronicCommerceReturnActivity;
import com.sf.business.module.send.input.SendInputActivity;
import com.sf.business.module.send.quotation.QuotationActivity;
import com.sf.business.module.send.scanCodeSend.ScanCodeSendActivity;
import com.sf.business.module.send.search.SendSearchActivity;
import com.sf.business.module.send.sendSetting.SendSettingActivity;
import com.sf.business.utils.dialog.DouyinPromptDialog;
import com.sf.business.utils.dialog.SendTaskSearchPopup;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.business.utils.view.tablayout.SimpleCardFragment;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivitySendBinding;
import com.sf.tracer.ClickTracer;

import app.core.ActivityStack;
import app.shared.KvSettings;
import app.analytics.EventTracker;
import app.util2.ViewUtils;
import app.user.session.UserSession;
import app.util.ActivityRouter;

import java.util.ArrayList;
import java.util.List;

//寄派之发件页
public class SendActivity extends BaseMvpActivity<SendPresenter> implements SendView {

    /**
     * Inflated in onCreate before initView runs; every view access in this class goes through it,
     * so nothing may touch it earlier.
     */
    private ActivitySendBinding binding;
    //任务列表适配器
    private SendTaskAdapter taskAdapter;
    /**
     * Built on the first showCourierDialog call and reused afterwards; its selection callback
     * forwards to the presenter.
     */
    private CooperativeCourierDialog courierDialog;
    /**
     * Built on the first 105003 or 105004 code and then shared by both codes, which only switch
     * its action. onEcOpenResult dismisses it, so it must exist before that callback arrives.
     */
    private DouyinPromptDialog actionDialog;
    /**
     * Built on the first showBillCodeSourceDialog call and reused; confirming sends the chosen
     * filter to the presenter.
     */
    private SendTaskSearchPopup billCodeSourceDialog;

    //第一个Tab切换数据源
    private ArrayList<Fragment> firstTabFragments = new ArrayList<>();

    //第二个Tab切换数据源
    private ArrayList<Fragment> secondTabFragments = new ArrayList<>();

    //第三个Tab切换数据源
    private ArrayList<Fragment> thirdTabFragments = new ArrayList<>();

    /**
     * Wires every click, tab and refresh listener and ends by handing the launch Intent to the
     * presenter. The presenter therefore reads its start parameters once, after the listeners
     * exist and before onResume first calls loadData.
     */
    private void initView() {
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.ivSendSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSendSetting();
            }
        });
        binding.llSendInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSendInput();
            }
        });
        binding.ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearch();
            }
        });
        binding.llScanCodeSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScanCodeSend();
            }
        });
        binding.llQuotation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openQuotation();
            }
        });
        binding.llBatchCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter decides what batch collect does; the activity only forwards the
                // tap.
                mPresenter.onBatchCollect();
            }
        });
        binding.ivStationQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStationQrCode();
            }
        });
        binding.llBillCodeSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBillCodeSource();
            }
        });
        // The layout manager is set here, before any adapter exists, so showOrders can attach the
        // adapter directly.
        binding.layoutList.recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext(), LinearLayoutManager.VERTICAL, false));

        binding.tabInit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These category tags are the same strings that updateBottomButtons switches on,
                // so renaming one here also requires renaming it there.
                mPresenter.onTabCategoryClick("init");
            }
        });
        binding.tabCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onTabCategoryClick("collect");
            }
        });
        binding.tabSent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onTabCategoryClick("sent");
            }
        });
        binding.tabCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onTabCategoryClick("cancel");
            }
        });
        // Debounced so that quick repeated taps do not start two batch payments.
        binding.layoutBatchOperation.tvBatchPay.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                mPresenter.onBatchPay();
            }
        });
        binding.layoutBatchOperation.tvBatchAction.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // The button's current label is sent along; updateBottomButtons sets that label
                // for each category, so the presenter can tell which batch action the same button
                // stands for.
                mPresenter.onBatchPrint(binding.layoutBatchOperation.tvBatchAction.getText().toString());
            }
        });
        binding.layoutBatchOperation.selectAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelectAll();
            }
        });
        binding.llHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onFilterClick();
            }
        });

        // Pull-to-refresh is always on, while load-more is switched on and off by
        // setLoadMoreState.
        binding.layoutList.refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        binding.layoutList.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.onPullRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.onLoadMore();
            }
        });
        //初始化页面携带的参数
        mPresenter.initData(getIntent());
    }

    /**
     * Records the menu click and stores the has_click_source_code flag as true before opening the
     * manager page, so the flag is set even if that page is closed right away.
     */
    @ClickTracer
    private void openBillCodeSource() {
        EventTracker.trackMenuClick("寄件-单号源");
        KvSettings.getInstance().setBoolean(ActivityStack.getInstance().getContext(), "has_click_source_code", true);
        Intent intent = new Intent(SendActivity.this, BillCodeSourceManagerActivity.class);
        startActivity(intent);
    }

    @ClickTracer
    private void openQuotation() {
        Intent intent = new Intent(SendActivity.this, QuotationActivity.class);
        startActivity(intent);
    }

    @ClickTracer
    private void openSearch() {
        Intent intent = new Intent(SendActivity.this, SendSearchActivity.class);
        startActivity(intent);
    }

    /**
     * Reads the icon state before changing it, reports the opposite action to the presenter, then
     * flips the view.
     */
    @ClickTracer
    private void toggleSelectAll() {
        boolean selected = binding.layoutBatchOperation.selectAllView.getIvIcon().isSelected();
        // Example: the icon is selected, so the presenter receives the clear-all string and the
        // view then becomes unselected.
        mPresenter.onSelectAllChanged(selected ? "取消所有选中数据" : "选择所有数据");
        // This runs after the presenter call, so if the presenter calls updateSelection
        // synchronously, this line sets the final state.
        binding.layoutBatchOperation.selectAllView.setSelected(!selected);
    }

    @ClickTracer
    private void openScanCodeSend() {
        Intent intent = new Intent(SendActivity.this, ScanCodeSendActivity.class);
        startActivity(intent);
    }

    @ClickTracer
    private void openSendInput() {
        Intent intent = new Intent(SendActivity.this, SendInputActivity.class);
        startActivity(intent);
    }

    /**
     * Passes the intoType extra and starts the page through ActivityRouter instead of calling
     * startActivity directly.
     */
    @ClickTracer
    private void openStationQrCode() {
        Intent intent = new Intent(SendActivity.this, StationQrCodeActivity.class);
        intent.putExtra("intoType", "扫码寄");
        ActivityRouter.startRoutedActivity(getViewContext(), intent);
    }

    @ClickTracer
    private void openSendSetting() {
        SendSettingActivity.onStartActivity(SendActivity.this);
    }

    /**
     * Adds one placeholder fragment per tag entry to firstTabFragments, binds a pager adapter and
     * hooks the strip to the pager. The page count comes from the fragment list and titles from
     * the array, so titles must have at least as many entries as the fragment list, or
     * getPageTitle throws ArrayIndexOutOfBoundsException. The list is appended to and never
     * cleared.
     */
    @Override
    public void showFirstTabs(List<SpecialTagEntity> selectedTab, String[] titles) {
        for (SpecialTagEntity tab : selectedTab) {
            firstTabFragments.add(SimpleCardFragment.getInstance(""));
        }
        binding.tabLayoutFirst.setTextDrawable(R.drawable.dispatch_tv_selector);
        binding.tabLayoutFirst.setRightTextMargin(true);
        FirstTabPagerAdapter mAdapter = new FirstTabPagerAdapter(getSupportFragmentManager(), titles);
        binding.viewPagerFirst.setAdapter(mAdapter);
        binding.tabLayoutFirst.setViewPager(binding.viewPagerFirst);//绑定ViewPager
        binding.tabLayoutFirst.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Both presenter hooks run on each selection, always in this order:
                // onFirstTabSelected first, then onFirstTabChanged.
                mPresenter.onFirstTabSelected(position);
                mPresenter.onFirstTabChanged(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });//tab被点击了
    }

    /**
     * Marks the four category tabs, then shows at most one secondary strip. The branches are
     * tested in order init, pick, collect. Example: showPick and showCollect both true gives the
     * second strip only. The sent tab follows showPick and the cancel tab follows showReject.
     */
    @Override
    public void setStateTabsSelected(boolean showInit, boolean showCollect, boolean showPick, boolean showReject) {
        binding.tabInit.setItemSelected(showInit);
        binding.tabCollect.setItemSelected(showCollect);
        binding.tabCancel.setItemSelected(showReject);
        binding.tabSent.setItemSelected(showPick);

        // The first strip is hidden in every branch of this method, so showing it takes a separate
        // call elsewhere.
        if (showInit) {
            binding.tabLayoutFirst.setVisibility(View.GONE);
            binding.viewPagerFirst.setVisibility(View.GONE);

            binding.tabLayoutSecond.setVisibility(View.GONE);
            binding.viewPagerSecond.setVisibility(View.GONE);

            binding.tabLayoutThird.setVisibility(View.GONE);
            binding.viewPagerThird.setVisibility(View.GONE);
        } else if (showPick) {
            binding.tabLayoutFirst.setVisibility(View.GONE);
            binding.viewPagerFirst.setVisibility(View.GONE);

            binding.tabLayoutSecond.setVisibility(View.VISIBLE);
            binding.viewPagerSecond.setVisibility(View.VISIBLE);

            binding.tabLayoutThird.setVisibility(View.GONE);
            binding.viewPagerThird.setVisibility(View.GONE);
        } else if (showCollect) {
            binding.tabLayoutFirst.setVisibility(View.GONE);
            binding.viewPagerFirst.setVisibility(View.GONE);

            binding.tabLayoutThird.setVisibility(View.VISIBLE);
            binding.viewPagerThird.setVisibility(View.VISIBLE);

            binding.tabLayoutSecond.setVisibility(View.GONE);
            binding.viewPagerSecond.setVisibility(View.GONE);
        } else {
            binding.tabLayoutFirst.setVisibility(View.GONE);
            binding.viewPagerFirst.setVisibility(View.GONE);

            binding.tabLayoutThird.setVisibility(View.GONE);
            binding.viewPagerThird.setVisibility(View.GONE);

            binding.tabLayoutSecond.setVisibility(View.GONE);
            binding.viewPagerSecond.setVisibility(View.GONE);
        }
    }

    /**
     * Works like showFirstTabs, but for secondTabFragments and the second strip, and only one
     * presenter hook is notified.
     */
    @Override
    public void showSecondTabs(List<SpecialTagEntity> selectedTab, String[] titles) {
        for (SpecialTagEntity tab : selectedTab) {
            secondTabFragments.add(SimpleCardFragment.getInstance(""));
        }
        binding.tabLayoutSecond.setTextDrawable(R.drawable.dispatch_tv_selector);
        binding.tabLayoutSecond.setRightTextMargin(true);
        SecondTabPagerAdapter mAdapter = new SecondTabPagerAdapter(getSupportFragmentManager(), titles);
        binding.viewPagerSecond.setAdapter(mAdapter);
        binding.tabLayoutSecond.setViewPager(binding.viewPagerSecond);//绑定ViewPager
        binding.tabLayoutSecond.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mPresenter.onSecondTabSelected(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });//tab被点击了
    }

    @Override
    public void resetSecondTab() {
        // Selects the strip's first tab, which goes through the strip's selection handling.
        binding.tabLayoutSecond.setCurrentTab(0);
    }

    /**
     * Switches the header to a white bar with dark back arrow and title, hides the header icons,
     * the background image and the migration notice, and shows the station row. Its clicks are
     * debounced and sent to onStationClick.
     */
    @Override
    public void applyBlackTitleStyle(boolean showBusinessStatus) {
        setStatusBarColor(R.color.auto_white, true);
        binding.ivTitleBackground.setVisibility(View.GONE);
        binding.ivSearch.setVisibility(View.GONE);
        binding.ivSendSetting.setVisibility(View.GONE);
        binding.ivStationQrCode.setVisibility(View.GONE);
        binding.ivBack.setImageResource(R.drawable.svg_back_black);
        binding.tvTitle.setTextColor(ViewUtils.getColor3(R.color.auto_title_text));
        binding.titleBar.setBackgroundResource(R.color.auto_white);
        // refreshMigrationNotice runs on each resume and sets this notice's visibility again from
        // the session flag.
        binding.layoutMigration.tvMigrationNotice.setVisibility(View.GONE);
        binding.llStation.setVisibility(View.VISIBLE);
        binding.llStation.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                mPresenter.onStationClick();
            }
        });
    }

    /**
     * Refills the reused popup with the current filter and source list on each call and anchors it
     * under the title bar.
     */
    @Override
    public void showBillCodeSourceDialog(SendTaskSearchPopup.FilterParams filter, List<BillCodeSourceBean> dataList) {
        if (null == billCodeSourceDialog) {
            billCodeSourceDialog = new SendTaskSearchPopup(getViewContext()) {
                @Override
                public void onConfirm(SendTaskSearchPopup.FilterParams filter) {
                    mPresenter.onBillCodeSourceSelected(filter);
                }
            };
        }
        billCodeSourceDialog.showFilter(filter, dataList);
        billCodeSourceDialog.show(binding.titleBar);
    }

    //创建Presenter
    @Override
    protected SendPresenter createPresenter() {
        // The presenter returned here is the one behind every mPresenter call in this class.
        return new SendPresenter2();
    }

    /**
     * Works like showSecondTabs, but for thirdTabFragments and the third strip.
     */
    @Override
    public void showThirdTabs(List<SpecialTagEntity> selectedTab, String[] titles) {
        for (SpecialTagEntity tab : selectedTab) {
            thirdTabFragments.add(SimpleCardFragment.getInstance(""));
        }
        binding.tabLayoutThird.setTextDrawable(R.drawable.dispatch_tv_selector);
        binding.tabLayoutThird.setRightTextMargin(true);
        ThirdTabPagerAdapter mAdapter = new ThirdTabPagerAdapter(getSupportFragmentManager(), titles);
        binding.viewPagerThird.setAdapter(mAdapter);
        binding.tabLayoutThird.setViewPager(binding.viewPagerThird);//绑定ViewPager
        binding.tabLayoutThird.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mPresenter.onThirdTabSelected(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });//tab被点击了
    }

    /**
     * Ends both the refresh and the load-more animation, so the presenter can call this one method
     * whichever gesture started the request.
     */
    @Override
    public void finishRefresh() {
        binding.layoutList.refreshLayout.finishRefresh();//刷新完成
        binding.layoutList.refreshLayout.finishLoadMore();//加载完成
    }

    /**
     * Does nothing until showOrders has created the adapter. Otherwise it applies the presenter's
     * current state as the adapter's filter and redraws.
     */
    @Override
    public void refreshTaskList() {
        if (taskAdapter != null) {
            taskAdapter.setStatusFilter(mPresenter.getCurrentState());//过滤
            taskAdapter.notifyDataSetChanged();//刷新状态
        }
    }

    @Override
    public void setLoadMoreState(boolean showEmpty, boolean noMoreData) {
        // emptyLayout follows showEmpty. The footer follows noMoreData, but only once the
        // adapter exists.
        binding.layoutList.emptyLayout.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
        // With load-more off, onLoadMore is not fired until a later call turns it back on.
        binding.layoutList.refreshLayout.setEnableLoadMore(!noMoreData);
        if (taskAdapter != null) {
            taskAdapter.setShowFooter(noMoreData);//是否显示脚布局
        }
    }

    @Override
    public void startRefreshing() {
        // autoRefresh plays the pull animation and fires the refresh listener, which leads to
        // onPullRefresh.
        binding.layoutList.refreshLayout.autoRefresh();
    }

    /**
     * The first call creates the adapter around the given list, sets its end-of-list text and
     * click callback, and attaches it.
     */
    @Override
    public void showOrders(List<SendOrderBean> orders) {
        if (taskAdapter == null) {
            taskAdapter = new SendTaskAdapter(getViewContext(), orders);
            taskAdapter.setEmptyText("到底啦～ 仅展示近2个月运单数据");
            //条目点击事件
            taskAdapter.setItemListener((tag, item) -> mPresenter.onOrderItemClick(tag, item));
            binding.layoutList.recyclerView.setAdapter(taskAdapter);
        } else {
            // Later calls ignore the orders argument and only redraw. The list passed on the first
            // call must therefore be the same list instance the presenter updates.
            taskAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Dismisses the shared action dialog, then either opens the return page on success or shows a
     * retry toast.
     */
    @Override
    public void onEcOpenResult(boolean isSuccess) {
        // actionDialog is only created in handleErrorCode for codes 105003 and 105004; it is null
        // until one of those has arrived.
        actionDialog.dismiss();
        if (isSuccess) {
            showToastMessage("开通成功");
            Intent intent = new Intent(SendActivity.this, ElectronicCommerceReturnActivity.class);
            startActivity(intent);
        } else {
            showToastMessage("开通失败，请稍后重试");
        }
    }

    /**
     * Syncs the select-all control and the selected-count text with the presenter's selection.
     */
    @Override
    public void updateSelection(boolean allSelected, int count) {
        binding.layoutBatchOperation.selectAllView.setSelected(allSelected);
        // Example: a count of 3 formats to the HTML string 已选 <font color='#FAAD14'>3</font> 个,
        // which Html.fromHtml renders with the number colored.
        binding.layoutBatchOperation.tvSelectedCount.setText(Html.fromHtml(String.format("已选 <font color='#FAAD14'>%s</font> 个", count)));
        // The batch action button is enabled only when at least one order is selected.
        binding.layoutBatchOperation.tvBatchAction.setEnabled(count > 0);
    }

    @Override
    public void setFirstTab(int position) {
        binding.tabLayoutFirst.setCurrentTab(position);
    }

    @Override
    public void setFilterSelected(boolean isSelect) {
        binding.ivTabIcon.setSelected(isSelect);
        binding.tvTabName.setSelected(isSelect);
        // The color resource is looked up on each call, so the text and icon states change
        // together.
        binding.tvTabName.setTextColor(getResources().getColor(isSelect?R.color.home_text_normal_color:R.color.send_tab_unselect_text_color));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, because every listener and the layout manager
        // are attached through it.
        binding = DataBindingUtil.setContentView(SendActivity.this, R.layout.activity_send);
        setStatusBarColor(R.color.auto_blue_272B33, false);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMigrationNotice();
        // Runs on every resume, including the first one after onCreate, so returning from a child
        // page reloads the data.
        mPresenter.loadData();
    }

    @Override
    public void setThirdTab(int position) {
        binding.tabLayoutThird.setCurrentTab(position);
    }

    /**
     * Hides the badge when the stored has_click_douyin_return flag is true or the count is zero or
     * less. INVISIBLE keeps the badge's space in the layout.
     */
    @Override
    public void showBadgeCount(int count) {
        if (KvSettings.getInstance().getProtractBoolean(ActivityStack.getInstance().getContext(), "has_click_douyin_return", false) || count <= 0) {
            binding.tvToBeCollected.setVisibility(View.INVISIBLE);
            return;
        }
        binding.tvToBeCollected.setVisibility(View.VISIBLE);
        // Counts above 99 are capped. Example: 150 shows 99+, while 5 shows 5 through the same
        // format string.
        if (count > 99) {
            binding.tvToBeCollected.setText(String.format(getString(R.string.string_to_be_collected), "99+"));
        } else {
            binding.tvToBeCollected.setText(String.format(getString(R.string.string_to_be_collected), count + ""));
        }
    }

    /**
     * Replaces the reused dialog's courier list on each call before showing it.
     */
    @Override
    public void showCourierDialog(List<CourierInfoBean> couriers) {
        if (null == courierDialog) {
            courierDialog = new CooperativeCourierDialog(SendActivity.this) {
                @Override
                protected void onCourierSelected(CourierInfoBean courier) {
                    mPresenter.onCourierSelected(courier);
                }
            };
        }
        courierDialog.setCouriers(couriers);
        courierDialog.show();
    }

    @Override
    public void updateBottomButtons(String category, boolean isEmpty) {
        // Switching on a null category throws NullPointerException. Only init and collect can show
        // the bottom bar, and an empty list hides it in both cases. Collect also shows the pay
        // button.
        switch (category) {
            case "init":
                // The bar hides when the list is empty. The pay button stays hidden, and the
                // action button is relabelled for batch collect.
                binding.layoutBatchOperation.llBatchOperation.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                binding.layoutBatchOperation.tvBatchPay.setVisibility(View.GONE);
                binding.layoutBatchOperation.tvBatchAction.setText("批量揽收");
                break;
            case "collect":
                // In this category the pay button is also shown, and the action button is
                // relabelled for batch print.
                binding.layoutBatchOperation.llBatchOperation.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                binding.layoutBatchOperation.tvBatchPay.setVisibility(View.VISIBLE);
                binding.layoutBatchOperation.tvBatchAction.setText("批量打印");
                binding.layoutBatchOperation.tvBatchPay.setText("批量支付");
                break;
            default:
                binding.layoutBatchOperation.llBatchOperation.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Maps presenter result codes to UI. 200 opens the return page, 105002 shows a plain prompt,
     * and 105003 and 105004 open the shared non-cancelable action dialog with different actions.
     * Any other code throws IllegalStateException.
     */
    @Override
    public void handleErrorCode(int code) {
        switch (code) {
            case 200:
                Intent intent = new Intent(SendActivity.this, ElectronicCommerceReturnActivity.class);
                startActivity(intent);
                break;
            case 105002:
                showPromptDialog("温馨提示", "抱歉，您所在的地区尚未开启该服务，敬请期待。", null, -1, "确定", R.color.auto_sky_blue, "", null, true);
                break;
            case 105004:
                // Whichever of 105003 or 105004 arrives first creates the dialog with its own
                // action. Both callbacks handle both actions the same way, so later codes only
                // call setAction.
                if (actionDialog == null) {
                    actionDialog = new DouyinPromptDialog(SendActivity.this, "action_open_business") {
                        @Override
                        public void onConfirmAction(String action) {
                            if ("action_open_business".equals(action)) {
                                mPresenter.openBusiness();
                            } else if ("action_add_waybill_source".equals(action)) {
                                Intent intent = new Intent(SendActivity.this, BillCodeSourceManagerActivity.class);
                                startActivity(intent);
                            }
                        }
                    };
                    // Added to dialogs only when the dialog is first built, so the shared instance
                    // is added once.
                    dialogs.add(actionDialog);
                }
                // setAction runs on every call, so an existing dialog switches to this code's
                // action even if it was built for the other code.
                actionDialog.setAction("action_open_business");
                actionDialog.setCancelable(false);
                actionDialog.show();
                break;
            case 105003:
                if (actionDialog == null) {
                    actionDialog = new DouyinPromptDialog(SendActivity.this, "action_add_waybill_source") {
                        @Override
                        public void onConfirmAction(String action) {
                            if ("action_open_business".equals(action)) {
                                mPresenter.openBusiness();
                            } else if ("action_add_waybill_source".equals(action)) {
                                Intent intent = new Intent(SendActivity.this, BillCodeSourceManagerActivity.class);
                                startActivity(intent);
                            }
                        }
                    };
                    dialogs.add(actionDialog);
                }
                actionDialog.setAction("action_add_waybill_source");
                actionDialog.setCancelable(false);
                actionDialog.show();
                break;
            default:
                // Any code not listed above throws here, so a new code must get its own case
                // before the presenter sends it.
                throw new IllegalStateException("Unexpected value: " + code);
        }
    }

    //第二个FragmentPagerAdapter
    private class SecondTabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Titles are indexed by page position; the page count comes from secondTabFragments, not
         * from this array.
         */
        String[] mTitles;

        public SecondTabPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            mTitles = titles;
        }

        /**
         * Reads the live fragment list, so fragments added after binding are counted.
         */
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
            return mTitles[position];
        }
    }

    //第三个FragmentPagerAdapter
    private class ThirdTabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Indexed by position alongside thirdTabFragments, which sets the page count.
         */
        String[] mTitles;

        public ThirdTabPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            mTitles = titles;
        }

        @Override
        public int getCount() {
            return thirdTabFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return thirdTabFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }

    //第1个FragmentPagerAdapter
    private class FirstTabPagerAdapter extends FragmentPagerAdapter {
        /**
         * Indexed by position alongside firstTabFragments, which sets the page count.
         */
        String[] mTitles;

        public FirstTabPagerAdapter(FragmentManager fm, String[] titles) {
            super(fm);
            mTitles = titles;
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
            return mTitles[position];
        }
    }

    private void refreshMigrationNotice() {
        // Shown only while the user session enables the migration notice. Tapping it opens the migration
        // description.
        if (!UserSession.getInstance().isMigrationNoticeEnabled()) {
            binding.layoutMigration.tvMigrationNotice.setVisibility(View.GONE);
            return;
        }
        binding.layoutMigration.tvMigrationNotice.setVisibility(View.VISIBLE);
        binding.layoutMigration.tvMigrationNotice.setText("原驿收发寄件订单仍在原app上查看，查看迁移说明");
        // The listener is set again on each resume while the notice is enabled.
        binding.layoutMigration.tvMigrationNotice.setOnClickListener(v -> lookMigrationDes());
    }

}
