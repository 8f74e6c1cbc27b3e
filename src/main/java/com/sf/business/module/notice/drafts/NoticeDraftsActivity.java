/*
 * Hosts the notice drafts screen: a pull-to-refresh list with load more, a select-all toggle, a
 * selected-count label and a send button. User actions go to NoticeDraftsPresenter, which calls
 * back through NoticeDraftsView to stop the refresh animations, switch the empty view and bottom
 * bar, and redraw the list. The adapter gets the model's own draft list once, so later changes by
 * the model only need notifyDataSetChanged. initView must run after the binding is set in
 * onCreate, and it ends by asking the presenter to load, which starts the first refresh.
 */
package com.sf.business.module.notice.drafts;

import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.notice.NoticeDraftsBean;
import com.sf.business.module.adapter.NoticeDraftsAdapter;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityNoticeDraftsBinding;

import java.util.List;

public class NoticeDraftsActivity extends BaseMvpActivity<NoticeDraftsPresenter> implements NoticeDraftsView {
    private ActivityNoticeDraftsBinding binding;
    /**
     * Created once in showDrafts and null until then, so refreshList and updateListState check for
     * it.
     */
    private NoticeDraftsAdapter adapter;

    private void initView() {
        binding.tabBar.setLeftClickListener(view -> finish());

        // 处理RecyclerView
        binding.refreshList.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false));
        RecyclerViewItemDecoration decoration = new RecyclerViewItemDecoration(RecyclerView.VERTICAL, 32);
        binding.refreshList.recyclerView.addItemDecoration(decoration);

        // 处理刷新插件
        binding.refreshList.refreshLayout.setEnableRefresh(true);
        // One listener serves both gestures, and the presenter drops either request while a fetch
        // is running.
        binding.refreshList.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadMore();
            }
        });

        binding.bottomOperation.selectAllView.setOnClickListener(view -> {
            // The icon's selected state is what the presenter last reported through
            // updateSelection, so a selected icon means this tap should clear all selections.
            boolean b = binding.bottomOperation.selectAllView.getIvIcon().isSelected();
            mPresenter.toggleSelectAll(b ? "取消所有选中数据" : "选择所有数据");
            // Runs after toggleSelectAll has already called updateSelection synchronously, so this
            // value is the one left showing.
            binding.bottomOperation.selectAllView.setSelected(!b);
        });

        // 立即发送按钮
        binding.bottomOperation.sendButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                mPresenter.sendSelectedDrafts();
            }
        });

        // Must come last because it triggers autoRefresh, and that reaches the onRefresh callback
        // registered above.
        mPresenter.loadData(getIntent());
    }

    @Override
    protected NoticeDraftsPresenter createPresenter() {
        return new NoticeDraftsPresenterImpl();
    }

    @Override
    public void finishRefresh() {
        // Both animations are stopped because the presenter calls this one method after refresh
        // and load-more fetches alike.
        binding.refreshList.refreshLayout.finishRefresh();
        binding.refreshList.refreshLayout.finishLoadMore();
    }

    @Override
    public void updateListState(boolean isEmpty, boolean isNoMore) {
        // A non-empty list puts the bottom bar back in send mode: the action row is shown, the
        // secondary row is hidden, and the button text and check icon are restored.
        if (!isEmpty) {
            binding.bottomOperation.actionLayout.setVisibility(View.VISIBLE);
            binding.bottomOperation.secondaryLayout.setVisibility(View.GONE);
            binding.bottomOperation.sendButton.setText("立即发送");
            binding.bottomOperation.selectAllView.setIcon(R.drawable.check_circle_selector);
        } else {
            binding.bottomOperation.actionLayout.setVisibility(View.GONE);
        }

        binding.refreshList.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        // isNoMore is true when the last page came back short (under 50 items). That turns off
        // load more and shows the adapter footer instead.
        binding.refreshList.refreshLayout.setEnableLoadMore(!isNoMore);
        if (adapter != null) {
            adapter.setShowFooter(isNoMore);
        }
    }

    @Override
    public void startRefreshing() {
        binding.refreshList.refreshLayout.autoRefresh();
    }

    @Override
    public void showDrafts(List<NoticeDraftsBean> drafts) {
        // Only the first call creates the adapter and later lists are ignored, so the caller must
        // keep changing the same list in place.
        if (adapter == null) {
            adapter = new NoticeDraftsAdapter(this, drafts);
            // Item clicks go straight to the presenter, which treats viewId 0 as opening details
            // and any other id as toggling selection.
            adapter.setListener((position, viewId, data) -> mPresenter.onItemClicked(position, viewId, data));
            binding.refreshList.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateSelection(boolean selectAll, int selectCount) {
        binding.bottomOperation.selectAllView.setSelected(selectAll);
        // The count is rendered as HTML so the number shows in a highlighted color.
        binding.bottomOperation.selectedCountText.setText(
                Html.fromHtml(String.format("已选 <font color='#FAAD14'>%s</font> 个", selectCount))
        );
        // Sending is enabled only when at least one draft is selected.
        binding.bottomOperation.sendButton.setEnabled(selectCount > 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView touches any view.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notice_drafts);

        initView();
    }
}
