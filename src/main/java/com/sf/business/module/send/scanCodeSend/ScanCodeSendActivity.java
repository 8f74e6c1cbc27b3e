/*
 * Hosts the scan-to-send camera screen on top of NewBaseScanActivity and passes all decisions to
 * ScanCodeSendPresenter. It inflates the overlay whose binding the other methods use, then wires
 * the back, flashlight and manual-entry buttons. Codes typed into the dialog go to
 * submitManualCode. The presenter reads the launching intent at the end of setup and may replace
 * the title through showScanHint. On each onStart the flashlight is switched off and its icon
 * cleared.
 */
package com.sf.business.module.send.scanCodeSend;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.business.scan.newScanView.NewBaseScanActivity;
import com.sf.business.utils.dialog.WaybillInputDialog;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityScanBarcodeBinding;

import app.util.ScreenRectCalculator;
import app.util2.ViewUtils;

/**
 * 描    述：扫码寄
 */
public class ScanCodeSendActivity extends NewBaseScanActivity<ScanCodeSendPresenter> implements ScanCodeSendView {

    private ActivityScanBarcodeBinding binding;
    private WaybillInputDialog scanDialog;

    //手电筒选中状态
    private void toggleSelected() {
        mPresenter.onFlashlightClick();
        boolean isSelected = !binding.ivFlashLight.isSelected();
        binding.ivFlashLight.setSelected(isSelected);
    }

    @Override
    public View createOverlayView() {
        View root = LayoutInflater.from(this).inflate(R.layout.activity_scan_barcode, null, false);
        // binding is assigned only here, so initView and the other methods that touch binding rely
        // on this having run before them.
        binding = DataBindingUtil.bind(root);
        return root;
    }

    @NonNull
    @Override
    protected ScanCodeSendPresenter createPresenter() {
        return new ScanCodeSendPresenter();
    }

    @Override
    public void showScanHint(String text) {
        binding.titleTextView.setText(text);
        // Whenever a caller-supplied title is shown, the scan-area text is also swapped for a
        // fixed prompt.
        getScanAreaView().setScanText("\u8bf7\u626b\u63cf\u5bf9\u5e94\u4e8c\u7ef4\u7801");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(com.sf.mylibrary.R.color.auto_translucent, false);
        initView();
    }

    private void initView() {
        binding.titleTextView.setText("\u626b\u7801\u5bc4");
        getScanAreaView().setScanText("\u8bf7\u626b\u63cf\u5bf9\u5e94\u5bc4\u4ef6\u7801");
        binding.ivEdit.setVisibility(View.VISIBLE);

        binding.ivBack.setOnClickListener((view) -> finish());
        mPresenter.setFlashlight(false);
        mPresenter.setBeepEnabled(true);

        binding.ivFlashLight.setOnClickListener(view -> {
            toggleSelected();
        });

        binding.ivEdit.setOnClickListener(view -> showInputDialog());

        // Runs last so the views and listeners exist before the presenter may call back into
        // showScanHint.
        mPresenter.readIntentExtras(getIntent());
    }

    @Override
    public Rect calculateScanRect(int orientation) {
        return ScreenRectCalculator.getScreenRect(this, orientation,
                ViewUtils.getDimenPixelSize(com.sf.mylibrary.R.dimen.auto_default_padding), 10.0F);
    }

    public void showInputDialog() {
        // The dialog is built once and reused, and it is added to dialogs only when first created,
        // so it is never registered twice.
        if (scanDialog == null) {
            scanDialog = new WaybillInputDialog(this) {
                @Override
                protected void onInputConfirmed(String content) {
                    mPresenter.submitManualCode(content);
                }
            };
            dialogs.add(scanDialog);
        }
        scanDialog.focusInput();
        scanDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mPresenter.setFlashlight(false);
        binding.ivFlashLight.setSelected(false);
    }
}
