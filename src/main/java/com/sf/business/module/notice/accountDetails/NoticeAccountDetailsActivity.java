/*
 * Shows paged account detail records filtered by date, with preset chips for today, three days and
 * seven days, and a custom range picked in a drop-down popup. initView sets up the list, the
 * refresh callbacks and the filters. The presenter then hands over its record list and selects
 * today, which starts the first load. The presenter owns the range and the loading state; this
 * activity forwards clicks and applies what the presenter reports.
 */
package com.sf.business.module.notice.accountDetails;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.notice.NoticeAccountDetailsBean;
import com.sf.business.module.adapter.NoticeAccountDetailsAdapter;
import com.sf.business.utils.dialog.TimeRangeSearchPopup;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityNoticeAccountDetailsBinding;

import app.util2.DateUtils;

import java.util.Date;
import java.util.List;

public class NoticeAccountDetailsActivity extends com.sf.frame.base.BaseMvpActivity<NoticeAccountDetailsPresenter> implements NoticeAccountDetailsView {

	private ActivityNoticeAccountDetailsBinding binding;

	private NoticeAccountDetailsAdapter adapter;

	private com.sf.business.utils.dialog.TimeRangeSearchPopup dateDialog;

	/**
	 * Runs after the binding exists; restoreRecords comes last because it selects the first range
	 * and starts loading only once the list and listeners are in place.
	 */
	private void initView() {
		binding.titleView.setLeftClickListener((v) -> finish());
		binding.listLayout.recyclerView.setLayoutManager(new com.sf.business.utils.view.CustomLinearLayoutManager(getViewContext(), LinearLayoutManager.VERTICAL, false));
		androidx.recyclerview.widget.DividerItemDecoration dividerItemDecoration = new androidx.recyclerview.widget.DividerItemDecoration(getViewContext(), androidx.recyclerview.widget.DividerItemDecoration.VERTICAL);
		dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_item_gray));
		binding.listLayout.recyclerView.addItemDecoration(dividerItemDecoration);
		binding.listLayout.refreshLayout.setEnableRefresh(true);
		// a: pull to refresh, c: load the next page
		binding.listLayout.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
				mPresenter.refreshRecords();
			}

			@Override
			public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
				mPresenter.loadNextPage();
			}
		});
		setupFilters();
		mPresenter.restoreRecords(getIntent());
	}

	private void setupFilters() {
		// The labels shown differ from the keys passed to selectRange below, and each key must
		// match a case in the presenter exactly.
		binding.filterLayout.todayView.setContent("今天");
		binding.filterLayout.threeDaysView.setContent("三天内");
		binding.filterLayout.sevenDaysView.setContent("七天内");
		binding.filterLayout.customView.setContent("自定义");
		binding.filterLayout.todayView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the chip that is already selected does nothing, so the same range is
				// never loaded twice this way.
				if (binding.filterLayout.todayView.isSelected()) return;
				mPresenter.selectRange("今日");
			}
		});
		binding.filterLayout.threeDaysView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (binding.filterLayout.threeDaysView.isSelected()) return;
				mPresenter.selectRange("三日内");
			}
		});
		binding.filterLayout.sevenDaysView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (binding.filterLayout.sevenDaysView.isSelected()) return;
				mPresenter.selectRange("七日内");
			}
		});
		binding.filterLayout.customView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An open popup is not shown again. The popup is built once and reused, so the
				// same range callback serves every later opening.
				if (dateDialog != null && dateDialog.isShowing()) return;
				if (dateDialog == null) {
					dateDialog = new com.sf.business.utils.dialog.TimeRangeSearchPopup(NoticeAccountDetailsActivity.this, 6) {
						@Override
						public void onRangeSelected(TimeRange range) {
							// setCustomRange copies the range's start and end into the presenter's
							// query bounds before the refresh reads them; then custom is marked
							// and the other chips are cleared.
							mPresenter.setCustomRange(range);
							mPresenter.refreshRecords();
							setFilterSelected(false, false, false, true);
						}
					};
				}
				// default custom range: the last seven days
				if (mPresenter.getCustomRange() == null) {
					mPresenter.setCustomRange(new com.sf.business.utils.dialog.TimeRangeSearchPopup.TimeRange());
					// Offsets -6 and 0 give seven calendar days ending today; on a Friday, for
					// example, the range runs from the previous Saturday through Friday.
					mPresenter.getCustomRange().startMillis = app.util2.DateUtils.startOfDayMillis(new Date(), -6);
					mPresenter.getCustomRange().endMillis = app.util2.DateUtils.endOfDayMillis(new java.util.Date(), 0);
				}
				// The popup opens on the last chosen range, or on the default above the first
				// time.
				dateDialog.setRange(mPresenter.getCustomRange());
				dateDialog.showAsDropDown(binding.filterLayout.anchorView);
			}
		});
	}

	@Override
	protected NoticeAccountDetailsPresenter createPresenter() {
		return new NoticeAccountDetailsPresenterImpl();
	}

	@Override
	public void finishRefreshing() {
		binding.listLayout.refreshLayout.finishRefresh();
		binding.listLayout.refreshLayout.finishLoadMore();
	}

	/**
	 * Load-more is disabled and the footer shown once a short page arrives; the adapter may still
	 * be null before setRecords.
	 */
	@Override
	public void setLoadState(boolean isEmpty, boolean isAllLoaded) {
		binding.listLayout.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
		binding.listLayout.refreshLayout.setEnableLoadMore(!isAllLoaded);
		if (adapter != null) {
			adapter.setShowFooter(isAllLoaded);
		}
	}

	/**
	 * Builds the adapter only on the first call, around the model's own list, so later pages
	 * appear through refreshList.
	 */
	@Override
	public void setRecords(List<NoticeAccountDetailsBean> list) {
		if (adapter == null) {
			adapter = new NoticeAccountDetailsAdapter(this, list);
			binding.listLayout.recyclerView.setAdapter(adapter);
		}
	}

	@Override
	public void refreshList() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Each chip gets its selected state and text color together; every caller here passes exactly
	 * one true.
	 */
	@Override
	public void setFilterSelected(boolean todaySelected, boolean threeDaysSelected, boolean sevenDaysSelected, boolean customSelected) {
		binding.filterLayout.todayView.setSelected(todaySelected);
		binding.filterLayout.todayView.setContentTextColor(ContextCompat.getColor(this, todaySelected ? R.color.dispatch_left_text_color : R.color.home_text_normal_color));
		binding.filterLayout.threeDaysView.setSelected(threeDaysSelected);
		binding.filterLayout.threeDaysView.setContentTextColor(ContextCompat.getColor(this, threeDaysSelected ? R.color.dispatch_left_text_color : R.color.home_text_normal_color));
		binding.filterLayout.sevenDaysView.setSelected(sevenDaysSelected);
		binding.filterLayout.sevenDaysView.setContentTextColor(ContextCompat.getColor(this, sevenDaysSelected ? R.color.dispatch_left_text_color : R.color.home_text_normal_color));
		binding.filterLayout.customView.setSelected(customSelected);
		binding.filterLayout.customView.setContentTextColor(ContextCompat.getColor(this, customSelected ? R.color.dispatch_left_text_color : R.color.home_text_normal_color));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_notice_account_details);
		initView();
	}

}
