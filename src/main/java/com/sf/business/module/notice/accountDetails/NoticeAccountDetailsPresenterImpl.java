/*
 * Runs the account details list. It keeps the current date bounds, loads pages of 20 through the
 * model, and merges them into the model's list before updating the view. A refresh asked for
 * during a load is kept in refreshPending and started when that load ends, whether it succeeded or
 * failed, so a range change made mid-load is not lost.
 */
package com.sf.business.module.notice.accountDetails;

import android.content.Intent;

import com.sf.api.bean.notice.NoticeAccountDetailsBean;
import com.sf.business.utils.dialog.TimeRangeSearchPopup;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.DateUtils;
import app.shared.CollectionUtils;

import java.util.Date;
import java.util.List;

public class NoticeAccountDetailsPresenterImpl extends NoticeAccountDetailsPresenter {

	/**
	 * currentPage is the last page that loaded. startTime and endTime are the bounds sent with
	 * every request and stay null until a range is set.
	 */
	private int currentPage;
	private boolean loading;
	private boolean refreshPending;
	private Long startTime;
	private Long endTime;

	private void loadPage(int page, boolean isFirstPage) {
		loading = true;
		getModel().requestRecords(startTime, endTime, page, 20,
				new ExecuteObserver<List<NoticeAccountDetailsBean>>() {
					@Override
					protected void onSuccess(List<NoticeAccountDetailsBean> list) throws Exception {
						loading = false;
						// A stale result is discarded without touching the list or the view, and
						// page 1 reloads with the current bounds; the refresh indicator stays on
						// until that reload ends.
						if (refreshPending) {
							refreshPending = false;
							loadPage(1, true);
							return;
						}
						currentPage = page;
						List<NoticeAccountDetailsBean> records = getModel().getRecords();
						if (isFirstPage) {
							records.clear();
						}
						if (!CollectionUtils.isEmptyCollection(list)) {
							records.addAll(list);
						}
						getView().finishRefreshing();
						boolean isEmpty = CollectionUtils.isEmptyCollection(records);
						// Pages hold 20; for example, 20 back keeps load-more on, while 8 back
						// turns it off and shows the footer.
						boolean isAllLoaded = list.size() < 20;
						getView().setLoadState(isEmpty, isAllLoaded);
						getView().refreshList();
					}

					@Override
					protected void onFail(int code, String msg) throws Exception {
						getView().showToastMessage(msg);
						getView().finishRefreshing();
						loading = false;
						if (refreshPending) {
							refreshPending = false;
							loadPage(1, true);
						}
					}
				});
	}

	@Override
	public void selectRange(String tab) {
		// Each preset marks its chip, then sets the bounds from the start of a day to the end of
		// today. Offsets 0, -2 and -6 give one, three and seven calendar days. Unknown keys do
		// nothing.
		switch (tab) {
			case "今日":
				getView().setFilterSelected(true, false, false, false);
				startTime = app.util2.DateUtils.startOfDayMillis(new Date(), 0);
				endTime = app.util2.DateUtils.endOfDayMillis(new java.util.Date(), 0);
				refreshRecords();
				break;
			case "三日内":
				getView().setFilterSelected(false, true, false, false);
				startTime = app.util2.DateUtils.startOfDayMillis(new Date(), -2);
				endTime = app.util2.DateUtils.endOfDayMillis(new java.util.Date(), 0);
				refreshRecords();
				break;
			case "七日内":
				getView().setFilterSelected(false, false, true, false);
				startTime = app.util2.DateUtils.startOfDayMillis(new Date(), -6);
				endTime = app.util2.DateUtils.endOfDayMillis(new java.util.Date(), 0);
				refreshRecords();
				break;
			default:
				break;
		}
	}

	private TimeRangeSearchPopup.TimeRange customRange;
	@Override
	public TimeRangeSearchPopup.TimeRange getCustomRange() {
		return customRange;
	}

	@Override
	public void setCustomRange(TimeRangeSearchPopup.TimeRange range) {
		// A null range clears the stored range but keeps the current bounds.
		this.customRange = range;
		if (range != null) {
			startTime = range.startMillis;
			endTime = range.endMillis;
		}
	}

	@Override
	void restoreRecords(Intent intent) {
		// Hands the view the model's list first, so the adapter exists before the today selection
		// starts the first load.
		getView().setRecords(getModel().getRecords());
		selectRange("今日");
	}

	@Override
	void loadNextPage() {
		loadPage(currentPage + 1, false);
	}

	@Override
	void refreshRecords() {
		// While a page is loading, the refresh runs once that load ends.
		if (!loading) {
			loadPage(1, true);
		} else {
			refreshPending = true;
		}
	}

	@Override
	protected NoticeAccountDetailsModel initModel() {
		return new NoticeAccountDetailsModel();
	}
}
