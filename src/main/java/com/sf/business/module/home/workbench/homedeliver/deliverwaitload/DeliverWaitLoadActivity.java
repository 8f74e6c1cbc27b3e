/*
 * Shows the cached list of parcels waiting to be loaded and lets the user select, delete, re-enter
 * or upload them for sign-out. onCreate binds the layout before initView wires every control to
 * the presenter. Only then does initView ask the presenter to read the list from the launching
 * Intent, so the listeners exist before any data arrives. The presenter drives the screen back
 * through showOrders, refreshList, updateSelectedCount and showDeleteConfirm. The activity holds
 * no order data of its own beyond the adapter's items.
 */
package com.sf.business.module.home.workbench.homedeliver.deliverwaitload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.business.module.adapter.DeliverWaitLoadingAdapter;
import com.sf.business.utils.dialog.WaybillInputDialog;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityDeliverWaitLoadingBinding;

import app.util2.ViewUtils;
import app.shared.CollectionUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 待装车列表
 */
public class DeliverWaitLoadActivity extends BaseMvpActivity<DeliverWaitLoadPresenter> implements DeliverWaitLoadView {

    private ActivityDeliverWaitLoadingBinding binding;
    private DeliverWaitLoadingAdapter adapter;
    private WaybillInputDialog dialog;

    private void initView() {
        // Leaving through the title bar goes through the presenter, the same exit path that
        // onInterceptKeyDown uses.
        binding.titleView.setLeftClickListener(v -> mPresenter.cancelAndExit());
        //底部数据
        binding.bottomOperationBinding.confirmButton.setText("上传签收");
        binding.bottomOperationBinding.confirmButton.setEnabled(true);

        //刷新列表
        binding.refreshListBinding.recyclerView.setLayoutManager(new CustomLinearLayoutManager(getViewContext(), LinearLayoutManager.VERTICAL, false));
        RecyclerViewItemDecoration itemDecoration = new RecyclerViewItemDecoration(LinearLayoutManager.VERTICAL, ViewUtils.getDimenPixelSize(R.dimen.dp_16));
        binding.refreshListBinding.recyclerView.addItemDecoration(itemDecoration);

        // The list is handed over whole from the Intent and the presenter, so pull-to-refresh and
        // load-more are both switched off.
        binding.refreshListBinding.refreshLayout.setEnableRefresh(false);
        binding.refreshListBinding.refreshLayout.setEnableLoadMore(false);

        binding.bottomOperationBinding.allCheckView.setOnClickListener(v -> {
            // The icon's current state decides the action: when everything is already selected the
            // presenter is told to clear the selection, otherwise to select all, and the checkbox
            // is then flipped to match.
            boolean isAllSelected = binding.bottomOperationBinding.allCheckView.getIvIcon().isSelected();
            mPresenter.toggleSelectAll(isAllSelected ? "取消所有选中数据" : "选择所有数据");
            binding.bottomOperationBinding.allCheckView.setSelected(!isAllSelected);
        });

        binding.bottomOperationBinding.confirmButton.setOnClickListener(new DebouncedClickListener(){

            @Override
            protected void onDebouncedClick(View v) {
                mPresenter.uploadSignIn();
            }
        });
        binding.bottomOperationBinding.deleteButton.setOnClickListener(v -> mPresenter.deleteSelected());

        // Runs after all listeners and the list setup above are in place, because the presenter
        // may push data into the view straight away.
        mPresenter.loadFromIntent(getIntent());
    }

    /**
     * @param activity       activity
     * @param cacheData      缓存数据
     */
    public static void onStart(Activity activity, List<OutOrderDetail.OrderDetailSpBean> cacheData) {
        Intent intent = new Intent(activity, DeliverWaitLoadActivity.class);
        // The cast only succeeds when the passed list's runtime class implements Serializable, as
        // ArrayList does; any other list throws ClassCastException here.
        intent.putExtra("intoData", (Serializable) cacheData);
        // The calling activity receives this screen's result under request code 511.
        activity.startActivityForResult(intent, 511);
    }


    @Override
    protected DeliverWaitLoadPresenter createPresenter() {
        return new DeliverWaitLoadPresenter2();
    }

    /**
     * 显示删除订单确认
     */
    @Override
    public void showDeleteConfirm(OutOrderDetail.OrderDetailSpBean detail) {
        // One dialog is created lazily and reused for every later confirmation. The bean passed to
        // showInput comes back as extraData, which tells the presenter which order the entered
        // waybill code belongs to.
        if (dialog == null) {
            dialog = new WaybillInputDialog(this) {

                @Override
                protected void onInputConfirmedWithExtra(String expressNumber, Object extraData) {
                    mPresenter.onWaybillCodeEntered(expressNumber, (OutOrderDetail.OrderDetailSpBean) extraData);
                }
            };
            dialogs.add(dialog);
        }
        dialog.setCancelable(false);
        dialog.showInput(detail.billCode, detail);
        dialog.show();
    }

    @Override
    public void showOrders(List<OutOrderDetail.OrderDetailSpBean> displayData) {
        // An empty or null list hides both the list and the bottom bar with its select, delete and
        // upload controls, leaving only the empty view.
        if (CollectionUtils.isEmptyCollection(displayData)) {
            binding.refreshListBinding.recyclerView.setVisibility(View.GONE);
            binding.refreshListBinding.emptyView.setVisibility(View.VISIBLE);

            binding.bottomOperationBinding.operationLayout.setVisibility(View.GONE);
        } else {
            binding.refreshListBinding.recyclerView.setVisibility(View.VISIBLE);
            binding.refreshListBinding.emptyView.setVisibility(View.GONE);

            binding.bottomOperationBinding.operationLayout.setVisibility(View.VISIBLE);
            binding.bottomOperationBinding.allCheckView.setIcon(R.drawable.check_rectangle_blue_new_selector);

            binding.bottomOperationBinding.confirmButton.setBackground(ContextCompat.getDrawable(this, R.drawable.selector_round_blue_inner_confirm));
            binding.bottomOperationBinding.confirmButton.setTextColor(ContextCompat.getColorStateList(this, R.color.text_color_confirm_enable2));

            binding.bottomOperationBinding.deleteButton.setText("  删除  ");
            // The first non-empty list creates the adapter and routes item actions to the
            // presenter. Later calls swap the new items into the existing adapter and redraw it.
            if (adapter == null) {
                adapter = new DeliverWaitLoadingAdapter(this, displayData);
                adapter.setListener((position, actionType, data) -> mPresenter.onItemAction(position, actionType, data));
                binding.refreshListBinding.recyclerView.setAdapter(adapter);
            } else {
                adapter.setItems(displayData);
                refreshList();
            }

            adapter.setEmptyText("暂无更多数据");
            adapter.setShowFooter(true);

        }
    }

    @Override
    public void refreshList() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void updateSelectedCount(boolean selectAll, int count) {
        binding.bottomOperationBinding.allCheckView.setSelected(selectAll);
        //更新选中的个数
        binding.bottomOperationBinding.selectedCountText.setText(Html.fromHtml(String.format("已选 <font color='#397BE6'>%s</font> 个", count)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_deliver_wait_loading);
        initView();
    }

    @Override
    public boolean onInterceptKeyDown() {
        // Key presses intercepted here also exit through the presenter, so both ways out share one
        // path.
        mPresenter.cancelAndExit();
        return true;
    }
}
