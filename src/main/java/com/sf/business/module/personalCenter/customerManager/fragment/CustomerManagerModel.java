/*
 * Holds the customer list and tag chips that the presenter and fragment share, and runs paged
 * customer queries filtered by label type. With sync, queryCustomers first asks
 * CustomerInfoManager to load customers and queries the requested page only after that succeeds.
 * Without sync, it runs the query at once through the inherited execute. On both paths a null
 * query result becomes an empty list, so observers never receive null.
 */
package com.sf.business.module.personalCenter.customerManager.fragment;

import com.sf.business.module.data.SpecialTagEntity;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.greendao.entity.CustomerInfoEntity;

import app.customer.CustomerInfoManager;
import app.util2.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CustomerManagerModel extends TaskExecutor {
    /**
     * A Vector, so its methods are synchronized. The presenter clears and appends to it in place
     * after each page, and the fragment's adapter is built over it.
     */
    public List<CustomerInfoEntity> customers = new Vector<>();
    public List<SpecialTagEntity> tags = new ArrayList<>();

    public List<CustomerInfoEntity> getCustomers() {
        return customers;
    }

    public List<SpecialTagEntity> getTags() {
        return tags;
    }

    /**
     * Clears first so a second call doesn't duplicate chips, and marks the first name as selected.
     * For example, six names give six entities with index 0 selected.
     */
    public List<SpecialTagEntity> buildTags(String[] tagNames) {
        tags.clear();
        for (int i = 0; i < tagNames.length; i++) {
            SpecialTagEntity entity = new SpecialTagEntity();
            entity.tagName = tagNames[i];
            if (i == 0) {
                entity.isSelected = true;
            }
            tags.add(entity);
        }
        return tags;
    }

    public void queryCustomers(boolean sync, int page, int size, boolean forceReload, int labelType, ExecuteObserver<List<CustomerInfoEntity>> observer) {
        if (sync) {
            // The toast is only a warning; the load request below is still issued.
            if (CustomerInfoManager.getInstance().isLoading()) {
                ToastUtil.getInstance().showToast("数据同步中，请稍等");
            }
            CustomerInfoManager.getInstance().loadCustomersAsync(new com.sf.frame.execute.ExecuteObserver<Boolean>() {
                @Override
                protected void onSuccess(Boolean result) throws Exception {
                    // The reset happens in both callbacks, before the observer is notified.
                    CustomerInfoManager.getInstance().setLoadDisposable(null);
                    List<CustomerInfoEntity> list = CustomerInfoManager.getInstance().queryByLabelType(page, size, labelType);
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    if (observer != null) {
                        // Exceptions thrown by the observer are caught and printed, so they don't
                        // propagate back into the manager's callback.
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
            // The query runs inside an Observable handed to the inherited execute, which delivers
            // the emitted list to the observer.
            execute(io.reactivex.Observable.create(emitter -> {
                List<CustomerInfoEntity> list = CustomerInfoManager.getInstance().queryByLabelType(page, size, labelType);
                if (list == null) {
                    list = new ArrayList<>();
                }
                emitter.onNext(list);
            }), observer);
        }
    }
}
