/*
 * Fetches the dictionary option lists used by the retained-parts filter, the retention page URL
 * and a warehouse count. Each request is handed as an Observable to the inherited execute together
 * with the caller's observer. Every response is checked for code "200"; any other code throws
 * ExecuteException with -10001 and the server message, which fails that stream. Successful
 * dictionary results are stored in the package-visible fields, so code in this package can read
 * them again without a new request.
 */
package com.sf.business.module.dispatch.retainedParts;

import android.text.TextUtils;

import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.warehouse.outbound.OutWarehouseModel;

import app.shared.CollectionUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class RetainedPartsModel extends OutWarehouseModel {

  /**
   * These start as empty lists, so reading a field before its load succeeds gives an empty list,
   * not null. Each one is replaced only by a non-empty server result.
   */
  List<DictTypeBean> noticeSendStatuses=new ArrayList<>();//通知发送状态
  List<DictTypeBean> searchDayTypes=new ArrayList<>();//在库天数
  List<DictTypeBean> warehouseNoticeTypes=new ArrayList<>();//通知类型
  List<DictTypeBean> retentionBillTypes=new ArrayList<>();//保留件单据类型
  /**
   * Holds the URL after the first successful lookup; while it is still empty, every call queries
   * the server again.
   */
  private String retentionUrl;

  public void loadNoticeSendStatuses(ExecuteObserver<List<DictTypeBean>> observer) {
    Observable<List<DictTypeBean>> loadNoticeSendStatuses =
        ApiManager.getInstance().getSystemApi().queryDictTypes("notice_send_status")
            .map(data -> {
              // A null or empty list counts as a failure, so the stored field keeps its previous
              // value.
              if (!"200".equals(data.code) || data.data == null
                  || CollectionUtils.isEmptyCollection(data.data)) {
                throw new ExecuteException(-10001, data.msg);
              }
              noticeSendStatuses = data.data;
              return noticeSendStatuses;
            });
    execute(loadNoticeSendStatuses, observer);
  }

  public void loadRetentionUrl(ExecuteObserver<String> observer) {
    // Once cached, the URL is emitted directly with no network call.
    Observable<String> loadRetentionUrl =
        !TextUtils.isEmpty(retentionUrl)
            ? Observable.just(retentionUrl)
            : ApiManager.getInstance().getSystemApi().queryDictTypes("common_url")
                .map(data -> {
                  if (!"200".equals(data.code) || CollectionUtils.isEmptyCollection(data.data)) {
                    throw new ExecuteException(-10001, data.msg);
                  }
                  // Takes the value of the first entry labelled retention_url; if no entry
                  // matches, the request fails even though the code was 200.
                  for (DictTypeBean item : data.data) {
                    if ("retention_url".equals(item.dictLabel)) {
                      retentionUrl = item.dictValue;
                      return retentionUrl;
                    }
                  }
                  throw new ExecuteException(-10001, data.msg);
                });
    execute(loadRetentionUrl, observer);
  }

  public void queryWarehouseCount(WarehouseBean.Request request, ExecuteObserver<String> observer) {
    Observable<String> queryWarehouseCount =
        ApiManager.getInstance().getEscrowWarehouseApi().queryWarehouseCode(request).map(
            data -> {
              if ("200".equals(data.code)) {
                // A successful reply with empty data shows as "0" instead of a blank count.
                if (TextUtils.isEmpty(data.data)) {
                  return "0";
                }
                return data.data;
              }
              throw new ExecuteException(-10001, data.msg);
            });
    execute(queryWarehouseCount, observer);
  }

  public void loadSearchDayTypes(ExecuteObserver<List<DictTypeBean>> observer) {
    Observable<List<DictTypeBean>> loadSearchDayTypes =
        ApiManager.getInstance().getSystemApi().queryDictTypes("search_in_warehouse_day").map(data -> {
              // The checks match loadNoticeSendStatuses; on success the list replaces
              // searchDayTypes.
              if (!"200".equals(data.code) || data.data == null
                  || CollectionUtils.isEmptyCollection(data.data)) {
                throw new ExecuteException(-10001, data.msg);
              }
              searchDayTypes = data.data;
              return searchDayTypes;
            }
        );
    execute(loadSearchDayTypes, observer);
  }

  public void loadRetentionBillTypes(ExecuteObserver<List<DictTypeBean>> observer) {
    Observable<List<DictTypeBean>> loadBillTypes =
        ApiManager.getInstance().getSystemApi().queryDictTypes("retention_bill_type")
            .map(data -> {
              // Same checks; a non-empty result replaces retentionBillTypes.
              if (!"200".equals(data.code) || data.data == null
                  || CollectionUtils.isEmptyCollection(data.data)) {
                throw new ExecuteException(-10001, data.msg);
              }
              retentionBillTypes = data.data;
              return retentionBillTypes;
            });
    execute(loadBillTypes, observer);
  }

  /**
   * 加载通知类型
   */
  public void loadWarehouseNoticeTypes(ExecuteObserver<List<DictTypeBean>> observer) {
    Observable<List<DictTypeBean>> loadNoticeTypes =
        ApiManager.getInstance().getSystemApi().queryDictTypes("warehouse_notice_type")
            .map(data -> {
              // Same checks; a non-empty result replaces warehouseNoticeTypes.
              if (!"200".equals(data.code) || data.data == null
                  || CollectionUtils.isEmptyCollection(data.data)) {
                throw new ExecuteException(-10001, data.msg);
              }
              warehouseNoticeTypes = data.data;
              return warehouseNoticeTypes;
            });
    execute(loadNoticeTypes, observer);
  }
}
