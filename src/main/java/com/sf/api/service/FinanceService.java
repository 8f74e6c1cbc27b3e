/*
 * Declares the finance endpoints of the station API as a Retrofit interface: bank card binding,
 * balances, withdrawals, commission and wallet summaries, collection charge accounts, WeChat Pay
 * recharge and station signing. Each method maps to one HTTP call on a relative path, which
 * resolves against the base URL of the Retrofit instance that creates this interface. Results come
 * back as RxJava Observables that wrap the server payload in BaseResultBean, or in
 * BaseResultBean.ListResult for the paged queries. Request beans go out as @Body on POST calls,
 * and simple filters go out as @Query values on GET calls.
 */
package com.sf.api.service;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.eNotice.WxPayParamBean;
import com.sf.api.bean.finance.AccountBalanceBean;
import com.sf.api.bean.finance.BankCardBean;
import com.sf.api.bean.finance.CollectionChargeEntity;
import com.sf.api.bean.finance.CollectionChargeListBean;
import com.sf.api.bean.finance.CollectionChargeRequestBean;
import com.sf.api.bean.finance.CommissionDayListBean;
import com.sf.api.bean.finance.CommissionDaySummaryBean;
import com.sf.api.bean.finance.CommissionListQueryBean;
import com.sf.api.bean.finance.CommissionMonthListBean;
import com.sf.api.bean.finance.FinanceFlowBean;
import com.sf.api.bean.finance.TownAgencyInfoEntity;
import com.sf.api.bean.finance.WithdrawConfirmBean;
import com.sf.api.bean.finance.WithdrawInfoPreQueryBean;
import com.sf.api.bean.finance.WithdrawServiceChargesBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Callers get an implementation from Retrofit.create; the interface itself holds no state, so
 * every call is a separate request.
 */
public interface FinanceService {

    /**
     * 绑定银行卡
     */
    @POST("withdraw/station/binding/bankCard")
    Observable<BaseResultBean<Boolean>> bindBankCard(@Body BankCardBean param);


    /**
     * 解绑绑定银行卡
     */
    @POST("withdraw/station/unbinding/bankCard")
    Observable<BaseResultBean<Boolean>> unbindBankCard(@Body BankCardBean param);

    /**
     * 查询银行卡
     */
    @GET("withdraw/station/bankCard/list")
    Observable<BaseResultBean<List<BankCardBean>>> getBankCardList();

    /**
     * 资金信息预查询
     */
    @GET("withdraw/station/info/preQuery")
    Observable<BaseResultBean<WithdrawInfoPreQueryBean>> getWithdrawInfoPreQuery(@Query("accountType") String accountType);


    /**
     * 站点账户余额查询
     * 获取账户中每个余额account_code的余额和账户冻结余额
     */
    @GET("account/station/balance")
    Observable<BaseResultBean<List<AccountBalanceBean>>> getAccountBalance();

    /**
     * 站点提现信息
     */
    @POST("withdraw/station/not/commission")
    Observable<BaseResultBean<Boolean>> withdrawNotCommission(@Body WithdrawConfirmBean withdrawConfirmBean);

    /**
     * 站点变更记录流水分页列表
     */
    @POST("account/station/details/page")
    Observable<BaseResultBean.ListResult<FinanceFlowBean>> getAccountDetailsPage(@Body FinanceFlowBean.Request params);

    /**
     * 佣金列表分页（按日）接口地址
     */
    @POST("commission/station/page")
    Observable<BaseResultBean.ListResult<CommissionDayListBean>> queryCommissionDayPage(@Body CommissionListQueryBean param);

    /**
     * 佣金柱状图月列表接口地址
     */
    @POST("commission/station/day/group")
    Observable<BaseResultBean<List<CommissionMonthListBean>>> getCommissionMonthGroup(@Body CommissionListQueryBean param);

    /**
     * 钱包日分组详情查询接口
     */
    @POST("wallet/day/group/detail")
    Observable<BaseResultBean<CommissionDaySummaryBean>> getWalletDayGroupDetail(@Body CommissionListQueryBean param);
    /**
     * 佣金日分组详情查询接口
     */
    @POST("commission/station/day/group/detail")
    Observable<BaseResultBean<CommissionDaySummaryBean>> getCommissionDayGroupDetail(@Body CommissionListQueryBean param);


    /**
     * 代收费账月分组接口
     */
    @POST("wallet/collectionAccount/courier/month")
    Observable<BaseResultBean<CollectionChargeEntity>> getCollectionCourierMonth(@Body CollectionChargeRequestBean param);

    /**
     * 代收费账分页接口
     */
    @POST("wallet/collectionAccount/courier/page")
    Observable<BaseResultBean.ListResult<CollectionChargeListBean>> getCollectionCourierPage(@Body CollectionChargeRequestBean param);

    @GET("withdraw/serviceChargesV2")
    Observable<BaseResultBean<WithdrawServiceChargesBean>> getServiceCharges(@Query("number") Double number, @Query("commissionFlag") Boolean commissionFlag);

    /**
     * Asks the server whether the station may withdraw now, for commission funds or the other
     * funds depending on commissionFlag.
     */
    @GET("withdraw/qualification/check")
    Observable<BaseResultBean<Boolean>> checkWithdrawQualification(@Query("commissionFlag") Boolean commissionFlag);

    /**
     * Submits a commission withdrawal with the same request bean that withdrawNotCommission uses;
     * only the path tells the two kinds apart.
     */
    @POST("withdraw/commission")
    Observable<BaseResultBean<Boolean>> confirmWithdrawCommission(@Body WithdrawConfirmBean param);

    /**
     * 微信支付参数获取(用户钱包充值)
     */
    @POST("account/recharge/yb/wxPay")
    Observable<BaseResultBean<WxPayParamBean>> rechargeByWxPay(@Body WxPayParamBean.QuestCollectionBody body);

    /**
     * 收件员查询城市管家信息(城市管家/站长)
     */
    @POST("wallet/townAgency/employee/statisticsDetail")
    Observable<BaseResultBean<TownAgencyInfoEntity>> getTownAgencyStatistics(@Body CollectionChargeRequestBean param);
    
    /**
     * Takes no parameters and returns a flag telling whether a termination notice applies.
     */
    @GET("signing/terminate/isNotice")
    Observable<BaseResultBean<Boolean>> isTerminateNotice();

    /**
     * Posts with no body or query, and the server replies with a string result.
     */
    @POST("signing/station")
    Observable<BaseResultBean<String>> signStation();
}
