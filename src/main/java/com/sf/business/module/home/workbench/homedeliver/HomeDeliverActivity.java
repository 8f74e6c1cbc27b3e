/*
 * Shows a hub screen for home delivery: onCreate binds the layout, initView picks the sign tile's
 * icon and wires each tile to a launcher method or a presenter call, and the presenter later
 * pushes counts back through the HomeDeliverView show methods. The sign tile's icon in initView
 * and its destination in onSignClick rest on the same ordered test of the scan engine name, the
 * stored isOpenInfraredMode flag and infrared availability, so the two must change together.
 */
package com.sf.business.module.home.workbench.homedeliver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.business.module.dispatch.fastSign.ScanSignActivity;
import com.sf.business.module.home.workbench.homedeliver.ScanHomeDeliverInfoSetting.ScanHomeDeliverInfoSettingActivity;
import com.sf.business.module.home.workbench.homedeliver.TakeCodeDeliverSign.TakeCodeDeliverSignActivity;
import com.sf.business.module.home.workbench.homedeliver.buildcode.BuildCodeBatchModifyActivity;
import com.sf.business.module.home.workbench.homedeliver.deliverlist.HomeDeliverListActivity;
import com.sf.business.module.home.workbench.homedeliver.homedeliversetting.HomeDeliverSettingActivity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityHomeDeliverBinding;
import com.sf.tracer.ClickTracer;

import app.shared.KvSettings;
import app.scan.ScanCallbackHelper;
import app.scan.infrared.InfraredScanManager;
import app.util.ActivityRouter;

/**
 * 功能:主页-驿站-派件
 */
public class HomeDeliverActivity extends BaseMvpActivity<HomeDeliverPresenter> implements HomeDeliverView {

    /**
     * Assigned in onCreate before initView runs; all view access in this class goes through it.
     */
    private ActivityHomeDeliverBinding binding;


    @ClickTracer
    private void gotoBuildCodeBatch() {
        BuildCodeBatchModifyActivity.onStart(this);
    }

    @ClickTracer
    private void gotoDeliverListPending() {
        // HomeDeliverListActivity receives only this integer; the three list tiles here pass 1, 3
        // and 0.
        HomeDeliverListActivity.startActivity(this, 1);
    }


    @ClickTracer
    private void gotoScanInfoSetting() {
        ScanHomeDeliverInfoSettingActivity.onStart(this);
    }


    @ClickTracer
    private void gotoDeliverSetting() {
        HomeDeliverSettingActivity.onStart(this);
    }

    /**
     * Chooses the sign destination from three cases tested in order. Example: engine name HHT7
     * with isOpenInfraredMode stored false opens TakeCodeDeliverSignActivity with
     * OpenCameraScanMode true; HHT7 with the flag true and infrared available reaches the last
     * branch and opens ScanSignActivity with OpenCameraScanMode false; any engine with infrared
     * unavailable, outside the first case, goes through gotoTakeCodeSign with no extras; any other
     * engine with infrared available opens ScanSignActivity without the camera extra.
     */
    @ClickTracer
    private void onSignClick() {
        // The third argument to getBoolean is the default, so an unset flag follows whether the
        // infrared trigger is supported.
        if ("HHT7".equals(ScanCallbackHelper.getEngineName()) && !KvSettings.getInstance().getBoolean(this, "isOpenInfraredMode", InfraredScanManager.getInstance().isTriggerSupported())) {
            Intent intent = new Intent(new Intent(HomeDeliverActivity.this, TakeCodeDeliverSignActivity.class));
            intent.putExtra("OpenCameraScanMode", !KvSettings.getInstance().getBoolean(this, "isOpenInfraredMode", InfraredScanManager.getInstance().isTriggerSupported()));
            ActivityRouter.startRoutedActivity(HomeDeliverActivity.this, intent);
        } else if (!InfraredScanManager.getInstance().isAvailable()) {
            gotoTakeCodeSign();
        } else {
            binding.ivDeliverSign.setImageResource(R.mipmap.img_home_deliver_out);
            Intent intent = new Intent(new Intent(HomeDeliverActivity.this, ScanSignActivity.class));
            if ("HHT7".equals(ScanCallbackHelper.getEngineName())) {
                intent.putExtra("OpenCameraScanMode", !KvSettings.getInstance().getBoolean(this, "isOpenInfraredMode", InfraredScanManager.getInstance().isTriggerSupported()));
            }
            intent.putExtra("intoData2_extra", "home_delivery");
            ActivityRouter.startRoutedActivity(HomeDeliverActivity.this, intent);
        }
    }

