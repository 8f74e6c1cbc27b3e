/*
 * Drives the flow list: it keeps a query template and the last loaded page number, and fetches
 * pages of 50 into the model's list. loadData fills the template, binds the list to the view and
 * fetches page 1. refresh recomputes the time window and fetches page 1, clearing the old rows.
 * loadMore fetches the next page. The loading flag makes refresh, loadMore and onStart skip work
 * while a fetch is running. pageNumber moves only on success, so a failed load-more asks for the
 * same page again.
 */
package com.sf.business.module.personalCenter.finance.flow;

import android.os.Bundle;

import com.sf.api.bean.finance.FinanceFlowBean;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.DateUtils;
import app.shared.CollectionUtils;

import java.util.Date;
import java.util.List;

public class FinanceFlowPresenterImpl extends FinanceFlowPresenter {
    /**
     * True while a fetch is in flight. refresh(), loadMore() and onStart() check it.
     */
    private boolean loading;
    //当前页数
    private int pageNumber = 1;
    /**
     * A template only: fetchPage copies its fields into a new request each time, along with the
     * page number and size.
     */
    private FinanceFlowBean.Request query = new FinanceFlowBean.Request();

    @Override
    void loadData(Bundle extras) {
        // The extras must not be null; a missing "intoType" leaves the type null.
        query.type = extras.getString("intoType");
        //给一个近30天
        query.searchTimeStart = DateUtils.startOfDayMillis(new Date(), -30);
        query.searchTimeEnd = DateUtils.endOfDayMillis(new Date(), 0);
        //标题
        getView().showTitle(extras.getString("intoData"));
        //填充数据
        getView().showFlows(getModel().getFlows());
        // refresh false is enough here, because the model's list starts out empty.
        fetchPage(1, false);
    }

    private void fetchPage(int page, boolean refresh) {
        loading = true;
        FinanceFlowBean.Request requestData = new FinanceFlowBean.Request();
        requestData.searchTimeEnd = query.searchTimeEnd;
        requestData.searchTimeStart = query.searchTimeStart;
        requestData.type = query.type;
        requestData.pageNumber = page;
        requestData.pageSize = 50;
        getModel().requestFlows(requestData, new ExecuteObserver<List<FinanceFlowBean>>() {
            @Override
            protected void onSuccess(List<FinanceFlowBean> data) throws Exception {
                loading = false;
                List<FinanceFlowBean> flows = getModel().getFlows();
                if(refresh){
                    // The list is cleared only once the new page has arrived, so a failed refresh
                    // leaves the old rows on screen.
                    flows.clear();
                }
                if (!CollectionUtils.isEmptyCollection(data)) {
                    flows.addAll(data);
                }
                // Recorded only on success; for example, after page 3 loads, the next loadMore
                // asks for page 4.
                pageNumber = page;
                // Below, isEmpty is judged on the whole list built up so far, while isAll is
                // judged only on the page just received.
                getView().finishRefresh();
                // For example, a page of 50 rows gives isAll false, while a page of 30 rows gives true.
                getView().updateListState(CollectionUtils.isEmptyCollection(flows), CollectionUtils.isEmptyCollection(data) || data.size() < 50);
                getView().refreshList();
            }

            @Override
            protected void onFail(int errorCode, String errorMessage) throws Exception {
                getView().finishRefresh();
                getView().showToastMessage(errorMessage);
                // Clearing the flag on failure too keeps a failed fetch from blocking every later
                // refresh and loadMore.
                loading = false;
            }
        });
    }

    @Override
    void loadMore() {
        if (loading) {
            return;
        }
        fetchPage(pageNumber + 1, false);
    }

    @Override
    void refresh() {
        // 这里判断是否在刷新
        if(!loading){
            //给一个近30天
            query.searchTimeStart = DateUtils.startOfDayMillis(new Date(), -30);
            query.searchTimeEnd = DateUtils.endOfDayMillis(new Date(), 0);
            // refresh true makes onSuccess clear the old rows before adding page 1.
            fetchPage(1, true);
        }
    }

    @Override
    protected FinanceFlowModel initModel() {
        return new FinanceFlowModel();
    }

    @Override
    public void onStart() {
        super.onStart();

        // 加载状态
        if(loading){
            return;
        }
        getView().startRefreshing();
    }
}
