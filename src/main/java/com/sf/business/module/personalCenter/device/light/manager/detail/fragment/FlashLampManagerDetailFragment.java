/*
 * Shows the light bar list for one statistics type, passed in as an argument, in a pull-to-refresh
 * list that a presenter pages through. The presenter reports back through the view methods:
 * showLightBarList switches between the empty and list views and builds the adapter on the first
 * data, while onHasMoreData and finishRefreshing end the refresh layout's loading states. A batch
 * button sends on or off depending on its current label. After lights are switched on, a handler
 * on the main looper resets the button once the lighting expires. Pending resets are dropped when
 * lights are switched off or the view is destroyed.
 */
package com.sf.business.module.personalCenter.device.light.manager.detail.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.estation.FlashLampManagerEntity;
import com.sf.business.module.data.FlashLampTurnInfoEntity;
import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.business.module.personalCenter.device.light.device.detail.FlashLampDetailActivity;
import com.sf.business.module.personalCenter.device.light.manager.detail.FlashLampManagerDetailBasePresenter;
import com.sf.business.module.personalCenter.device.light.manager.detail.FlashLampManagerDetailPresenter;
import com.sf.business.module.personalCenter.device.light.manager.detail.FlashLampManagerDetailView;
import com.sf.business.module.personalCenter.device.light.manager.detail.adapter.FlashLampManagerDetailAdapter;
import com.sf.frame.base.BaseMvpFragment;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.FragmentFlashLampManagerDetailBinding;

import app.analytics.EventTracker;
import app.shared.CollectionUtils;
import app.shared.Logger;

import java.lang.ref.WeakReference;
import java.util.List;

public class FlashLampManagerDetailFragment extends BaseMvpFragment<FlashLampManagerDetailBasePresenter> implements FlashLampManagerDetailView {
    private FragmentFlashLampManagerDetailBinding binding;
    private FlashLampManagerDetailAdapter adapter;
    // Resets the batch switch button once the lighting time has expired
    private static class DelayHandler extends Handler {
        /**
         * A weak reference lets the fragment be collected while a delayed message is still queued;
         * once the reference is cleared, the message does nothing.
         */
        private final WeakReference<FlashLampManagerDetailFragment> fragmentRef;

        public DelayHandler(@NonNull Looper looper, FlashLampManagerDetailFragment fragment) {
            super(looper);
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            FlashLampManagerDetailFragment fragment = fragmentRef.get();
            if (fragment == null) return;

            switch (msg.what) {
                case update_batch:
                    fragment.resetBatchButton();
                    break;
            }
        }
    }
    private String type;
    /**
     * This message code is used both to queue the delayed reset and to cancel it with
     * removeMessages.
     */
    private static final int update_batch = 300;
    private DelayHandler handler;

