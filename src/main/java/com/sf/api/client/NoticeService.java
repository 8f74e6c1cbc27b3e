/*
 * Wraps a NoticeApi proxy built for host plus "/ant-notice/". It covers feedback, push-token
 * binding, captchas, system and work-order messages, notice templates, drafts, sending records,
 * and the notice account with its recharge data. Each method makes one call on the proxy, and
 * several public names differ from the proxy method they call. Unlike BeaconService it does not
 * implement the API interface, so callers see only these wrapper names.
 */
package com.sf.api.client;

import android.text.TextUtils;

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
import com.sf.api.http.ServiceFactory;
import com.sf.api.service.NoticeApi;
import com.sf.business.module.data.SpecialTagEntity;
import com.sf.business.module.data.WorkMessageEntity;
import com.sf.business.module.data.WorkMessageUnreadEntity;
import com.sf.frame.execute.ExecuteException;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.http.Body;

/**
 * Most methods return the server result unchanged, so callers check its code themselves. Only
 * sendRegiCaptcha, getCaptchaImage and getDelayCount unwrap the result and turn failures into
 * ExecuteException with code -10001.
 */
public class NoticeService  {

    private  final NoticeApi noticeApi;

    public NoticeService(String host, OkHttpClient okHttpClient) {
        this.noticeApi= ServiceFactory.createService(new StringBuilder().append(host).append("/ant-notice/").toString(),okHttpClient,NoticeApi.class);

    }

    /**
     * 反馈
     */
    public Observable<BaseResultBean<Object>> sendFeedBack(NoticeSendBean.SendFeedBack body){
        return noticeApi.sendFeedback(body);

    }

