/*
 * Drives the drafts screen. It pages drafts into the model's shared list, keeps the select-all
 * state and count in step, sends the selected drafts in one batch and opens a draft's details.
 * Fetches go through requestPage, which uses isLoading to drop overlapping refresh and load-more
 * requests and advances currentPage only on success. Each change to selection or list content is
 * followed by refreshSelectionState and refreshList, so the bottom bar and adapter match the
 * model. Returning OK from the details screen starts a new refresh.
 */
package com.sf.business.module.notice.drafts;

import android.app.Activity;
import android.content.Intent;

import com.sf.api.bean.notice.NoticeDraftsBean;
import com.sf.business.module.notice.drafts.details.NoticeDraftsDetailsActivity;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.List;

public class NoticeDraftsPresenterImpl extends NoticeDraftsPresenter {
    // 当前加载至第几页
    private int currentPage;
    // 当前是否正在网络请求
    private boolean isLoading;

    /**
     * 获取对应页面的草稿列表数据
     */
    private void requestPage(final int page, final boolean isRefresh) {
        // isLoading gates both refresh and loadMore.
        isLoading = true;
        // The page size of 50 also sets the end-of-list test below.
        getModel().fetchDrafts(page, 50, new ExecuteObserver<List<NoticeDraftsBean>>() {
            @Override
            protected void onSuccess(List<NoticeDraftsBean> noticeDrafts) throws Exception {
                isLoading = false;
                currentPage = page;
                List<NoticeDraftsBean> drafts = getModel().getDrafts();
                // The list is cleared only on success, so a failed refresh keeps the old items on
                // screen.
                if (isRefresh) {
                    drafts.clear();
                }
                if (!CollectionUtils.isEmptyCollection(noticeDrafts)) {
                    drafts.addAll(noticeDrafts);
                }
                getView().finishRefresh();
                getView().updateListState(CollectionUtils.isEmptyCollection(drafts),
                        noticeDrafts.size() < 50);
                getView().refreshList();
                refreshSelectionState();
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().showToastMessage(msg);
                getView().finishRefresh();
                // currentPage is left unchanged on failure, so the next load more retries the same
                // page.
                isLoading = false;
            }
        });
    }

    /**
     * 发送草稿
     */
    private void sendDrafts(List<NoticeDraftsBean> selectedDrafts) {
        getView().showLoading("");
        getModel().batchSendDrafts(selectedDrafts, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(msg);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("发送成功");
                // Sent drafts are removed locally instead of refetching the list.
                getModel().removeDrafts(selectedDrafts);
                getView().refreshList();
                refreshSelectionState();
            }
        });
    }

    /**
     * 设置所有数据的选中状态
     */
    private void applySelectAll(boolean value) {
        getModel().setAllSelected(value);
        refreshSelectionState();
        getView().refreshList();
    }

    /**
     * 更新选中数据信息
     */
    private void refreshSelectionState() {
        List<NoticeDraftsBean> selectedDrafts = getModel().getSelectedDrafts();
        int selectedCount = CollectionUtils.isEmptyCollection(selectedDrafts) ? 0 : selectedDrafts.size(); // 已选中数量
        int allCount = getModel().getDrafts().size();
        // An empty list gives 0 == 0, so the select-all control shows as selected while the send
        // button stays disabled.
        if (selectedCount == allCount) {
            getView().updateSelection(true, selectedCount);
        } else {
            getView().updateSelection(false, selectedCount);
        }
    }

    @Override
    public void sendSelectedDrafts() {
        List<NoticeDraftsBean> selectedDrafts = getModel().getSelectedDrafts();
        if (!CollectionUtils.isEmptyCollection(selectedDrafts)) {
            sendDrafts(selectedDrafts);
        } else {
            getView().showToastMessage("请选择联系人");
        }
    }

    @Override
    void toggleSelectAll(String type) {
        // Strings other than the two action texts are ignored. The chosen action is stored in the
        // model so that pages loaded later follow it.
        switch (type) {
            case "选择所有数据":
                getModel().selectAction = "选择所有数据";
                applySelectAll(true);
                break;
            case "取消所有选中数据":
                getModel().selectAction = "取消所有选中数据";
                applySelectAll(false);
                break;
            default:
                break;
        }
    }

    @Override
    void loadData(Intent intentData) {
        // Passes the model's own list, so later in-place changes appear after refreshList.
        getView().showDrafts(getModel().getDrafts());
        // autoRefresh fires the activity's onRefresh callback, which leads to requestPage(1,
        // true).
        getView().startRefreshing();
    }

    @Override
    void loadMore() {
        if (!isLoading) {
            requestPage(currentPage + 1, false);
        }
    }

    @Override
    void refresh() {
        if (!isLoading) {
            requestPage(1, true);
        }
    }

    @Override
    void onItemClicked(int position, int viewId, NoticeDraftsBean data) {
        // viewId 0 opens the details screen with request code 100; any other id flips the tapped
        // draft's selection.
        if (viewId == 0) {
            Intent intent = new Intent(getView().getViewContext(), NoticeDraftsDetailsActivity.class);
            intent.putExtra("intoData", data);
            getView().intoActivity(100, intent);
        } else {
            getModel().getDrafts().get(position).selected = !getModel().getDrafts().get(position).selected;
            refreshSelectionState();
            getView().refreshList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used in onItemClicked.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            getView().startRefreshing();
        }
    }

    @Override
    protected NoticeDraftsModel initModel() {
        return new NoticeDraftsModel();
    }
}
