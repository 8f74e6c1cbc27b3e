/*
 * Holds the home-delivery screen's network calls and the values they leave behind for the
 * presenter. Each query builds an Observable, maps the server reply into true or an
 * ExecuteException, and hands it to the inherited execute with the caller's observer. The three
 * counts and the guide URL are written inside those map steps and read through the getters once
 * onSuccess fires; the guide URL, once found, is reused without another request.
 */
package com.sf.business.module.home.workbench.homedeliver;

import android.text.TextUtils;

import com.sf.api.bean.deliver.HomeDeliverBean;
import com.sf.api.bean.estation.CustomerCommunityBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.manager.InWarehousingManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;
import app.util2.DateUtils;

import io.reactivex.Observable;

import java.util.Date;
import java.util.List;

/**
 * 功能:主页-驿站-派件
 */
public class HomeDeliverModel extends TaskExecutor {
    /**
     * These stay 0 until a successful count reply carries data, and keep their previous values
     * when a later reply has none.
     */
    private int waitOutDispatchCount;
    private int waitOutSignCount;
    private int outWaybillCount;

    private String guideUrl;

    public String getGuideUrl() {
        return guideUrl;
    }

    public int getOutWaybillCount() {
        return outWaybillCount;
    }

    public int getWaitOutDispatchCount() {
        return waitOutDispatchCount;
    }


    public int getWaitOutSignCount() {
        return waitOutSignCount;
    }

    /**
     * 查询小区列表并缓存到代派件列表
     */
    public void queryCommunityList(ExecuteObserver<Boolean> executeObserver) {
        Observable observable = ApiManager.getInstance().getEscrowWarehouseApi().listCustomerCommunities(
                        new CustomerCommunityBean.CommunityQueryBody())
                .map(resultBean -> {
                    // A 200 reply with an empty or missing list is also turned into a failure, so
                    // the community cache is only ever filled with a non-empty list.
                    if ("200".equals(resultBean.code) && !CollectionUtils.isEmptyCollection(resultBean.data)) {
                        InWarehousingManager.getDefault().putDeliverExpList(resultBean.data);
                        return true;
                    } else {
                        throw new ExecuteException(resultBean.code, resultBean.msg);
                    }
                });
        execute(observable, executeObserver);
    }

    /**
     * 获取驿站统计数
     */
    public void queryDeliverCount(ExecuteObserver<Boolean> executeObserver) {
        HomeDeliverBean.HomeDeliverCountBody body = new HomeDeliverBean.HomeDeliverCountBody();
        // The bounds come from DateUtils start and end of day for the current date.
        body.signTimeStart = DateUtils.startOfDayMillis(new Date(),0);
        body.signTimeEnd = DateUtils.endOfDayMillis(new Date(),0);
        Observable observable = ApiManager.getInstance().getEscrowWarehouseApi().countHomeDeliver(body).map(resultBean -> {
            //如果接口不是返回成功
            if (!"200".equals(resultBean.code)) {
                throw new ExecuteException(resultBean.code, resultBean.msg);
            }
            // A 200 reply without data still succeeds, leaving the counts from the last load on
            // screen.
            if (resultBean.data != null){
                outWaybillCount = resultBean.data.outWaybillCount;
                waitOutSignCount = resultBean.data.waitOutSignCount;
                waitOutDispatchCount = resultBean.data.waitOutDispatchCount;
            }
            return true;
        });
        execute(observable, executeObserver);
    }

    public void queryGuideUrl(ExecuteObserver<Boolean> executeObserver) {
        Observable observable;
        // A cached URL skips the request: Observable.just(true) lets the presenter open the page
        // straight away.
        if (!TextUtils.isEmpty(guideUrl)) {
            observable = Observable.just(true);
        } else {
            observable = ApiManager.getInstance().getSystemApi().queryDictTypes("common_url").map(resultBean -> {
                if ("200".equals(resultBean.code)
                        && !CollectionUtils.isEmptyCollection(resultBean.data)) {
                    List<DictTypeBean> data = resultBean.data;
                    for (DictTypeBean dictTypeBean : data) {
                        // The first entry whose dictLabel matches wins and its dictValue is
                        // cached; later duplicates are ignored.
                        if ("home_delivery_guide_url".equals(dictTypeBean.dictLabel)) {
                            guideUrl = dictTypeBean.dictValue;
                            return true;
                        }
                    }
                }
                // Reached on a non-200 code, an empty list or no matching label; all three report
                // -10001 with the server message instead of the server code.
                throw new ExecuteException(-10001, resultBean.msg);
            });
        }
        execute(observable, executeObserver);
    }
}
