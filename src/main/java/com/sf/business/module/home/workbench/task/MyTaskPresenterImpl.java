/*
 * Drives the task list. Each load asks the model for one page and merges it into the model's list,
 * then updates the view's refresh state, empty view and rows. A refresh runs whenever the screen
 * starts, and also after a result with request code 100 and RESULT_OK. Both go through the view's
 * autoRefresh, which fires the layout's onRefresh and so calls refreshTasks.
 */
package com.sf.business.module.home.workbench.task;

import android.app.Activity;
import android.content.Intent;

import com.sf.api.bean.home.MyTaskBean;
import com.sf.business.module.home.workbench.messageWorkBench.MessageSkipUtils;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.List;

public class MyTaskPresenterImpl extends MyTaskPresenter {

    /**
     * currentPage is the last page that loaded successfully, so the next page is currentPage + 1;
     * loading stays true while a request is out.
     */
    private int currentPage;
    private boolean loading;
    private void loadPage(int page, boolean isFirstPage) {
        loading = true;
        getModel().loadTasks(page, new ExecuteObserver<List<MyTaskBean>>() {
            @Override
            protected void onSuccess(List<MyTaskBean> list) throws Exception {
                loading = false;
                // Set only on success, so a failed load-more asks for the same page again next
                // time.
                currentPage = page;
                List<MyTaskBean> allTasks = getModel().getTasks();
                if (isFirstPage) {
                    allTasks.clear();
                }
                if (!CollectionUtils.isEmptyCollection(list)) {
                    allTasks.addAll(list);
                }
                getView().finishRefreshing();
                boolean isEmpty = CollectionUtils.isEmptyCollection(allTasks);
                // A page with fewer than 50 entries counts as the last; for example, 50 back
                // leaves load-more on, while 37 back ends paging and shows the footer.
                boolean isAllLoaded = list.size() < 50;
                getView().setLoadState(isEmpty, isAllLoaded);
                getView().refreshList();
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
                getView().finishRefreshing();
                loading = false;
            }
        });
    }

    @Override
    void restoreTasks(Intent intent) {
        getView().setTasks(getModel().getTasks());
    }

    @Override
    void loadNextPage() {
        loadPage(currentPage + 1, false);
    }

    @Override
    void refreshTasks() {
        // A refresh requested while a load is running is dropped, not queued.
        if (!loading) {
            loadPage(1, true);
        }
    }

    @Override
    void onTaskClick(int topicPos, int taskPos, MyTaskBean bean) {
        MessageSkipUtils.handleTaskSkip(getView().getHostActivity(), bean);
    }

    @Override
    protected MyTaskModel initModel() {
        return new MyTaskModel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            getView().autoRefresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getView().autoRefresh();
    }
}
