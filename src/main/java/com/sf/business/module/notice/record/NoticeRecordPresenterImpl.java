/*
 * Drives the record list by turning tab, custom-range and status choices into query filters. It
 * requests pages of 20 rows from the model, writes them into the model's shared record list and
 * then tells the view to redraw. A loading flag allows one reload at a time: a refresh asked for
 * during a request is remembered, started when that request ends, and the finished request's
 * result is dropped. handleIntent must run first, because it binds the list and starts the first
 * query for today.
 */
package com.sf.business.module.notice.record;

import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.notice.NoticeRecordBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.utils.dialog.TimeRangeSearchPopup;
import com.sf.business.web.WebActivity;
import com.sf.frame.execute.ExecuteObserver;

import app.util.ActivityRouter;
import app.util2.DateUtils;
import app.shared.CollectionUtils;

import java.util.Date;
import java.util.List;

public class NoticeRecordPresenterImpl extends NoticeRecordPresenter {

    /**
     * True from the start of a request until its success or failure callback.
     */
    private boolean loading;
    private String keyword;
    /**
     * The last page that loaded; loadNextPage asks for the page after it.
     */
    private int pageNumber;
    private TimeRangeSearchPopup.TimeRange dateRange;
    /**
     * Query bounds in milliseconds, set by the quick tabs or by a non-null custom range.
     */
    private Long sendTimeStart;
    private Long sendTimeEnd;
    /**
     * Passed to the query as it is; null while no status chip is selected.
     */
    private String sendStatus = null;
    /**
     * Set when refresh is called during a load; reloadIfPending clears it.
     */
    private boolean reloadPending;

    private boolean reloadIfPending(){
        if(!reloadPending) return false;
        reloadPending = false;
        // Always restarts at page 1 and clears the list, using the filters in force at this
        // moment.
        loadPage(keyword,1,true);
        return true;
    }

    private void loadPage(String keyword, int page, boolean reload){
        loading = true;
        getModel().queryRecords(sendTimeStart, sendTimeEnd, sendStatus, keyword, page, 20,new ExecuteObserver<List<NoticeRecordBean>>(){
            @Override
            protected void onSuccess(List<NoticeRecordBean> noticeRecordBeans) throws Exception {
                loading = false;
                // A reload queued during this request takes over: this page is dropped and
                // pageNumber stays unchanged.
                if(reloadIfPending()) return;
                pageNumber = page;
                List<NoticeRecordBean> records = getModel().getRecords();
                // A reload clears the list first so it holds only page 1; a load-more appends.
                if(reload) records.clear();
                if(!CollectionUtils.isEmptyCollection(noticeRecordBeans)){
                    records.addAll(noticeRecordBeans);
                }
                getView().finishLoading();
                // noticeRecordBeans is never null here because the model turns a missing list into
                // an empty one. Fewer than 20 rows marks the last page: 7 rows ends paging, while
                // 20 rows allows one more request.
                getView().updateListState(CollectionUtils.isEmptyCollection(records),noticeRecordBeans.size() < 20);
                getView().refreshRecords();
                // Only reloads jump back to the top; appended pages keep the scroll position.
                if(reload && !CollectionUtils.isEmptyCollection(records)) getView().scrollToPosition(0);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                loading = false;
                // On failure pageNumber stays the same, so the next load-more asks for the same
                // page again.
                if(reloadIfPending()) return;
                getView().showToastMessage(msg);
                getView().finishLoading();
            }
        });
    }

    private void loadStatusOptions(){
        getModel().loadStatusList(new ExecuteObserver<List<DictTypeBean>>() {
            @Override
            protected void onSuccess(List<DictTypeBean> dictTypeBeans) throws Exception {
                // Reads the model's stored list, which loadStatusList has just replaced.
                getView().showStatusOptions(getModel().getStatusList());
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage("获取通知状态失败");
            }
        });
    }

    @Override
    public void selectDateRange(String dateRange) {
        // The start offset widens with the tab (0, -2, -6) while the end offset is 0 for all
        // three. These tabs leave dateRange unchanged, so the custom popup still opens on its last
        // range.
        switch (dateRange){
            case "今日":
                getView().setTabSelection(true,false,false,false);
                sendTimeStart = DateUtils.startOfDayMillis(new Date(),0);
                sendTimeEnd = DateUtils.endOfDayMillis(new Date(),0);
                refresh();
                break;
            case "三日内":
                getView().setTabSelection(false,true,false,false);
                sendTimeStart = DateUtils.startOfDayMillis(new Date(),-2);
                sendTimeEnd = DateUtils.endOfDayMillis(new Date(),0);
                refresh();
                break;
            case "七日内":
                getView().setTabSelection(false,false,true,false);
                sendTimeStart = DateUtils.startOfDayMillis(new Date(),-6);
                sendTimeEnd = DateUtils.endOfDayMillis(new Date(),0);
                refresh();
                break;
        }
    }

    @Override
    public TimeRangeSearchPopup.TimeRange getDateRange() {
        return dateRange;
    }

    @Override
    public void openGuideUrl() {
        getModel().loadGuideUrl(new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String url) throws Exception {
                // An empty address is reported as a configuration problem instead of opening a
                // blank page.
                if(TextUtils.isEmpty(url)){
                    getView().showToastMessage("跳转地址配置异常");
                }else{
                    Intent intent = new Intent(getView().getViewContext(), WebActivity.class);
                    intent.putExtra("intoData",new WebLoadData("",url));
                    ActivityRouter.startRoutedActivity(getView().getViewContext(),intent);
                }
            }
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }
        });
    }

    @Override
    void handleIntent(Intent intent) {
        // intoType 1 means the caller passed a record list under "intoData"; it is shown at once
        // with load-more off. Any other value, including a missing extra (-1), starts with the
        // model's empty list.
        if(intent.getIntExtra("intoType", -1) == 1){
            List<NoticeRecordBean> records = (List<NoticeRecordBean>) intent.getSerializableExtra("intoData");
            getModel().getRecords().addAll(records);
            getView().showRecords(getModel().getRecords());
            getView().setLoadMoreEnabled(false);
        }else{
            getView().showRecords(getModel().getRecords());
        }
        loadStatusOptions();
        // Runs in both cases. When its reload succeeds it clears and replaces any records passed
        // in, and sets load-more again from the result.
        selectDateRange("今日");
    }

    @Override
    void loadNextPage() {
        // Unlike refresh, this does not check the loading flag.
        loadPage(keyword,pageNumber + 1,false);
    }

    @Override
    void refresh() {
        // A refresh during a load only sets the flag, so several quick filter changes collapse
        // into one reload that uses the latest filters.
        if(loading){
            reloadPending = true;
            return;
        }
        loadPage(keyword,1,true);
    }

    @Override
    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
        // Each status change reloads from page 1.
        refresh();
    }

    @Override
    public void setDateRange(TimeRangeSearchPopup.TimeRange range) {
        dateRange = range;
        // A null range clears dateRange but keeps the last query bounds.
        if(range!=null) {
            sendTimeStart = range.startMillis;
            sendTimeEnd = range.endMillis;
        }
    }

    @Override
    protected NoticeRecordModel initModel() {
        return new NoticeRecordModel();
    }
}
