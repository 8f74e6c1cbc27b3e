/*
 * Holds the search results list and runs paged keyword searches over customers. With sync,
 * queryCustomers first has CustomerInfoManager load customers and searches only after that
 * succeeds. Without sync, the search runs through the inherited execute. Both paths turn a null
 * result into an empty list before the observer sees it.
 */
package com.sf.business.module.personalCenter.customerManager.search;

import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.greendao.entity.CustomerInfoEntity;

import app.customer.CustomerInfoManager;
import app.util2.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CustomerSearchModel extends TaskExecutor {
    /**
     * A Vector shared with the presenter, which clears and appends to it in place; the activity's
     * adapter is built over it.
     */
    public List<CustomerInfoEntity> customers = new Vector<>();

    public List<CustomerInfoEntity> getCustomers() {
        return customers;
    }

    public void queryCustomers(boolean sync, String keyword, int page, int size, boolean forceReload, ExecuteObserver<List<CustomerInfoEntity>> observer) {
        if (sync) {
            // Only a warning; the load below is requested either way.
            if (CustomerInfoManager.getInstance().isLoading()) {
                ToastUtil.getInstance().showToast("数据同步中，请稍等");
            }
            CustomerInfoManager.getInstance().loadCustomersAsync(new com.sf.frame.execute.ExecuteObserver<Boolean>() {
                @Override
                protected void onSuccess(Boolean result) throws Exception {
                    CustomerInfoManager.getInstance().setLoadDisposable(null);
                    // Runs the same search as the non-sync path, but only after the load succeeds.
                    List<CustomerInfoEntity> list = CustomerInfoManager.getInstance().searchByKeyword(keyword, page, size);
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    if (observer != null) {
                        try {
                            observer.onNext(list);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                protected void onFail(int errCode, String errInfo) throws Exception {
                    CustomerInfoManager.getInstance().setLoadDisposable(null);
                    if (observer != null) {
                        try {
                            observer.onError(new ExecuteException(errCode, errInfo));
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, forceReload);
        } else {
            execute(io.reactivex.Observable.create(emitter -> {
                List<CustomerInfoEntity> list = CustomerInfoManager.getInstance().searchByKeyword(keyword, page, size);
                if (list == null) {
                    list = new ArrayList<>();
                }
                emitter.onNext(list);
            }), observer);
        }
    }
}
