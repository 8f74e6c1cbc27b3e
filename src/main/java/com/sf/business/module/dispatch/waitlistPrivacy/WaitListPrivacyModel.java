/*
 * Holds the data and network calls behind the privacy-phone waitlist screen: a paged list of
 * warehouse records with per-item selection, three dictionary lists and two cached strings. Each
 * remote call builds an RxJava Observable from the API and maps the response into a value. A
 * non-"200" code throws ExecuteException instead, and the Observable goes to the inherited execute
 * with the caller's observer. queryWarehouseList fills warehouseList, the selection methods mark
 * entries in it, and generatePhoneNumbers sends the marked entries. getGenerateResult and
 * getImprovePhoneUrl return what earlier successful calls stored.
 */
package com.sf.business.module.dispatch.waitlistPrivacy;

import android.text.TextUtils;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.ToastUtil;
import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

public class WaitListPrivacyModel extends TaskExecutor {
    /**
     * The dictionary lists start empty and are replaced wholesale by the matching fetch method on
     * success; getVirtualMobileType and getTemporaryNumberType read billTypes.
     */
    List<DictTypeBean> noticeTypes = new ArrayList<>();
    List<DictTypeBean> billTypes = new ArrayList<>();
    List<DictTypeBean> sendStatusTypes = new ArrayList<>();
    /**
     * Accumulates every loaded page; getWarehouseList returns this same instance, so holders of it
     * see later appends and clears without needing a new reference.
     */
    private List<WarehouseBean> warehouseList = new Vector<>();
    /**
     * Cached after the first successful lookup in fetchImprovePhoneUrl and null until then.
     */
    private String improvePhoneUrl;
    /**
     * Response data of the last successful generatePhoneNumbers call.
     */
    private String generateResult;
    
    public List<WarehouseBean> getWarehouseList() {
        return this.warehouseList;
    }
    
    /**
     * Returns a new list of the entries whose selected flag is set, which may be empty; returns
     * null when warehouseList itself is empty.
     */
    public List<WarehouseBean> getSelectedWarehouses() {
        if (!CollectionUtils.isEmptyCollection(warehouseList)) {
            List<WarehouseBean> selectedList = new ArrayList<>();
            for (WarehouseBean bean : warehouseList) {
                if (bean.isSelected()) {
                    selectedList.add(bean);
                }
            }
            return selectedList;
        }
        return null;
    }
    
    /**
     * With selectAll false, every flag is cleared. With selectAll true, entries are marked in
     * order until 100 are selected, counting ones already selected. For example, with 150
     * unselected entries the first 100 are marked; the 101st sees a count of 100, so a toast shows
     * the limit and the method returns, leaving the rest unchanged.
     */
    public void selectAllWarehouses(boolean selectAll, String type) {
        if (!CollectionUtils.isEmptyCollection(warehouseList)) {
            for (WarehouseBean bean : warehouseList) {
                if (!selectAll) {
                    bean.setSelected(false);
                    continue;
                }
                if (this.getSelectedWarehouses().size() >= 100) {
                    ToastUtil.getInstance().showToast(String.format("单次分享最多%s单", 100));
                    return;
                }
                bean.setSelected(true);
            }
        }
    }
    
    /**
     * clearData true drops the old entries before adding the new page, as for a refresh; false
     * appends, as for loading more. The emitted value is this page's own list, not the accumulated
     * one, and may be empty.
     */
    public void queryWarehouseList(boolean clearData, WarehouseBean.Request request, ExecuteObserver<List<WarehouseBean>> observer) {
        io.reactivex.Observable<List<WarehouseBean>> source = ApiManager.getInstance().getEscrowWarehouseApi().searchWarehousePage(request).map(response -> {
            if ("200".equals(response.code)) {
                if (clearData) {
                    warehouseList.clear();
                }
                if (!CollectionUtils.isEmptyCollection(((BaseResultBean.ListResult) response.data).list)) {
                    warehouseList.addAll(((BaseResultBean.ListResult) response.data).list);
                }
                return ((BaseResultBean.ListResult) response.data).list;
            }
            throw new ExecuteException(-10001, response.msg);
        });
        execute(source, observer);
    }
    
    public void fetchNoticeTypes(ExecuteObserver<List<DictTypeBean>> observer) {
        io.reactivex.Observable<List<DictTypeBean>> source = ApiManager.getInstance().getSystemApi().queryDictTypes("warehouse_notice_type").map(response -> {
            // Succeeds only on code "200" with a non-empty list; an empty list is treated as a
            // failure and noticeTypes keeps its previous value. The two methods below follow the
            // same rule.
            if ("200".equals(response.code) && response.data != null && !CollectionUtils.isEmptyCollection((Collection) response.data)) {
                return noticeTypes = (List) response.data;
            }
            throw new ExecuteException(-10001, response.msg);
        });
        execute(source, observer);
    }
    
