/*
 * Runs a camera barcode scan with a custom overlay and returns the decoded text to the calling
 * screen through an activity result. The caller's intent extras set the title, the hint under the
 * scan frame, an exit mode and a code-type mode. The decode presenter built in createPresenter
 * sends each decoded barcode to handleDecodeResult. That method either returns the barcode under
 * "intoData" and finishes, or shows an unsupported-code toast and calls startScanLoop to keep
 * scanning. The back button and the intercepted back key both go through finishWithResult.
 */
package com.sf.business.module.scanBarcode;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.business.scan.newScanView.DecodePresenter;
import com.sf.business.scan.newScanView.NewBaseScanActivity;
import com.sf.business.scan.newScanView.ScanPresenterBase;
import com.sf.business.scan.newScanView.ScanView;
import com.sf.frame.base.TaskExecutor;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityScanBarcodeBinding;

import app.util.ScreenRectCalculator;
import app.util2.JsonUtils;
import app.util2.StringUtil2;
import app.util2.ToastUtil;
import app.util2.Validator;
import app.util2.ViewUtils;
import app.shared.Logger;

public class ScanBarcodeActivity extends NewBaseScanActivity<ScanPresenterBase<ScanView, TaskExecutor>> {

    /**
     * Bound in createOverlayView and read by initView and toggleFlashlight, so the overlay must be
     * created before either of them runs.
     */
    private ActivityScanBarcodeBinding binding;

    /**
     * The presenter instance returned by createPresenter, kept under its concrete type so initView
     * can turn the beep on and the flashlight button can reach onFlashlightClick.
     */
    private DecodePresenter scanPresenter;

