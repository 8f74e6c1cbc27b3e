/*
 * Shows one flash-lamp device's details and lets the user light it or turn it off. onCreate builds
 * the view and a main-thread handler, then hands the intent to the presenter, and the detail data
 * arrives through showDetail. The light button's text holds the current state: a tap sends "on" or
 * "off" through the presenter, routed by waybill when the device has a linked one.
 * updateLightState flips the button and, for "on", schedules message 400 at the lamp's expiry time
 * so the handler puts the button back to its lighting state; onDestroy drops any pending reset.
 */
package com.sf.business.module.personalCenter.device.light.device.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.business.module.data.FlashLampTurnInfoEntity;
import com.sf.business.module.data.TerminalEquipmentEntity;
import com.sf.business.module.dispatch.detail.DispatchDetailActivity;
import com.sf.business.module.personalCenter.device.light.device.detail.adapter.FlashLampOperationRecordAdapter;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityFlashLampDetailBinding;

import app.util2.StringUtil2;
import app.shared.CollectionUtils;
import app.shared.Logger;

import java.lang.ref.WeakReference;
import java.util.List;

public class FlashLampDetailActivity extends BaseMvpActivity<FlashLampDetailPresenter> implements FlashLampDetailView {

    private ActivityFlashLampDetailBinding binding;
    private FlashLampOperationRecordAdapter adapter;
    /**
     * Posts the delayed message 400 that resets the light button when the lamp's lit period ends;
     * it is created in onCreate and is null before that.
     */
    private ActivityHandler handler;

    /**
     * Restores the lighting text and unselected look, which also makes the next tap send "on".
     */
    private void resetLightButton() {
        binding.tvLight.setText(getString(R.string.string_lighting));
        binding.tvLight.setSelected(false);
    }

    private void initView() {
        binding.titleView.setLeftClickListener(v -> {
            finish();
        });
        binding.tvLight.setOnClickListener(v -> {
            // The button text decides the action: text equal to the lighting string sends "on" and
            // any other text sends "off", so the text set in updateLightState and resetLightButton
            // is the state.
            String btnText = binding.tvLight.getText().toString().trim();
            String lightingText = getString(R.string.string_lighting);
            String linkWaybill = "";
            boolean forceOpen = false;
            // The waybill comes from the model's last loaded detail; with no detail or no
            // lightBarManage the plain device command is used.
            if (mPresenter.getModel().getTerminalEquipment() != null && mPresenter.getModel().getTerminalEquipment().lightBarManage != null) {
                linkWaybill = mPresenter.getModel().getTerminalEquipment().lightBarManage.linkWaybill;
            }
            String state =  btnText.equals(lightingText) ? "on" : "off";
            if (!TextUtils.isEmpty(linkWaybill)) {
                mPresenter.turnLightByWaybill(state, linkWaybill);
            } else {
                mPresenter.turnLight(state, forceOpen);
            }
        });
        binding.tvWaybill.setOnClickListener(v -> {
            String bill = binding.tvWaybill.getText().toString().trim();
            Intent intent = new Intent(FlashLampDetailActivity.this, DispatchDetailActivity.class);
            // The shown text is passed as the waybill; showDetail disables this view when there is
            // no waybill, so the "-" placeholder is never sent.
            intent.putExtra("intoData", bill);
            intoActivity(intent);
        });
    }

    @Override
    protected FlashLampDetailPresenter createPresenter() {
        return new FlashLampDetailPresenterImpl();
    }

