/*
 * Runs paging, selection and stock-out between the model and the view. loadPage asks the model for
 * 50 items per page, merges them into the model's list, and then updates the refresh indicators,
 * the bottom bar, the list and the selection summary, in that order. A successful stock-out
 * removes the items locally and then reloads page 1.
 */
package com.sf.business.module.dispatch.scantakecode.scanpkglist;

import android.app.Activity;
import android.content.Intent;

import com.sf.business.module.data.takestock.TakeStockShelfInfoDetailBean;
import com.sf.frame.execute.ExecuteObserver;

import app.user.session.UserSession;
import app.util2.ToastUtil;
import app.voice.TtsManager;
import app.shared.CollectionUtils;

import java.util.List;

public class ScanPkgListPresenterImpl extends ScanPkgListPresenter {

    /**
     * The last page loaded successfully; it stays unchanged on failure, so a failed next page is
     * requested again with the same number.
     */
    private int currentPage;
    /**
     * Set at the start of each load and cleared on success or failure; only refreshList checks it.
     */
    private boolean loading;

    @Override
    protected ScanPkgListModel initModel() {
        return new ScanPkgListModel();
    }

    private void loadPage(final int page, final boolean isFirstPage) {
        this.loading = true;
        // Example: a page of exactly 50 items leaves load-more on; a following page of 0 items
        // turns it off.
        getModel().requestList(page, 50, new ExecuteObserver<List<TakeStockShelfInfoDetailBean>>() {
            @Override
            protected void onSuccess(List<TakeStockShelfInfoDetailBean> data) throws Exception {
                loading = false;
                currentPage = page;
                List<TakeStockShelfInfoDetailBean> stockList = getModel().getStockList();
                if (isFirstPage) {
                    // The old list is cleared only after the model has copied its selection onto
                    // the new first page.
                    stockList.clear();
                }
                if (!CollectionUtils.isEmptyCollection(data)) {
                    stockList.addAll(data);
                }
                getView().finishRefresh();
                getView().updateBottomBar(CollectionUtils.isEmptyCollection(stockList), data.size() < 50);
                getView().notifyListChanged();
                // Runs after the merge so the count and the check-all state reflect the new list.
                refreshSelectionState();

            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
                getView().finishRefresh();
                loading = false;
            }
        });
    }

    /**
     * On success, the result text is shown and spoken, the items are removed and the list redrawn
     * right away, and then page 1 is reloaded. This call bypasses the loading check, and because
     * removeStockItems cleared the selection, nothing is carried into the reload.
     */
    private void submitOutStock(List<TakeStockShelfInfoDetailBean> selectedItems) {
        getView().showLoading("");
        getModel().outWarehouse(new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String data) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(data);
                TtsManager.getInstance().speakFlush(data);
                getModel().removeStockItems(selectedItems);
                getView().notifyListChanged();
                refreshSelectionState();
                loadPage(1, true);
            }
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }
        });
    }

    private void selectAll(boolean selected) {
        getModel().setAllSelected(selected);
        refreshSelectionState();
        getView().notifyListChanged();
    }

    /**
     * Check-all is on only when the selected count equals the list size. Example: 10 items with 2
     * in the cupboard gives 8 after select all, so check-all stays off. An empty list gives 0 ==
     * 0, so check-all is on.
     */
    private void refreshSelectionState() {
        List<TakeStockShelfInfoDetailBean> selectedItems = getModel().getSelectedItems();
        int selectedCount = CollectionUtils.isEmptyCollection(selectedItems) ? 0 : selectedItems.size();
        if (selectedCount == getModel().getStockList().size()) {
            getView().updateSelection(true, selectedCount);
        } else {
            getView().updateSelection(false, selectedCount);
        }
    }
    @Override
    public void stockOut() {
        // When scanSignEnabled is set, stock-out is refused with a toast.
        if (UserSession.getInstance().scanSignEnabled) {
            ToastUtil.getInstance().showToast("无权限，如需操作，请联系驿站老板");
            return;
        }
        List<TakeStockShelfInfoDetailBean> selectedItems = getModel().getSelectedItems();
        if (!CollectionUtils.isEmptyCollection(selectedItems)) {
            submitOutStock(selectedItems);
        } else {
            getView().showToastMessage("请选择数据");
        }
    }
    @Override
    void switchSelectMode(String action) {
        // The strings must match the activity's exactly; any other value is ignored.
        switch (action) {
            case "选择所有数据":
                getModel().selectAction = "选择所有数据";
                selectAll(true);
                break;
            case "取消所有选中数据":
                getModel().selectAction = "取消所有选中数据";
                selectAll(false);
                break;
            default:
                break;
        }
    }
    @Override
    void loadInitialData(Intent intent) {
        // The adapter is bound to the model's list before the first request; autoRefresh then
        // fires the refresh listener, which calls refreshList.
        getView().showList(getModel().getStockList());
        getView().startRefreshing();
    }
    @Override
    void loadNextPage() {
        loadPage(currentPage + 1, false);
    }
    @Override
    void refreshList() {
        if (!loading) {
            loadPage(1, true);
        }
    }
    @Override
    void toggleItemSelected(int position, TakeStockShelfInfoDetailBean item) {

        // The flag is toggled by position in the model's list and the item argument is ignored, so
        // position must index stockList, the list the adapter wraps.
        getModel().getStockList().get(position).isSelected = !getModel().getStockList().get(position).isSelected;
        refreshSelectionState();
        getView().notifyListChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 100 and RESULT_OK starts a fresh reload.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            getView().startRefreshing();
        }
    }
}
