/*
 * Turns warehouse search responses into one flat list of rows for the search screen. Rows waiting
 * for pickup come first, grouped by customer, and are followed by rows already picked up. Group
 * header text is placed on a group's first row and then copied down into headType. Both mappers
 * clear and refill the same results list, so a holder of that list reference sees each new result.
 * The two search methods choose an endpoint and a mapper, and pass the mapped stream to the
 * inherited execute.
 */
package com.sf.business.module.searchOrder.childsearch;

import android.text.TextUtils;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.scrowWarehouse.WarehouseSearchBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;
import app.warehouse.outbound.OutWarehouseModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class DispatchChildOrderSearchModel extends OutWarehouseModel {

  /**
   * One list instance for the model's lifetime; it is cleared and refilled on each mapped response
   * and never replaced.
   */
  private List<WarehouseBean> results = new ArrayList<>();

  /**
   * 获取缓存的结果列表
   */
  public List<WarehouseBean> getResults() {
    return results;
  }

  /**
   * 搜索结果映射
   * <p>
   * 根据接口返回的数据，组装待出库和已出库列表，并刷新头部信息
   * </p>
   */
  public Observable<List<WarehouseBean>> mapSearchResult(Observable<BaseResultBean<WarehouseSearchBean>> api) {
    // Any code other than "200" becomes an ExecuteException with code -10001 and the server
    // message. The list is cleared only when a response arrives, not when the request starts.
    return api.map(warehouseSearchBeanBaseResultBean -> {
        if (!"200".equals(warehouseSearchBeanBaseResultBean.code)) {
          throw new ExecuteException(-10001, warehouseSearchBeanBaseResultBean.msg);
        }

        results.clear();


        if (!CollectionUtils.isEmptyCollection(
            warehouseSearchBeanBaseResultBean.data.waitOutWarehouseList)) {
          for (int i = 0; i < warehouseSearchBeanBaseResultBean.data.waitOutWarehouseList.size();
              i++) {
            if (!CollectionUtils.isEmptyCollection(
                warehouseSearchBeanBaseResultBean.data.waitOutWarehouseList.get(i).searchedItems)) {
              for (int a = 0;
                  a < warehouseSearchBeanBaseResultBean.data.waitOutWarehouseList.get(
                          i).searchedItems
                      .size(); a++) {
                WarehouseBean child = warehouseSearchBeanBaseResultBean.data.waitOutWarehouseList.get(
                    i).searchedItems.get(a);

                // Only a customer's first matched row gets the "<mobile> waiting N items" prompt.
                // Every row of the group gets the group's count, its index i, the first row's bill
                // code and the customer mobile.
                if (a == 0) {
                  child.heardPromptText = String.format("%s 待出库 %s 件",
                      warehouseSearchBeanBaseResultBean.data.waitOutWarehouseList.get(
                          i).customerMobile,
                      warehouseSearchBeanBaseResultBean.data.waitOutWarehouseList.get(
                          i).waitOutWaybillCount);
                }
                child.childCount = warehouseSearchBeanBaseResultBean.data.waitOutWarehouseList.get(
                    i).waitOutWaybillCount;
                child.parentPosition = i;
                child.firstBill = warehouseSearchBeanBaseResultBean.data.waitOutWarehouseList.get(
                    i).searchedItems.get(0).billCode;
                child.firstTitlePhone = warehouseSearchBeanBaseResultBean.data.waitOutWarehouseList.get(
                    i).customerMobile;
                results.add(child);
              }
            }
          }
        }


        // 处理已出库列表
        if (!CollectionUtils.isEmptyCollection(warehouseSearchBeanBaseResultBean.data.outWarehouseList)) {
          int position = results.size();
          results.addAll( warehouseSearchBeanBaseResultBean.data.outWarehouseList);
          // After appending, the first picked-up row sits at the old size. For example, with 3
          // waiting rows and 2 picked-up rows, index 3 gets "picked up 2 items".
          results.get(position).heardPromptText = String.format("已出库 %s 件",
                  warehouseSearchBeanBaseResultBean.data.outWarehouseList.size());
        }

        // 更新 headType 信息
        String heardPromptText = null;
        for (int i = 0; i < results.size(); i++) {
          if (!TextUtils.isEmpty(results.get(i).heardPromptText)) {
            heardPromptText = results.get(i).heardPromptText;
          }
          results.get(i).headType = heardPromptText;
          results.get(i).stationName = warehouseSearchBeanBaseResultBean.data.stationName;
        }
        return results;
    });
  }

  /**
   * Multi-station form: each station's rows are appended in order. parentPosition restarts at 0
   * for each station. No waiting prompt is written here, so only picked-up prompts or prompts
   * already in the data set headType.
   */
  public Observable<List<WarehouseBean>> mapListSearchResult(Observable<BaseResultBean<List<WarehouseSearchBean>>> api) {
    return api.map(Bean -> {
        if (!"200".equals(Bean.code)) {
          throw new ExecuteException(-10001, Bean.msg);
        }

        results.clear();


        if (!CollectionUtils.isEmptyCollection(
            Bean.data)) {
          for (int lf=0;lf<Bean.data.size();lf++) {
            boolean yes = false;
            for (int i = 0; i < Bean.data.get(lf).waitOutWarehouseList.size(); i++) {
              if (!CollectionUtils.isEmptyCollection(
                      Bean.data.get(lf).waitOutWarehouseList.get(i).searchedItems)) {
                for (int a = 0;
                     a < Bean.data.get(lf).waitOutWarehouseList.get(
                             i).searchedItems
                             .size(); a++) {
                  WarehouseBean child = Bean.data.get(lf).waitOutWarehouseList.get(
                          i).searchedItems.get(a);

                  // Marks that this station's first waiting row carries its station name. If the
                  // first waiting group matched nothing, the station name goes onto the first
                  // picked-up row instead.
                  if (i == 0 && a == 0) {
                    yes = true;
                    child.stationName = Bean.data.get(lf).stationName;
                  }
                  child.childCount = Bean.data.get(lf).waitOutWarehouseList.get(
                          i).waitOutWaybillCount;
                  child.parentPosition = i;
                  child.firstBill = Bean.data.get(lf).waitOutWarehouseList.get(
                          i).searchedItems.get(0).billCode;
                  child.firstTitlePhone = Bean.data.get(lf).waitOutWarehouseList.get(
                          i).customerMobile;
                  results.add(child);
                }
              }
            }


            // 处理已出库列表
            if (!CollectionUtils.isEmptyCollection(Bean.data.get(lf).outWarehouseList)) {
              int position = results.size();
              results.addAll(Bean.data.get(lf).outWarehouseList);
              results.get(position).heardPromptText = String.format("已出库 %s 件",
                      Bean.data.get(lf).outWarehouseList.size());
              if (!yes)
                results.get(position).stationName = Bean.data.get(lf).stationName;
            }
          }
        }

        // 更新 headType 信息
        String heardPromptText = null;
        // Rows before the first non-empty prompt keep a null headType. Unlike mapSearchResult,
        // station names are not copied to every row.
        for (int i = 0; i < results.size(); i++) {
          if (!TextUtils.isEmpty(results.get(i).heardPromptText)) {
            heardPromptText = results.get(i).heardPromptText;
          }
          results.get(i).headType = heardPromptText;
        }
        return results;
    });
  }

  /**
   * 按输入内容搜索
   */
  public void searchByText(String phone, ExecuteObserver<List<WarehouseBean>> observe) {
    // Plain-text search: the input is sent as a single parameter and mapped into the
    // single-station layout.
    Observable<BaseResultBean<WarehouseSearchBean>> api = ApiManager.getInstance().getEscrowWarehouseApi().searchWarehouse(phone);
    execute(mapSearchResult(api), observe);
  }

  /**
   * 按请求条件搜索
   */
  public void searchByRequest(WarehouseBean.Request request, int searchType, ExecuteObserver<List<WarehouseBean>> observe) {

    // Search type 12 uses the list endpoint and the multi-station mapping; every other type uses
    // findWarehouse and the single-station mapping.
    if (searchType == 12) {
      Observable<BaseResultBean<List<WarehouseSearchBean>>> api = ApiManager.getInstance().getEscrowWarehouseApi().searchWarehouseList(request);
      execute(mapListSearchResult(api), observe);
    } else {
      Observable<BaseResultBean<WarehouseSearchBean>> api = ApiManager.getInstance().getEscrowWarehouseApi().findWarehouse(request);
      execute(mapSearchResult(api), observe);
    }
  }
}
