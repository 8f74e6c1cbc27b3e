/*
 * Connects the activity to the model. loadIntentData restores an earlier selection, shows its
 * total and starts the single fetch, after which the model's list is shown. A search replaces the
 * shown list with a filter of the full data. Confirm gathers every item with a positive quantity
 * into the result under "intoData" before finishing, and selection totals and lists are recomputed
 * by the model on each request.
 */
package com.sf.business.module.send.packingMateriel;

import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.order.MaterialDetailBean;
import com.sf.api.bean.order.MaterialListDetailBean;
import com.sf.api.bean.order.MaterialListDetailNewBean;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.io.Serializable;
import java.util.List;

public class PackingMaterielPresenterImpl extends PackingMaterielPresenter {

    /**
     * First holds the code from "intoData2", which is sent as the waybill and also passed to
     * showMaterials; search overwrites it with the filter text.
     */
    private String keyword;
    private boolean loadMoreEnabled;
    /**
     * Starts at 0. The observer is built with pageIndex + 1 and onSuccess stores its getData()
     * value back, so after the first load it is 1.
     */
    private int pageIndex;

    /**
     * Uses the same key the launcher uses for an earlier selection, so the returned list can be
     * fed back in.
     */
    private void submitResult() {
        List<MaterialDetailBean> selected = getModel().collectSelected();
        Intent data = new Intent();
        data.putExtra("intoData", (Serializable) selected);
        getView().setResult(data);
    }

    @Override
    void clearPacked() {
        getModel().clearSelection();
    }

    @Override
    List<MaterialDetailBean> getPackedMaterials() {
        return getModel().collectSelected();
    }

    @Override
    int getSelectedCount() {
        return getModel().getPackedCount();
    }

    @Override
    void confirmPacking() {
        submitResult();
        getView().onFinish();
    }

    @Override
    void cancelPacking() {
        getView().onFinish();
    }

    @Override
    void loadIntentData(Intent intent) {
        keyword = intent.getStringExtra("intoData2");
        if (intent.hasExtra("intoData")) {
            List<MaterialDetailBean> selectedSorting = (List<MaterialDetailBean>) intent
                .getSerializableExtra("intoData");
            getModel().addSelected(selectedSorting);
            // getSelectedTotal is used because nothing has been fetched yet, so getPackedCount
            // would still give 0.
            getView().showSelectedCount(getModel().getSelectedTotal());
        }
        getView().showLoading("\u52a0\u8f7d\u6570\u636e...");
        loadPage();
    }

    @Override
    void search(int oper, String filterExp) {
        keyword = filterExp;
        // Load-more is turned off during a filtered search and set back to loadMoreEnabled only
        // when the filter is empty.
        getView().setLoadMoreEnabled(false);
        List<MaterialListDetailBean> filters = getModel().filterMaterials(filterExp);
        // The full data stays in the model's displayedMaterials, so clearing the filter brings
        // every category back.
        CollectionUtils.replaceList(getModel().getDisplayedMaterials(), filters);
        getView().showMaterials(getModel().getDisplayedMaterials(), filterExp);
        if (TextUtils.isEmpty(filterExp)) {
            getView().setLoadMoreEnabled(loadMoreEnabled);
        }
    }

    @Override
    public void onFirstItemChanged(int firstVisibleItemPosition) {
        getView().bindCategoryHeader(firstVisibleItemPosition);
    }

    @Override
    protected PackingMaterielModel initModel() {
        return new PackingMaterielModel();
    }

    void loadPage() {
        getModel().fetchMaterials(keyword, pageIndex + 1, 20,
            new ExecuteObserver<List<MaterialListDetailNewBean>>(pageIndex + 1) {
                @Override
                protected void onSuccess(List<MaterialListDetailNewBean> data) throws Exception {
                    getView().dismissLoading();
                    pageIndex = (int) getData();
                    getView().showMaterials(getModel().getDisplayedMaterials(), keyword);
                    getView().setLoadMoreEnabled(false);
                    getView().finishLoadMore();
                }

                @Override
                protected void onFail(int errCode, String errMsg) throws Exception {
                    getView().dismissLoading();
                    getView().showErrorDialog(errMsg);
                }
            });
    }
}
