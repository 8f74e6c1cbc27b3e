/*
 * Holds the address list shared with the presenter and wraps the two station API calls the address
 * screen uses: batch delete and paged address-book query. Each call runs through the inherited
 * execute. A reply whose code is not "200" becomes an ExecuteException with code -10001 and the
 * server message before it reaches the observer.
 */
package com.sf.business.module.send.address.manager;

import android.text.TextUtils;

import com.sf.api.bean.mini.BatchDeleteAddressBean;
import com.sf.api.bean.mini.CustomerAddressBean;
import com.sf.api.bean.mini.QueryAddressBookBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class AddressManagerModel extends TaskExecutor {
    /**
     * The presenter clears and refills this list after each query and removes deleted entries from
     * it, and the view is handed this same object.
     */
    public List<CustomerAddressBean> addresses = new Vector<>();

    public void deleteAddresses(List<String> addressBookIdList, ExecuteObserver<Boolean> observer){
        BatchDeleteAddressBean bean = new BatchDeleteAddressBean();
        bean.addressBookIdList = addressBookIdList;
        execute(ApiManager.getInstance().getStationApi().deleteAddresses(bean).map(r -> {
            if ("200".equals(r.code)) {
                return true;
            } else {
                throw new ExecuteException(-10001, r.msg);
            }
        }), observer);
    }

    public List<CustomerAddressBean> getAddressList(){
        return addresses;
    }

    public void queryAddresses(String keyword, int pageNo, int pageRows, ExecuteObserver<List<CustomerAddressBean>> observer){
        QueryAddressBookBean bean = new QueryAddressBookBean();
        // An empty or null keyword is sent as null, so "" and null both query without a keyword.
        bean.keyword = TextUtils.isEmpty(keyword) ? null : keyword;
        bean.pageNumber = pageNo;
        bean.pageSize = pageRows;
        execute(ApiManager.getInstance().getStationApi().queryAddressBook(bean)
                .map(r -> {
                    if ("200".equals(r.code)) {
                        // A null list inside a successful reply is replaced by an empty list.
                        return r.data.list != null ? r.data.list : new ArrayList<>();
                    } else {
                        throw new ExecuteException(-10001, r.msg);
                    }
                }), observer);
    }
}
