/*
 * Shows a paged, pull-to-refresh list of notice send records, filtered by a row of date tabs and a
 * list of send-status chips, and passes every user action to the presenter. The presenter answers
 * through the NoticeRecordView callbacks. showRecords binds the model's record list once,
 * refreshRecords redraws it after the presenter changes it, and updateListState and finishLoading
 * settle the refresh layout. onCreate must inflate the binding before initView, because every
 * listener and the intent handling go through it.
 */
package com.sf.business.module.notice.record;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.notice.NoticeRecordBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.adapter.NoticeRecordAdapter;
import com.sf.business.module.adapter.SelectTextAdapter;
import com.sf.business.module.notice.record.search.NoticeRecordSearchActivity;
import com.sf.business.utils.dialog.TimeRangeSearchPopup;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.MyLayoutManager;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityNoticeNewRecordBinding;

import app.util2.DateUtils;
import app.util2.ViewUtils;

import java.util.Date;
import java.util.List;

/**
 * @Description:  通知记录
 */
public class NoticeRecordActivity extends BaseMvpActivity<NoticeRecordPresenter> implements NoticeRecordView {

    /**
     * Set in onCreate; every other method assumes it is non-null.
     */
    private ActivityNoticeNewRecordBinding binding;
    /**
     * Created on the first showStatusOptions call; later calls with new options leave it
     * unchanged.
     */
    private SelectTextAdapter<DictTypeBean> statusAdapter;
    private NoticeRecordAdapter recordAdapter;
    /**
     * Built on the first custom-tab tap and reused after that, so it keeps its state between
     * openings.
     */
    private TimeRangeSearchPopup dateDialog;

    /**
     * The visible labels differ from the keys sent to the presenter ("今日", "三日内", "七日内").
     * selectDateRange switches on those exact keys, and a key it does not match changes nothing.
     */
    private void initStatusTabs() {
        binding.layoutTopDay.tabToday.setContent("今天");
        binding.layoutTopDay.tabThreeDays.setContent("三天内");
        binding.layoutTopDay.tabSevenDays.setContent("七天内");
        binding.layoutTopDay.tabCustom.setContent("自定义");

        binding.layoutTopDay.tabToday.setOnClickListener(v -> {
            // A tab that is already selected ignores taps, so tapping it again does not reload the
            // list.
            if(binding.layoutTopDay.tabToday.isSelected()) return;
            mPresenter.selectDateRange("今日");
        });
        binding.layoutTopDay.tabThreeDays.setOnClickListener(v -> {
            if(binding.layoutTopDay.tabThreeDays.isSelected()) return;
            mPresenter.selectDateRange("三日内");
        });
        binding.layoutTopDay.tabSevenDays.setOnClickListener(v -> {
            if(binding.layoutTopDay.tabSevenDays.isSelected()) return;
            mPresenter.selectDateRange("七日内");
        });
        // The custom tab has no selected check, so it always opens the range popup; it is
        // highlighted only once a range is confirmed.
        binding.layoutTopDay.tabCustom.setOnClickListener(v -> showDateDialog());
    }

    private void showDateDialog() {
        // A tap while the popup is already showing does nothing.
        if (dateDialog != null && dateDialog.isShowing()) return;
        if (dateDialog == null) {
            dateDialog = new TimeRangeSearchPopup(this, 6) {
                @Override
                public void onRangeSelected(TimeRange range) {
                    // setDateRange copies the range bounds into the query filters, so it must come
                    // before refresh, which reads them.
                    mPresenter.setDateRange(range);
                    mPresenter.refresh();
                    setTabSelection(false, false, false, true);
                }
            };

        }
        // default custom range: the last seven days
        if(mPresenter.getDateRange() == null){
            mPresenter.setDateRange(new TimeRangeSearchPopup.TimeRange());
            mPresenter.getDateRange().startMillis = DateUtils.startOfDayMillis(new Date(),-6);
            mPresenter.getDateRange().endMillis = DateUtils.endOfDayMillis(new Date(),0);
        }
        // The popup gets the presenter's range object, so it opens on the last chosen range or on
        // the default.
        dateDialog.setRange(mPresenter.getDateRange());
        dateDialog.showAsDropDown(binding.layoutTopDay.dateAnchor);
    }


