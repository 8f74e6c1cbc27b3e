/*
 * Drives paging for the notice record search. searchPhone holds the last accepted phone,
 * currentPage the last page that loaded, and isLoading blocks pull refresh while a request is out.
 * Each success either replaces the model list with page 1 or appends a later page, then updates
 * the view.
 */
package com.sf.business.module.notice.record.search;

import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.notice.NoticeRecordBean;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.Validator;
import app.shared.CollectionUtils;

import java.util.List;

public class NoticeRecordSearchPresenterImpl extends NoticeRecordSearchPresenter {
    private String searchPhone;
    private int currentPage;
    private boolean isLoading;

    @Override
    protected NoticeRecordSearchModel initModel() {
        return new NoticeRecordSearchModel();
    }

    @Override
    void handleIntent(Intent intent) {
        // Hands the model's list to the view before anything loads, so the adapter and all later
        // loads share one list.
        getView().setRecords(getModel().getRecords());
    }

    private void loadPage(String searchPhone,int page,boolean clear){
        isLoading = true;
        getModel().queryRecords(searchPhone,page, 20, new ExecuteObserver<List<NoticeRecordBean>>() {
            @Override
            protected void onSuccess(List<NoticeRecordBean> currentPageRecords) throws Exception {
                isLoading = false;
                // currentPage moves only on success, so after a failed loadNextPage the next
                // attempt asks for the same page again.
                currentPage = page;
                List<NoticeRecordBean> allRecords = getModel().getRecords();
                if (clear){
                    allRecords.clear();
                }
                if (!CollectionUtils.isEmptyCollection(currentPageRecords)){
                    allRecords.addAll(currentPageRecords);
                }
                getView().finishRefreshing();
                // A page shorter than 20 means no more data: 20 records keep load-more on, 13 turn
                // it off.
                getView().updateListState(CollectionUtils.isEmptyCollection(allRecords),currentPageRecords.size() < 20);
                getView().refreshAdapter();

                if (clear && !CollectionUtils.isEmptyCollection(allRecords)){
                    getView().scrollToPosition(0);
                }
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().showToastMessage(errMsg);
                getView().finishRefreshing();
                isLoading = false;
            }
        });
    }

    @Override
    void loadNextPage() {
        loadPage(searchPhone,currentPage + 1,false);
    }
    @Override
    void refreshRecords() {
        // Skipped while any request is running, including one started by search.
        if (!isLoading){
            loadPage(searchPhone,1,true);
        }
    }
    @Override
    void search(int type,String searchText) {
        // Only type 1 is handled; other types do nothing. The toast appears only when the text
        // fails the mobile check and either no phone was searched yet or the text equals the last
        // one.
        if(type == 1) {
            if (!Validator.isMobile(searchText) && (TextUtils.isEmpty(searchPhone) || searchPhone.equals(searchText))) {
                getView().showToastMessage("请输入正确的电话号码");
            } else {
                isLoading = true;
                this.searchPhone = searchText;
                loadPage(searchText, 1, true);
                getView().startRefreshing();
            }
        }
    }


}
