/*
 * Wraps a PhotoApi proxy rooted at the "/ant-escrow/" path to fetch outbound waybill details and
 * submit store sign-outs. queryOutOrder unwraps the response envelope and hands back only its
 * data, while homeDeliverSignOut returns the whole envelope for the caller to inspect.
 */
package com.sf.api.client;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.deliver.HomeDeliverSignOutBean;
import com.sf.api.bean.scrowWarehouse.QueryOutOrder;
import com.sf.api.http.ServiceFactory;
import com.sf.api.service.PhotoApi;
import com.sf.frame.execute.ExecuteException;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;

public class EscrowClient {

  private final PhotoApi service;

  public EscrowClient(String baseURL, OkHttpClient client) {
    // The suffix starts with a slash, so baseURL is expected without a trailing one; the trailing
    // slash lets the interface's relative paths resolve under this segment.
    this.service = ServiceFactory.createService(baseURL + "/ant-escrow/", client, PhotoApi.class);
  }

  /**
   * 获取待出库运单信息
   *
   * @param billCode 运单号
   * @return 待出库运单信息
   */
  public Observable<QueryOutOrder.Result> queryOutOrder(String billCode) {
    QueryOutOrder reqBody = new QueryOutOrder();
    reqBody.billCode = billCode;
    // Only code "200" yields data. "ant-escrow_102_B_101" becomes error 104102,
    // "ant-escrow_102_B_100" becomes 104103, and any other code, including null, becomes -10001,
    // each carrying the server's msg.
    return service.getPhotoWaybillInfo(reqBody).map(baseResultBean -> {
      if ("200".equals(baseResultBean.code)) {
        return baseResultBean.data;
      } else if ("ant-escrow_102_B_101".equals(baseResultBean.code)) {
        throw new ExecuteException(104102, baseResultBean.msg);
      } else if ("ant-escrow_102_B_100".equals(baseResultBean.code)) {
        throw new ExecuteException(104103, baseResultBean.msg);
      } else {
        throw new ExecuteException(-10001, baseResultBean.msg);
      }
    });
  }

  /**
   * 门店签发
   */
  public Observable<BaseResultBean<HomeDeliverSignOutBean>> homeDeliverSignOut(HomeDeliverSignOutBean
      .HomeDeliverSignOutBody body) {
    return service.photoOutWarehouse(body);
  }
}
