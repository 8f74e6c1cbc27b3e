/*
 * Lists parcels handed out in a time window around a given moment, for a type and a customer phone
 * passed in through intoActivity. The window is a number of seconds before and after that moment,
 * kept in KvSettings and changed through a TrackTimeRangeDialog that is built on first use. The
 * window goes to PacketTracePresenterImpl, which calls back showTraceList and finishRefresh. The
 * first result sets up the list and pull-to-refresh, and later results only swap the data.
 */
package com.sf.business.module.trace;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sf.api.bean.trace.PacketTraceBean;
import com.sf.business.module.adapter.PacketTraceAdapter;
import com.sf.business.utils.dialog.TrackTimeRangeDialog;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityPacketTraceBinding;

import app.analytics.EventTracker;
import app.util.ActivityRouter;
import app.util2.SystemUtil;
import app.shared.KvSettings;

import java.util.List;

public class PacketTraceActivity extends BaseMvpActivity<PacketTracePresenter> implements PacketTraceView {

    private ActivityPacketTraceBinding binding;
    private int beforeSeconds;
    private int afterSeconds;
    private PacketTraceAdapter adapter;
    private TrackTimeRangeDialog timeDialog;

    /**
     * time is in milliseconds, since the presenter offsets it by seconds times 1000. type and
     * phone go unchanged to the query and to the marking of the customer's own rows.
     */
    public static void intoActivity(Context context, long time, String type, String phone) {
        Intent intent = new Intent(context, PacketTraceActivity.class);
        intent.putExtra("key_time", time);
        intent.putExtra("key_type", type);
        intent.putExtra("key_phone", phone);
        ActivityRouter.startRoutedActivity(context, intent);
    }

    @Override
    protected PacketTracePresenter createPresenter() {
        return new PacketTracePresenterImpl();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_packet_trace);
        binding.titleView.setLeftClickListener(v -> finish());


        // Both bounds default to 60 seconds until the user picks other values. The label shows
        // them as the before and after values.
        beforeSeconds = KvSettings.getInstance().getInt(this, "key_trace_before", 60);
        afterSeconds = KvSettings.getInstance().getInt(this, "key_trace_after", 60);

        binding.civPlaybackSet.setText(String.format("前%ds，后%ds", beforeSeconds, afterSeconds));
        binding.civPlaybackSet.setViewClickListener(v -> showTimePicker());
        // The first query runs with the stored window. Pull-to-refresh is wired up only later,
        // when the first result arrives.
        mPresenter.loadIntentData(getIntent(), beforeSeconds, afterSeconds);
    }

    public void showTimePicker() {
        // The dialog is built once and reused, and each opening seeds it with the current window.
        if (timeDialog == null) {
            timeDialog = new TrackTimeRangeDialog(this) {
                @Override
                public void onRangeConfirmed(int before, int after) {
                    beforeSeconds = before;
                    afterSeconds = after;
                    binding.civPlaybackSet.setText(String.format("前%ds，后%ds", before, after));
                    // The range is saved here because pull-to-refresh rereads the stored values,
                    // so it also uses the new range.
                    KvSettings.getInstance().setInt(PacketTraceActivity.this, "key_trace_before", before);
                    KvSettings.getInstance().setInt(PacketTraceActivity.this, "key_trace_after", after);
                    mPresenter.reloadTrace(beforeSeconds, afterSeconds);
                    // Puts the list into its refreshing state so a load shows as in progress.
                    // finishRefresh ends that state when the presenter gets a reply.
                    binding.layoutRefreshList.refreshLayout.autoRefresh();
                }
            };

            // Added to the dialogs collection inherited from the base activity.
            dialogs.add(timeDialog);
        }
        timeDialog.setSelectedRange(beforeSeconds, afterSeconds);
        timeDialog.show();
    }

    @Override
    public void showTraceList(List<PacketTraceBean.TraceListItem> list) {
        // The setup below runs only for the first result, so the listener, the layout manager and
        // the divider are never added twice.
        if (adapter == null) {
            adapter = new PacketTraceAdapter(getViewContext(), list);

            adapter.setListener((position, clickId, data) -> {
                // Only click id 1 is handled: it dials the row's customer number and records the
                // event. Other ids do nothing.
                if (clickId == 1) {
                    SystemUtil.callPhone(getViewContext(), data.customerMobile);
                    EventTracker.trackMenuClick("包裹跟踪-打电话");
                }
            });

            LinearLayoutManager layoutManager1 = new LinearLayoutManager(getViewContext(), LinearLayoutManager.VERTICAL, false);
            binding.layoutRefreshList.recyclerView.setLayoutManager(layoutManager1);
            DividerItemDecoration lineItemDecoration = new DividerItemDecoration(getViewContext(), DividerItemDecoration.VERTICAL);
            lineItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_item_gray_5));
            binding.layoutRefreshList.recyclerView.addItemDecoration(lineItemDecoration);
            binding.layoutRefreshList.recyclerView.setAdapter(adapter);

            binding.layoutRefreshList.refreshLayout.setEnableRefresh(true);
            // Load-more is off because one query returns the whole window at once.
            binding.layoutRefreshList.refreshLayout.setEnableLoadMore(false);
            binding.layoutRefreshList.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    // Rereads the stored window instead of using the fields, so a refresh uses
                    // whatever was last saved.
                    beforeSeconds = KvSettings.getInstance().getInt(getViewContext(), "key_trace_before", 60);
                    afterSeconds = KvSettings.getInstance().getInt(getViewContext(), "key_trace_after", 60);
                    mPresenter.reloadTrace(beforeSeconds, afterSeconds);
                }

                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {}
            });

        }
        else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void finishRefresh() {
        // Ends both states, so the indicator stops whichever gesture started it, on success or on
        // failure.
        binding.layoutRefreshList.refreshLayout.finishRefresh();
        binding.layoutRefreshList.refreshLayout.finishLoadMore();
    }

    @Override
    public Context getViewContext() {
        // The activity itself is the context for the adapter, the dialog, calls and settings.
        return this;
    }
}
