/*
 * Stock list screen for outbound parcels. The fragment only holds views: each click, tab, filter
 * and refresh is passed to a DispatchManagerPresenter2, which pushes state back through the
 * DispatchManagerView methods. The list adapter is created on the first setWarehouseList call. The
 * filter dialog, notice dialog and popup menu are created on first use and then reused.
 * enableStandaloneMode has to be called before initView runs, since the title-bar switch is read
 * only there.
 */
package com.sf.business.module.home.dispatchManager;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.adapter.DispatchManagerNewListAdapter;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.module.dispatch.morePackage.MorePackageActivity;
import com.sf.business.module.searchOrder.dispatchSearch.DispatchOrderSearchActivity;
import com.sf.business.utils.dialog.MoreOperationPopup;
import com.sf.business.utils.dialog.NoticeTemplateSelectDialog;
import com.sf.business.utils.dialog.StockSearchDialog2;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.base.BaseMvpFragment;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.FragmentDispatchManagerBinding;
import com.sf.tracer.ClickTracer;

import app.analytics.EventTracker;
import app.util.ActivityRouter;
import app.shared.KvSettings;
import app.shared.SystemUtils2;

import java.util.List;

/**
 * @Description: 库存列表
 */
public class DispatchManagerFragment extends BaseMvpFragment<DispatchManagerPresenter> implements DispatchManagerView {
    /**
     * Assigned in createView; every other method uses it without a null check.
     */
    private FragmentDispatchManagerBinding binding;
    /**
     * Stays null until setWarehouseList. notifyDataChanged, setEmptyVisible, updateSelectBar and
     * onDestroy all check for null first.
     */
    private DispatchManagerNewListAdapter adapter;
    /**
     * The popup is cached between showPopupMenu calls; resetPopupMenu clears it so the next call
     * builds a new one.
     */
    private MoreOperationPopup popupMenu;
    // 独立打开时显示标题栏并隐藏状态栏占位
    private boolean standaloneMode;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Fragment arguments are passed to the presenter untouched; their keys are read there.
        this.presenter.initArguments(this.getArguments());
    }

    @Override
    protected void initView(View view) {
        // The screen opens on the "待出库" tab, so opening logs the same event as tapping that tab.
        EventTracker.trackMenuClick("库存列表-待出库");
        // This is posted so it runs after layout, when the layout params exist. It sizes the
        // placeholder to the status bar height and assumes the view's parent is a LinearLayout.
        binding.statusBarView.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.statusBarView.getLayoutParams();
                layoutParams.height = SystemUtils2.getStatusBarHeight(getViewContext());
                binding.statusBarView.setLayoutParams(layoutParams);
            }
        });

        binding.searchView.setOnClickListener(v -> openOrderSearch());
        binding.morePackageView.setOnClickListener(v -> openMorePackage());
        binding.firstTabView.setOnClickListener(v -> this.presenter.onFirstTabClick());
        binding.secondTabView.setOnClickListener(v -> this.presenter.onSecondTabClick());
        binding.thirdTabView.setOnClickListener(v -> this.presenter.onThirdTabClick());
        binding.exportView.setOnClickListener(v -> this.presenter.onExportClick());
        binding.refreshListLayout.recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false));
        RecyclerViewItemDecoration itemDecoration = new RecyclerViewItemDecoration(RecyclerView.VERTICAL, 30);
        binding.refreshListLayout.recyclerView.addItemDecoration(itemDecoration);

        binding.waitOutTab.setOnClickListener(v -> {
            EventTracker.trackMenuClick("库存列表-待出库");
            // Each status tab passes its label text as the key, so the presenter has to match on
            // exactly these strings.
            this.presenter.onStatusTabClick("待出库");
        });
        binding.outTab.setOnClickListener(v -> {
            EventTracker.trackMenuClick("库存列表-已出库");
            this.presenter.onStatusTabClick("已出库");
        });
        binding.returnedTab.setOnClickListener(v -> {
            EventTracker.trackMenuClick("库存列表-已退回");
            this.presenter.onStatusTabClick("已退回");
        });

        binding.filterView.setOnClickListener(v -> this.presenter.onFilterClick());

        binding.batchLayout.actionTextView.setOnClickListener(v -> {
            // The button's current text is used as the action name; that text is set by
            // updateSelectBar's selectText.
            this.presenter.handleBatchAction(binding.batchLayout.actionTextView.getText().toString().trim());
        });
        binding.batchLayout.operateView.setOnClickListener(v -> {
            this.presenter.onBatchOperate();
        });

        binding.refreshListLayout.refreshLayout.setEnableRefresh(true);

        binding.batchLayout.selectAllView.setOnClickListener(v -> {
            // The icon's current state decides the action: if it is selected, the tap clears all
            // selections; otherwise it selects all. The view is then flipped, and
            // updateSelectedCount may set it again.
            boolean selectAll = binding.batchLayout.selectAllView.getIvIcon().isSelected();
            presenter.handleItemAction(selectAll ? "取消所有选中数据" : "选择所有数据", null);
            binding.batchLayout.selectAllView.setSelected(!selectAll);
        });

        binding.refreshListLayout.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.onRefresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.onLoadMore();
            }
        });
        // standaloneMode is read only here, so enabling it after initView has no effect on the
        // title bar.
        if (standaloneMode) {
            binding.titleLayout.setVisibility(View.VISIBLE);
            binding.statusBarView.setVisibility(View.GONE);
            binding.backView.setOnClickListener(v -> onFinish());
        }
        // Runs on every initView so the privacy tip matches the stored setting.
        updatePrivacyView();
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_dispatch_manager, container, false));
        return binding.getRoot();
    }

    @NonNull
    @Override
    protected DispatchManagerPresenter createPresenter() {
        return new DispatchManagerPresenter2();
    }

    @Override
    public void setTabStates(boolean waitOutChecked, boolean outChecked, boolean returnedChecked) {
        // The "more package" entry is shown whenever tab states are set. The indicator uses
        // INVISIBLE rather than GONE, so it keeps its space. returnedChecked goes to
        // ctvAlreadyReturn.
        binding.waitOutTab.setItemSelected(waitOutChecked);
        binding.morePackageView.setVisibility(View.VISIBLE);
        binding.waitOutIndicator.setVisibility(waitOutChecked ? View.VISIBLE : View.INVISIBLE);
        binding.outTab.setItemSelected(outChecked);
        binding.ctvAlreadyReturn.setItemSelected(returnedChecked);
    }

    @Override
    public void setFirstTabSelected(boolean selected) {
        // The selected tab is bold and the others use the default weight; the second and third
        // tabs follow the same pattern.
        binding.firstTabView.setSelected(selected);
        if (selected) {
            binding.firstTabView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            binding.firstTabView.setTypeface(Typeface.DEFAULT);
        }
    }

    @Override
    public void setSecondTabSelected(boolean selected) {
        binding.secondTabView.setSelected(selected);
        if (selected) {
            binding.secondTabView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            binding.secondTabView.setTypeface(Typeface.DEFAULT);
        }
    }

    @Override
    public void finishRefresh() {
        // Both animations are stopped, because the presenter calls this after a refresh and after
        // a load-more alike.
        binding.refreshListLayout.refreshLayout.finishRefresh();
        binding.refreshListLayout.refreshLayout.finishLoadMore();
    }

    @Override
    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setEmptyVisible(boolean visible, boolean showEmpty) {
        binding.refreshListLayout.emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // showEmpty also passes its inverse to setEnableLoadMore and sets the adapter footer. Before
        // setWarehouseList creates the adapter, only the first two calls apply.
        binding.refreshListLayout.refreshLayout.setEnableLoadMore(!showEmpty);
        if (adapter != null) {
            adapter.setShowFooter(showEmpty);
        }
    }

    /**
     * Created on first showFilterDialog and kept for the fragment's lifetime.
     */
    private StockSearchDialog2 filterDialog;

    @Override
    public void showFilterDialog(StockSearchDialog2.SearchParams params, List<ExpressInfoBean> types, boolean showWaybillDate, boolean showAgingDate, List<DictTypeBean> types1, List<DictTypeBean> billTypes, List<DictTypeBean> scanRecordTypes) {
        // Created once and registered in dialogs. Every open refills it with the current params
        // and type lists.
        if (filterDialog == null) {
            filterDialog = new StockSearchDialog2(getViewContext()) {
                @Override
                public void onConfirm(StockSearchDialog2.SearchParams paramsValue) {
                    // The chosen filter goes back to the presenter, which decides whether and how
                    // to reload.
                    presenter.onFilterChanged(paramsValue);
                }
            };
            dialogs.add(filterDialog);
        }
        filterDialog.bindParams(params, types, showWaybillDate, showAgingDate, types1, billTypes, scanRecordTypes);
        filterDialog.show();
    }

    @Override
    public void autoRefresh() {
        binding.refreshListLayout.refreshLayout.autoRefresh();
    }

    @Override
    public void setWarehouseList(List<WarehouseBean> list) {
        // The first call builds the adapter over the given list and routes item actions to the
        // presenter. Later calls ignore their argument and only redraw, so the presenter must keep
        // changing the same list object.
        if (adapter == null) {
            adapter = new DispatchManagerNewListAdapter(getViewContext(), list);
            adapter.setListener((listener, t) -> presenter.handleItemAction(listener, t));
            binding.refreshListLayout.recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void resetPopupMenu() {
        this.popupMenu = null;
    }

    @Override
    public void updateSelectedCount(boolean hasSelected, int selectedCount) {
        binding.batchLayout.selectAllView.setSelected(hasSelected);
        // For example, a count of 3 shows "已选 3 个" with the 3 in orange. The action button is
        // enabled only when the count is above zero.
        binding.batchLayout.selectedCountView.setText(Html.fromHtml(String.format("已选 <font color='#FAAD14'>%s</font> 个", selectedCount)));
        binding.batchLayout.actionTextView.setEnabled(selectedCount > 0);
    }

    @Override
    public void updatePrivacyView() {
        // The tip is shown until the stored flag "click_wait_list_privacy_phone" is true; when the
        // flag is absent the default false keeps it visible.
        boolean visible = !KvSettings.getInstance().getProtractBoolean(getViewContext(), "click_wait_list_privacy_phone", false);
        binding.privacyTipView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private NoticeTemplateSelectDialog noticeDialog;

    @Override
    public void showNoticeDialog(List<NoticeTemplateBean> templates, List<WarehouseBean> selectedList) {
        // Built once with the hosting activity and kept in dialogs. Every open reloads the
        // templates and the selected parcels, passing null as the first argument.
        if (noticeDialog == null) {
            noticeDialog = new NoticeTemplateSelectDialog(getActivity(), true) {
                @Override
                protected void onTemplateSelected(String terminalType, NoticeTemplateBean template, List<WarehouseBean> data) {
                    // The send is carried out by the presenter with the chosen terminal type, the
                    // template and the parcels the dialog was given.
                    presenter.sendBatchNotice(terminalType, template, data);
                }
            };
            dialogs.add(noticeDialog);
        }
        noticeDialog.updateDataWithoutCache(null, templates, selectedList);
        noticeDialog.show();
    }

    @ClickTracer
    private void openMorePackage() {
        Intent intent = new Intent(getViewContext(), MorePackageActivity.class);
        ActivityRouter.startRoutedActivity(getViewContext(), intent);
    }

    @ClickTracer
    private void openOrderSearch() {
        Intent intent = new Intent(getViewContext(), DispatchOrderSearchActivity.class);
        // intoType 1 is passed to the search screen, which reads it there.
        intent.putExtra("intoType", 1);
        ActivityRouter.startRoutedActivity(getViewContext(), intent);
    }

    @Override
    public void showPopupMenu(List<PopupMenuListEntity> list) {
        if (popupMenu == null) {
            popupMenu = new MoreOperationPopup(getViewContext());
            // Only the item's content text is passed on, so the presenter matches menu entries by
            // their label.
            popupMenu.setOnMenuItemClickListener((position, item) -> {
                presenter.onPopupItemSelected(item.content);
            });
        }
        popupMenu.setMenuItems(list);
        // The popup is anchored to the title layout, which is visible only in standalone mode.
        popupMenu.showPopup(binding.titleLayout);
    }

    @Override
    public void setFilterSelected(boolean selected) {
        binding.filterView.setSelected(selected);
        // The text color and icon change together with the selected state, so an active filter is
        // visible at a glance.
        binding.filterTextView.setTextColor(getResources().getColor(selected ? R.color.home_text_normal_color : R.color.send_tab_unselect_text_color));
        binding.filterIconView.setImageDrawable(getResources().getDrawable(selected ? R.drawable.svg_filter_selected : R.drawable.svg_filter_dim));
    }

    @Override
    public void setSelectBarVisible(boolean visible) {
        binding.batchLayout.batchContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置为独立页面模式
     */
    public void enableStandaloneMode() {
        this.standaloneMode = true;
    }

    @Override
    public void updateSelectBar(boolean enableEdit, String selectText, String selectIcon) {
        // Turning edit mode off hides the batch bar and clears the select-all mark. The adapter
        // gets the new config only if it already exists; otherwise the setting is not passed on.
        binding.batchLayout.operateView.setVisibility(enableEdit ? View.VISIBLE : View.GONE);
        if (enableEdit) {
            binding.batchLayout.batchContainer.setVisibility(View.VISIBLE);
            binding.batchLayout.actionTextView.setText(selectText);
        } else {
            binding.batchLayout.batchContainer.setVisibility(View.GONE);
            binding.batchLayout.selectAllView.setSelected(false);
        }
        if (adapter != null) {
            adapter.setBatchConfig(enableEdit, selectIcon);
        }
    }

    @Override
    public void setActionsVisible(boolean show) {
        // All three action tabs are shown or hidden together.
        binding.firstTabView.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.secondTabView.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.thirdTabView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            // The adapter's timers are released before the fragment is torn down.
            adapter.releaseTimers();
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hidden flag is passed on as is, true when the fragment becomes hidden.
        this.presenter.onFragmentVisibilityChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setThirdTabSelected(boolean selected) {
        binding.thirdTabView.setSelected(selected);
        if (selected) {
            binding.thirdTabView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            binding.thirdTabView.setTypeface(Typeface.DEFAULT);
        }
    }
}
