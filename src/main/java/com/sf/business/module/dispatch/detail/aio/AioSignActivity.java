/*
 * Hosts the scan screen for taking parcels out of the warehouse. It inflates and binds the overlay
 * layout, wires its buttons to the presenter, and repaints the hint views whenever the presenter
 * calls the AioSignView methods. Success and error hints post message 10048 with a 2000 ms delay,
 * and the handler then calls hideScanHint, which clears the presenter's busy flag so the next
 * decoded barcode is handled. A stored flag opens the guide page on the first resume only.
 */
package com.sf.business.module.dispatch.detail.aio;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.business.module.data.WebLoadData;
import com.sf.business.scan.newScanView.NewBaseScanActivity;
import com.sf.business.utils.dialog.BottomBillListDialog;
import com.sf.business.web.WebActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityAioScanBinding;

import app.dialog.BaseDialog;
import app.shared.KvSettings;
import app.shared.Logger;
import app.upload.UploadImgManager;
import app.util.ScreenRectCalculator;
import app.util2.ViewUtils;

public class AioSignActivity extends NewBaseScanActivity<AioSignPresenter> implements AioSignView {
    private BottomBillListDialog loadingDialog;
    /**
     * Bound to the looper of the thread that constructs the activity; returning false lets the
     * Handler fall through to its own handleMessage, which does nothing by default.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 10040: {
                    showScanningHint("正在识别中", "请勿移动包裹~");
                }
                break;
                case 10048: {
                    hideScanHint();
                }
                break;
            }
            return false;
        }
    });
    /**
     * Assigned only in createOverlayView; every method below that reads binding3 relies on that
     * having run first.
     */
    private ActivityAioScanBinding binding3;

    @Override
    public View createOverlayView() {
        // Inflated with no parent, so no parent layout params are applied; DataBindingUtil.bind
        // then attaches the generated binding to this view.
        View scanView = LayoutInflater.from(this).inflate(R.layout.activity_aio_scan, null, false);
        binding3 = DataBindingUtil.bind(scanView);
        return scanView;
    }

    @Override
    public Rect calculateScanRect(int face_width) {
        return ScreenRectCalculator.getScreenRect(this, face_width, ViewUtils.getDimenPixelSize(R.dimen.auto_default_padding), 10.0F);
    }

