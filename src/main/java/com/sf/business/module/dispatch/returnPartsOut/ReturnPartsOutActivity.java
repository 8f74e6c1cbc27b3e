/*
 * Camera-scan screen for sending returned parcels out of the warehouse. It inflates its layout as
 * the scan overlay and forwards taps, focus changes and dialog input to ReturnPartsOutPresenter.
 * It also implements ReturnPartsOutView, so the presenter can switch panels, fill order fields and
 * read back the chosen reason. The reason comes from a menu the presenter supplies, or for the
 * "other reason" entry from OtherReasonActivity via request code 101. Closing the screen starts
 * the image upload queue.
 */
package com.sf.business.module.dispatch.returnPartsOut;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.dispatch.waitreturnback.WaitReturnBackActivity;
import com.sf.business.scan.newScanView.NewBaseScanActivity;
import com.sf.business.utils.dialog.WaybillInputDialog;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityReturnPartsOutBinding;
import com.sf.tracer.ClickTracer;

import app.upload.UploadImgManager;
import app.util.ScreenRectCalculator;
import app.util2.StringUtil2;
import app.util2.ViewUtils;

public class ReturnPartsOutActivity extends NewBaseScanActivity<ReturnPartsOutPresenter> implements ReturnPartsOutView {
    /**
     * Assigned only in createOverlayView; every other method dereferences it, so none may run
     * before the overlay has been created.
     */
    private ActivityReturnPartsOutBinding binding5;
    /**
     * Built on first use and reused afterwards.
     */
    private WaybillInputDialog reasonDialog;


    @ClickTracer
    private void openWaitReturnBack() {
        WaitReturnBackActivity.start(this);
    }

    /**
     * Any reason text re-enables the confirm button, including an empty string coming back from
     * OtherReasonActivity.
     */
    private void setReasonText(String reason) {
        binding5.buttonBar.btnConfirm.setEnabled(true);
        binding5.tvReason.setText(reason);
    }

