/*
 * Holds the record screen's data and network calls. That data is the record list shown by the
 * adapter, the feedback dictionary, the record picked for feedback, a cached guide URL and a fixed
 * time window. Each request maps the server reply to a value, or throws ExecuteException with code
 * -10001 and the server message. The result is then passed through execute to the caller's
 * observer. The presenter changes the record list directly. sendFeedback depends on
 * setCurrentRecord having been called first.
 */
package com.sf.business.module.notice.waybillRecord;

import android.text.TextUtils;

import com.sf.api.bean.notice.NoticeRecordBean;
import com.sf.api.bean.notice.NoticeSendBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.http.ApiManager;
import com.sf.business.utils.dialog.DialogItemInfo;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.DateUtils;
import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class WaybillNoticeRecordModel extends TaskExecutor {

    /**
     * A Vector, so each single call is synchronized; the presenter clears and appends to this same
     * instance.
     */
    private List<NoticeRecordBean> records = new Vector<>();
    /**
     * Filled by loadFeedbackDict; an empty list means the dictionary is not loaded yet.
     */
    private List<DictTypeBean> dictTypes = new ArrayList<>();
    /**
     * Set when a record's menu is opened; sendFeedback reads its sendRecordId.
     */
    private NoticeRecordBean currentRecord;
    /**
     * Stored after the first successful lookup, so later calls skip the request.
     */
    private String guideUrl;

    /**
     * Set together on the first loadRecords and kept, so every later page queries the same time
     * range.
     */
    private Long startTime;
    private Long endTime;

    /**
     * Builds one item per dictionary entry, with the label as text and the value as second
     * argument; it returns an empty list before the dictionary loads.
     */
    public List<DialogItemInfo> buildFeedbackOptions() {
        List<DialogItemInfo> menuItem = new ArrayList<>();
        for (DictTypeBean type : dictTypes) {
            menuItem.add(new DialogItemInfo(type.dictLabel, type.dictValue));
        }
        return menuItem;
    }

    public NoticeRecordBean getCurrentRecord() {
        return currentRecord;
    }

    public List<NoticeRecordBean> getRecords() {
        return records;
    }

    public List<DictTypeBean> getDictTypes() {
        return dictTypes;
    }

    /**
     * 查询配置文件跳转链接
     */
    public void loadGuideUrl(ExecuteObserver<String> observer) {
        io.reactivex.Observable<String> observable;
        if (!TextUtils.isEmpty(guideUrl)) {
            // A cached URL is emitted at once without a network call.
            observable = io.reactivex.Observable.just(guideUrl);
        } else {
            // Looks up the "common_url" dictionary and takes the value labelled
            // msg_error_guide_url; the assignment inside return also caches it.
            observable = ApiManager.getInstance().getSystemApi().queryDictTypes("common_url").map(bean -> {
                if ("200".equals(bean.code) && !CollectionUtils.isEmptyCollection(bean.data)) {
                    for (DictTypeBean data : bean.data) {
                        if ("msg_error_guide_url".equals(data.dictLabel)) {
                            return guideUrl = data.dictValue;
                        }
                    }
                }
                // Reached on a non-200 code, empty data or a missing label, and all three are
                // reported as failure with the server message.
                throw new ExecuteException(-10001, bean.msg);
            });
        }

        execute(observable, observer);
    }

    /**
     * 加载消息发送记录
     */
    public void loadRecords(String customerMobile, int pageNo, int pageSize, ExecuteObserver<List<NoticeRecordBean>> observer) {
        // Computed once from the date of the first call, with offsets -90 for the start and 0 for
        // the end, so the range does not move while paging.
        if (startTime == null) { // 一次性设置时间
            startTime = DateUtils.startOfDayMillis(new Date(), -90);
            endTime = DateUtils.endOfDayMillis(new Date(), 0);
        }

        NoticeRecordBean.Request request = new NoticeRecordBean.Request();
        request.sendTimeStart = startTime;
        request.sendTimeEnd = endTime;
        request.customerMobile = customerMobile;
        request.pageNumber = pageNo;
        request.pageSize = pageSize;

        execute(ApiManager.getInstance().getENoticeApi().getNoticeRecords(request).map(result -> {
            if (!"200".equals(result.code)) {
                throw new ExecuteException(-10001, result.msg);
            }
            // Missing data or a missing list gives an empty list instead of null.
            if (result.data == null || result.data.list == null) {
                return new ArrayList<NoticeRecordBean>();
            }
            return result.data.list;
        }), observer);
    }

    /**
     * 加载反馈字典
     */
    public void loadFeedbackDict(ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getSystemApi().queryDictTypes("notice_user_feedback").map(bean -> {
            // The old entries are cleared only after a 200 reply, so a failed request keeps them.
            if (!"200".equals(bean.code)) {
                throw new ExecuteException(-10001, bean.msg);
            }
            dictTypes.clear();
            // Returns true only when entries arrived; an empty reply leaves dictTypes empty and
            // returns false.
            if (!CollectionUtils.isEmptyCollection(bean.data)) {
                dictTypes.addAll(bean.data);
                return true;
            }
            return false;
        }), observer);
    }

    /**
     * 发送反馈
     */
    public void sendFeedback(WarehouseBean bean, DialogItemInfo info, ExecuteObserver<Boolean> observer) {
        // setCurrentRecord must have been called first, because its sendRecordId is read below.
        NoticeSendBean.SendFeedBack sendFeedBack = new NoticeSendBean.SendFeedBack();
        sendFeedBack.billCode = bean.billCode;
        sendFeedBack.customerMobile = bean.customerMobile;
        // The feedback code is taken from the chosen item's phone field.
        sendFeedBack.feedbackCode = info.phone;
        sendFeedBack.sendRecordId = currentRecord.sendRecordId;
        execute(ApiManager.getInstance().getENoticeApi().sendFeedBack(sendFeedBack).map(bean1 -> {
            if (!"200".equals(bean1.code)) {
                throw new ExecuteException(-10001, bean1.msg);
            }
            return true;
        }), observer);
    }

    public void setCurrentRecord(NoticeRecordBean bean) {
        this.currentRecord = bean;
    }
}
