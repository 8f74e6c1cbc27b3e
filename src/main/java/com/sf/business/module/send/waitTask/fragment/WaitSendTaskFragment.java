/*
 * Shows one page-loaded, refreshable list of reminder tasks and does what its presenter asks.
 * Pull-down asks the presenter to reload page 1, and pull-up asks for the next page. The presenter
 * answers through finishRefreshing, setTaskList, updateListState and notifyDataChanged. The list
 * adapter is created on the first setTaskList call and reused after that. A task's actions go to
 * the presenter, and "just send" opens a remark dialog whose confirmation is also passed back to
 * the presenter.
 */
package com.sf.business.module.send.waitTask.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.order.SendReminderTaskBean;
import com.sf.business.module.adapter.ActionListener;
import com.sf.business.module.adapter.SendWaitTaskAdapter;
import com.sf.business.utils.dialog.ReasonInputDialog;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.base.BaseMvpFragment;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.LayoutRefreshListBinding;

import app.util2.ViewUtils;

import java.util.List;

/**
 * 待处理任务列表Fragment
 */
public class WaitSendTaskFragment extends BaseMvpFragment<WaitSendTaskFragmentPresenter> implements WaitSendTaskFragmentView {

    private LayoutRefreshListBinding binding;
    private SendWaitTaskAdapter adapter;
    /**
     * Created on first use in showActionDialog and reused for every later item.
     */
    private ReasonInputDialog actionDialog;

    /**
     * The type is stored under the key "intoType". handleArguments reads it back and uses 0 when
     * it is absent.
     */
    public static WaitSendTaskFragment newInstance(int intoType) {
        WaitSendTaskFragment fragment = new WaitSendTaskFragment();
        Bundle bundle = new Bundle();
        /*intype 0 待处理  1已处理*/
        bundle.putInt("intoType", intoType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getArguments() can be null. The presenter then keeps its default type of 0, the pending
        // list.
        presenter.handleArguments(getArguments());
    }

    @Override
    protected void initView(View view) {
        binding.rvList.setLayoutManager(new LinearLayoutManager(getViewContext(), LinearLayoutManager.VERTICAL, false));

        // Each row is separated by a vertical gap of the dp_16 dimension.
        RecyclerViewItemDecoration itemDecoration = new RecyclerViewItemDecoration(RecyclerView.VERTICAL, ViewUtils.getDimenPixelSize(R.dimen.dp_16));
        binding.rvList.addItemDecoration(itemDecoration);
        // A pull-down resets to page 1, and a pull-up asks for the page after the last one
        // requested.
        binding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                presenter.reloadFirstPage();
            }

            @Override
            public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                presenter.loadNextPage();
            }
        });
        binding.refreshLayout.setEnableRefresh(true);
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        // The layout is inflated without attaching it to container, then bound so the refresh
        // layout, the list and the empty view can be reached through binding.
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.layout_refresh_list, container, false));
        return binding.getRoot();
    }

    @NonNull
    @Override
    protected WaitSendTaskFragmentPresenter createPresenter() {
        return new WaitSendTaskFragmentPresenterImpl();
    }

    @Override
    public void finishRefreshing() {
        // Both are stopped because the presenter uses this one callback for refresh and load-more
        // results alike.
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
    }

    @Override
    public void notifyDataChanged() {
        // The adapter is null until the first setTaskList, so a notify before that is skipped.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateListState(boolean noData, boolean isLastPage) {
        // The empty view is shown only when the whole loaded list is empty, not only the latest
        // page.
        binding.emptyDataLayout.setVisibility(noData ? View.VISIBLE : View.GONE);
        binding.tvEmptyDataText.setText("暂无数据");
        // On the last page load-more is turned off and the adapter's footer is shown; on other
        // pages load-more stays on and the footer is hidden.
        binding.refreshLayout.setEnableLoadMore(!isLastPage);
        if (adapter != null) {
            adapter.setShowFooter(isLastPage);
        }
    }

    @Override
    public void autoRefresh() {
        binding.refreshLayout.autoRefresh();
    }

    @Override
    public void setTaskList(List<SendReminderTaskBean> tasks) {
        // On later calls the tasks argument is not passed on; only a notify is sent. The presenter
        // passes the model's same list object each time.
        if (adapter == null) {
            adapter = new SendWaitTaskAdapter(getViewContext(), tasks);
            adapter.setItemListener(new ActionListener<SendReminderTaskBean>() {
                @Override
                public void onTextItem(String actionTag, SendReminderTaskBean item) {
                    presenter.onItemAction(actionTag, item);
                }
            });
            // Result display is turned on only for the handled list, which is type 1.
            adapter.setShowResult(presenter.getTaskType() == 1);
            binding.rvList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void showActionDialog(SendReminderTaskBean item) {
        if (actionDialog == null) {
            // extra is the item given to showInput below, so the cast gets back the task that
            // opened the dialog.
            actionDialog = new ReasonInputDialog(getHostActivity()) {

                @Override
                protected void onInputConfirmedWithExtra(String remark, Object extra) {
                    presenter.onActionClick(remark, (SendReminderTaskBean) extra);
                }
            };
            // Added to the inherited dialogs collection once, when the dialog is created.
            dialogs.add(actionDialog);
        }
        // Each time the dialog opens, the input starts empty and the current item is attached as
        // its extra.
        actionDialog.showInput("", item);
        actionDialog.show();
    }
}
