/*
 * Exposes the wallet endpoints of a FinanceService proxy rooted at "/ant-finance/": bank cards,
 * balances, commission and collection-charge statistics, fund flows, withdrawal and WeChat
 * recharge. Most methods pass the server envelope straight through to the caller. Two methods,
 * checkWithdrawEligibility and signStation, unwrap it instead, turning a failed response into an
 * ExecuteException so subscribers receive a plain value or an error.
 */
package com.sf.api.client;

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
import com.sf.api.http.ServiceFactory;
import com.sf.api.service.FinanceService;
import com.sf.frame.execute.ExecuteException;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.http.Body;

public class FinanceClient {

  private final FinanceService service;

  public FinanceClient(String baseURL, OkHttpClient client) {
    // Every endpoint path in FinanceService resolves relative to this base, so the appended
    // segment is shared by all calls below.
    this.service = ServiceFactory.createService(baseURL + "/ant-finance/", client, FinanceService
        .class);
  }


  /**
   * 银行卡绑定
   */
  public Observable<BaseResultBean<Boolean>> bindBankCard(BankCardBean bankCardBean) {
    return service.bindBankCard(bankCardBean);
  }

  /**
   * 检测是否能够提现
   */
  public Observable<Boolean> checkWithdrawEligibility(Boolean nonCommission) {
    // The success flag is checked first, and the code is read only on failure. For example,
    // success false with code "ant-finance_300_B_110" errors with -300110 and a fixed
    // sign-contract message. Unknown codes fall through to -10001 with the server's msg.
    return service.checkWithdrawQualification(nonCommission).map(baseResultBean -> {
      if (baseResultBean.success) {
        return true;
      }
      String code = baseResultBean.code;
      // 未认证不能提现
      if ("ant-finance_300_B_109".equals(code)) {
        throw new ExecuteException(-300109, "您还没有完成驿站经营认证，认证通过后才可提现！");
      }
      // 未签约不能提现
      if ("ant-finance_300_B_110".equals(code)) {
        throw new ExecuteException(-300110,
            "尊敬的用户，为给您提供更多的服务信息和结算支持，我们将通过第三方平台与您签订协议，请您先完成签约。");
      }
      // 未绑银行卡不能提现
      if ("ant-finance_300_B_111".equals(code)) {
        throw new ExecuteException(-300111, "您还没有绑定银行卡，请绑卡后再来操作！");
      }
      throw new ExecuteException(-10001, baseResultBean.msg);
    });
  }

  /**
   * 提现接口
   *
   * @param bean 入参
   * @param commission true：佣金服务费提现
   */
  public Observable<BaseResultBean<Boolean>> confirmWithdraw(WithdrawConfirmBean bean, boolean commission) {
    // The flag alone chooses the endpoint; the same bean is sent to either one unchanged.
    if (commission) {
      return service.confirmWithdrawCommission(bean);
    }
    return service.withdrawNotCommission(bean);
  }

  /**
   * 查询银行卡列表
   */
  public Observable<BaseResultBean<List<BankCardBean>>> getBankCards() {
    return service.getBankCardList();
  }

  /**
   * 查询账户余额列表
   */
  public Observable<BaseResultBean<List<AccountBalanceBean>>> getAccountBalances() {
    return service.getAccountBalance();
  }

  /**
   * 查询佣金分日列表
   */
  public Observable<BaseResultBean.ListResult<CommissionDayListBean>> getCommissionDayList(
      CommissionListQueryBean bean) {
    return service.queryCommissionDayPage(bean);
  }

  /**
   * 查询佣金分日当天的统计数据
   */
  public Observable<BaseResultBean<CommissionDaySummaryBean>> getCommissionDaySummary(
      CommissionListQueryBean bean) {
    return service.getCommissionDayGroupDetail(bean);
  }

  /**
   * 查询佣金分月列表
   */
  public Observable<BaseResultBean<List<CommissionMonthListBean>>> getCommissionMonthList(
      CommissionListQueryBean bean) {
    return service.getCommissionMonthGroup(bean);
  }

  /**
   * 查询代收服务费列表
   */
  public Observable<BaseResultBean.ListResult<CollectionChargeListBean>> getCollectionChargeList(
      CollectionChargeRequestBean bean) {
    return service.getCollectionCourierPage(bean);
  }

  /**
   * 查询代收服务费，分月总额
   */
  public Observable<BaseResultBean<CollectionChargeEntity>> getCollectionCharge(
      CollectionChargeRequestBean bean) {
    return service.getCollectionCourierMonth(bean);
  }

  /**
   * 查询资金明细
   */
  public Observable<BaseResultBean.ListResult<FinanceFlowBean>> getFinanceFlows(FinanceFlowBean
      .Request body) {
    return service.getAccountDetailsPage(body);
  }

  /**
   * 查询是否终止 通知接口
   */
  public Observable<BaseResultBean<Boolean>> checkStatus() {
    return service.isTerminateNotice();
  }

  /**
   * 查询提现服务费
   */
  public Observable<BaseResultBean<WithdrawServiceChargesBean>> getWithdrawServiceCharges(Double amountFee,
      Boolean nonCommission) {
    // Both arguments are boxed, so nulls are passed on to the service as given.
    return service.getServiceCharges(amountFee, nonCommission);
  }

  /**
   * 获取承诺书模板
   */
  public Observable<String> signStation() {
    // On success the envelope's data string is emitted. If that data is null, RxJava 2's map
    // rejects the null result and the stream ends in an error instead.
    return service.signStation().map(baseResultBean -> {
      if (!baseResultBean.success) {
        throw new ExecuteException(-10001, baseResultBean.msg);
      }
      return baseResultBean.data;
    });
  }

  /**
   * 获取乡镇代理的信息
   */
  public Observable<BaseResultBean<TownAgencyInfoEntity>> getTownAgencyInfo(CollectionChargeRequestBean
      bean) {
    return service.getTownAgencyStatistics(bean);
  }

  /**
   * [钱包]佣金汇总信息
   */
  public Observable<BaseResultBean<CommissionDaySummaryBean>> getCommissionSummary(@Body
      CommissionListQueryBean queryBody) {
    return service.getWalletDayGroupDetail(queryBody);
  }

  /**
   * 提现查询
   */
  public Observable<BaseResultBean<WithdrawInfoPreQueryBean>> getWithdrawInfoPreQuery(String queryBody) {
    return service.getWithdrawInfoPreQuery(queryBody);
  }

  /**
   * 微信充值
   */
  public Observable<BaseResultBean<WxPayParamBean>> createWxPayParam(String amount) {
    // Only the amount string is set on the request body; any other fields keep their defaults.
    WxPayParamBean.QuestCollectionBody body = new WxPayParamBean.QuestCollectionBody();
    body.amount = amount;
    return service.rechargeByWxPay(body);
  }

  /**
   * 解绑银行卡
   */
  public Observable<BaseResultBean<Boolean>> unbindBankCard(BankCardBean body) {
    // Calls the unbind endpoint with the body as given.
    return service.unbindBankCard(body);
  }
}