    /**
     * 绑定推送token
     */
    public Observable<BaseResultBean<Object>> bindDeviceToken(BindDeviceToken body){
        return noticeApi.bindDeviceToken(body);
    }
    /**
     * 发送短信验证码
     */
    public Observable<Boolean> sendRegiCaptcha(@Body RegiCaptchaReq body){
        // Success is judged by result.success, not by the code string. On success the payload is
        // discarded and the stream emits true; on failure it errors with the server's msg as the
        // message.
        return noticeApi.sendVerifyCode(body).map(result -> {
            if (!result.success) {
                throw new ExecuteException(-10001, result.msg);
            }
            return true;
        });
    }
    /**
     * 查询系统通知消息
     */
    public Observable<BaseResultBean.ListResult<SystemNoticeMessageBean>> querySystemNotices(NoticeMessageBean body){
        return noticeApi.getAllNoticeMessages(body);
    }
    /**
     * 获取图形验证码
     */
    public Observable<CaptchaImageResult> getCaptchaImage(){
        // There are two failure paths. success false carries the server msg, while success true
        // with no data or an empty img raises a fixed message, so a subscriber only ever receives
        // a captcha with a non-empty image.
        return noticeApi.createCaptcha().map(result -> {
            if (!result.success) {
                throw new ExecuteException(-10001, result.msg);
            } else if (result.data == null || TextUtils.isEmpty(result.data.img)) {
                throw new ExecuteException(-10001, "验证码获取识别，请重新操作");
            }
            return result.data;
        });
    }
    //工单最新的消息详情
    public Observable<BaseResultBean<WorkMessageEntity>> getWorkMessageDetail(WorkMessageEntity.WorkMessageDetailQuest body){
        return noticeApi.getWorkMessageDetail(body);
    }
    //获取标签列表
    public Observable<BaseResultBean<List<SpecialTagEntity.TagBody>>> getSpecialTags(){
        // Calls the proxy's getTagLabels and sends no request body.
        return noticeApi.getTagLabels();
    }
    //获取未读消息数量
    public Observable<BaseResultBean<WorkMessageUnreadEntity>> getWorkMessageUnread(){
        // Sends a newly created request object with no fields set, so the query uses whatever
        // defaults WorkMessageDetailQuest has.
        WorkMessageEntity.WorkMessageDetailQuest body = new WorkMessageEntity.WorkMessageDetailQuest();
        return noticeApi.getUnreadAmount(body);
    }
    //批量修改发送时间
    public Observable<BaseResultBean<Object>> editDelayTime(NoticeDraftsModifyTimeBean body){
        return noticeApi.editDelayTime(body);
    }
    //获取自定义的模版
    public Observable<BaseResultBean<List<NoticeDiyTemplateBean>>> getNoticeTemplates(){
        // Calls getStationTemplateList. The similar names below reach different endpoints:
        // getNoticeTemplateList calls getDefaultTemplates, getNoticeTemplatePage calls
        // getSystemTemplatePage, and getNoticeTemplatesByQuery calls getTemplatePage.
        return noticeApi.getStationTemplateList();
    }
    //获取通知账户明细列表
    public Observable<BaseResultBean.ListResult<NoticeAccountDetailsBean>> getAccountDetails(NoticeAccountDetailsBean.Request body){
        return noticeApi.getAccountDetails(body);
    }
    //获取通知的余额
    public Observable<BaseResultBean<NoticeBalanceBean>> getNoticeBalance(){
        return noticeApi.getAccountBalance();
    }
    //获取模版列表
    public Observable<BaseResultBean<List<NoticeTemplateBean>>> getNoticeTemplateList(NoticeTemplateBean.Request body){
        return noticeApi.getDefaultTemplates(body);
    }
    //获取草稿箱
    public Observable<BaseResultBean.ListResult<NoticeDraftsBean>> getNoticeDrafts(NoticeDraftsBean.Request body){
        return noticeApi.getDraftsPage(body);
    }
    //获取数量，返回码非200时抛出异常
    public Observable<Integer> getDelayCount(){
        return noticeApi.getDelayCount().map(result -> {
            // Checks for the code string "200" rather than the success flag the captcha methods
            // use. Any other code, including null, becomes ExecuteException -10001.
            if (!"200".equals(result.code)) {
                throw new ExecuteException(-10001,result.msg);
            }

            // Emits the bare count. If data is null, RxJava 2's map does not accept a null result,
            // and the stream fails with a NullPointerException.
            return result.data;
        });

    }
    //获取草稿箱详情
    public Observable<BaseResultBean<NoticeDraftsDetailsBean>> getDraftsDetails(Long id){
        // getNoticeDrafts pages through drafts, while this call fetches the detail of a single
        // draft by its id.
        return noticeApi.getDraftDetail(id);
    }
    //获取记录列表
    public Observable<BaseResultBean.ListResult<NoticeRecordBean>> getNoticeRecords(NoticeRecordBean.Request body){
        return noticeApi.getRecordPage(body);
    }
    //获取系统通知模版列表
    public Observable<BaseResultBean.ListResult<NoticeTemplateBean>> getNoticeTemplatePage(NoticeTemplateBean.Request body){
        return noticeApi.getSystemTemplatePage(body);
    }
    //获取自定义通知模版列表
    public Observable<BaseResultBean.ListResult<NoticeTemplateBean>> getNoticeTemplatesByQuery(NoticeTemplateBean.Request body){
        return noticeApi.getTemplatePage(body);
    }
    //获取充值页面的记录表格
    public Observable<BaseResultBean.ListResult<NoticeAccountDetailsRechargeBean>> getRechargeRecords(NoticeAccountDetailsRechargeBean.RequestBody body){
        return noticeApi.getRechargeDetails(body);
    }
    //获取充值页面的套餐列表
    public Observable<BaseResultBean<List<RechargeSetMealBean>>> getRechargeSetMeals(){
        return noticeApi.getSetMealList();
    }
    //获取充值微信支付参数
    public Observable<BaseResultBean<WxPayParamBean>> getWxPayParams(WxPayParamBean.Body body){
        return noticeApi.getWxPayParam(body);
    }
    //标记工单为已经看过状态
    public Observable<BaseResultBean<Object>> markWorkMessageRead(WorkMessageEntity.WorkMessageReadQuest body){
        return noticeApi.markMessageRead(body);
    }
    //批量更新草稿箱状态
    public Observable<BaseResultBean<Boolean>> batchUpdateDrafts(NoticeDraftsBean.BatchQuestList body){
        return noticeApi.batchEditDrafts(body);
    }
}
