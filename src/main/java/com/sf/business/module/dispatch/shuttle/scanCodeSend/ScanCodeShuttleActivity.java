/*
 * Hosts a camera scan screen for a handover code. It inflates its own overlay layout into the base
 * scan screen, wires the back and flashlight buttons, and passes the launching Intent to
 * ScanCodeShuttlePresenter so the presenter knows which handover type to query. The presenter does
 * the decoding, the lookups and the navigation. This class keeps the flashlight icon in step with
 * the torch and sizes the scan window. It is started for a result with request code 1.
 */
package com.sf.business.module.dispatch.shuttle.scanCodeSend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.business.scan.newScanView.NewBaseScanActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityScanBarcodeBinding;

import app.util.ScreenRectCalculator;
import app.util2.ViewUtils;

public class ScanCodeShuttleActivity extends NewBaseScanActivity<ScanCodeShuttlePresenter> implements ScanCodeShuttleView {
    /**
     * Set only in createOverlayView, so initView and onStart depend on it being bound before they
     * run.
     */
    private ActivityScanBarcodeBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.auto_translucent, false);
        initView();
        mPresenter.readIntoType(getIntent());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each time the screen comes back, the torch is turned off and the icon's selected state
        // is cleared so the two agree again.
        mPresenter.setFlashlight(false);
        binding.ivLight.setSelected(false);
    }

    private void initView() {
        binding.tvTitle.setText("扫描交接码");
        getScanAreaView().setScanText("请扫描交接码");
        binding.ivBack.setOnClickListener(v -> finish());
        //设置闪光灯状态
        mPresenter.setFlashlight(false);
        //设置蜂鸣声
        mPresenter.setBeepEnabled(true);
        binding.ivLight.setOnClickListener(v -> toggleSelectedState());
    }

    private void toggleSelectedState() {
        mPresenter.onFlashlightClick();
        // The icon state is flipped locally rather than read back from the presenter, so it
        // matches the torch only while every torch change goes through here or onStart.
        boolean isSelected = !binding.ivLight.isSelected();
        binding.ivLight.setSelected(isSelected);
    }

    @Override
    public Rect calculateScanRect(int allViewTop) {
        // The scan window is computed from the top offset it is given, with the default padding as
        // side margin.
        int margin = ViewUtils.getDimenPixelSize(R.dimen.auto_default_padding);
        return ScreenRectCalculator.getScreenRect(this, allViewTop, margin, 10.0F);
    }


    @NonNull
    @Override
    protected ScanCodeShuttlePresenter createPresenter() {
        return new ScanCodeShuttlePresenter();
    }

    @Override
    public View createOverlayView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_scan_barcode, null, false);
        binding = DataBindingUtil.bind(view);
        return view;
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, ScanCodeShuttleActivity.class);
        // Request code 1 lets the caller match the result; with no intoType extra, readIntoType
        // falls back to type 0.
        activity.startActivityForResult(intent, 1);
    }

    public static void startActivity(Activity activity, int handoverType) {
        Intent intent = new Intent(activity, ScanCodeShuttleActivity.class);
        intent.putExtra("intoType", handoverType);
        activity.startActivityForResult(intent, 1);
    }
}
