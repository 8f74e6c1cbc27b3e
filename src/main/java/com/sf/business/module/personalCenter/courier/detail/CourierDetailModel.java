package com.sf.business.module.personalCenter.courier.detail;

import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

/**
 * Holds the courier passed to setCourierInfo. Every cooperation call reads its cooperativeId, so
 * setCourierInfo must run first.
 */
public class CourierDetailModel extends TaskExecutor {

    private CourierInfoBean courierInfo;
    private String invoicingTips;

    public void agreeCooperation(ExecuteObserver<Boolean> observer) {
        CourierInfoBean bean = new CourierInfoBean();
        bean.cooperativeId = courierInfo.cooperativeId;
        // Only cooperativeId is sent. Any code other than "200" becomes an ExecuteException
        // carrying the server message.
        execute(ApiManager.getInstance().getStationApi().enableCourier(bean)
                .map(result -> {
                    if ("200".equals(result.code)) {
                        return true;
                    }
                    throw new ExecuteException(-10001, result.msg);
                }), observer);
    }

    public String getInvoicingTips() {
        return invoicingTips;
    }

    public void loadInvoicingTips(ExecuteObserver<Boolean> observer) {
       // Looks up the dictionary type "yxd_app_tips" and keeps the value labelled
       // courier_invoicing_tips. If that label appears more than once, the last match wins.
       execute(ApiManager.getInstance().getSystemApi().queryDictTypes("yxd_app_tips").map(result->{
           // An empty list counts as failure. A non-empty list without the label still succeeds,
           // leaving invoicingTips as it was.
           if ("200".equals(result.code) && result.data!=null && !CollectionUtils.isEmptyCollection(result.data)){
               for (DictTypeBean dict : result.data) {
                   if ("courier_invoicing_tips".equals(dict.dictLabel)){
                       invoicingTips = dict.dictValue;
                   }
               }
               return true;
           }
           throw new ExecuteException(-10001,result.msg);
       }),observer);
    }

    public void setCourierInfo(CourierInfoBean info) {
        courierInfo = info;
    }

    public void terminateCooperation(ExecuteObserver<Boolean> observer) {
        CourierInfoBean bean = new CourierInfoBean();
        bean.cooperativeId = courierInfo.cooperativeId;
        execute(ApiManager.getInstance().getStationApi().terminateCooperation(bean)
                .map(result -> {
                    if ("200".equals(result.code)) {
                        return true;
                    }
                    throw new ExecuteException(-10001, result.msg);
                }), observer);
    }

    public void updateCooperationStatus(ExecuteObserver<Boolean> observer) {
        CourierInfoBean bean = new CourierInfoBean();
        bean.cooperativeId = courierInfo.cooperativeId;
        // Reject also sends the courier's current status code along with the id.
        bean.cooperationStatus = courierInfo.cooperativeStatusCode;
        execute(ApiManager.getInstance().getStationApi().updateCooperationStatus(bean)
                .map(result -> {
                    if ("200".equals(result.code)) {
                        return true;
                    }
                    throw new ExecuteException(-10001, result.msg);
                }), observer);
    }
}
