/*
 * Fetches one page of warehouse statistics for the list screen. It builds on the outbound model,
 * which also holds the shared warehouse list.
 */
package com.sf.business.module.dispatch.statisticsData;

import com.sf.api.bean.scrowWarehouse.StatisticsWarehouseBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;
import app.warehouse.outbound.OutWarehouseModel;

import java.util.ArrayList;
import java.util.List;

public class StatisticsDataModel extends OutWarehouseModel {
	public void queryWarehouses(StatisticsWarehouseBean bean, ExecuteObserver<List<WarehouseBean>> observer) {
		execute(ApiManager.getInstance().getEscrowWarehouseApi().listWarehouseStatistics(bean).map(result -> {
			// Any code other than the string "200" fails with code -10001 and the server message.
			// An empty page yields an empty new list rather than null.
			if (!"200".equals(result.code)) {
				throw new ExecuteException(-10001, result.msg);
			}
			List<WarehouseBean> newList = new ArrayList<>();
			if (!CollectionUtils.isEmptyCollection(result.data.list)) {
				newList.addAll(result.data.list);
			}
			return newList;
		}), observer);
	}
}
