/*
 * Gives the presenter two asynchronous jobs. The first loads customers, either as a full sync run
 * by CustomerInfoManager or as a local keyword search for one page. The second fetches the total
 * count from the station API into customerCount. Results reach an ExecuteObserver. The local
 * search and the count run through TaskExecutor.execute, while the sync outcome is relayed by hand
 * from the manager's own callback.
 */
package com.sf.business.module.personalCenter.customerManager;

import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.greendao.entity.CustomerInfoEntity;

import app.customer.CustomerInfoManager;
import app.util2.ToastUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class CustomerManagerModel extends TaskExecutor {
    /**
     * Holds the last count from the server. It stays 0 until a successful response carries data,
     * and it keeps its old value on failure.
     */
    private long customerCount = 0;
    public List<CustomerInfoEntity> customerList = new Vector<CustomerInfoEntity>();

    public List<CustomerInfoEntity> getCustomerList() {
        return customerList;
    }

    public long getCustomerCount() {
        return customerCount;
    }

    /**
     * 加载客户列表；
     *
     * @param fullSync   是否从服务器同步全部数据
     * @param keyword    搜索关键字
     * @param pageNo     页码
     * @param pageSize   页面大小
     */
    public void loadCustomers(boolean fullSync, String keyword, int pageNo, int pageSize, boolean forceReload, ExecuteObserver<List<CustomerInfoEntity>> observer) {
        // In a full sync, keyword, pageNo and pageSize are not used; only forceReload is passed to
        // the manager.
        if (fullSync) {
            //服务器异步同步数据；
            if (CustomerInfoManager.getInstance().isLoading()) {
                ToastUtil.getInstance().showToast("数据同步中，请稍等");
            }
            CustomerInfoManager.getInstance().loadCustomersAsync(new ExecuteObserver<Boolean>() {
                @Override
                protected void onFail(int code, String errorMsg) throws Exception {
                    // Clears the manager's stored disposable on both the failure and success paths
                    // before notifying the observer.
                    CustomerInfoManager.getInstance().setLoadDisposable(null);
                    if (observer != null)
                        try {
                            // Exceptions thrown by the observer are caught and printed here, so
                            // they do not leave this callback.
                            observer.onError(new ExecuteException(code, errorMsg));
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                }

                @Override
                protected void onSuccess(Boolean aBoolean) throws Exception {
                    CustomerInfoManager.getInstance().setLoadDisposable(null);
                    if (observer != null)
                        try {
                            // A successful sync passes on an empty list rather than the synced
                            // customers, so the caller only learns that the sync finished.
                            observer.onNext(new ArrayList<>());
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                }
            }, forceReload);
        } else {
            //本地加载；
            Observable<List<CustomerInfoEntity>> observable = Observable.create(emitter -> {
                List<CustomerInfoEntity> list = CustomerInfoManager.getInstance().searchByKeyword(keyword,pageNo,pageSize);
                // A null search result becomes an empty list, so the observer always receives a
                // value. Only onNext is emitted.
                if (list == null)
                    list = new ArrayList<>();
                emitter.onNext(list);
            });
            execute(observable, observer);
        }
    }

    /**
     * 获取客户总数；
     */
    public void fetchCustomerCount(ExecuteObserver<Boolean> observer) {
        Observable<Boolean> observable = ApiManager.getInstance().getStationApi().queryCount()
                .map((t) -> {
                    // Any code other than "200" is turned into an ExecuteException carrying the
                    // server code and message. Null data still counts as success but leaves
                    // customerCount unchanged.
                    if (!"200".equals(t.code))
                        throw new ExecuteException(t.code, t.msg);
                    if (t.data != null) {
                        customerCount = t.data;
                        return true;
                    }
                    return true;
                });
        execute(observable, observer);
    }
}
