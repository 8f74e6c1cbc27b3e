/*
 * Runs keyword searches for the search screen, 100 rows per page, into the model's list. A search
 * or a pull-to-refresh loads page 1 with sync on, so customers are loaded before searching and the
 * list is replaced. Load-more asks for the next page without sync and appends to the list. The
 * loading flag keeps onRefresh from starting a second query while one is running. A load-finished
 * event on RxBus repeats the current search from page 1.
 */
package com.sf.business.module.personalCenter.customerManager.search;

import android.content.Intent;
import android.text.TextUtils;

import com.sf.business.module.personalCenter.customerManager.detail.CustomerDetailActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.greendao.entity.CustomerInfoEntity;

import app.customer.CustomerInfoManager;
import app.shared.CollectionUtils;
import app.shared.KeyValueBox;

import java.util.List;

public class CustomerSearchPresenter extends CustomerSearchPresenterBase {
    /**
     * Last page loaded; load-more requests page + 1.
     */
    private int page;
    private boolean loading;
    /**
     * Keyword of the last accepted search; it is null before the first search and is reused by
     * refresh, load-more and RxBus reloads.
     */
    private String keyword;

    @Override
    void onViewReady(Intent intent) {
        registerRxBus();
        getView().showCustomers(getModel().getCustomers());
    }

    @Override
    void onLoadMore() {
        // Loads without sync, so the page is appended rather than replacing the list.
        loadCustomers(keyword, page + 1, false, false);
    }

    @Override
    void onRefresh() {
        if (loading) return;
        loadCustomers(keyword, 1, true, false);
    }

    @Override
    void onSearch(int actionId, String keyword) {
        // Other actions from the search box are ignored.
        if (actionId != 1) return;
        // an empty input only searches again when it clears a previous keyword
        if (keyword.length() < 1 && (TextUtils.isEmpty(this.keyword) || this.keyword.equals(keyword))) {
            // Reached for empty input when no keyword has been searched yet or the last keyword
            // was also empty. With a previous keyword of "abc", empty input falls through and an
            // empty-keyword search runs.
            getView().showToastMessage("请输入手机号或者姓名搜索");
            return;
        }
        // Set before autoRefresh so the onRefresh it triggers returns early instead of issuing a
        // second query.
        loading = true;
        this.keyword = keyword;
        loadCustomers(keyword, 1, true, false);
        getView().autoRefresh();
    }

    @Override
    void onCustomerClick(int position, CustomerInfoEntity entity) {
        Intent intent = new Intent(getView().getViewContext(), CustomerDetailActivity.class);
        intent.putExtra("intoType", 1);
        intent.putExtra("intoData", entity.getCustomerMobile());
        getView().intoActivity(100, intent);
    }

    @Override
    protected CustomerSearchModel initModel() {
        return new CustomerSearchModel();
    }

    @Override
    protected void onRxEvent(KeyValueBox box) {
        super.onRxEvent(box);
        if ("customerLoadFinish".equals(box.key)) {
            // Reruns the current search with sync once the customer load reports that it has
            // finished.
            loadCustomers(keyword, 1, true, false);
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * isRefresh is passed on as the model's sync flag, so true syncs the data before searching;
     * forceReload is passed on to the sync.
     */
    private void loadCustomers(String keyword, int page, boolean isRefresh, boolean forceReload) {
        loading = true;
        getModel().queryCustomers(isRefresh, keyword, page, 100, forceReload, new ExecuteObserver<List<CustomerInfoEntity>>() {
            @Override
            protected void onSuccess(List<CustomerInfoEntity> data) throws Exception {
                loading = false;
                CustomerSearchPresenter.this.page = page;
                List<CustomerInfoEntity> entities = getModel().getCustomers();
                // Clearing follows the sync flag, not the page number, so only sync loads replace
                // the list.
                if (isRefresh) {
                    entities.clear();
                    showTotalCount();
                }
                if (!CollectionUtils.isEmptyCollection(data)) {
                    entities.addAll(data);
                }
                getView().finishRefreshing();
                // A page shorter than 100 rows ends load-more and shows the footer.
                getView().showEmptyState(CollectionUtils.isEmptyCollection(entities), data.size() < 100);
                getView().refreshList();
            }

            @Override
            protected void onFail(int errCode, String errInfo) throws Exception {
                getView().showToastMessage(errInfo);
                getView().finishRefreshing();
                loading = false;
            }
        });
    }

    /**
     * Errors from counting are printed so they can't stop the success handler; the second value
     * passed is always "0".
     */
    private void showTotalCount() {
        try {
            getView().showStatistics(String.valueOf(CustomerInfoManager.getInstance().countAllCustomers()), "0");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
