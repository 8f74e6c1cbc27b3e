/*
 * Loads templates 20 per page into the model's shared list. refresh reloads page 1 and replaces
 * the list, while loadMore asks for the page after the last one loaded and appends to it. Only one
 * request runs at a time. After each success the view stops its indicators, redraws, and updates
 * the empty and no-more state.
 */
package com.sf.business.module.notice.template;

import android.content.Intent;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.List;

public class NoticeTemplatePresenterImpl extends NoticeTemplatePresenter {

    /**
     * Last page that loaded with success. It starts at 0, so a loadMore before any load asks for
     * page 1.
     */
    private int pageIndex;
    /**
     * Set while a page request is pending. Refresh and load more check it and return early.
     */
    private boolean loading;

    @Override
    protected NoticeTemplateModel initModel() {
        return new NoticeTemplateModel();
    }

    @Override
    void initData(Intent intent) {
        // Binds the adapter to the model's list before anything loads. startRefreshing then starts
        // the refresh gesture, which calls refresh for page 1.
        getView().showTemplates(getModel().getTemplates());
        getView().startRefreshing();
    }

    @Override
    void loadMore() {
        if (loading) {
            return;
        }

        loadPage(pageIndex + 1, false);
    }

    @Override
    void refresh() {
        if (loading) {
            return;
        }

        loadPage(1, true);
    }

    private void loadPage(int page, boolean isRefresh) {
        loading = true;
        getModel().loadTemplates(page, 20, new ExecuteObserver<List<NoticeTemplateBean>>() {
            @Override
            protected void onSuccess(List<NoticeTemplateBean> noticeTemplateBeans) throws Exception {
                loading = false;
                // Updated only on success, so a failed loadMore is retried for the same page next
                // time.
                pageIndex = page;

                List<NoticeTemplateBean> templates = getModel().getTemplates();
                if (isRefresh) {
                    // Cleared only once the reply arrives, so old rows stay visible while the
                    // request runs and after a failure.
                    templates.clear();
                }
                if (!CollectionUtils.isEmptyCollection(noticeTemplateBeans)) {
                    templates.addAll(noticeTemplateBeans);
                }

                getView().stopRefreshing();
                getView().notifyDataChanged();
                // A short page means no more pages. For example, 13 items turns load-more off and
                // shows the footer. A full page of 20 keeps load-more on, and if the next page is
                // empty that closes it.
                getView().updateListState(CollectionUtils.isEmptyCollection(templates), noticeTemplateBeans.size() < 20);
            }

            @Override
            protected void onFail(int code, String desc) throws Exception {
                getView().showToastMessage(desc);
                getView().stopRefreshing();
                // Reset on failure too, or every later gesture would return early; pageIndex stays
                // as it was.
                loading = false;
            }
        });
    }
}
