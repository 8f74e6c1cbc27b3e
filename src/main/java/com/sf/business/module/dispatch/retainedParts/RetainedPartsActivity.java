/*
 * Shows a refreshable, pageable list of retained parcels, with a filter, a notice sender and a
 * batch-selection bar, as the view half of an MVP pair. Every button and list event is forwarded
 * to the presenter. The presenter answers through the RetainedPartsView methods here to fill the
 * list, update counts, switch selection mode and open dialogs. The list adapter and the three
 * dialogs are built on first use and then reused, so several callbacks check whether the adapter
 * is still null. initView runs only after the layout is bound, and it hands the intent extras to
 * the presenter as its last step.
 */
package com.sf.business.module.dispatch.retainedParts;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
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
import com.sf.business.module.personalCenter.personalSetting.retentiontime.RetentionTimeActivity;
import com.sf.business.utils.dialog.NoticeTemplateSelectDialog;
import com.sf.business.utils.dialog.DispatchDetailMorePopup;
import com.sf.business.utils.dialog.RetentionFilterDialog;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityRetainedPartsNewBinding;
import com.sf.tracer.ClickTracer;

import app.util2.StringUtil2;
import app.shared.CollectionUtils;

import java.util.List;

public class RetainedPartsActivity extends BaseMvpActivity<RetainedPartsPresenter>
    implements RetainedPartsView {

  /**
   * Generated binding for activity_retained_parts_new, assigned in onCreate; every view callback
   * below dereferences it, so none of them can run before onCreate.
   */
  private ActivityRetainedPartsNewBinding binding;
  /**
   * Stays null until the presenter first calls setListData; onDestroy, updateSelection,
   * notifyDataChanged and updateEmptyState skip their adapter work while it is null.
   */
  private DispatchManagerNewListAdapter adapter;
  /**
   * Each of these popups is built on its first request and then kept, so later requests only
   * rebind data and show the same instance.
   */
  private NoticeTemplateSelectDialog noticeDialog;
  private DispatchDetailMorePopup moreDialog;
  private RetentionFilterDialog filterDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_retained_parts_new);
    initView();
  }

  @Override
  protected void onDestroy() {
    // The null check covers a screen that is closed before any list was delivered, when no adapter
    // and no timers exist.
    if (adapter != null) {
      adapter.releaseTimers();
    }
    super.onDestroy();
  }

  private void initView() {
    binding.backView.setOnClickListener((v) -> finish());
    binding.retentionTimeView.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            openRetentionTime();
          }
        });
    // The filter icon, the title and the count all start the same presenter filter flow.
    binding.filterView.setOnClickListener((v) -> mPresenter.onFilterClick());
    binding.titleView.setOnClickListener((v) -> mPresenter.onFilterClick());
    binding.countView.setOnClickListener((v) -> mPresenter.onFilterClick());
    binding.noticeView.setOnClickListener((v) -> mPresenter.onNoticeClick());

    binding.listLayout.recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext(), RecyclerView.VERTICAL,
        false));
    RecyclerViewItemDecoration itemDecoration = new RecyclerViewItemDecoration(1, 30);
    binding.listLayout.recyclerView.addItemDecoration(itemDecoration);

    // 批量操作
    binding.batchLayout.batchButton.setOnClickListener((v) -> {
      // The button's current label, set by updateSelection, is sent as the action name, so
      // changing that label text changes what the presenter receives.
      mPresenter.handleBatchAction(binding.batchLayout.batchButton.getText().toString().trim());
    });
    binding.batchLayout.moreButton.setText("更多");
    binding.batchLayout.moreButton.setBackgroundColor(ContextCompat.getColor(this, R.color.auto_white));
    binding.batchLayout.moreButton.setTextColor(ContextCompat.getColor(this, R.color.auto_sky_blue));
    binding.batchLayout.moreButton.setTypeface(Typeface.DEFAULT);
    binding.batchLayout.moreButton.setOnClickListener((v) -> mPresenter.onMoreClick());

    binding.listLayout.refreshLayout.setEnableRefresh(true);
    binding.batchLayout.selectAllView.setOnClickListener((v) -> {
      // The state is read before the toggle below. A selected icon means everything is selected,
      // so the click asks to clear the selection; otherwise it asks to select all. No item is
      // passed with either action.
      boolean isSelectedAll = binding.batchLayout.selectAllView.getIvIcon().isSelected();
      mPresenter.handleItemAction(isSelectedAll
          ? "取消所有选中数据"
          : "选择所有数据", null);
      // Flips the local check mark at once; updateSelectedCount can later set it again from the
      // presenter's own count.
      binding.batchLayout.selectAllView.setSelected(!isSelectedAll);
    });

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

    // Runs last so that every listener above is in place before the presenter starts loading and
    // calling back into the view.
    mPresenter.initData(getIntent().getExtras());
  }

  /**
   * 打开保留件时效设置
   */
  @ClickTracer
  private void openRetentionTime() {
    RetentionTimeActivity.startActivity(getViewContext());

  }

  @Override
  public void showMoreMenu(List<PopupMenuListEntity> menuList) {
    // Built once with a listener that forwards the tapped entry's content text to onMoreOperation.
    if (moreDialog == null) {
      moreDialog = new DispatchDetailMorePopup(this,
          R.layout.layout_dispatch_detail_more_operation_right);
      moreDialog.setListener(
          (v, entity) -> mPresenter.onMoreOperation(entity.content));
    }
    moreDialog.setMenuItems(menuList);
    // The menu items are replaced on every call, and the popup is anchored to the batch bar.
    moreDialog.showAnchor(binding.batchLayout.batchContainer);
  }

  @Override
  public void updateSelection(boolean isSelectionMode, String batchBtnText, String batchMode) {
    // In selection mode the batch bar appears with the presenter's label. Leaving selection mode
    // hides the bar and clears the select-all mark, so the next entry starts unchecked.
    if (isSelectionMode) {
      binding.batchLayout.batchContainer.setVisibility(View.VISIBLE);
      binding.batchLayout.batchButton.setText(batchBtnText);
    } else {
      binding.batchLayout.batchContainer.setVisibility(View.GONE);
      binding.batchLayout.selectAllView.setSelected(false);
    }
    // Before the first setListData there is no adapter, so the batch mode is not passed to the
    // list.
    if (adapter != null) {
      adapter.setBatchConfig(isSelectionMode, batchMode);
    }
  }

  @Override
  public void showFilterDialog(RetentionFilterDialog.RetentionFilter filter, List<ExpressInfoBean> expressInfoList,
      List<DictTypeBean> noticeSendStatuses, List<DictTypeBean> searchDayTypes,
      List<DictTypeBean> noticeTypes, List<DictTypeBean> retentionBillTypes) {
    // The anonymous subclass routes the dialog's submit back to onFilterConfirm; the dialog is
    // also added to the inherited dialogs list.
    if (filterDialog == null) {
      filterDialog = new RetentionFilterDialog(getViewContext()) {
        @Override
        public void onSubmit(RetentionFilter filter) {
          mPresenter.onFilterConfirm(filter);
        }
      };
      dialogs.add(filterDialog);
    }
    // Every call rebinds the current filter and all option lists, so the reused dialog reflects
    // the presenter's latest state.
    filterDialog.bindData(filter, expressInfoList, noticeSendStatuses, searchDayTypes,
        noticeTypes, retentionBillTypes);
    filterDialog.show();
  }

  @Override
  protected RetainedPartsPresenter createPresenter() {
    // The abstract presenter type only fixes the calls this screen makes; the concrete logic comes
    // from RetainedPartsPresenter2.
    return new RetainedPartsPresenter2();
  }

  @Override
  public void showWarehouseInfo(WarehouseBean.Request request, String count) {
    // 1. 更新名称和历史件
    binding.titleText.setText(String.format("%s%s", StringUtil2.nullToEmpty(request.expressName),
        request.getDayItemText()));
    binding.countText.setText(String.format("(%s)", count));
  }

  @Override
  public void updateFilterIcon(RetentionFilterDialog.RetentionFilter filter) {
    // Each flag marks one filter field as active; a null filter leaves all five false.
    boolean filterBool =
        filter != null && !CollectionUtils.isEmptyCollection(filter.retentionDay);
    boolean noticeBool =
        filter != null && !TextUtils.isEmpty(filter.noticeType);
    boolean noticeStatusBool =
        filter != null && !TextUtils.isEmpty(filter.noticeStatus);
    // A specialTag of "retention" does not count as a filter, so a filter holding only that tag
    // keeps the dim icon, while any other non-empty tag lights it.
    boolean specialTagBool =
        filter != null && !TextUtils.isEmpty(filter.specialTag) && !"retention".equals(
            filter.specialTag);
    boolean expressBool =
        filter != null && !CollectionUtils.isEmptyCollection(filter.expressBrandCodes);

    // Any one active field switches both the label colour and the icon to their highlighted state.
    boolean hasFilter = filterBool || noticeBool || noticeStatusBool || specialTagBool || expressBool;

    binding.filterText.setTextColor(getResources().getColor(hasFilter
        ? com.sf.mylibrary.R.color.home_text_normal_color
        : com.sf.mylibrary.R.color.send_tab_unselect_text_color));
    binding.filterIcon.setImageDrawable(getResources().getDrawable(hasFilter
        ? com.sf.mylibrary.R.drawable.svg_filter_selected
        : com.sf.mylibrary.R.drawable.svg_filter_dim));
  }

  @Override
  public void finishRefreshAndLoad() {
    // Finishes both gestures, so a single call ends whichever load is running.
    binding.listLayout.refreshLayout.finishRefresh();
    binding.listLayout.refreshLayout.finishLoadMore();
  }

  @Override
  public void notifyDataChanged() {
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void updateEmptyState(boolean isEmpty, boolean isReachEnd) {
    // Reaching the end turns off pull-up loading and shows the adapter footer instead; isEmpty
    // only drives the empty placeholder.
    binding.listLayout.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    binding.listLayout.refreshLayout.setEnableLoadMore(!isReachEnd);
    if (adapter != null) {
      adapter.setShowFooter(isReachEnd);
    }
  }

  @Override
  public void startRefreshing() {
    // Starts the refresh animation programmatically, which fires the onRefresh listener set in
    // initView and so the presenter's onRefresh.
    binding.listLayout.refreshLayout.autoRefresh();
  }

  @Override
  public void setListData(List<WarehouseBean> listData) {
    // The first call creates the adapter with this list and routes item actions to
    // handleItemAction. Later calls ignore listData and only redraw the existing adapter.
    if (adapter == null) {
      adapter = new DispatchManagerNewListAdapter(getViewContext(), listData);
      adapter.setListener((action, data) -> mPresenter.handleItemAction(action, data));
      binding.listLayout.recyclerView.setAdapter(adapter);
    } else {
      adapter.notifyDataSetChanged();
    }
  }

  /**
   * 更新全选状态和已选数量
   *
   * @param selectAll 是否已经全选了所有的数据
   * @param count     当前已选择数据的数量
   */
  @Override
  public void updateSelectedCount(boolean selectAll, int count) {
    binding.batchLayout.selectAllView.setSelected(selectAll);
    // Example with count 12: the text becomes "已选 12 个", 7 chars long, and "个" is found at index
    // 6. Chars 0–2 get home_text_normal_color, chars 2–6 (" 12 ") get dispatch_search_bg_color,
    // and chars 6–7 get home_text_normal_color again.
    binding.batchLayout.selectedCountView.setText(String.format("已选 %s 个", count));
    String charteristic = "个";
    String tempString = binding.batchLayout.selectedCountView.getText().toString();
    int position = tempString.indexOf(charteristic);
    ForegroundColorSpan colorSpan_surplus = new ForegroundColorSpan(
        getResources().getColor(R.color.dispatch_search_bg_color));
    ForegroundColorSpan colorSpan_Select = new ForegroundColorSpan(
        getResources().getColor(R.color.home_text_normal_color));
    SpannableStringBuilder span = new SpannableStringBuilder(
        binding.batchLayout.selectedCountView.getText().toString());
    span.setSpan(colorSpan_Select, 0, 2,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    span.setSpan(colorSpan_surplus, 2, position, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.home_text_normal_color)),
        position, tempString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    binding.batchLayout.selectedCountView.setText(span);
    // The batch action is enabled only while at least one row is selected.
    binding.batchLayout.batchButton.setEnabled(count > 0);
  }

  @Override
  public void showNoticeDialog(List<NoticeTemplateBean> templateList,
      List<WarehouseBean> selectedList) {
    // Built once; its callback passes the action, the chosen template and the rows it holds to
    // sendBatchNotice.
    if (noticeDialog == null) {
      noticeDialog = new NoticeTemplateSelectDialog(this, true) {
        @Override
        protected void onTemplateSelected(String action, NoticeTemplateBean templateItem,
            List<WarehouseBean> data) {
          mPresenter.sendBatchNotice(action, templateItem, data);
        }
      };
      dialogs.add(noticeDialog);
    }
    // The first argument is always null here; the template list and selected rows are replaced on
    // every call.
    noticeDialog.setData(null, templateList, selectedList);
    noticeDialog.show();
  }
}
