/*
 * Handles the intercept import screen. submit uppercases the typed text, splits it into one code
 * per line and validates each; any invalid code blocks the whole batch, and a valid batch goes to
 * the model. Clear, delete and paging call the model asynchronously; on success each updates the
 * view's empty state, the load-more state and the count title. The list itself lives in the model
 * and is shared with the adapter. loading, reachedEnd and currentPage carry the paging state
 * between calls, and onStart starts a refresh each time the screen starts.
 */
package com.sf.business.module.personalCenter.intercept;

import android.content.Intent;

import com.sf.api.bean.scrowWarehouse.InterceptImportBean;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.Validator;
import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class InterceptPresenter extends InterceptBasePresenter {
    /**
     * True while a page request is in flight; refresh does nothing while it is set.
     */
    private boolean loading;
    /**
     * True once a page came back shorter than 100. It feeds the load-more switch after submit and
     * delete.
     */
    private boolean reachedEnd;
    /**
     * Last page loaded successfully; 0 until the first load.
     */
    private int currentPage;

    @Override
    void submit() {
        String content = getView().getInputText();
        // Below 9 characters only a toast is shown, matching the activity's enable rule for the
        // button.
        if (content.length() >= 9) {
            content = content.toUpperCase();
            List<String> billCodes = new ArrayList<>(Arrays.asList(content.split("\n")));
            StringBuilder errorBuilder = new StringBuilder();
            Iterator<String> iter = billCodes.iterator();
            while (iter.hasNext()) {
                String billCode = iter.next();
                // Invalid lines are removed and collected. Even one of them stops the submission
                // and shows the error dialog.
                if (!Validator.isWaybillCodeUpper(billCode)) {
                    iter.remove();
                    errorBuilder.append(billCode).append("\n");
                }
            }

            if (errorBuilder.length() > 0) {
                // Lists each bad code on its own line, followed by the check-input suffix.
                String message = errorBuilder.toString().trim() + "输入有误，请核对";
                getView().showErrorDialog(message);
            } else {
                submitBills(billCodes);
            }
        } else {
            getView().showToastMessage("请输入运单号");
        }
    }

    @Override
    void clearAll() {
        getView().showLoading("提交数据...");

        getModel().clearAll(new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean flag) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("已清空");

                // After clearing, the empty view is shown and load-more is enabled again.
                getView().updateListState(true, false);
                getView().clearInput();
                getView().refreshList();
                updateTitle();
            }

            @Override
            protected void onFail(int errno, String errmsg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(errmsg);
            }
        });
    }

    @Override
    void deleteItem(int position, InterceptImportBean importBean) {
        // Position is not used; the item is deleted by the bean itself.
        deleteItem(importBean);
    }

    @Override
    void init(Intent intent) {
        // Gives the view the model's own list, so later changes to it appear after refreshList.
        getView().showItems(getModel().getItems());
    }

    private void submitBills(final List<String> billCodes) {
        getView().showLoading("提交数据...");
        getModel().submitBatch(billCodes, new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
                // The list is not empty after an import, so the empty view is hidden. The end flag
                // comes from the last page load.
                getView().updateListState(false, reachedEnd);
                getView().clearInput();
                getView().refreshList();
                updateTitle();
            }

            @Override
            protected void onFail(int errno, String errmsg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(errmsg);
            }
        });
    }

    private void deleteItem(InterceptImportBean importBean) {
        getView().showLoading("提交数据...");

        getModel().deleteBill(importBean, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean flag) throws Exception {
                getView().dismissLoading();
                // The model has already removed the item, so this checks whether it was the last
                // one.
                boolean emptyVisible = CollectionUtils.isEmptyCollection(getModel().getItems());
                getView().updateListState(emptyVisible, reachedEnd);
                getView().refreshList();
                updateTitle();
            }

            @Override
            protected void onFail(int errno, String errmsg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(errmsg);
            }
        });
    }

    @Override
    void loadNextPage() {
        loadPage(currentPage + 1, false);
    }

    @Override
    void refresh() {
        // A refresh is skipped while another load is in flight.
        if (!loading) {
            loadPage(1, true);
        }
    }

    private void loadPage(final int page, final boolean reset) {
        loading = true;
        // Pages are always 100 items long.
        getModel().loadPage(page, 100, new ExecuteObserver<List<InterceptImportBean>>() {
            @Override
            protected void onSuccess(List<InterceptImportBean> pageItems) throws Exception {
                loading = false;
                // currentPage moves only on success, so a failed load-more asks for the same page
                // next time.
                currentPage = page;

                List<InterceptImportBean> items = getModel().getItems();
                // A reset clears the list before the first page is added, so a refresh replaces
                // the list instead of adding to it.
                if (reset) {
                    items.clear();
                }

                if (!CollectionUtils.isEmptyCollection(pageItems)) {
                    items.addAll(pageItems);
                }

                // A full page of 100 means more may follow; 37 items means the end was reached.
                reachedEnd = pageItems.size() < 100;

                getView().stopLoading();

                getView().updateListState(CollectionUtils.isEmptyCollection(items), reachedEnd);
                getView().refreshList();
                updateTitle();
            }

            @Override
            protected void onFail(int errno, String errmsg) throws Exception {
                getView().showToastMessage(errmsg);
                getView().stopLoading();
                loading = false;
            }
        });
    }

    private void updateTitle() {
        StringBuilder builder = new StringBuilder("拦截件");
        // For example, 12 items give 拦截件12.
        int count = CollectionUtils.isEmptyCollection(getModel().getItems()) ? 0 : getModel().getItems().size();
        builder.append(count);
        getView().showCountText(builder.toString());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start triggers a refresh through the refresh layout, which reloads the first page.
        getView().startRefreshing();
    }

    @Override
    protected InterceptModel initModel() {
        return new InterceptModel();
    }
}
