/*
 * Drives the shuttle detail screen from the ShuttleTaskBean passed in the Intent. It shows the
 * header, loads the task's bags, dials the employee and expands or collapses bags on click. Bag
 * state lives in the model's list, which the view's adapter shares, so after each change the
 * presenter only asks the view to refresh.
 */
package com.sf.business.module.dispatch.shuttle.shuttledetail;

import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.shuttle.ShuttleTaskBean;
import com.sf.api.bean.shuttle.ShuttleTaskDetailBean;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.SystemUtil;

import java.util.List;

public class ShuttleDetailPresenter extends ShuttleDetailBasePresenter {
    /**
     * Set by handleIntent and null if the Intent has no intoData; callEmployee expects it to be
     * set.
     */
    private ShuttleTaskBean task;

    @Override
    protected ShuttleDetailModel initModel() {
        return new ShuttleDetailModel();
    }

    @Override
    void callEmployee() {
        if (!TextUtils.isEmpty(task.shuttleEmployeeMobile)) {
            SystemUtil.callPhone(getView().getViewContext(), task.shuttleEmployeeMobile);
        } else {
            getView().showToastMessage("号码有误，无法拨号");
        }
    }

    @Override
    void handleIntent(Intent intent) {
        task = (ShuttleTaskBean) intent.getSerializableExtra("intoData");
        // Without a task nothing is shown; with a task but no task code, the header shows and no
        // bags load.
        if (task != null) {
            getView().showTaskInfo(task);
            if (!TextUtils.isEmpty(task.taskCode)) {
                loadBagList(task.taskCode);
            }
        }
    }

    private void loadBagList(String taskCode) {
        getModel().loadBagList(taskCode, new ExecuteObserver<List<ShuttleTaskDetailBean>>() {
            @Override
            protected void onSuccess(List<ShuttleTaskDetailBean> data) throws Exception {
                // Passes the model's held list instead of data, so the adapter is built on the
                // list that later edits change.
                getView().showBagList(getModel().getBagList());
            }

            @Override
            protected void onFail(int errCode, String message) throws Exception {
                getView().showToastMessage(message);
            }
        });

    }

    @Override
    void onBagItemClick(int groupPosition, int childPosition, ShuttleTaskDetailBean item) {
        // An unselected bag loads its bills, and the model marks it selected on success; a
        // selected bag is deselected locally with no request.
        if (!item.selected) {
            loadBillsOfBag(item.bagCode);
        } else {
            //需要同步list选中状态
            item.selected = false;
            getModel().updateBagSelection(item);
            //刷新UI界面
            getView().refreshBagList();
        }
    }

    private void loadBillsOfBag(String bagCode) {
        getModel().loadBillsOfBag(bagCode, new ExecuteObserver<List<ShuttleTaskDetailBean.ShuttleBillBean>>() {
            @Override
            protected void onSuccess(List<ShuttleTaskDetailBean.ShuttleBillBean> data) throws Exception {
                //刷新UI界面
                getView().refreshBagList();
            }

            @Override
            protected void onFail(int errCode, String message) throws Exception {
                // On failure the bag stays unselected, so clicking it again retries the load.
                getView().showToastMessage(message);
            }
        });
    }
}