    /**
     * Mode read from the "CodeType" extra that picks which validation handleDecodeResult applies.
     * It is null when the caller sends no such extra, and every check guards for that with
     * TextUtils.isEmpty.
     */
    private String codeType = "";
    //表示扫码使用场景
    private int intoType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.auto_translucent, false);
        initView();
    }

    /**
     * Reads both binding and scanPresenter, so createOverlayView and createPresenter must have run
     * before this method is called.
     */
    private void initView() {
        //标题
        final String title = getIntent().getStringExtra("intoData");
        //标题提示
        final String text = getIntent().getStringExtra("intoData2");
        //扫码使用场景
        intoType = getIntent().getIntExtra("intoType", 0);
        codeType = getIntent().getStringExtra("CodeType");
        binding.titleTextView.setText(StringUtil2.nullToEmpty(title));
        //返回
        binding.ivBack.setOnClickListener(view -> {
            finishWithResult();
        });

        //手电筒
        binding.ivFlashLight.setOnClickListener(view -> {
            toggleFlashlight();
        });


        getScanAreaView().setScanText(StringUtil2.nullToEmpty(text));

        // Only the combined lamp-or-lamp-box mode turns the beep on; in every other mode the
        // presenter's default is left unchanged.
        if (!TextUtils.isEmpty(codeType) && "FlashLampOrFlashLampBox".equals(codeType)) {
            scanPresenter.setBeepEnabled(true);

        }

    }

    @Override
    public Rect calculateScanRect(final int screenWidth) {
        // Builds the scan window for the given screen width from the default padding dimension,
        // converted to pixels, and a fixed 10F argument.
        return ScreenRectCalculator.getScreenRect(this,screenWidth, ViewUtils.getDimenPixelSize(R.dimen.auto_default_padding),10F);
    }

    @Override
    public View createOverlayView() {
        final View view = LayoutInflater.from(this).inflate(R.layout.activity_scan_barcode, null, false);
        // Binds the inflated overlay view so that the binding fields refer to the same view
        // returned to the base class.
        binding = DataBindingUtil.bind(view);
        return view;
    }

    @NonNull
    @Override
    protected ScanPresenterBase<ScanView, TaskExecutor> createPresenter() {
        // Anonymous presenter that runs its work on a new TaskExecutor and routes each successful
        // decode into this activity's result handling.
        scanPresenter = new DecodePresenter<ScanView, TaskExecutor>() {
            @Override
            protected TaskExecutor initModel() {
                return new TaskExecutor();
            }



            @Override
            protected void onDecodeSuccess(final DecodeResult result) {
                Logger.info("NewBaseScanPresenter", "result = " + JsonUtils.toJson(result));
                handleDecodeResult(result);
            }

            // The mode decides the result. In combined lamp mode, the part before the first dash
            // must pass isLightBarCode; one part returns CodeType "FlashLamp" and more parts
            // return "FlashLampBox". Station and lamp modes check the whole barcode. Any rejected
            // code shows a toast and restarts the scan loop instead of finishing.
            private void handleDecodeResult(final DecodeResult result) {
                if (!TextUtils.isEmpty(codeType) && "FlashLampOrFlashLampBox".equals(codeType)) {
                    final Intent intent = new Intent();
                    // For example, "L1-03" splits into ["L1", "03"], so with a valid "L1" it is
                    // returned as a lamp box.
                    final String[] values = result.barcode.split("-");
                    // This can happen: String.split drops trailing empty strings, so a barcode
                    // made only of dashes, such as "--", yields an empty array.
                    if (values.length < 1) {
                        ToastUtil.getInstance().showToast(getString(R.string.un_support_code));
                        startScanLoop();
                        return;
                    }
                    boolean isFlashLampCode = Validator.isLightBarCode(values[0]);
                    // In both branches the full barcode goes back, not only the first part; the
                    // CodeType extra is what tells the caller which kind was scanned.
                    if (values.length == 1) {
                        if (isFlashLampCode) {
                            intent.putExtra("intoData", result.barcode);
                            intent.putExtra("CodeType", "FlashLamp");
                            setResult(intent);
                            onFinish();
                            return;
                        } else {
                            ToastUtil.getInstance().showToast(getString(R.string.un_support_code));
                            startScanLoop();
                            return;
                        }
                    } else {
                        Logger.info("NewBaseScanPresenter", "value = " + values[0] + "isFlashLampCode = " + isFlashLampCode);
                        if (isFlashLampCode) {
                            intent.putExtra("CodeType", "FlashLampBox");
                            intent.putExtra("intoData", result.barcode);
                            setResult(intent);
                            onFinish();
                            return;
                        } else {
                            ToastUtil.getInstance().showToast(getString(R.string.un_support_code));
                            startScanLoop();
                            return;
                        }
                    }
                } else if (!TextUtils.isEmpty(codeType) && "FlashLampStation".equals(codeType) && !Validator.isStationCode(result.barcode)) {
                    // Station mode rejects any barcode that fails isStationCode; a barcode that
                    // passes falls through to the plain result below.
                    ToastUtil.getInstance().showToast(getString(R.string.un_support_code));
                    startScanLoop();
                    return;
                } else if (!TextUtils.isEmpty(codeType) && "FlashLamp".equals(codeType) && !Validator.isLightBarCode(result.barcode)) {
                    ToastUtil.getInstance().showToast(getString(R.string.un_support_code));
                    startScanLoop();
                    return;
                }

                // Reached by every barcode that was not rejected above. It returns only
                // "intoData", with no CodeType extra.
                final Intent intent = new Intent();
                intent.putExtra("intoData", result.barcode);
                setResult(intent);
                onFinish();
            }


            @Override
            protected boolean shouldCheckCameraState() {
                // Tells the base presenter to skip its camera-state check for this screen.
                return false;
            }
        };
        return scanPresenter;
    }


    private void toggleFlashlight() {
        scanPresenter.onFlashlightClick();
        // The icon's selected state is flipped locally on each click and never read back from the
        // presenter, so it only follows the number of presses.
        boolean toggleSelected = !binding.ivFlashLight.isSelected();
        binding.ivFlashLight.setSelected(toggleSelected);
    }

    @Override
    public boolean onInterceptKeyDown() {
        finishWithResult();
        return true;
    }

    private void finishWithResult() {
        // Exit mode 3 hands back an empty "intoData" result so the caller still gets a result. Any
        // other mode finishes without setting one here.
        if (intoType == 3) {
            final Intent intent = new Intent();
            intent.putExtra("intoData", "");
            setResult(intent);
            onFinish();
            return;
        }
        finish();
    }

}
