package com.sf.business.module.home.workbench.messageWorkBench.fragment;

import android.os.Bundle;

import com.sf.business.module.data.WorkMessageEntity;
import com.sf.business.module.data.WorkMessageUnreadEntity;
import com.sf.business.module.home.workbench.messageWorkBench.WorkMessageActivity;
import com.sf.business.module.home.workbench.messageWorkBench.WorkMessageHelper;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;
import app.shared.KeyValueBox;
import app.shared.RxBus;

import java.util.List;

public class WorkMessageFragmentPresenterImpl extends WorkMessageFragmentPresenter {

    private int pageNumber = 1;
    private int intoType = 0;

    @Override
    protected WorkMessageFragmentModel initModel() {
        return new WorkMessageFragmentModel();
    }

    /**
     * 加载指定页的消息列表
     */
    private void loadPage(int page, int intoType) {
        getModel().loadList(page, intoType, new ExecuteObserver<List<WorkMessageEntity>>() {
            @Override
            protected void onSuccess(List<WorkMessageEntity> data) throws Exception {
                getView().stopRefreshing();
                getView().showList(getModel().getMessages());
                getView().showEmptyState(CollectionUtils.isEmptyCollection(getModel().getMessages()), getModel().getMessages().size() < 50);
                getView().notifyDataChanged();
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) throws Exception {
                getView().stopRefreshing();
                getView().showToastMessage(errorMsg);
            }
        });
    }

    @Override
    void parseArguments(Bundle arguments) {
        if (arguments != null)
            intoType = arguments.getInt("intoType", 0);
        getView().showList(getModel().getMessages());
        getView().startRefresh();
    }

    @Override
    void onItemClick(int position, WorkMessageEntity item) {
        if ("unread".equals(item.status)) {
            // 消息未读，更新未读状态
            int unreadCount = ((WorkMessageActivity) getView().getHostActivity()).getUnreadCount();
            // 发送全局消息已读的广播
            RxBus.getInstance().publish(new KeyValueBox("unread_msg_event", unreadCount > 0 ? (unreadCount - 1) : 0));
        }
        getModel().getMessages().get(position).status = "read";
        getView().notifyItemChanged(position);
        WorkMessageHelper.onMessageClick(getView().getHostActivity(), item);
    }

    @Override
    void loadMore() {
        loadPage(++pageNumber, intoType);
    }

    @Override
    void refresh() {
        pageNumber = 1;
        loadPage(pageNumber, intoType);
        // 加载未读消息数量
        loadUnreadCount();
    }

    /**
     * 获取消息未读数量
     */
    public void loadUnreadCount() {
        getModel().loadUnreadCount(intoType, new ExecuteObserver<WorkMessageUnreadEntity>() {
            @Override
            protected void onSuccess(WorkMessageUnreadEntity data) throws Exception {
                RxBus.getInstance().publish(new KeyValueBox("unread_msg_event", data.unReadNum));
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) throws Exception {
            }
        });
    }
}
