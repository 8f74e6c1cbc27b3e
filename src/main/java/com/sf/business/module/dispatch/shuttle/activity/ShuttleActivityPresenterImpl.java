/*
 * Runs paging and task clicks for the shuttle task screen. refresh resets to page 1 and
 * loadNextPage moves one page ahead, with pages of 50. The loading flag makes both ignore calls
 * while a request is running. loadTasks asks the model for a page; on success it shows the model's
 * full list and updates the empty and load-more state, and on failure it rolls the page number
 * back. Any RESULT_OK returned to this screen triggers a refresh.
 */
package com.sf.business.module.dispatch.shuttle.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.shuttle.ShuttleTaskBean;
import com.sf.business.module.dispatch.shuttle.shuttledetail.ShuttleDetailActivity;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.SystemUtil;
import app.shared.CollectionUtils;

import java.util.List;

public class ShuttleActivityPresenterImpl extends ShuttleActivityPresenter {
    /**
     * The last page requested; it starts at 1 and moves back by one when a later page fails.
     */
    private int pageNumber = 1;
    /**
     * Refresh and next-page loading check this flag. Both callbacks clear it.
     */
    private boolean loading;

    @Override
    void handleTaskAction(int actionType, ShuttleTaskBean taskBean) {
        if (actionType == TYPE_CALL) {
            // An empty or null number shows a toast instead of dialing.
            if (!TextUtils.isEmpty(taskBean.shuttleEmployeeMobile)) {
                SystemUtil.callPhone(getView().getViewContext(), taskBean.shuttleEmployeeMobile);
            } else {
                getView().showToastMessage("号码有误，无法拨号");
            }
        } else if (actionType == TYPE_DETAIL) {
            // Tasks with status "wait" cannot open the detail screen.
            if (taskBean != null && "wait".equals(taskBean.status)) {
                getView().showToastMessage("未交接不能查看列表");
            }else {
                ShuttleDetailActivity.startActivity((Activity) getView().getViewContext(), taskBean);
            }
        }
    }

    @Override
    void handleIntent(Intent intent) {
        // The intent is not read; this only starts the first load through the view's auto refresh.
        getView().refreshList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts, so returning OK from any screen this one started reloads page
        // 1.
        if (Activity.RESULT_OK == resultCode) {
            refresh();
        }
    }

    @Override
    protected ShuttleActivityModel initModel() {
        return new ShuttleActivityModel();
    }

    @Override
    void loadNextPage() {
        if (!loading) {
            loading = true;
            // Pre-increment: with pageNumber at 1 this requests page 2 and stores 2 at once.
            loadTasks(++pageNumber, 50);
        }
    }

    @Override
    void refresh() {
        if (!loading) {
            loading = true;
            pageNumber = 1;
            loadTasks(pageNumber, 50);
        }
    }

    public void loadTasks(int pageNo, int number) {
        getModel().queryShuttleTasks(pageNo, number, new ExecuteObserver<List<ShuttleTaskBean>>() {
            @Override
            protected void onSuccess(List<ShuttleTaskBean> data) throws Exception {
                loading = false;
                getView().showShuttleTasks(getModel().getShuttleTasks());
                getView().onRefreshFinished();
                // The empty view shows only when page 1 leaves the stored list empty. The second
                // flag is true when the page came back short: 12 items against 50 requested
                // disables load-more.
                getView().updateListState(pageNo == 1&&CollectionUtils.isEmptyCollection(getModel().getShuttleTasks()), data.size() < number);
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                loading = false;
                // Rolls back the page that failed; if page 3 fails, pageNumber returns to 2, so
                // the next loadNextPage asks for page 3 again.
                if (pageNo > 1) {
                    pageNumber = pageNo - 1;
                }
                getView().showToastMessage(errMsg);
                getView().onRefreshFinished();
            }
        });
    }
}