    /**
     * what is the message code and delayMillis the delay.
     */
    private void sendDelayedMessage(int what, int delayMillis) {
        if (handler == null) return;
        handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    @Override
    protected AioSignPresenter createPresenter() {
        return new AioSignPresenterImpl();
    }

    @Override
    public void setSwitchChecked(boolean isChecked) {
        binding3.a.setChecked(isChecked);
    }

    @Override
    public void showScanHint(boolean flag, String text) {
        getScanAreaView().setTextAndFrameVisible(flag, text);
    }

    public void showScanningHint(String content, String message) {
        // Unlike the success and error hints, this one posts no delayed 10048, so it stays shown
        // until something else hides it.
        if (binding3.l.getVisibility() != View.VISIBLE) {
            binding3.l.setVisibility(View.VISIBLE);
        }
        binding3.l.setBackgroundResource(R.drawable.shape_rectangle_r16_black);
        binding3.e.setImageResource(R.drawable.svg_scanning);
        binding3.o.setTextColor(getResources().getColor(R.color.auto_white));
        binding3.o.setText(content);
    }

    @Override
    public void showSuccessHint(String content, String message, String num) {
        if (binding3.l.getVisibility() != View.VISIBLE) {
            binding3.l.setVisibility(View.VISIBLE);
        }
        // Only a positive count shows the count text. A non-empty num must be numeric, or
        // Integer.parseInt throws NumberFormatException.
        if (!TextUtils.isEmpty(num) && Integer.parseInt(num) > 0) {
            binding3.p.setText(num);
            binding3.p.setVisibility(View.VISIBLE);
        } else {
            binding3.p.setText("");
            binding3.p.setVisibility(View.GONE);
        }
        binding3.l.setBackgroundResource(R.drawable.shape_rectangle_r4_green);
        binding3.e.setImageResource(R.drawable.svg_correct);
        binding3.o.setTextColor(getResources().getColor(R.color.home_text_color));
        binding3.o.setText(content);
        // The hint hides after 2000 ms, and hideScanHint also clears the presenter's busy flag;
        // e.g. num "3" shows a count of 3, while "0" or "" hides the count.
        sendDelayedMessage(10048, 2000);
    }

    @Override
    public void showErrorHint(String content, String message) {
        if (binding3.l.getVisibility() != View.VISIBLE) {
            binding3.l.setVisibility(View.VISIBLE);
        }
        binding3.l.setBackgroundResource(R.drawable.shape_rectangle_r4_red);
        binding3.e.setImageResource(R.drawable.svg_error);
        binding3.o.setTextColor(getResources().getColor(R.color.auto_white));
        binding3.o.setText(content);
        // Same 2000 ms hide as a success, so after an error the presenter stays busy until this
        // hint is hidden.
        sendDelayedMessage(10048, 2000);
    }

    @Override
    public void setPhotoButtonState(boolean hasPhoto) {
        // While hasPhoto is true, the view wired to onTakePicture is disabled and the views wired to
        // onRetakeClick and submitOutOrder are active. False restores the reverse.
        if (hasPhoto) {
            binding3.h.setEnabled(false);
            binding3.q.setEnabled(true);
            binding3.r.setVisibility(View.VISIBLE);
        } else {
            binding3.h.setEnabled(true);
            binding3.q.setEnabled(false);
            binding3.r.setVisibility(View.GONE);
        }
    }

    @Override
    public void clear() {
        binding3.g.setVisibility(View.GONE);
        // n is made visible only when the presenter reports the camera disabled; otherwise it
        // keeps whatever visibility it had.
        if (!mPresenter.isCameraEnabled()) {
            binding3.n.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setModeText(String text) {
        binding3.s.setText("高拍仪模式");
    }

    @Override
    public void setScanMode(boolean isAutoCheck) {
        if (isAutoCheck) {
            binding3.j.setVisibility(View.GONE);
            binding3.i.setVisibility(View.VISIBLE);
        } else {
            binding3.j.setVisibility(View.VISIBLE);
            binding3.i.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(R.color.auto_translucent, false);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token matches every pending message, so a queued 10048 cannot reach hideScanHint
        // or the presenter after destroy.
        handler.removeCallbacksAndMessages(null);
        BaseDialog.dismissDialog(loadingDialog);
        UploadImgManager.getInstance().startUpload();
    }

    private void initView() {
        binding3.c.setOnClickListener(v -> finish());
        binding3.d.setOnClickListener(v -> WebActivity.start(this, WebLoadData.getAioGuide(false)));
        binding3.h.setOnClickListener(v -> mPresenter.onTakePicture());
        binding3.r.setOnClickListener(v -> mPresenter.submitOutOrder());
        binding3.q.setOnClickListener(v -> mPresenter.onRetakeClick());
        // initIntent calls back into the view at once (switch, mode text, scan hint), so binding3
        // must already be bound and the listeners set.
        mPresenter.initIntent(getIntent());
    }

    private void hideScanHint() {
        Logger.debug("hideScanHint: ");
        // Clearing busy is what lets onDecodeSuccess accept the next barcode; until then each
        // decode only reschedules scanning.
        mPresenter.setBusy(false);
        binding3.p.setText("");
        binding3.p.setVisibility(View.INVISIBLE);
        if (binding3.l.getVisibility() == View.VISIBLE) {
            binding3.l.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag defaults to false, so the guide opens on the first resume; it is written after
        // the guide starts, and later resumes return early.
        if (KvSettings.getInstance().getBoolean(this, "has_show_aio_mode_guide", false)) {
            return;
        }
        WebActivity.start(this, WebLoadData.getAioGuide(true));
        KvSettings.getInstance().setBoolean(this, "has_show_aio_mode_guide", true);
    }
}