    /**
     * The type travels in the arguments bundle, so it survives recreation of the fragment;
     * initData reads it back.
     */
    public static FlashLampManagerDetailFragment newInstance(String type) {
        FlashLampManagerDetailFragment fragment = new FlashLampManagerDetailFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Restores the switch-on label and clears the selected state. The click handler reads this
     * label to decide that the next press sends "on".
     */
    private void resetBatchButton() {
        binding.textViewSwitch.setText(getString(R.string.string_batch_lighting));
        binding.textViewSwitch.setSelected(false);
    }

    @Override
    public void onHasMoreData(boolean isHasMoreData) {
        if (isHasMoreData) {
            binding.refreshListTop.refreshLayout.finishLoadMore();
        } else {
            binding.refreshListTop.refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Without arguments the type stays null. Null is passed on to the presenter and does not
        // match "offline", so the batch bar can still show.
        if (getArguments()!= null) {
            type = getArguments().getString("type");
        }
        handler = new DelayHandler(Looper.getMainLooper(), this);
        // The type is handed to the presenter before the first refresh is requested.
        presenter.setStatisticsType(type);
        presenter.refresh();
    }

    @Override
    protected void initView(View view) {
        // The retry view and pull-down both start from page one through refresh; pull-up asks the
        // presenter for the next page.
        binding.refreshListTop.emptyRetryView.setOnClickListener(v -> presenter.refresh());
        binding.refreshListTop.recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false));
        binding.refreshListTop.refreshLayout.setEnableRefresh(true);
        binding.refreshListTop.refreshLayout.setEnableLoadMore(true);
        binding.refreshListTop.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refresh();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadNextPage();
            }
        });
        // The offline list never offers batch switching; showLightBarList keeps the bar hidden for
        // this type as well.
        if ("offline".equals(type)) {
            binding.linearLayoutSwitch.setVisibility(View.GONE);
        }
        binding.textViewSwitch.setOnClickListener(v -> {
            // The label is the state. Text equal to the switch-on string sends "on", and any other
            // text sends "off".
            String label = binding.textViewSwitch.getText().toString().trim();
            EventTracker.trackMenuClick("灯条明细列表-批量开灯/关灯");
            presenter.batchOperate(label.equals(getString(R.string.string_batch_lighting))?"on":"off", false);
        });
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = DataBindingUtil.bind(inflater.inflate(R.layout.fragment_flash_lamp_manager_detail, container, false));
        return binding.getRoot();
    }

    @NonNull
    @Override
    protected FlashLampManagerDetailBasePresenter createPresenter() {
        return new FlashLampManagerDetailPresenter();
    }

    /**
     * Left empty: this page does not react to search text, count or retention summary updates.
     */
    @Override
    public void setSearchText(String searchText) {

    }

    @Override
    public void showCounts(FlashLampManagerEntity flashLampManagerEntity) {

    }

    @Override
    public void onBatchOperateResult(FlashLampTurnInfoEntity flashLampTurnInfoEntity, String device, String operateType) {
        // Seconds from now to expireTime, never below 0. For example, expireTime 120 s ahead
        // gives 120, and the button resets after 120 000 ms; a past expireTime resets at once.
        int seconds = (int) Math.max(0, flashLampTurnInfoEntity.expireTime - (System.currentTimeMillis()) / 1000);
        Logger.info("FlashLampManagerDetailFragment", "times = " + seconds);
        // Selected state plus the switch-off label mean lights are on; an "off" result restores
        // the switch-on label and unselects the button.
        binding.textViewSwitch.setSelected("on".equals(operateType));
        binding.textViewSwitch.setText(getString("on".equals(operateType) ? R.string.string_batch_lights_off : R.string.string_batch_lighting));
        if ("off".equals(operateType)) {
            // No reset is needed after switching off, so any queued reset is cancelled.
            handler.removeMessages(update_batch);
        } else {
            // The reset is queued for the remaining seconds. With 0 seconds it runs on the next
            // pass of the main looper.
            handler.sendEmptyMessageDelayed(update_batch, seconds * 1000);
        }
    }

    @Override
    public void updateRetentionSummary(int allCount) {

    }

    @Override
    public void showLightBarList(List<TerminalEquipmentEntity.LightBarManageEntity> list) {
        // The batch bar shows only when the type is not offline and the list has items. An empty
        // or null list shows the empty and retry views and hides the recycler.
        binding.linearLayoutSwitch.setVisibility("offline".equals(type) || CollectionUtils.isEmptyCollection(list) ? View.GONE: View.VISIBLE);
        binding.refreshListTop.emptyView.setVisibility(CollectionUtils.isEmptyCollection(list)?View.VISIBLE:View.GONE);
        binding.refreshListTop.emptyRetryView.setVisibility(CollectionUtils.isEmptyCollection(list)?View.VISIBLE:View.GONE);
        binding.refreshListTop.recyclerView.setVisibility(CollectionUtils.isEmptyCollection(list)?View.GONE:View.VISIBLE);

        // The adapter is built once around the first list object, and later calls only notify it.
        // New data appears only if the presenter keeps updating that same list.
        if (adapter == null) {
            adapter = new FlashLampManagerDetailAdapter(getViewContext(), list);
            // A row tap opens the device detail screen and passes the row's serial code as the
            // "snCode" extra.
            adapter.setOnItemClickListener((position, action, lightBar) -> {
                Intent intent = new Intent(getViewContext(), FlashLampDetailActivity.class);
                intent.putExtra("snCode", lightBar.snCode);
                intoActivity(intent);
            });
            binding.refreshListTop.recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finishRefreshing() {
        binding.refreshListTop.refreshLayout.finishRefresh();
    }

    @Override
    public void onDestroyView() {
        // Cancelling here keeps a queued reset from writing to the binding after the view has been
        // torn down.
        if (handler != null) {
            handler.removeMessages(update_batch);
        }
        super.onDestroyView();
    }
}
