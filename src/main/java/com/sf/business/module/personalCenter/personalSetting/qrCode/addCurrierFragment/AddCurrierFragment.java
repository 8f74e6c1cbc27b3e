/*
 * Shows the add-courier card: a QR code image over a background, one prompt line, and save and
 * WeChat share buttons. The fragment builds its view through data binding and passes each button
 * click to the presenter. The presenter sends the QR bitmap and prompt text back through
 * AddCurrierView. The card height is set from its width only after layout, and getCaptureView
 * returns that same card for the presenter to capture as an image.
 */
package com.sf.business.module.personalCenter.personalSetting.qrCode.addCurrierFragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.frame.base.BaseMvpFragment;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.FragmentStationQrCodeAddCurierBinding;

import app.util2.ViewUtils;

/**
 * @Description: 加快递员界面
 */
public class AddCurrierFragment extends BaseMvpFragment<AddCurrierPresenter> implements AddCurrierView {
    /**
     * Set in createView and read by setupViews and the view callbacks, so those need the view to
     * have been created first.
     */
    private FragmentStationQrCodeAddCurierBinding binding;

    public static AddCurrierFragment newInstance() {
        return new AddCurrierFragment();
    }

    @Override
    @NonNull
    protected AddCurrierPresenter createPresenter() {
        return new AddCurrierPresenterImpl();
    }

    @Override
    protected void initData(Bundle bundle) {
        // newInstance sets no arguments, so this passes null; the presenter's loadData does not
        // read the bundle.
        presenter.loadData(getArguments());
    }

    @Override
    protected void initView(View view) {
        setupViews();
    }

    private void setupViews() {
        // Posted so the card has been laid out first; run earlier, getWidth would return 0 and
        // every size below would become 0.
        binding.ivQrCode.post(new Runnable() {
            @Override
            public void run() {
                int cardWidth = binding.llQrCodeView.getWidth();
                int measuredHeight = binding.llQrCodeView.getHeight();
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) binding.llQrCodeView.getLayoutParams();
                // Card is 4:3 tall to wide with integer math: a width of 600 gives a height of
                // 800, and the background image gets the same height.
                int cardHeight = cardWidth * 4 / 3;
                linearParams.height = cardHeight;
                binding.llQrCodeView.setLayoutParams(linearParams);

                RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) binding.imgQrBg.getLayoutParams();
                bgParams.height = cardHeight;
                binding.imgQrBg.setLayoutParams(bgParams);
                RelativeLayout.LayoutParams qrParams = (RelativeLayout.LayoutParams) binding.ivQrCode.getLayoutParams();
                // The QR is square: half the card width plus the dp_45 dimension, so a width of
                // 600 gives 300 plus that size.
                qrParams.height = (cardWidth / 2) + ViewUtils.getDimenPixelSize(com.sf.mylibrary.R.dimen.dp_45);
                qrParams.width = (cardWidth / 2) + ViewUtils.getDimenPixelSize(com.sf.mylibrary.R.dimen.dp_45);
                // The top margin scales with the card height: 800 * 103 / 233 = 353 after integer
                // division.
                qrParams.topMargin = linearParams.height * 103 / 233;;
                binding.ivQrCode.setLayoutParams(qrParams);
                // The screen view reuses the QR image's params object, so it takes the same size
                // and position.
                binding.screen.setLayoutParams(qrParams);
            }
        });

        // Save is a plain listener, while the two share buttons below go through
        // DebouncedClickListener.
        binding.bottomContentBinding.tvSave.setOnClickListener(v -> presenter.saveImage());
        binding.bottomContentBinding.tvShareWechat.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                presenter.shareToWechat();
            }
        });
        binding.bottomContentBinding.tvShareMoments.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                presenter.shareToMoments();
            }
        });
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
        // Inflates without attaching to the parent, then binds the result so the layout's views
        // are reachable through binding.
        binding = DataBindingUtil.bind(
                inflater.inflate(com.sf.mylibrary.R.layout.fragment_station_qr_code_add_curier, parent, false));
        return binding.getRoot();
    }

    @Override
    public void showQrCode(Bitmap bitmap) {
        binding.ivQrCode.setImageBitmap(bitmap);
    }

    @Override
    public View getCaptureView() {
        // The presenter captures this card layout, not the whole page, when saving or sharing.
        return binding.llQrCodeView;
    }

    @Override
    public void showPrompt(int type, String prompt, String stationName) {
        // type and stationName are not used on this page.
        binding.tvGuidePrompt.setText(prompt);
    }
}