    private void initView() {

        binding5.ivBack.setOnClickListener(v -> finish());
        binding5.ivInput.setOnClickListener(v -> showReasonDialog());

        binding5.buttonBar.btnCancel.setText("取消");
        binding5.buttonBar.btnConfirm.setText("确认出库");
        binding5.buttonBar.btnConfirm.setEnabled(true);
        // 确认出库
        binding5.buttonBar.btnConfirm.setOnClickListener(v -> {
            mPresenter.onSubmitClicked();
        });
        // 取消
        binding5.buttonBar.btnCancel.setOnClickListener(v -> {
            mPresenter.onResetClicked();

        });
        binding5.ivSelect.setOnClickListener(v -> {
            toggleSelectState();
        });


        // The click passes the inverse of the switch's current checked state as the new photo
        // mode; the presenter then writes the same value back through setCheckedState.
        binding5.scanSwitch.setViewClickListener(v -> {
            mPresenter.setTakePicEnabled(!binding5.scanSwitch.isChecked());
        });

        // 录入单号
        binding5.etWaybill.setOnFocusChangeListener((v, hasFocus) -> {
            // Leaving the waybill field submits its text, so typing a code and moving focus away
            // runs the same lookup as a scan; the presenter drops empty text.
            if (!hasFocus) {
                mPresenter.onBarcodeEntered(binding5.etWaybill.getText().toString().trim());
            }
        });

        // 打开待退件列表
        binding5.tvWaitReturn.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                openWaitReturnBack();
            }
        });

        // The title bar's left action does not close the screen; the presenter uses it to raise
        // the confirm panel or reset the scan.
        binding5.titleBar.setLeftClickListener(v -> {
            mPresenter.onTitleLeftClicked();
        });
        binding5.titleBar.setRightClickListener(v -> {
            toggleSelectState();
        });


        // 拍照
        binding5.btnTakePhoto.setOnClickListener(v -> {
            mPresenter.onTakePicture();
        });
        // 确认退件
        binding5.btnConfirmReturn.setOnClickListener(v -> {
            mPresenter.onSubmitClicked();
        });
        // 重扫
        binding5.btnRescan.setOnClickListener(v -> {
            mPresenter.onRescanClicked();
        });
        // 选择原因
        binding5.llReason.setOnClickListener(v -> {
            mPresenter.onReasonClicked();
        });
        mPresenter.onViewInit(getIntent());
    }

    // 选择 - 点击事件
    private void toggleSelectState() {
        // Both the select icon and the title's right icon call this method. The state is flipped
        // once and copied to both icons so they stay alike, while the presenter is told to switch
        // the flashlight.
        mPresenter.onFlashlightClick();
        boolean newSelected = !(binding5.ivSelect.isSelected());
        binding5.ivSelect.setSelected(newSelected);
        binding5.titleBar.getIvRightIcon().setSelected(newSelected);
    }

    @Override
    public Rect calculateScanRect(int windowHeight) {
        return ScreenRectCalculator.getScreenRect(this, windowHeight, ViewUtils.getDimenPixelSize(R.dimen.auto_default_padding), 10);
    }

    @Override
    public void showOrderDetail(OutOrderDetail data) {
        binding5.etWaybill.requestFocus();
        binding5.llOrderInfo.setVisibility(View.VISIBLE);
        binding5.etWaybill.setText(StringUtil2.nullToEmpty(data.billCode));
        binding5.tvPhone.setText(StringUtil2.nullToEmpty(data.customerMobile));
        binding5.tvTakeCode.setText(data.getTakeCode());

        // The express name and icon change only when the brand code is found, so an unknown brand
        // keeps whatever clear() last set.
        ExpressInfoBean expressInfo = ExpressDataManager.getDefault().findExpressByCode(data.expressBrandCode);
        if (expressInfo != null) {
            binding5.tvExpressName.setText(expressInfo.name);
            ViewUtils.loadImage(this, binding5.ivExpressIcon, expressInfo.getIconUrl());
        }
    }

    @Override
    public void showPendingCount(int count) {
        // For example, a count of 3 displays as "待退件 (3)".
        binding5.tvWaitReturn.setText(String.format("待退件 (%s)", count));
    }

    public void showReasonDialog() {
        // The dialog is created once and added to the dialogs list; later calls only refocus and
        // show it. Its confirmed text goes to onBarcodeEntered, so it is treated as a waybill
        // number, not as a reason.
        if (this.reasonDialog == null) {
            this.reasonDialog = new WaybillInputDialog(this) {
                @Override
                protected void onInputConfirmed(String value) {
                    mPresenter.onBarcodeEntered(value);
                }
            };
            dialogs.add(this.reasonDialog);
        }
        this.reasonDialog.focusInput();
        this.reasonDialog.show();
    }

    @Override
    public void showWaybillTakeCode(OutOrderDetail data) {
        // 显示取件码
        binding5.llTakeCode.setVisibility(View.VISIBLE);
        binding5.llScan.setVisibility(View.GONE);
        binding5.takeCodeView.setContent(data.getTakeCode());
        binding5.takeCodeView.setName(data.getExpressNameAndWaybill());
    }

    @Override
    public View createOverlayView() {
        View view = LayoutInflater.from(ReturnPartsOutActivity.this).inflate(R.layout.activity_return_parts_out, null, false);
        binding5 = DataBindingUtil.bind(view);
        return view;
    }

    @Override
    protected ReturnPartsOutPresenter createPresenter() {
        return new ReturnPartsOutPresenterImpl();
    }

    @Override
    public void setTakeCodePanelVisible(boolean visible) {
        if (visible) {
            binding5.llScan.setVisibility(View.GONE);
            binding5.llTakeCode.setVisibility(View.VISIBLE);
        } else {
            binding5.llScan.setVisibility(View.VISIBLE);
            binding5.llTakeCode.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCheckedState(boolean checked) {
        binding5.scanSwitch.setChecked(checked);
    }

    @Override
    public void onReasonSelected(String reason) {
        // Only the exact "其他原因" entry opens OtherReasonActivity for free text; any other menu
        // entry becomes the reason directly.
        boolean equals = TextUtils.equals("其他原因", reason);
        if (equals) {
            Intent intent = new Intent(this, OtherReasonActivity.class);
            intoActivity(101, intent);
        } else {
            setReasonText(reason);
        }
    }

    @Override
    public void clear() {
        // Restores the placeholder company name and default icon, empties the order fields and the
        // reason, and hides the order and photo views. Focus returns to the waybill field for the
        // next entry.
        binding5.tvExpressName.setText("物流公司");
        binding5.ivExpressIcon.setImageResource(R.drawable.ic_express_company);
        binding5.etWaybill.setText("");
        binding5.tvPhone.setText("");
        binding5.tvTakeCode.setText("");
        binding5.etWaybill.requestFocus();
        binding5.tvReason.setText("");
        binding5.llOrderInfo.setVisibility(View.GONE);
        binding5.ivPhoto.setVisibility(View.GONE);
    }

    @Override
    public void showPhoto(Bitmap bitmap) {
        binding5.ivPhoto.setVisibility(View.VISIBLE);
        binding5.ivPhoto.setImageBitmap(bitmap);
    }

    @Override
    public void setReasonButtonVisible(boolean visible) {
        binding5.ivInput.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result for request 101 that carries data is used; a cancelled
        // OtherReasonActivity leaves the earlier reason in place.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            String text = StringUtil2.nullToEmpty(data.getStringExtra("intoData"));
            setReasonText(text);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.auto_translucent, false);
        // initView needs binding5, so it runs after super.onCreate and not before.
        initView();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Starting the upload queue here sends, as the screen closes, any photo records that
        // ReturnPartsOutModel.submitWithPhoto queued.
        UploadImgManager.getInstance().startUpload();
    }

    @Override
    public String getReturnReason() {
        // The presenter refuses to submit when this trimmed text is empty.
        return binding5.tvReason.getText().toString().trim();
    }

    @Override
    public void setScanButtonsEnabled(boolean enabled) {
        // True means a photo has been taken: photo taking is disabled, rescanning is allowed and
        // the confirm-return button appears; false reverses all three.
        if (enabled) {
            binding5.btnTakePhoto.setEnabled(false);
            binding5.btnRescan.setEnabled(true);
            binding5.btnConfirmReturn.setVisibility(View.VISIBLE);
        } else {
            binding5.btnTakePhoto.setEnabled(true);
            binding5.btnRescan.setEnabled(false);
            binding5.btnConfirmReturn.setVisibility(View.GONE);
        }
    }

    @Override
    public void showScanHint(boolean visible, String text) {
        getScanAreaView().setTextAndFrameVisible(visible, text);
    }

}
