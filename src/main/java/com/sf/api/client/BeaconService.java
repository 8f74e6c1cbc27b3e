/*
 * Exposes the BusinessApi endpoints under host plus "/e-beacon/". It implements the same interface
 * and delegates each call to a proxy built by ServiceFactory, so callers can use it wherever a
 * BusinessApi is expected. Most methods forward their arguments and results untouched.
 * startUpdateStationInfo adds session side effects after a successful reply, and getValidBanners
 * fills in fixed paging and app fields before sending. Nothing runs until the returned Observable
 * is subscribed.
 */
package com.sf.api.client;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.beacon.CarouseMsgBean;
import com.sf.api.bean.beacon.ReadAdvertisingBean;
import com.sf.api.bean.dy.DyLastResultBean;
import com.sf.api.bean.estation.BusinessExpListBean;
import com.sf.api.bean.estation.BusinessVerifiedBean;
import com.sf.api.bean.estation.StationBaseInfoBean;
import com.sf.api.bean.euc.StationInfoBean;
import com.sf.api.bean.home.MyTaskBean;
import com.sf.api.bean.home.MyTaskResultBean;
import com.sf.api.bean.notice.NoticeDiyTemplateBean;
import com.sf.api.bean.userSystem.BannerBean;
import com.sf.api.http.ServiceFactory;
import com.sf.api.service.BusinessApi;
import com.sf.business.module.data.WorkMessageEntity;
import com.sf.business.module.data.manager.InWarehousingManager;

import app.user.session.UserSession;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.OkHttpClient;

public class BeaconService implements BusinessApi {

    /**
     * This generated client does the actual HTTP work; the class holds no other state.
     */
    private final BusinessApi beaconApi;

    public BeaconService(String host, OkHttpClient okHttpClient) {
        this.beaconApi = ServiceFactory.createService(new StringBuffer().append(host).append("/e-beacon/").toString(), okHttpClient, BusinessApi.class);
    }

    @Override
    public Observable<BaseResultBean<BusinessVerifiedBean>> getLastTradingResult() {
        return beaconApi.getLastTradingResult();
    }

    @Override
    public Observable<BaseResultBean<StationInfoBean>> getStationDetail() {
        return beaconApi.getStationDetail();
    }

    @Override
    public Observable<BaseResultBean<StationBaseInfoBean>> getStationBaseInfo(String stationCode) {
        return beaconApi.getStationBaseInfo(stationCode);
    }

    @Override
    public Observable<BaseResultBean<Object>> startUpdateStationInfo(StationInfoBean.StationAddressBody body) {
        // The map step runs for each emitted result. The server reply is always passed on
        // unchanged, and the side effects below run only when code equals the string "200"; any
        // other code passes through with no side effects.
        return beaconApi.startUpdateStationInfo(body).map(result -> {
            if ("200".equals(result.code)) {
                StationBaseInfoBean baseInfo;
                // If the session has no station info, a new empty StationBaseInfoBean is used.
                // Otherwise the session's current stationInfo object is handed back to
                // updateStationInfo; nothing is taken from the request body.
                if (UserSession.getInstance().getStationInfoBean() == null) {
                    baseInfo = new StationBaseInfoBean();
                } else {
                    baseInfo = UserSession.getInstance().getStationInfoBean().stationInfo;
                }
                //更新UserSession里面的网点信息
                UserSession.getInstance().updateStationInfo(baseInfo);
                //清空通知模板列表
                InWarehousingManager.getDefault().clearNoticeTemplateList();
            }
            return result;
        });
    }

    @Override
    public Observable<BaseResultBean<List<CarouseMsgBean>>> getCarouselMessages(CarouseMsgBean.Body body) {
        return beaconApi.getCarouselMessages(body);
    }

    @Override
    public Observable<BaseResultBean<Integer>> getUnreadCount(CarouseMsgBean.CountBody body) {
        return beaconApi.getUnreadCount(body);
    }

    @Override
    public Observable<BaseResultBean<Integer>> getUnreadAskCount() {
        return beaconApi.getUnreadAskCount();
    }

    @Override
    public Observable<BaseResultBean.ListResult<BannerBean>> getValidBanners(BannerBean.Body body) {
        // Overwrites whatever the caller set: every request asks for page 1 with 20 items and this
        // fixed belongApp value. The caller's body object is changed in place, so no later page
        // can be requested through this method.
        body.pageNumber = 1;
        body.pageSize = 20;
        body.belongApp = "e_ant_android";
        return beaconApi.getValidBanners(body);
    }

    @Override
    public Observable<BaseResultBean<Boolean>> markAdvertisingRead(ReadAdvertisingBean readAdvertisingBean) {
        return beaconApi.markAdvertisingRead(readAdvertisingBean);
    }

    @Override
    public Observable<BaseResultBean<BusinessVerifiedBean>> submitTrading(BusinessVerifiedBean.Body body) {
        return beaconApi.submitTrading(body);
    }

    @Override
    public Observable<BaseResultBean<DyLastResultBean>> getDyLastResult() {
        return beaconApi.getDyLastResult();
    }


    @Override
    public Observable<BaseResultBean<Boolean>> createNoticeTemplate(NoticeDiyTemplateBean.CreateRequest body) {
        return beaconApi.createNoticeTemplate(body);
    }

    @Override
    public Observable<BaseResultBean<Boolean>> deleteNoticeTemplate(NoticeDiyTemplateBean.DeleteRequest body) {
        return beaconApi.deleteNoticeTemplate(body);
    }

    @Override
    public Observable<BaseResultBean<Boolean>> updateNoticeTemplate(NoticeDiyTemplateBean.UpdateRequest body) {
        return beaconApi.updateNoticeTemplate(body);
    }

    @Override
    public Observable<BaseResultBean.ListResult<WorkMessageEntity>> getMessagesByCategory(CarouseMsgBean.ListBody body) {
        return beaconApi.getMessagesByCategory(body);
    }

    @Override
    public Observable<BaseResultBean<List<BusinessExpListBean>>> getOutRateSummary(BusinessExpListBean.Body body) {
        return beaconApi.getOutRateSummary(body);
    }

    @Override
    public Observable<BaseResultBean<MyTaskResultBean>> getToDoTasks(MyTaskBean.RequestBody body) {
        return beaconApi.getToDoTasks(body);
    }

}
