/*
 * Drives paging of system templates. Each request goes through the model, and on success the page
 * is merged into the model's shared list before the view is told to stop its indicator, redraw,
 * and update its empty and no-more-data state.
 */
package com.sf.business.module.notice.template.fragment;

import android.os.Bundle;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.List;

public class NoticeTemPlateSysPresenterImpl extends NoticeTemPlateSysPresenter {
    /**
     * True from the start of a request until its success or failure; refreshTemplates does nothing
     * while it is set.
     */
    private boolean loading;
    /**
     * Last page that loaded successfully; it is 0 before any success, so a first loadNextPage asks
     * for page 1.
     */
    private int currentPage;

    @Override
    void loadArguments(Bundle args) {
        getView().showTemplates(getModel().getTemplates());
        getView().startRefreshing();
    }

    @Override
    void loadNextPage() {
        requestPage(currentPage + 1, false);
    }

    @Override
    public void refreshTemplates() {
        if (!loading) {
            requestPage(1, true);
        }
    }

    private void requestPage(int page, boolean refresh) {
        loading = true;
        getModel().requestTemplates(page, 50, new ExecuteObserver<List<NoticeTemplateBean>>() {

            @Override
            protected void onSuccess(List<NoticeTemplateBean> data) throws Exception {
                loading = false;
                // Set only on success, so the next loadNextPage asks for a failed page again.
                currentPage = page;
                List<NoticeTemplateBean> templates = getModel().getTemplates();
                // A refresh replaces the list, while a next page is appended to it.
                if (refresh) {
                    templates.clear();
                }
                if (!CollectionUtils.isEmptyCollection(data)) {
                    templates.addAll(data);
                }
                getView().stopRefresh();
                getView().notifyListUpdated();
                // A page shorter than the 50 asked for marks the end; for example, 12 items gives
                // isNoMoreData true.
                getView().showListState(CollectionUtils.isEmptyCollection(templates), data.size() < 50);
                getView().notifyListChanged();
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().showToastMessage(errMsg);
                getView().stopRefresh();
                loading = false;
            }
        });
    }

    @Override
    protected NoticeTemPlateSysModel initModel() {
        return new NoticeTemPlateSysModel();
    }
}