    private void initView(){
        binding.titleView.setLeftClickListener(v -> this.finish());
        binding.titleView.setRightClickListener(v -> NoticeRecordSearchActivity.onStart(this));
        // Asks the presenter to look up the help-page address and open it.
        binding.llRecordTag.setOnClickListener(v -> mPresenter.openGuideUrl());
        binding.refreshList.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getViewContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_item_gray_12));
        binding.refreshList.recyclerView.addItemDecoration(dividerItemDecoration);
        // Load-more is not switched on here; updateListState and setLoadMoreEnabled set it from
        // each page result.
        binding.refreshList.refreshLayout.setEnableRefresh(true);
        binding.refreshList.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloads from page 1. If a request is still running, the presenter queues the
                // reload instead of starting it at once.
                mPresenter.refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Appends the page after the last one that loaded.
                mPresenter.loadNextPage();
            }
        });
        initStatusTabs();
        // Runs last, after the list, the refresh listener and the tabs are wired, because it binds
        // the list, requests the status options and starts the first query for today.
        mPresenter.handleIntent(getIntent());
    }

    @Override
    protected NoticeRecordPresenter createPresenter() {
        return new NoticeRecordPresenterImpl();
    }

    @Override
    public void finishLoading() {
        // Both animations are stopped whichever one started the request, since one presenter
        // callback serves both refresh and load-more.
        binding.refreshList.refreshLayout.finishRefresh();
        binding.refreshList.refreshLayout.finishLoadMore();
    }

    @Override
    public void updateListState(boolean empty, boolean loadedAll) {
        binding.refreshList.emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        // With a page size of 20, a page of 13 rows gives loadedAll true: load-more turns off and
        // the adapter shows its footer. A full page of 20 rows keeps load-more on.
        binding.refreshList.refreshLayout.setEnableLoadMore(!loadedAll);
        if(recordAdapter != null) recordAdapter.setShowFooter(loadedAll);
    }

    @Override
    public void showStatusOptions(List<DictTypeBean> options) {
        if (statusAdapter == null) {
            statusAdapter = new SelectTextAdapter<DictTypeBean>(this, options, true) {
                @Override
                public void onItemClick(DictTypeBean bean) {
                    // Tapping the selected chip clears the selection and passes null to the
                    // presenter; any other chip becomes selected and sends its dictValue. Both
                    // branches make the presenter reload the list.
                    if (bean.equals(getSelectedItem())) {
                        setSelectedItem(null);
                        mPresenter.setSendStatus(null);
                    } else {
                        setSelectedItem(bean);
                        mPresenter.setSendStatus(bean.dictValue);
                    }
                    // Redraws all chips, so the chip selected before loses its highlight.
                    notifyDataSetChanged();
                }
            };
            statusAdapter.setLayoutRes(R.layout.adapter_dispatch_simple_select_text);
            RecyclerView.LayoutManager layoutManager = new MyLayoutManager();
            layoutManager.setAutoMeasureEnabled(true);
            // add the spacing decoration only when none is present yet
            if (binding.rlvNoticeStateList.getItemDecorationCount() > 0) {
                if (null == binding.rlvNoticeStateList.getItemDecorationAt(0)) {
                    // When decorations are already present, the spacing decoration is added only
                    // if slot 0 reads null.
                    binding.rlvNoticeStateList.addItemDecoration(new RecyclerViewItemDecoration(4, ViewUtils.getDimenPixelSize(R.dimen.dp_6)));
                }
            } else {
                binding.rlvNoticeStateList.addItemDecoration(new RecyclerViewItemDecoration(4, ViewUtils.getDimenPixelSize(R.dimen.dp_6)));
            }
            binding.rlvNoticeStateList.setLayoutManager(layoutManager);
            binding.rlvNoticeStateList.setAdapter(statusAdapter);
        }
    }

    @Override
    public void showRecords(List<NoticeRecordBean> records) {
        if (recordAdapter == null) {
            // Only the first call creates and binds an adapter; later calls do nothing, and later
            // list changes reach the screen through refreshRecords.
            recordAdapter = new NoticeRecordAdapter(this, records);
            binding.refreshList.recyclerView.setAdapter(recordAdapter);
        }
    }

    @Override
    public void refreshRecords() {
        if (recordAdapter != null) recordAdapter.notifyDataSetChanged();
    }

    @Override
    public void setTabSelection(boolean day,boolean threeDay,boolean sevenDay,boolean custom) {
        // The presenter passes one true flag for a quick tab, and the custom popup passes only
        // custom. A selected tab gets the highlight text color and the others get the normal
        // color.
        binding.layoutTopDay.tabToday.setSelected(day);
        binding.layoutTopDay.tabToday.setContentTextColor(ContextCompat.getColor(this, day ? R.color.dispatch_left_text_color : R.color.home_text_normal_color));
        binding.layoutTopDay.tabThreeDays.setSelected(threeDay);
        binding.layoutTopDay.tabThreeDays.setContentTextColor(ContextCompat.getColor(this, threeDay ? R.color.dispatch_left_text_color : R.color.home_text_normal_color));
        binding.layoutTopDay.tabSevenDays.setSelected(sevenDay);
        binding.layoutTopDay.tabSevenDays.setContentTextColor(ContextCompat.getColor(this, sevenDay ? R.color.dispatch_left_text_color : R.color.home_text_normal_color));
        binding.layoutTopDay.tabCustom.setSelected(custom);
        binding.layoutTopDay.tabCustom.setContentTextColor(ContextCompat.getColor(this, custom ? R.color.dispatch_left_text_color : R.color.home_text_normal_color));
    }

    @Override
    public void scrollToPosition(int position) {
        // Scrolls with animation; the presenter calls it with 0 after a reload that returned rows.
        binding.refreshList.recyclerView.smoothScrollToPosition(position);
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        // The presenter calls this to turn load-more off when the screen opens with a record list
        // passed in.
        binding.refreshList.refreshLayout.setEnableLoadMore(enabled);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notice_new_record);
        initView();
    }
}
