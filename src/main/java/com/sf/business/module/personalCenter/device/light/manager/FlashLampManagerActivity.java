/*
 * Shows flash lamp statistics and lets the user switch lamp batches (all, linked, unlinked) on or
 * off. Each switch click picks "on" or "off" by comparing the button's current label with the
 * turn-on text, then calls the presenter. The presenter answers through showTurnInfo, which flips
 * labels and selection. For "on" it also posts a message 300, delayed until the server's
 * expireTime, whose arrival calls updateBatchState to restore the turn-on labels. pendingResets
 * links each batch type to its queued message so a later "off" can cancel it, and the detail taps
 * open the detail screen with an index from 0 to 5.
 */
package com.sf.business.module.personalCenter.device.light.manager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import app.analytics.EventTracker;
import app.shared.Logger;
import com.sf.api.bean.estation.FlashLampManagerEntity;
import com.sf.business.module.data.FlashLampTurnInfoEntity;
import com.sf.business.module.personalCenter.device.light.manager.detail.FlashLampManagerDetailActivity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityFlashLampManagerBinding;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * @describe 灯条统计管理页面
 */

public class FlashLampManagerActivity extends BaseMvpActivity<FlashLampManagerPresenter> implements FlashLampManagerView {

    private ActivityFlashLampManagerBinding binding;
    private FlashLampHandler uiHandler;
    /**
     * Keyed by batch type; each value is the same Bundle object used as the queued message's obj,
     * because Handler.removeMessages(what, object) matches the object by identity.
     */
    private final Map<String, Bundle> pendingResets = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_flash_lamp_manager);

        // The handler runs on the main looper, so the delayed reset touches views on the UI
        // thread.
        uiHandler = new FlashLampHandler(Looper.getMainLooper(),this);
        initView();

        // Statistics are requested only after the binding and handler exist, because the
        // presenter's callbacks write into them.
        mPresenter.loadData();
    }

    private void initView() {

        binding.t.setLeftClickListener(v -> {
            finish();
        });

        binding.l.setOnClickListener(v -> {
            EventTracker.trackMenuClick("灯条统计管理--未绑定亮灯/关灯");
            String text = binding.U.getText().toString().trim();
            String on = getString(R.string.un_bind_turn_on);
            // When the label equals the turn-on text, "on" is sent for batch "unlinked"; otherwise
            // "off" is sent for batch "all", so turning the unlinked row off switches off every
            // lamp.
            mPresenter.flashLampOnOff(text.equals(on) ? "on" : "off", text.equals(on) ? "unlinked" : "all", false,  false);
        });

        binding.d.setOnClickListener(v -> {
            EventTracker.trackMenuClick("灯条统计管理--已绑定亮灯/关灯");
            String text = binding.B.getText().toString().trim();
            String on = getString(R.string.un_bound_turn_on);
            mPresenter.flashLampOnOff(text.equals(on) ? "on" : "off", "linked",false, false);
        });

        binding.b.setOnClickListener(v -> {
            EventTracker.trackMenuClick("灯条统计管理--全部亮灯/关灯");
            String text = binding.u.getText().toString().trim();
            String on = getString(R.string.all_turn_on);
            // forceOpen and flashing start false here; a forced retry only comes from the
            // presenter's dialog path.
            mPresenter.flashLampOnOff(text.equals(on) ? "on" : "off", "all",false,  false);
        });

        binding.D.setOnClickListener(v -> {
            EventTracker.trackMenuClick("灯条统计管理--明细");
            // The detail entry and the "all" entry both open index 0.
            openDetail(0);
        });

        binding.a.setOnClickListener(v -> {
            EventTracker.trackMenuClick("灯条统计管理--全部");
            openDetail(0);
        });

        binding.j.setOnClickListener(v -> {
            EventTracker.trackMenuClick("灯条统计管理--滞留");
            openDetail(1);
        });

        binding.i.setOnClickListener(v -> {
            EventTracker.trackMenuClick("灯条统计管理--离线");
            openDetail(2);
        });

        binding.h.setOnClickListener(v -> {
            EventTracker.trackMenuClick("灯条统计管理--低电");
            openDetail(3);
        });

        binding.c.setOnClickListener(v -> {
            EventTracker.trackMenuClick("灯条统计管理--已绑定");
            openDetail(4);
        });

        binding.k.setOnClickListener(v -> {
            EventTracker.trackMenuClick("灯条统计管理--未绑定");
            openDetail(5);
        });
    }

    @Override
    protected FlashLampManagerPresenter createPresenter() {
        return new FlashLampManagerPresenterImpl();
    }

    void openDetail(int index) {

        Intent intent = new Intent(this, FlashLampManagerDetailActivity.class);
        intent.putExtra("index", index);
        intoActivity(intent);
    }

    /**
     * Runs when a delayed reset fires. It has cases only for "all" and "unlinked", so a "linked"
     * reset matches nothing and that row's label is left as it is.
     */
    public void updateBatchState(String type) {
        switch (type) {
            case "all":
                binding.u.setText(getString(R.string.all_turn_on));
                binding.m.setSelected(false);
                binding.p.setSelected(false);
                break;
            case "unlinked":
                binding.U.setText(getString(R.string.un_bind_turn_on));
                binding.o.setSelected(false);
                binding.s.setSelected(false);
                break;
        }
    }

    @Override
    public void showTurnInfo(FlashLampTurnInfoEntity flashLampTurnInfoEntity, String batchType, String operateType) {
        switch (batchType) {
            case "all":
                // The label shows the opposite action: after "on" it offers turn-off, after "off"
                // it offers turn-on.
                binding.u.setText(getString(TextUtils.equals("on", operateType) ? R.string.all_turn_off : R.string.all_turn_on));
                binding.m.setSelected(TextUtils.equals("on", operateType));
                binding.p.setSelected(TextUtils.equals("on", operateType));
                // An "off" for "all" also resets the unlinked row, because the unlinked button
                // sends its "off" with batch type "all"; the linked row is not reset here.
                if (TextUtils.equals("off", operateType)) {
                    binding.U.setText(getString(R.string.un_bind_turn_on));
                    binding.o.setSelected(false);
                    binding.s.setSelected(false);
                }
                break;
            case "linked":
                binding.B.setText(getString(TextUtils.equals("on", operateType) ? R.string.un_bound_turn_off : R.string.un_bound_turn_on));
                binding.n.setSelected(TextUtils.equals("on", operateType));
                binding.r.setSelected(TextUtils.equals("on", operateType));
                break;
            case "unlinked":
                binding.U.setText(getString(TextUtils.equals("on", operateType) ? R.string.un_bind_turn_off : R.string.un_bind_turn_on));
                binding.o.setSelected(TextUtils.equals("on", operateType));
                binding.s.setSelected(TextUtils.equals("on", operateType));
                break;
        }

        // Turning off cancels the pending reset. Turning all lamps off removes the pending resets
        // of all rows; other batches remove only their own reset.
        if (TextUtils.equals("off", operateType)) {
            if (TextUtils.equals("all", batchType)) {
                // Removing by what alone drops every queued message 300, whatever its batch.
                uiHandler.removeMessages(300);
                pendingResets.clear();
            } else if (pendingResets.containsKey(batchType)) {
                // remove() hands back the exact Bundle queued for this batch, so only that message
                // is cancelled.
                uiHandler.removeMessages(300, pendingResets.remove(batchType));
            }
            return;
        }

        // Checked after the "off" branch, so turning lamps off still updates the views when the
        // result entity is null.
        if (flashLampTurnInfoEntity == null) {
            Logger.error("FlashLampManagerActivity", "flashLampTurnInfoEntity is null");
            return;
        }


        Logger.info("FlashLampManagerActivity", "batchType = " + batchType + " operateType = " + operateType);
        // expireTime is compared in seconds against the current time in seconds. For example,
        // expireTime 1000 and a current time of 940000 ms give 1000 - 940 = 60, so the reset fires
        // after 60000 ms; an expiry already past clamps to 0 and fires at once.
        int time = (int) Math.max(0, flashLampTurnInfoEntity.expireTime - ( System.currentTimeMillis())/1000);
        Logger.info("FlashLampManagerActivity", "times = " + time);


        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("batchType", batchType);
        message.obj = bundle;
        message.what = 300;
        // A repeated "on" for the same batch replaces the map entry, but the earlier message stays
        // queued and still fires.
        pendingResets.put(batchType, bundle);
        uiHandler.sendMessageDelayed(message, time * 1000);
    }

    @Override
    public void showStatistics(FlashLampManagerEntity flashLampManagerEntity) {
        if (flashLampManagerEntity == null) {
            Logger.error("FlashLampManagerActivity", "flashLampManagerEntity is null");
            return;
        }


        binding.w.setText(String.valueOf(flashLampManagerEntity.getCount()));
        binding.L.setText(String.valueOf(flashLampManagerEntity.getRetentionCount()));
        binding.I.setText(String.valueOf(flashLampManagerEntity.getOfflineCount()));
        binding.F.setText(String.valueOf(flashLampManagerEntity.getLowBatteryCount()));
        binding.z.setText(String.valueOf(flashLampManagerEntity.getLinkedCount()));
        binding.S.setText(String.valueOf(flashLampManagerEntity.getUnlinkedCount()));
    }

    /**
     * Static, with only a weak reference to the activity, so queued delayed messages do not hold
     * the activity in memory.
     */
    private static class FlashLampHandler extends Handler {
        private final WeakReference<FlashLampManagerActivity> activityRef;

        public FlashLampHandler(@NonNull Looper looper, FlashLampManagerActivity activity) {
            super(looper);
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The cast happens before any check; every message sent in this file carries a Bundle.
            Bundle bundle = (Bundle) msg.obj;
            String batchType = bundle.getString("batchType");
            //  更新UI

            FlashLampManagerActivity activity = activityRef.get();
            // If the activity has already been collected, the reset is dropped.
            if (activity == null) {
                return;
            }
            if (TextUtils.isEmpty(batchType)) {
                return;
            }
            if (msg.what == 300) {
                // The pendingResets entry is left in place, so a later "off" for this batch finds
                // nothing queued to remove.
                activity.updateBatchState(batchType);
                return;
            }
        }
    }
}
