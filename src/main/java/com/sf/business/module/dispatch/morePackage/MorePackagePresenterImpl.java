/*
 * Drives the customer screen. loadIntent shows the model's list and starts a refresh; that refresh
 * calls loadCustomers, which fetches through the model and pushes the list, the count summary and
 * the empty state to the view. Search text is filtered against the model's cached list without
 * sending a new request. A row action either dials the customer or opens the order search with the
 * customer's mobile.
 */
package com.sf.business.module.dispatch.morePackage;

import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.scrowWarehouse.MorePackageCustomerBean;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.searchOrder.dispatchSearch.DispatchOrderSearchActivity;
import com.sf.frame.execute.ExecuteObserver;

import app.util.ActivityRouter;
import app.util2.SystemUtil;
import app.util2.Validator;

import java.util.List;

public class MorePackagePresenterImpl extends MorePackagePresenter {

    private void fetchCustomerList() {
        getModel().fetchCustomers(new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                // A failed fetch also ends the refresh animation, and then shows the returned
                // message as a toast.
                getView().finishRefresh();
                getView().showToastMessage(msg);
            }

            @Override
            protected void onSuccess(Boolean hasData) throws Exception {
                getView().finishRefresh();
                if (hasData) {
                    getView().setEmptyVisible(false);
                    // The count comes from the model's full list; for example, 5 customers give 共
                    // <font color='#FAAD14'>5</font> 位多包裹用户.
                    getView().showSummary(String.format("共 <font color='#FAAD14'>%s</font> 位多包裹用户", getModel().getCustomers().size()));
                } else {
                    getView().setEmptyVisible(true);
                }
                // The full list is handed to the adapter again, then redrawn.
                getView().showCustomers(getModel().getCustomers());
                getView().refreshList();
            }
        });
    }

    @Override
    void onCustomerAction(int type, int position, MorePackageCustomerBean bean) {
        // type 1: dial the customer, otherwise open the order search
        if (type == 1) {
            // Only a number that passes Validator.isMobile is dialled; any other number shows a
            // toast instead.
            if (Validator.isMobile(bean.customerMobile)) {
                SystemUtil.callPhone(getView().getViewContext(), bean.customerMobile);
            } else {
                getView().showToastMessage("号码有误，无法拨号");
            }
        } else {
            Intent intent = new Intent(getView().getViewContext(), DispatchOrderSearchActivity.class);
            // The customer's mobile is passed to the search screen under the extra key intoData2.
            intent.putExtra("intoData2", bean.customerMobile);
            ActivityRouter.startRoutedActivity(getView().getViewContext(), intent);
        }
    }

    @Override
    void loadIntent(Intent intent) {
        // Express data is requested here only when ExpressDataManager reports that it has not been
        // loaded yet.
        if (!ExpressDataManager.getDefault().isLoad()) {
            ensureExpressListLoaded(null);
        }
        // Shows the model's current list, which is empty until the first fetch, and starts the
        // list's refresh, whose listener fetches the customers.
        getView().showCustomers(getModel().getCustomers());
        getView().startRefreshing();
    }

    @Override
    void loadCustomers() {
        fetchCustomerList();
    }

    @Override
    public void filterCustomers(String keyword) {
        int count;
        // An empty keyword restores the model's full list instead of filtering, because every
        // number ends with the empty string.
        if (TextUtils.isEmpty(keyword)) {
            getView().showCustomers(getModel().getCustomers());
            count = getModel().getCustomers().size();
        } else {
            List<MorePackageCustomerBean> filtered = getModel().filterByMobileSuffix(keyword);
            getView().showCustomers(filtered);
            count = filtered.size();
        }
        // When a filter has no matches, the empty view is shown and the summary hidden. Otherwise
        // the summary shows the match count; for example, keyword 88 matching 3 customers shows 3.
        if (count == 0) {
            getView().setEmptyVisible(true);
        } else {
            getView().setEmptyVisible(false);
            getView().showSummary(String.format("共 <font color='#FAAD14'>%s</font> 位多包裹用户", count));
        }
    }

    @Override
    protected MorePackageModel initModel() {
        return new MorePackageModel();
    }
}
