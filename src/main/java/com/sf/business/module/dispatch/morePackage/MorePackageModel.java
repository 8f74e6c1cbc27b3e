/*
 * Holds the customer list fetched from the escrow warehouse API and filters it locally by the end
 * of each customer's phone number.
 */
package com.sf.business.module.dispatch.morePackage;

import com.sf.api.bean.scrowWarehouse.MorePackageCustomerBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;
import app.warehouse.outbound.OutWarehouseModel;

import java.util.ArrayList;
import java.util.List;

public class MorePackageModel extends OutWarehouseModel {

    /**
     * A single list instance that fetchCustomers clears and refills but never replaces, so callers
     * already holding it see each reload.
     */
    private List<MorePackageCustomerBean> customers = new ArrayList<>();

    public List<MorePackageCustomerBean> getCustomers() {
        return customers;
    }

    /**
     * Builds a new list on each call; for example, keyword "1234" keeps a customer whose mobile is
     * 13800001234. An empty keyword would match every customer.
     */
    public List<MorePackageCustomerBean> filterByMobileSuffix(String keyword) {
        List<MorePackageCustomerBean> result = new ArrayList<>();
        if (!CollectionUtils.isEmptyCollection(customers)) {
            for (MorePackageCustomerBean customer : customers) {
                if (customer.customerMobile.endsWith(keyword)) {
                    result.add(customer);
                }
            }
        }
        return result;
    }

    public void fetchCustomers(ExecuteObserver<Boolean> observer) {
        execute(ApiManager.getInstance().getEscrowWarehouseApi().listMorePackageCustomers()
                .map(result -> {
                    // A non-200 code throws before clear(), so a failed call keeps the previous
                    // list; a 200 response with no data empties the list and yields false.
                    if (!"200".equals(result.code)) {
                        throw new ExecuteException(-10001, result.msg);
                    }
                    customers.clear();
                    if (!CollectionUtils.isEmptyCollection(result.data)) {
                        customers.addAll(result.data);
                        return true;
                    }
                    return false;
                }), observer);
    }
}
