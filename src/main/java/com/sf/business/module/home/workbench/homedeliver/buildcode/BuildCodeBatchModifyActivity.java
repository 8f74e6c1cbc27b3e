/*
 * Lists batch address-code records in a pull-to-refresh list and forwards user actions to the
 * presenter, which calls back through the BuildCodeBatchView methods. onCreate binds the layout,
 * then initView wires the back button, the list layout and the refresh listener, and finally asks
 * the presenter to initialise. Load-more starts disabled and is switched on by updateListState
 * once a loaded page comes back full. The adapter is created on the first showBuildCodeList and
 * reused afterwards.
 */
package com.sf.business.module.home.workbench.homedeliver.buildcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.estation.BuildCodeBatchBean;
import com.sf.business.module.adapter.BuildCodeBatchAdapter;
import com.sf.business.module.adapter.ItemClickListener;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityBuildCodeBatchBinding;

import app.util.ActivityRouter;

import java.util.List;

public class BuildCodeBatchModifyActivity extends BaseMvpActivity<BuildCodeBatchPresenter> implements BuildCodeBatchView {

    private ActivityBuildCodeBatchBinding binding;
    private BuildCodeBatchAdapter adapter;

    @Override
    protected BuildCodeBatchPresenter createPresenter() {
        return new BuildCodeBatchPresenterImpl();
    }

    private void hideKeyboard() {
        // Uses the focused view's window token; with no focused view there is nothing to hide the
        // keyboard from, so the call is skipped.
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initView() {
        binding.titleView.setLeftClickListener(v -> {
            hideKeyboard();
            finish();
        });
        binding.layoutRefreshList.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getViewContext(), LinearLayoutManager.VERTICAL, false));
        binding.layoutRefreshList.refreshLayout.setEnableRefresh(true);
        // Stays disabled until a page result tells the presenter whether more pages exist.
        binding.layoutRefreshList.refreshLayout.setEnableLoadMore(false);
        binding.layoutRefreshList.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // It calls the [refreshList] of [mPresenter].
                mPresenter.refreshList();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // It calls the [loadNextPage] method of [mPresenter].
                mPresenter.loadNextPage();
            }
        });

        // Runs after the refresh listener is set, because initData calls autoRefresh, which
        // reaches the presenter through that listener.
        mPresenter.initData(getIntent());
    }

    /**
     * Launches this screen with no extras through the app's router.
     */
    public static void onStart(Context context) {
        Intent intent = new Intent(context, BuildCodeBatchModifyActivity.class);
        ActivityRouter.startRoutedActivity(context, intent);
    }

    @Override
    public void showLastSevenDayCount(int lastSevenDayCount) {
        // A count of zero or less hides the label rather than showing zero.
        if (lastSevenDayCount > 0) {
            binding.tvCount.setVisibility(View.VISIBLE);
            binding.tvCount.setText(String.format("近七日上门客户数 %s", lastSevenDayCount));
        } else {
            binding.tvCount.setVisibility(View.GONE);
        }

    }

    @Override
    public void finishRefreshAndLoad() {
        // Both are ended because one callback closes whichever of refresh or load-more started the
        // load.
        binding.layoutRefreshList.refreshLayout.finishRefresh();
        binding.layoutRefreshList.refreshLayout.finishLoadMore();
    }

    @Override
    public void updateListState(boolean isEmpty, boolean noMore) {
        binding.layoutRefreshList.emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        // With noMore true, further pull-up is blocked and the adapter shows its footer instead.
        binding.layoutRefreshList.refreshLayout.setEnableLoadMore(!noMore);
        if (adapter != null) {
            adapter.setShowFooter(noMore);
        }
    }

    @Override
    public void autoRefresh() {
        binding.layoutRefreshList.refreshLayout.autoRefresh();
    }

    @Override
    public void showBuildCodeList(List<BuildCodeBatchBean> list) {
        // The first call creates the adapter with the given list and routes item clicks, carrying
        // a position and an action type, to the presenter; later calls swap the list and redraw
        // every row.
        if (adapter == null) {
            adapter = new BuildCodeBatchAdapter(this, list);
            binding.layoutRefreshList.recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new ItemClickListener<BuildCodeBatchBean>() {
                @Override
                public void onPositionItem(int position, int type, BuildCodeBatchBean bean) {
                    mPresenter.onItemAction(position, type, bean);
                }
            });
        } else {
            adapter.setBatches(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyListChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be set before initView, which reads its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_build_code_batch);
        initView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // Acts only on touch-down, so a tap on area no view consumed hides the keyboard once, not
        // on every move event.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {  //按下
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
