/*
 * Screen listing reserved pickup waybills in a pull-to-refresh list, handing user actions to a
 * presenter and redrawing when the presenter calls back. onCreate binds the layout, then wires the
 * title bar, the list, the refresh listener and finally passes the intent extras to the presenter.
 * The presenter drives the screen through the view methods: starting and stopping refresh, showing
 * waybills, and swapping the list for a station QR fragment. The adapter is built on the first
 * waybill delivery and its timers are cancelled when the screen is destroyed.
 */
package com.sf.business.module.dispatch.appointmentTakeParts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sf.api.bean.scrowWarehouse.WaybillReservationAssembly;
import com.sf.business.module.adapter.AppointmentTakePartsAdapter;
import com.sf.business.module.personalCenter.personalSetting.qrCode.StationQrCodeActivity;
import com.sf.business.module.personalCenter.personalSetting.qrCode.sendFragment.SendQrFragment;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityAppointmentTakePartsBinding;

import app.util.ActivityRouter;

import java.util.List;

/**
 * 预约取件
 */
public class AppointmentTakePartsActivity extends BaseMvpActivity<AppointmentTakePartsPresenter> implements AppointmentTakePartsView {

    /**
     * Set in onCreate before initView, which every other method relies on.
     */
    private ActivityAppointmentTakePartsBinding binding;

    /**
     * Null until the first showWaybills call.
     */
    private AppointmentTakePartsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_appointment_take_parts);
        initView();
    }

    /**
     * Presenter initialization runs last, after the list and refresh listener exist, so any
     * refresh it starts has views and a listener to reach.
     */
    private void initView() {
        // 标题栏处理 - 返回、站点二维码
        binding.titleView.setLeftClickListener(v -> finish());
        binding.titleView.setRightClickListener(v -> toStationQrCodePage());

        // 列表布局助手
        binding.layoutRefreshList.recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration decoration = new DividerItemDecoration(getViewContext(), DividerItemDecoration.VERTICAL);
        // Item装饰
        decoration.setDrawable(getResources().getDrawable(R.drawable.divider_item_gray_3));
        binding.layoutRefreshList.recyclerView.addItemDecoration(decoration);
        // 刷新、加载
        binding.layoutRefreshList.refreshLayout.setEnableRefresh(true);
        // Load more starts disabled; switchQrView is the only place here that turns it on, when
        // disableLoadMore is false.
        binding.layoutRefreshList.refreshLayout.setEnableLoadMore(false);
        binding.layoutRefreshList.refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Both gestures only forward to the presenter; nothing here ends the gesture,
                // stopRefreshing does.
                mPresenter.refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadMore();
            }
        });

        // 数据初始化参数
        mPresenter.initWithExtras(getIntent().getExtras());
    }

    private void toStationQrCodePage() {
        Intent intent = new Intent(this, StationQrCodeActivity.class);
        // Passes an intoType extra to the QR page and starts it through ActivityRouter rather than
        // startActivity.
        intent.putExtra("intoType", "扫码取");
        ActivityRouter.startRoutedActivity(getViewContext(), intent);
    }

    /**
     * Supplies the concrete AppointmentTakePresenter subclass as this screen's presenter.
     */
    @Override
    protected AppointmentTakePartsPresenter createPresenter() {
        return new AppointmentTakePresenter();
    }

    @Override
    public void stopRefreshing() {
        // Ends both refresh and load-more states, so one call works whichever gesture started the
        // request.
        binding.layoutRefreshList.refreshLayout.finishRefresh();
        binding.layoutRefreshList.refreshLayout.finishLoadMore();
    }

    @Override
    public void notifyAdapterChanged() {
        // No-op before the first showWaybills call, when no adapter exists yet.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void switchQrView(boolean showQr, boolean disableLoadMore) {
        // Example: switchQrView(true, true) shows the QR frame, hides the refresh list and turns
        // load-more off; switchQrView(false, false) shows the list again with load-more enabled.
        binding.layoutRefreshList.qrView.setVisibility(showQr ? View.VISIBLE : View.GONE);
        binding.layoutRefreshList.refreshLayout.setEnableLoadMore(!disableLoadMore);
        // 二维码操作
        if (showQr) {
            binding.flContent.setVisibility(View.VISIBLE);
            binding.layoutRefreshList.refreshLayout.setVisibility(View.GONE);
            // Each call with showQr true adds a new SendQrFragment instance to fl_content; the
            // else branch only hides the frame and leaves added fragments in place.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            SendQrFragment sendQrFragment = SendQrFragment.newInstance(1);
            fragmentTransaction.add(R.id.fl_content, sendQrFragment);
            // commitAllowingStateLoss lets the commit go through even after the activity state has
            // been saved, at the cost of this change being lost if that state is restored.
            fragmentTransaction.show(sendQrFragment).commitAllowingStateLoss();
        } else {
            binding.flContent.setVisibility(View.GONE);
            binding.layoutRefreshList.refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void startRefreshing() {
        // autoRefresh shows the refresh animation and fires onRefresh, so this ends up in
        // mPresenter.refresh().
        binding.layoutRefreshList.refreshLayout.autoRefresh();
    }

    @Override
    public void showWaybills(List<WaybillReservationAssembly> waybillList) {
        // The first call builds the adapter around the given list and wires item and light-bar
        // clicks to the presenter. Later calls ignore their argument and only redraw, so new data
        // appears only if it was written into the list the adapter was built with.
        if (adapter == null) {
            adapter = new AppointmentTakePartsAdapter(getViewContext(), waybillList);
            // The item position is dropped; the presenter gets only the operation id and the
            // assembly.
            adapter.setListener((position, operationId, assembly) -> mPresenter.onAssemblyClick(operationId, assembly));
            adapter.setOnLightBarClickListener((v, choices) -> mPresenter.onMorePackagesSelected(choices));
            binding.layoutRefreshList.recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the adapter's timers before the activity is torn down; if no waybills were ever
        // shown there is no adapter and nothing to cancel.
        if (adapter != null) {
            adapter.cancelTimers();
        }

        super.onDestroy();
    }
}
