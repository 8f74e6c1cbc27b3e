/*
 * Loads the statistics list page by page. loadData reads the query bean and titles from the
 * extras, shows the model's list and starts a refresh. Each page goes into a cached paging entity
 * under one fixed tag, and that entity's data is copied into the model's list before the view is
 * redrawn. Finished outbound, batch-notify or SMS actions restart the refresh.
 */
package com.sf.business.module.dispatch.statisticsData;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sf.api.bean.scrowWarehouse.StatisticsWarehouseBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.business.module.data.DataCacheEntity;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.searchOrder.dispatchSearch.DispatchOrderSearchActivity;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.List;

public class StatisticsDataPresenterImpl extends StatisticsDataPresenter {
	private StatisticsWarehouseBean statisticsBean;

	@Override
	void loadMore() {
		// Asks for the page after the cached entity's last one; for example, page 3 when pageNum
		// is 2.
		DataCacheEntity entity = getModel().getEntityCache(getUnnotifiedTag());
		loadPage(entity.pageNum + 1, entity, false);
	}

	@Override
	void refresh() {
		DataCacheEntity entity = getModel().getEntityCache(getUnnotifiedTag());
		loadPage(1, entity, true);
	}

	@Override
	void loadData(Bundle bundle) {
		// The bean must be set before refresh runs, because each page request clones it.
		statisticsBean = (StatisticsWarehouseBean) bundle.getSerializable("intoData");
		getView().showTitle(bundle.getString("title"), bundle.getString("intoData2"));
		getView().showWarehouses(getModel().getWarehouseList());
		registerRxBus();
		if (!ExpressDataManager.getDefault().isLoad()) {
			ensureExpressListLoaded(null);
		}
		refresh();
	}

	@Override
	String getWarehouseState() {
		if (statisticsBean != null && !TextUtils.isEmpty(statisticsBean.warehouseState)) {
			return statisticsBean.warehouseState;
		}
		return "in_warehouse";
	}

	private void loadPage(int page, DataCacheEntity<WarehouseBean> entity, boolean isRefresh) {
		// Works on a clone so the page number and the page size of 20 never change the stored
		// query.
		StatisticsWarehouseBean pageBean = statisticsBean.cloneData();
		pageBean.pageNumber = page;
		pageBean.pageSize = 20;
		getModel().queryWarehouses(pageBean, new ExecuteObserver<List<WarehouseBean>>(entity) {
			@Override
			protected void onFail(int code, String msg) throws Exception {
				getView().showToastMessage(msg);
				getView().finishRefresh();
			}

			@Override
			protected void onSuccess(List<WarehouseBean> warehouseBeans) throws Exception {
				DataCacheEntity<WarehouseBean> dataEntity = (DataCacheEntity<WarehouseBean>) getData();
				// 初始化
				if (isRefresh) {
					dataEntity.onReset();
					// 清理数据缓存
					getModel().clearWarehouseList();
				}
				// 追加本页数据
				dataEntity.addList(page, warehouseBeans, 20);
				// replaceList fills the model's list in place, which matters because the adapter
				// holds that same list. After a refresh that returns nothing, the list stays
				// cleared.
				if (!dataEntity.isEmpty) {
					CollectionUtils.replaceList(getModel().getWarehouseList(), dataEntity.mData);
				}
				renderData(dataEntity);
			}
		});
	}

	private void renderData(DataCacheEntity<WarehouseBean> entity) {
		getView().finishRefresh();
		getView().updateLoadState(entity.isEmpty, entity.isLoadAll);
		getView().notifyDataChanged();
	}

	private String getUnnotifiedTag() {
		return "未通知";
	}

	@Override
	protected StatisticsDataModel initModel() {
		return new StatisticsDataModel();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result for request code 110 that carries a number opens the dispatch order search with
		// that number.
		if (requestCode == 110 && data != null && data.hasExtra("intoData")) {
			String number = data.getStringExtra("intoData");
			Intent intent = new Intent(getView().getViewContext(), DispatchOrderSearchActivity.class);
			intent.putExtra("intoData", number);
			getView().intoActivity(intent);
		}
	}

	@Override
	protected void onOperationFinished(String title, Object o) {
		switch (title) {
			case "出库":
			case "批量通知":
			case "发送短信":
				getView().startRefreshing();
				break;
			default:
				break;
		}
	}
}