    public void fetchBillTypes(ExecuteObserver<List<DictTypeBean>> observer) {
        io.reactivex.Observable<List<DictTypeBean>> source = ApiManager.getInstance().getSystemApi().queryDictTypes("warehouse_bill_type").map(response -> {
            if ("200".equals(response.code) && response.data != null && !CollectionUtils.isEmptyCollection((Collection) response.data)) {
                return billTypes = (List) response.data;
            }
            throw new ExecuteException(-10001, response.msg);
        });
        execute(source, observer);
    }
    
    public void fetchSendStatusTypes(ExecuteObserver<List<DictTypeBean>> observer) {
        io.reactivex.Observable<List<DictTypeBean>> source = ApiManager.getInstance().getSystemApi().queryDictTypes("notice_send_status").map(response -> {
            if ("200".equals(response.code) && response.data != null && !CollectionUtils.isEmptyCollection((Collection) response.data)) {
                return sendStatusTypes = (List) response.data;
            }
            throw new ExecuteException(-10001, response.msg);
        });
        execute(source, observer);
    }
    
    /**
     * Emits the cached URL at once when present. Otherwise it scans the "common_url" dictionary
     * for the entry labelled "improve_phone_url", caches its value and emits it. A "200" response
     * without that label fails the same way as a non-"200" one, with response.msg as the message.
     */
    public void fetchImprovePhoneUrl(ExecuteObserver<String> observer) {
        io.reactivex.Observable<String> source;
        if (!TextUtils.isEmpty(improvePhoneUrl)) {
            source = io.reactivex.Observable.just(improvePhoneUrl);
        } else {
            source = ApiManager.getInstance().getSystemApi().queryDictTypes("common_url").map(response -> {
                if ("200".equals(response.code) && !CollectionUtils.isEmptyCollection((Collection) response.data)) {
                    for (DictTypeBean bean : (List<DictTypeBean>) (List) response.data) {
                        if ("improve_phone_url".equals(bean.dictLabel)) {
                            improvePhoneUrl = bean.dictValue;
                            return improvePhoneUrl;
                        }
                    }
                }
                throw new ExecuteException(-10001, response.msg);
            });
        }
        execute(source, observer);
    }
    
    public String getImprovePhoneUrl() { 
        return this.improvePhoneUrl;
    }
    
    /**
     * If billTypes is still empty, this starts a fetch whose observer ignores the outcome. That
     * fetch fills billTypes only when its response is handled, so this call scans whatever
     * billTypes holds now and returns null unless the "virtual_mobile" entry is already there.
     */
    public DictTypeBean getVirtualMobileType() {
        if (billTypes.isEmpty()) {
            fetchBillTypes(new ExecuteObserver<List<DictTypeBean>>(){
                @Override
                protected void onSuccess(List<DictTypeBean> t) throws Exception {
                }
                @Override
                protected void onFail(int code, String errorMessage) throws Exception {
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

    /**
     * Same lookup as getVirtualMobileType, for the entry whose value is "temporary_number".
     */
    public DictTypeBean getTemporaryNumberType() {
        if (billTypes.isEmpty()) {
            fetchBillTypes(new ExecuteObserver<List<DictTypeBean>>(){
                @Override
                protected void onSuccess(List<DictTypeBean> t) throws Exception {
                }
                @Override
                protected void onFail(int code, String errorMessage) throws Exception {
                }
            });
        }
        for (DictTypeBean bean : billTypes) {
            if ("temporary_number".equals(bean.dictValue)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Sends one body item per selected entry, carrying its billCode and expressBrandCode. On "200"
     * the response data is kept for getGenerateResult and true is emitted; otherwise the failure
     * carries the server's own code and message.
     */
    public void generatePhoneNumbers(ExecuteObserver<Boolean> observer) {
        WarehouseBean.GenerateBody body = new WarehouseBean.GenerateBody();
        List<WarehouseBean.GenerateBeanBody> list = new ArrayList<>();
        for (WarehouseBean bean : getSelectedWarehouses()) {
            WarehouseBean.GenerateBeanBody item = new WarehouseBean.GenerateBeanBody();
            item.billCode = bean.billCode;
            item.expressBrandCode = bean.expressBrandCode;
            list.add(item);
        }
        body.list = list;
        io.reactivex.Observable<Boolean> source = ApiManager.getInstance().getEscrowWarehouseApi().generateWarehouseCode(body).map(response -> {
            if (!"200".equals(response.code)) {
                throw new ExecuteException(response.code, response.msg);
            }
            generateResult = response.data;
            return true;
        });
        execute(source, observer);
    }
    
    public String getGenerateResult() {
        return this.generateResult;
    }
}