    public void showOperationRecords(@Nullable List<TerminalEquipmentEntity.LightBarRecordsEntity> lightBarRecords) {
        // The list and the empty placeholder are shown in turn: null or empty records show only
        // the placeholder.
        binding.rvRecords.setVisibility(CollectionUtils.isEmptyCollection(lightBarRecords) ? View.GONE : View.VISIBLE);
        binding.layoutEmpty.llEmpty.setVisibility(CollectionUtils.isEmptyCollection(lightBarRecords) ? View.VISIBLE : View.GONE);
        // The layout manager and adapter are set up only on the first call.
        if (adapter == null) {
            binding.rvRecords.setLayoutManager(new LinearLayoutManager(this));
            adapter = new FlashLampOperationRecordAdapter(lightBarRecords, this);
            binding.rvRecords.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showDetail(TerminalEquipmentEntity entity) {
        // Null detail shows a toast and closes the screen.
        if (entity == null) {
            Logger.error("FlashLampDetailActivity", "灯条详情数据为空");
            showToastMessage(getString(R.string.string_no_data));
            finish();
            return;
        }
        // The online row shows only when the status is "online", and the status text shows only
        // otherwise, so any other value, null included, reads as "离线".
        binding.llOnline.setVisibility("online".equals(entity.onlineStatus) ? View.VISIBLE : View.GONE);
        binding.tvSnCode.setText(StringUtil2.nullToDash(entity.snCode));
        binding.tvOnlineStatus.setText("online".equals(entity.onlineStatus) ? "在线" : "离线");
        binding.tvOnlineStatus.setVisibility("online".equals(entity.onlineStatus) ? View.GONE : View.VISIBLE);
        binding.tvOnlineStatus.setSelected(false);
        binding.tvWaybill.setText(entity.lightBarManage != null ? StringUtil2.nullToDash(entity.lightBarManage.linkWaybill) : "-");
         binding.tvWaybill.setEnabled(entity.lightBarManage != null && !TextUtils.isEmpty(entity.lightBarManage.linkWaybill));

        binding.tvBattery.setText(entity.lightBarManage != null ? StringUtil2.nullToDash(entity.lightBarManage.batteryPercent) + "%" : "-");
        binding.tvBindStatus.setText(entity.lightBarManage != null ? (TextUtils.isEmpty(entity.lightBarManage.linkWaybill) ? "未绑定" : "已绑定") : "-");
        binding.tvBindStatus.setSelected(entity.lightBarManage != null && !TextUtils.isEmpty(entity.lightBarManage.linkWaybill));
        // Retention text shows only with a non-empty retentionDay; for example, retentionDay "3"
        // gives "滞留3".
        boolean isGoneStayTime = entity.lightBarManage == null || TextUtils.isEmpty(entity.lightBarManage.retentionDay);
       binding.tvBindStatus.setVisibility(View.VISIBLE);
       binding.tvRetention.setVisibility(isGoneStayTime ? View.GONE : View.VISIBLE);
        if (!(entity.lightBarManage == null || TextUtils.isEmpty(entity.lightBarManage.retentionDay))) {
            binding.tvRetention.setText(String.format("滞留%s", entity.lightBarManage.retentionDay));
        }
        boolean showLowBattery = entity.lightBarManage == null || entity.lightBarManage.lowBatteryFlag;
        binding.tvLowBattery.setVisibility(showLowBattery ? View.VISIBLE : View.GONE);
        this.showOperationRecords(entity.lightBarRecords);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_flash_lamp_detail);
        initView();
        handler = new ActivityHandler(Looper.getMainLooper(), this);
        mPresenter.handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending reset messages are removed so none fires after the screen closes.
        handler.removeMessages(400);
    }

    @Override
    public void updateLightState(FlashLampTurnInfoEntity data, String state) {
        // While lit, the button is selected and shows the lights-off text, so the next tap sends
        // "off".
        binding.tvLight.setSelected("on".equals(state));
        binding.tvLight.setText(getString("on".equals(state) ? R.string.string_lights_off : R.string.string_lighting));
        // Turning off cancels any pending reset so it cannot flip the button later.
        if ("off".equals(state)) {
            handler.removeMessages(400);
            return;
        }
        if (data == null) {
            return;
        }
        // expireTime is compared with the current time in seconds, so it is an epoch time in
        // seconds; zero or negative values set no timer and the button stays lit until tapped.
        if (data.expireTime <= 0) {
            Logger.error("FlashLampDetailActivity", "error time value " + data.expireTime);
            return;
        }
        // Example: an expireTime of 1000 and a current time of 940 seconds give 60, so the reset
        // fires after 60000 ms; an expireTime already past gives 0 and an immediate reset. Each
        // "on" adds a message, and pending ones are removed only on "off" or on destroy.
        int times = (int) Math.max(0L, data.expireTime - System.currentTimeMillis() / 1000);
        Logger.info("FlashLampDetailActivity", "times = " + times);
        handler.sendEmptyMessageDelayed(400, times * 1000);
    }

    private static class ActivityHandler extends Handler {
        /**
         * Weak reference so a pending delayed message does not keep a finished activity alive;
         * once the reference is cleared the message does nothing.
         */
        private final WeakReference<FlashLampDetailActivity> activityRef;

        public ActivityHandler(@NonNull Looper looper, FlashLampDetailActivity activity) {
            super(looper);
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            FlashLampDetailActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 400: {
                    activity.resetLightButton();
                }
                break;
            }

        }
    }
}
