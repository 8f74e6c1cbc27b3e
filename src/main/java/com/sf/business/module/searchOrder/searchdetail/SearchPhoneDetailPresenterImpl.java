/*
 * Drives the phone-detail screen. It reads the search result from the intent, settles which mobile
 * number to query, and picks the first status tab from the wait-out count. Each tab change maps
 * the status to a query type and reloads from page one, while load-more and refresh move a page
 * counter that loadList hands to the model. A loading flag lets a tab change stop a request still
 * in flight before the reload starts. Results flow back through the view, and finished item
 * operations either refresh the whole list or only redraw it.
 */
package com.sf.business.module.searchOrder.searchdetail;

import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.scrowWarehouse.searchPhoneEndBean;
import com.sf.frame.execute.ExecuteObserver;
import app.shared.CollectionUtils;

import java.util.List;

public class SearchPhoneDetailPresenterImpl extends SearchPhoneDetailPresenter {

    /**
     * Only queryType is read in this class; it is what loadList sends to the model.
     */
    private WarehouseBean.Request request = new WarehouseBean.Request();
    private int pageNumber;
    private String customerMobile;
    private String currentStatus;
    private searchPhoneEndBean searchBean;
    /**
     * True from the start of a load until its success or failure callback.
     */
    private boolean loading;

    private void loadList(final int page, final String type) {
        getView().showLoading("");
        loading = true;
        getModel().loadWarehousePage(page, type, customerMobile, new ExecuteObserver<List<WarehouseBean>>() {
            @Override
            protected void onSuccess(List<WarehouseBean> data) throws Exception {
                loading = false;
                getView().dismissLoading();
                getView().stopRefresh();
                // A first page builds a new adapter over the refreshed list instead of notifying
                // the old one.
                if (page == 1) getView().clearListAdapter();
                getView().showWarehouseList(getModel().getWarehouses());
                // A page shorter than the page size means there is nothing more to load
                getView().updateFooter(
                        CollectionUtils.isEmptyCollection(getModel().getWarehouses()),
                        CollectionUtils.isEmptyCollection(data) || data.size() < 50);
                getView().showWaitCount(getModel().getTotal(), currentStatus);
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                loading = false;
                // The counter is rolled back only if no refresh has reset it since. For example, a
                // failed page 3 sets it back to 2, so the next load-more asks for page 3 again.
                if (page > 1 && pageNumber == page) pageNumber = page - 1;
                getView().dismissLoading();
                getView().stopRefresh();
                getView().showToastMessage(msg);
            }
        });
    }

    /**
     * Stops a request still running so its results cannot land under the new tab, then always
     * reloads from page one.
     */
    private void cancelPendingLoad() {
        if (loading) {
            loading = false;
            getModel().stopExecuteTask();
        }
        refreshList();
    }

    @Override
    void handleIntent(Intent intent) {
        // A missing bean leaves the screen without a number and loads nothing.
        searchBean = (searchPhoneEndBean) intent.getSerializableExtra("intoData");
        if (searchBean != null) {
            if (!TextUtils.isEmpty(searchBean.customerRealMobile)) {
                customerMobile = searchBean.customerRealMobile;
                searchBean.isShowRealPhone = true;
                getView().showNameAndPhone(searchBean.getAdapterNameAndPhone());
                getView().setPhoneTagsVisible(false);
                // Starts on the wait-out tab when anything is waiting; otherwise on the outbound
                // tab.
                if (searchBean.waitOutCount > 0) {
                    changeStatusFilter("待出库");
                } else {
                    changeStatusFilter("已出库");
                }
            } else {
                fetchRealPhone(searchBean.billCode);
            }
        }
    }

    @Override
    public void loadNextPage() {
        pageNumber += 1;
        loadList(pageNumber, request.queryType);
    }

    @Override
    void refreshList() {
        pageNumber = 1;
        loadList(pageNumber, request.queryType);
    }

    @Override
    void changeStatusFilter(String status) {
        // currentStatus starts null, so the first call always goes through. A label outside the
        // three cases still becomes current and reloads with the previous query type.
        if (status.equals(currentStatus)) return;
        currentStatus = status;
        switch (status) {
            case "待出库":
                request.outType = null;
                request.queryType = "wait_out_warehouse";
                getView().setStatusTabsSelected(true, false, false);
                break;
            case "已出库":
                request.outType = "normal_out_warehouse";
                request.queryType = "normal_out_warehouse";
                getView().setStatusTabsSelected(false, true, false);
                break;
            case "已退回":
                request.outType = "return_out_warehouse";
                request.queryType = "return_out_warehouse";
                getView().setStatusTabsSelected(false, false, true);
                break;
        }
        cancelPendingLoad();
    }

    public void fetchRealPhone(String billCode) {
        getModel().fetchRealMobile(billCode, new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String realMobile) throws Exception {
                // A number containing '*' is still masked
                if (realMobile == null || realMobile.contains("*")) {
                    getView().showNameAndPhone(searchBean.getAdapterNameAndPhone());
                    getView().setPhoneTagsVisible(true);
                } else {
                    searchBean.customerRealMobile = realMobile;
                    searchBean.isShowRealPhone = true;
                    getView().showNameAndPhone(searchBean.getAdapterNameAndPhone());
                    getView().setPhoneTagsVisible(false);
                }
                // A masked or missing number finds nothing, so the list then goes by the number the
                // search gave.
                customerMobile = realMobile == null || realMobile.contains("*") ? searchBean.customerMobile : realMobile;
                if (searchBean.waitOutCount > 0) {
                    changeStatusFilter("待出库");
                } else {
                    changeStatusFilter("已出库");
                }
            }

            // On failure only a message shows. customerMobile and the tab stay unset, so no list
            // is loaded.
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
            }
        });
    }

    @Override
    protected SearchPhoneDetailModel initModel() {
        return new SearchPhoneDetailModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onOperationFinished(String type, Object note) {
        // One operation type reloads through the refresh layout, whose callback calls refreshList;
        // the other only redraws the rows already shown.
        if ("出库".equals(type)) getView().startRefreshing();
        if ("亮灯".equals(type)) getView().notifyListChanged();
    }

    @Override
    protected void onNoticeTemplateSelected(List<NoticeTemplateBean> templates, List<WarehouseBean> items) {
        getView().showNoticeDialog(templates, items);
    }
}
