/*
 * Drives the customer list. It reads the entry type from the arguments, picks the layout, builds
 * tag chips for type 1, and loads customers 100 at a time into the model's list. A pull-to-refresh
 * does not query directly; it publishes a refresh request on RxBus. The list is reloaded from page
 * 1 when a load-finished or successful refresh-end event comes back. The loading flag blocks
 * overlapping refresh requests, and a query response is dropped if intoType has changed since the
 * query was issued.
 */
package com.sf.business.module.personalCenter.customerManager.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.sf.api.bean.home.CustomerLoadBean;
import com.sf.business.module.data.SpecialTagEntity;
import com.sf.business.module.personalCenter.customerManager.detail.CustomerDetailActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.greendao.entity.CustomerInfoEntity;

import app.shared.CollectionUtils;
import app.shared.KeyValueBox;
import app.shared.RxBus;

import java.util.List;

public class CustomerManagerPresenter extends CustomerManagerPresenterBase {
    /**
     * Last page that loaded successfully; load-more asks for the next one.
     */
    private int page;
    /**
     * True from a refresh request or query until its result or failure arrives; onRefresh does
     * nothing while it is set.
     */
    private boolean loading;
    /**
     * Holds the entry type from the arguments and, after a tag tap, the label type passed to
     * queries.
     */
    private int intoType = 0;

    /**
     * Index into the model's tags of the selected chip; it starts at 0, matching buildTags.
     */
    private int selectedTagIndex;

    public String[] tagNames = new String[]{"全部", "上门", "标红", "标黄", "需电联", "丰巢"};

    @Override
    void onViewReady(Bundle data) {
        if (data != null) {
            intoType = data.getInt("intoType", 0);
        }
        registerRxBus();
        getView().setLayoutType(intoType);
        // Only type 1 gets tag chips, matching setLayoutType, which shows the grid only for 1.
        if (1 == intoType) {
            getView().setTags(getModel().buildTags(tagNames), this.tagNames);
        }
        // The view is handed the model's list once; later pages change that list in place.
        getView().showCustomers(getModel().getCustomers(), intoType);
        getView().autoRefresh();
    }

    @Override
    public void onTagSelected(int position, SpecialTagEntity entity) {
        // Tapping the chip that is already selected does nothing.
        if (selectedTagIndex == position) return;
        // the query type is the tag position shifted by one
        intoType = position + 1;
        // Cleared so that the onRefresh reached through autoRefresh passes its guard and publishes
        // a fresh request.
        loading = false;
        getView().autoRefresh();
        entity.isSelected = true;
        // The old chip is deselected through the stored index before the new index is recorded.
        getModel().getTags().get(selectedTagIndex).isSelected = false;
        selectedTagIndex = position;
        getView().setTags(getModel().getTags(), tagNames);
    }

    @Override
    void onLoadMore() {
        // Before any page has loaded, page is 0, so this asks for page 1, which replaces the list
        // instead of appending.
        loadCustomers(page + 1, false, false, intoType);
    }

    @Override
    void onRefresh() {
        if (loading) return;
        // Only the request is published here. The reload happens in onRxEvent when the refresh-end
        // event arrives, and further refreshes are blocked until then.
        RxBus.getInstance().publish(new KeyValueBox("customerOnFresh", null));
        loading = true;
    }

    @Override
    void onCustomerClick(int position, CustomerInfoEntity entity) {
        Intent intent = new Intent(getView().getViewContext(), CustomerDetailActivity.class);
        // Opens the detail screen with the customer's mobile number; 100 is the request code.
        intent.putExtra("intoType", 1);
        intent.putExtra("intoData", entity.getCustomerMobile());
        getView().intoActivity(100, intent);
    }

    @Override
    protected CustomerManagerModel initModel() {
        return new CustomerManagerModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterRxBus();
    }

    @Override
    protected void onRxEvent(KeyValueBox box) {
        super.onRxEvent(box);
        if ("customerLoadFinish".equals(box.key)) {
            loadCustomers(1, false, false, intoType);
        } else if ("customerFinishAll".equals(box.key)) {
            onFinishAll();
        } else if ("customerOnFreshEnd".equals(box.key)) {
            // A missing or unsuccessful result ends the refresh without querying and lets
            // onRefresh run again.
            CustomerLoadBean bean = (CustomerLoadBean) box.value;
            if (bean != null && bean.success) {
                loadCustomers(1, false, false, intoType);
            } else {
                getView().finishRefreshing();
                loading = false;
            }
        }
    }

    void onFinishAll() {
        // loading is set before autoRefresh, so an onRefresh reached through it returns early
        // without publishing another request.
        loading = true;
        getView().autoRefresh();
    }

    private void loadCustomers(int page, boolean sync, boolean forceReload, int intoType) {
        loading = true;
        // Pages hold 100 rows; this presenter always passes false for sync and forceReload.
        getModel().queryCustomers(sync, page, 100, forceReload, intoType, new ExecuteObserver<List<CustomerInfoEntity>>() {
            @Override
            protected void onSuccess(List<CustomerInfoEntity> data) throws Exception {
                // A response for a label type other than the current one is dropped. For example,
                // a query for type 1 that finishes after the chip at position 2 (type 3) was
                // picked is ignored.
                if (intoType != CustomerManagerPresenter.this.intoType) return;
                loading = false;
                CustomerManagerPresenter.this.page = page;
                List<CustomerInfoEntity> entities = getModel().getCustomers();
                // Page 1 replaces the list; later pages append to it.
                if (page == 1) {
                    entities.clear();
                }
                if (!CollectionUtils.isEmptyCollection(data)) {
                    entities.addAll(data);
                }
                getView().finishRefreshing();
                // A page shorter than 100 rows means there is nothing more to load.
                getView().showEmptyState(CollectionUtils.isEmptyCollection(entities), data.size() < 100);
                getView().updateAdapterMode(intoType);
            }

            @Override
            protected void onFail(int errCode, String errInfo) throws Exception {
                if (intoType != CustomerManagerPresenter.this.intoType) return;
                getView().showToastMessage(errInfo);
                getView().finishRefreshing();
                loading = false;
            }
        });
    }
}
