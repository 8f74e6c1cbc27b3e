package com.sf.api.service;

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
import com.sf.business.module.data.WorkMessageEntity;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 业务的API流程
 *
 */
public interface BusinessApi {

    /**
     * 得到站点信息
     */
    @GET("station/detail/V3")
    io.reactivex.Observable<BaseResultBean<StationInfoBean>> getStationDetail();

    /**
     * 提交站点营业信息
     */
    @POST("process/station/updateStationInfo/start")
    io.reactivex.Observable<BaseResultBean<Object>> startUpdateStationInfo(@Body StationInfoBean.StationAddressBody requestBody);

    /**
     * 保存站点营业信息
     */
    @POST("process/station/trading/v2/submit")
    io.reactivex.Observable<BaseResultBean<BusinessVerifiedBean>> submitTrading(@Body BusinessVerifiedBean.Body requestBody);

    /**
     * 得到最近一次的营业信息
     */
    @GET("process/station/updateStationInfo/lastBusinessData")
    io.reactivex.Observable<BaseResultBean<StationBaseInfoBean>> getStationBaseInfo(@Query("processCode") String processCode);

    /**
     * 得到轮播消息
     */
    @POST("noticeMessage/app/getCarouselMessage")
    io.reactivex.Observable<BaseResultBean<List<CarouseMsgBean>>> getCarouselMessages(@Body CarouseMsgBean.Body Body);

    /**
     * 部分（自己的）类型的通知消息的数量
     */
    @POST("noticeMessage/byCategory/getUnreadAmount")
    io.reactivex.Observable<BaseResultBean<Integer>> getUnreadCount(@Body CarouseMsgBean.CountBody Body);

    /**
     * 部分（自己的）类型的通知消息的列表
     */
    @POST("noticeMessage/getMsgByCategory")
    io.reactivex.Observable<BaseResultBean.ListResult<WorkMessageEntity>> getMessagesByCategory(@Body CarouseMsgBean.ListBody Body);


    /**
     * 得到最近一次的退回结果
     */
    @GET("station/dy/return/lastResult")
    io.reactivex.Observable<BaseResultBean<DyLastResultBean>> getDyLastResult();

    /**
     * 得到最近一次的营业信息
     */
    @POST("process/station/trading/V2/lastResult")
    io.reactivex.Observable<BaseResultBean<BusinessVerifiedBean>> getLastTradingResult();

    /**
     * 发起设置广告已读信息的
     */
    @POST("advertising/readAdvertising")
    io.reactivex.Observable<BaseResultBean<Boolean>> markAdvertisingRead(@Body ReadAdvertisingBean Body);

    /**
     * 获取未读咨询数量
     */
    @GET("user/ask/app/unread/count")
    io.reactivex.Observable<BaseResultBean<Integer>> getUnreadAskCount();


    /**
     * 获取有效广告列表数据
     */
    @POST("advertising/validList")
    io.reactivex.Observable<BaseResultBean.ListResult<BannerBean>> getValidBanners(@Body BannerBean.Body body);

    /**
     * 得到寄派超时信息的摘要
     */
    @POST("statistics/outRateSummaryExpressBrand")
    io.reactivex.Observable<BaseResultBean<List<BusinessExpListBean>>> getOutRateSummary(@Body BusinessExpListBean.Body Body);

    /**
     * 得到待办的任务信息
     */
    @POST("task/getToDo")
    io.reactivex.Observable<BaseResultBean<MyTaskResultBean>> getToDoTasks(@Body MyTaskBean.RequestBody Body);


    //=================================================消息通知功能==========================================

    /**
     * 删除模板
     */
    @POST("process/station/noticeTemplate/delete")
    io.reactivex.Observable<BaseResultBean<Boolean>> deleteNoticeTemplate(@Body NoticeDiyTemplateBean.DeleteRequest request);


    /**
     * 更新模板
     */
    @POST("process/station/noticeTemplate/update")
    io.reactivex.Observable<BaseResultBean<Boolean>> updateNoticeTemplate(@Body NoticeDiyTemplateBean.UpdateRequest request);



    /**
     * 创建模板
     */
    @POST("process/station/noticeTemplate/create")
    io.reactivex.Observable<BaseResultBean<Boolean>> createNoticeTemplate(@Body NoticeDiyTemplateBean.CreateRequest request);

}
