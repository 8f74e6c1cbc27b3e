/*
 * Outbound-warehouse model with three cached dictionaries, loaded by type code: bill types, notice
 * types and send statuses. Each fetch replaces its cache only when the code is "200" and the list
 * is non-empty; otherwise it fails with code -10001 and the server message. The getters search a
 * cache by dictValue. When the cache is empty they start a fetch without waiting for it, so that
 * call returns null and a later call can find the entry.
 */
package com.sf.business.module.home.dispatchManager;

import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.warehouse.outbound.OutWarehouseModel;
import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class DispatchManagerModel extends OutWarehouseModel {

    /**
     * These lists start empty and are replaced by a successful fetch rather than refilled, so a
     * reference taken earlier keeps the old list.
     */
    List<DictTypeBean> noticeTypes = new ArrayList<>();
    List<DictTypeBean> billTypes = new ArrayList<>();
    List<DictTypeBean> sendStatuses = new ArrayList<>();

    public void fetchBillTypes(ExecuteObserver<List<DictTypeBean>> observer) {
        execute(ApiManager.getInstance().getSystemApi().queryDictTypes("warehouse_bill_type")
                .map(listBaseResultBean -> {
                    // An empty dictionary counts as a failure, so the cache keeps its previous
                    // contents.
                    if ("200".equals(listBaseResultBean.code) && listBaseResultBean.data != null && !CollectionUtils.isEmptyCollection(listBaseResultBean.data)) {
                        this.billTypes = listBaseResultBean.data;
                        return this.billTypes;
                    } else {
                        throw new ExecuteException(-10001, listBaseResultBean.msg);
                    }
                })
                , observer);
    }

    public void fetchNoticeTypes(ExecuteObserver<List<DictTypeBean>> observer) {
        execute(ApiManager.getInstance().getSystemApi().queryDictTypes("warehouse_notice_type")
                .map(listBaseResultBean -> {
                    if ("200".equals(listBaseResultBean.code) && listBaseResultBean.data != null && !CollectionUtils.isEmptyCollection(listBaseResultBean.data)) {
                        this.noticeTypes = listBaseResultBean.data;
                        return this.noticeTypes;
                    } else {
                        throw new ExecuteException(-10001, listBaseResultBean.msg);
                    }
                })
                , observer);
    }

    public void fetchSendStatuses(ExecuteObserver<List<DictTypeBean>> observer) {
        execute(ApiManager.getInstance().getSystemApi().queryDictTypes("notice_send_status")
                .map(listBaseResultBean -> {
                    if ("200".equals(listBaseResultBean.code) && listBaseResultBean.data != null && !CollectionUtils.isEmptyCollection(listBaseResultBean.data)) {
                        this.sendStatuses = listBaseResultBean.data;
                        return this.sendStatuses;
                    } else {
                        throw new ExecuteException(-10001, listBaseResultBean.msg);
                    }
                })
                , observer);
    }

    public DictTypeBean getSendFailureType() {
        if (sendStatuses.isEmpty()) {
            // The fetch runs asynchronously and its result and errors are dropped here. The loop
            // below still sees the empty list, so this call returns null.
            fetchSendStatuses(new ExecuteObserver<List<DictTypeBean>>() {
                @Override
                protected void onSuccess(List<DictTypeBean> dictTypeBeans) throws Exception {

                }

                @Override
                protected void onFail(int code, String msg) throws Exception {

                }
            });
        }
        // Returns the first entry whose dictValue is "send_failure", or null if none matches.
        for (DictTypeBean bean : sendStatuses) {
            if ("send_failure".equals(bean.dictValue)) {
                return bean;
            }
        }
        return null;
    }

    public DictTypeBean getRetentionType() {
        // billTypes is shared with getVirtualMobileType, so a fetch started by either getter fills
        // the cache for both.
        if (billTypes.isEmpty()) {
            fetchBillTypes(new ExecuteObserver<List<DictTypeBean>>() {
                @Override
                protected void onSuccess(List<DictTypeBean> dictTypeBeans) throws Exception {

                }

                @Override
                protected void onFail(int code, String msg) throws Exception {

                }
            });
        }
        for (DictTypeBean bean : billTypes) {
            if ("retention".equals(bean.dictValue)) {
                return bean;
            }
        }
        return null;
    }

    public DictTypeBean getVirtualMobileType() {
        // Each call made before a fetch finishes starts another request, because the empty check
        // is the only guard.
        if (billTypes.isEmpty()) {
            fetchBillTypes(new ExecuteObserver<List<DictTypeBean>>() {
                @Override
                protected void onSuccess(List<DictTypeBean> dictTypeBeans) throws Exception {

                }

                @Override
                protected void onFail(int code, String msg) throws Exception {

                }
            });
        }
        for (DictTypeBean bean : billTypes) {
            if ("virtual_mobile".equals(bean.dictValue)) {
                return bean;
            }
        }
        return null;
    }
}