    @ClickTracer
    private void gotoTakeCodeSign() {
        TakeCodeDeliverSignActivity.onStart(this);
    }


    @ClickTracer
    private void gotoDeliverListWaitSign() {
        HomeDeliverListActivity.startActivity(this, 3);
    }

    @ClickTracer
    private void gotoDeliverListAll() {
        HomeDeliverListActivity.startActivity(this, 0);
    }

    private void initView() {
        // Must mirror the branch order in onSignClick: the sign icon for its first two cases, the
        // out icon only when its last branch would run.
        if ("HHT7".equals(ScanCallbackHelper.getEngineName()) && !KvSettings.getInstance().getBoolean(this, "isOpenInfraredMode", InfraredScanManager.getInstance().isTriggerSupported())) {
            binding.ivDeliverSign.setImageResource(R.mipmap.img_home_deliver_sign);
        } else if (!InfraredScanManager.getInstance().isAvailable()) {
            binding.ivDeliverSign.setImageResource(R.mipmap.img_home_deliver_sign);
        } else {
            binding.ivDeliverSign.setImageResource(R.mipmap.img_home_deliver_out);
        }
        binding.titleView.setLeftClickListener(v -> finish());
        binding.scanInfoSettingLayout.setOnClickListener(v -> gotoScanInfoSetting());
        binding.ivDeliverSign.setOnClickListener(v -> onSignClick());
        binding.deliverSettingLayout.setOnClickListener(v -> gotoDeliverSetting());
        binding.waitSignLayout.setOnClickListener(v -> gotoDeliverListWaitSign());
        binding.allLayout.setOnClickListener(v -> gotoDeliverListAll());
        binding.pendingLayout.setOnClickListener(v -> gotoDeliverListPending());
        // The presenter fetches the guide URL first and opens the page only if that succeeds.
        binding.guideLayout.setOnClickListener(v -> mPresenter.openGuidePage());
        binding.buildCodeLayout.setOnClickListener(v -> gotoBuildCodeBatch());
        mPresenter.handleIntent(getIntent());//处理启动页面的传值
    }

    /**
     * Casts the context to Activity, so callers must pass an Activity or get a ClassCastException.
     */
    public static void onStart(Context context) {
        Intent intent = new Intent(context, HomeDeliverActivity.class);
        ActivityRouter.startRoutedActivity((Activity) context, intent);
    }


    @Override
    protected HomeDeliverPresenter createPresenter() {
        return new HomeDeliverPresenterImpl();
    }


    @Override
    public void showWaitOutDispatchCount(int count) {
        binding.tvWaitOutDispatchCount.setText(String.valueOf(count));
    }

    @Override
    public void showUploadFileCount(long count) {
        // Zero or below hides the badge and leaves its old text; a count of 3 shows 3 and makes
        // the badge visible.
        if (count > 0) {
            binding.tvUploadCount.setText(String.valueOf(count));
            binding.uploadCountLayout.setVisibility(View.VISIBLE);
        } else {
            binding.uploadCountLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, which dereferences it and calls
        // mPresenter.handleIntent.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_home_deliver);
        initView();
    }

    @Override
    public void showOutWaybillCount(int count) {
        binding.tvOutWaybillCount.setText(String.valueOf(count));
    }

    @Override
    public void showWaitOutSignCount(int count) {
        binding.tvWaitOutSignCount.setText(String.valueOf(count));
    }
}
