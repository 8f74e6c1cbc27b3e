/*
 * Declares the Retrofit endpoints for notices and messaging. The groups are captcha and
 * verification code, work message reads and unread counts, and notice records and templates.
 * Account balance, recharge and WeChat Pay parameters, delayed-delivery drafts and send feedback
 * are here too. Each method returns an RxJava Observable, and the HTTP request is made only when
 * it is subscribed. Paths are relative to the base URL of the Retrofit instance that creates this
 * service. Request bodies are serialized from the nested request beans of each result type.
 */
package com.sf.api.service;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.CaptchaImageResult;
import com.sf.api.bean.RegiCaptchaReq;
import com.sf.api.bean.eNotice.BindDeviceToken;
import com.sf.api.bean.eNotice.NoticeMessageBean;
import com.sf.api.bean.eNotice.WxPayParamBean;
import com.sf.api.bean.notice.NoticeAccountDetailsBean;
import com.sf.api.bean.notice.NoticeAccountDetailsRechargeBean;
import com.sf.api.bean.notice.NoticeBalanceBean;
import com.sf.api.bean.notice.NoticeDiyTemplateBean;
import com.sf.api.bean.notice.NoticeDraftsBean;
import com.sf.api.bean.notice.NoticeDraftsDetailsBean;
import com.sf.api.bean.notice.NoticeDraftsModifyTimeBean;
import com.sf.api.bean.notice.NoticeRecordBean;
import com.sf.api.bean.notice.NoticeSendBean;
import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.notice.RechargeSetMealBean;
import com.sf.api.bean.notice.SystemNoticeMessageBean;
import com.sf.business.module.data.SpecialTagEntity;
import com.sf.business.module.data.WorkMessageEntity;
import com.sf.business.module.data.WorkMessageUnreadEntity;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NoticeApi {

    /**
     * 图形验证码
     */
    @POST("captcha/create")
    io.reactivex.Observable<BaseResultBean<CaptchaImageResult>> createCaptcha();

    /**
     * 发送验证码
     */
    @POST("verify/code/send")
    io.reactivex.Observable<BaseResultBean<Object>> sendVerifyCode(@Body RegiCaptchaReq regCaptchaReq);

    /**
     * 消息未读数
     */
    @POST("noticeMessage/getUnreadAmount")
    io.reactivex.Observable<BaseResultBean<WorkMessageUnreadEntity>> getUnreadAmount(@Body WorkMessageEntity.WorkMessageDetailQuest workMessageDetailQuest);

    /**
     * 已读消息
     */
    @POST("noticeMessage/read")
    io.reactivex.Observable<BaseResultBean<Object>> markMessageRead(@Body WorkMessageEntity.WorkMessageReadQuest workMessageReadQuest);

	/**
     * 消息标签列表
     */
    @GET("template/station/template/label")
    io.reactivex.Observable<BaseResultBean<List<SpecialTagEntity.TagBody>>> getTagLabels();

    /**
     * 消息详情
     */
    @POST("noticeMessage/detailByMessageId")
    io.reactivex.Observable<BaseResultBean<WorkMessageEntity>> getWorkMessageDetail(@Body WorkMessageEntity.WorkMessageDetailQuest workMessageDetailQuest);


    /**
     * 通知记录
     */
    @POST("record/page")
    io.reactivex.Observable<BaseResultBean.ListResult<NoticeRecordBean>> getRecordPage(@Body NoticeRecordBean.Request request);

    /**
     * 通知模板默认模板列表
     */
    @POST("template/homeDelivery/defaultTemplateList")
    io.reactivex.Observable<BaseResultBean<List<NoticeTemplateBean>>> getDefaultTemplates(@Body NoticeTemplateBean.Request request);

    /**
     * 通知模板列表
     */
    @POST("template/page")
    io.reactivex.Observable<BaseResultBean.ListResult<NoticeTemplateBean>> getTemplatePage(@Body NoticeTemplateBean.Request request);

    /**
     * 获取消息流水明细
     */
    @POST("account/details/page")
    io.reactivex.Observable<BaseResultBean.ListResult<NoticeAccountDetailsBean>> getAccountDetails(@Body NoticeAccountDetailsBean.Request request);

    /**
     * 获取账户余额数据
     */
    @GET("account/balance")
    io.reactivex.Observable<BaseResultBean<NoticeBalanceBean>> getAccountBalance();

    /**
     * 获取充值套餐列表数据
     */
    @GET("combo/shelves/list")
    io.reactivex.Observable<BaseResultBean<List<RechargeSetMealBean>>> getSetMealList();

    /**
     * 获取微信支付参数
     */
    @POST("account/recharge/wxPay/param")
    io.reactivex.Observable<BaseResultBean<WxPayParamBean>> getWxPayParam(@Body WxPayParamBean.Body request);

    /**
     * 站点绑定设备 token
     */
    @POST("umeng/bindDeviceToken")
    io.reactivex.Observable<BaseResultBean<Object>> bindDeviceToken(@Body BindDeviceToken data);

    /**
     * 获取充值流水列表数据
     */
    @POST("account/recharge/details")
    io.reactivex.Observable<BaseResultBean.ListResult<NoticeAccountDetailsRechargeBean>> getRechargeDetails(@Body NoticeAccountDetailsRechargeBean.RequestBody request);


    /**
     * 获取配送草稿列表
     */
    @POST("record/delay/page")
    io.reactivex.Observable<BaseResultBean.ListResult<NoticeDraftsBean>> getDraftsPage(@Body NoticeDraftsBean.Request request);

    /**
     * 获取配送草稿详情列表
     */
    @GET("record/delay/detail")
    io.reactivex.Observable<BaseResultBean<NoticeDraftsDetailsBean>> getDraftDetail(@Query("delayRecordId") Long request);

    /**
     * 草稿批量编辑
     */
    @POST("record/delay/detail/edit/batch")
    io.reactivex.Observable<BaseResultBean<Boolean>> batchEditDrafts(@Body NoticeDraftsBean.BatchQuestList nodeBatchEdit);

    /**
     * 修改配送时间
     */
    @POST("record/delay/detail/edit")
    io.reactivex.Observable<BaseResultBean<Object>> editDelayTime(@Body NoticeDraftsModifyTimeBean nodeModifyTime);

    /**
     * 获取配送草稿数量
     */
    @GET("record/delay/count")
    io.reactivex.Observable<BaseResultBean<Integer>> getDelayCount();

    /**
     * 配送短信反馈
     */
    @POST("record/send/feedback")
    io.reactivex.Observable<BaseResultBean<Object>> sendFeedback(@Body NoticeSendBean.SendFeedBack data);

    /**
     * 系统模版列表
     */
    @POST("template/system/station/page")
    io.reactivex.Observable<BaseResultBean.ListResult<NoticeTemplateBean>> getSystemTemplatePage(@Body NoticeTemplateBean.Request request);

    /**
     * 获取所有消息的摘要
     */
    @POST("noticeMessage/getAll")
    io.reactivex.Observable<BaseResultBean.ListResult<SystemNoticeMessageBean>> getAllNoticeMessages(@Body NoticeMessageBean messageBean);

    /**
     * 模板列表
     */
    @GET("template/station/list")
    io.reactivex.Observable<BaseResultBean<List<NoticeDiyTemplateBean>>> getStationTemplateList();
}
