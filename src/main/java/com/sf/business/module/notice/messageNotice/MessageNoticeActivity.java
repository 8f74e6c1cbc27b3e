/*
 * Lists system notice messages with pull-to-refresh and load-more. The activity owns one adapter
 * bound to the model's message list; the presenter fills that list and then signals through
 * notifyDataChanged. Refresh and load-more gestures go to the presenter, which calls back
 * finishRefreshing and updateListState to stop the spinners, show the empty view, and enable or
 * disable further paging. The layout is set in onCreate before initView, since every view call
 * goes through the binding.
 */
package com.sf.business.module.notice.messageNotice;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.notice.SystemNoticeMessageBean;
import com.sf.business.module.adapter.MessageNoticeAdapter;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityMessageNoticeBinding;

import java.util.List;

public class MessageNoticeActivity extends BaseMvpActivity<MessageNoticePresenter>
		implements MessageNoticeView {

	private ActivityMessageNoticeBinding binding;
	private MessageNoticeAdapter adapter;

	/**
	 * Attaches the listeners and the layout manager; the presenter's parseIntent hands the model's
	 * list to showMessages and starts the first page load.
	 */
	private void initView() {
		mPresenter.parseIntent(getIntent());

		binding.tabBarView.setLeftClickListener(v -> finish());

		// Refresh is switched on here, while load-more is switched on or off later by
		// updateListState after each page.
		binding.layoutRefreshList.refreshLayout.setEnableRefresh(true);

		binding.layoutRefreshList.recyclerView.setLayoutManager(new CustomLinearLayoutManager(this,
				RecyclerView.VERTICAL, false));

		// 刷新监听
		binding.layoutRefreshList.refreshLayout
				.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
					@Override
					public void onRefresh(@androidx.annotation.NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
						// 刷新列表，重新加载数据
						mPresenter.refreshList();
					}

					@Override
					public void onLoadMore(@androidx.annotation.NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
						// 加载下一页数据
						mPresenter.loadNextPage();
					}
				});

		mPresenter.parseIntent(getIntent());
	}

	@NonNull
	@Override
	protected MessageNoticePresenter createPresenter() {
		return new MessageNoticePresenterImpl();
	}

	// ------------------------------------------------------------------------------------------
	// View 接口区域
	// ------------------------------------------------------------------------------------------


	@Override
	public void finishRefreshing() {
		// Both are stopped because the same callback ends either a refresh or a load-more, and the
		// caller does not say which one it was.
		binding.layoutRefreshList.refreshLayout.finishRefresh();
		binding.layoutRefreshList.refreshLayout.finishLoadMore();
	}

	@Override
	public void notifyDataChanged() {
		if (adapter != null) adapter.notifyDataSetChanged();
	}

	@Override
	public void updateListState(boolean isEmpty, boolean noMore) {
		binding.layoutRefreshList.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
		// When the last page came back short, load-more is turned off and the adapter's footer is
		// turned on; a full page reverses both.
		binding.layoutRefreshList.refreshLayout.setEnableLoadMore(!noMore);
		if(adapter!=null){
			adapter.setShowFooter(noMore);
		}
	}

	@Override
	public void showMessages(List<SystemNoticeMessageBean> messages) {
		// The adapter is created once, around the model's own list, so pages later added to that
		// list appear through notifyDataSetChanged without a new adapter.
		if(adapter==null){
			adapter = new MessageNoticeAdapter(this,messages){};
			binding.layoutRefreshList.recyclerView.setAdapter(adapter);
		}else{
			adapter.notifyDataSetChanged();
		}
	}




	// ------------------------------------------------------------------------------------------
	// 其他
	// ------------------------------------------------------------------------------------------

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_message_notice);
		initView();
	}
}
