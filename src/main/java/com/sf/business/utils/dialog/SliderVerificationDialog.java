/*
 * A slide-to-verify dialog that cannot be cancelled. The user drags a SeekBar; releasing it at its
 * maximum shows the success image and tip, locks the bar and calls onVerified. Releasing anywhere
 * short of the maximum snaps the bar back to zero and restores the prompt. Subclasses supply
 * onVerified and onVerifyResult. checkVerification is a separate step: it calls checkSliderVerify
 * through ApiManager and passes true or false to onVerifyResult, depending on whether the
 * observer's success or failure callback fires. reset restores the starting look and re-enables
 * the bar for another attempt.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogSliderVerificationBinding;

import app.shared.RxHelper;
import app.dialog.BaseDialog;

public abstract class SliderVerificationDialog extends AlertDialog {
    private DialogSliderVerificationBinding binding;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public SliderVerificationDialog(Context context) {
        super(context, R.style.dialog_style);
        {
            // Back presses and outside taps do not close it, so a caller has to dismiss it.
            this.setCancelable(false);
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_slider_verification, null, false);
            BaseDialog.initDialogWindow(this, binding.getRoot(), 0.9f, 0,
                    Gravity.CENTER);
        }
        // 初始化滑块
        setupSeekBar();
    }

    private void setupSeekBar() {
        // 去除 SeekBar 内边距
        binding.seekBar.setPadding(0, 0, 0, 0);

        // 注册进度监听器
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int maxProgress = seekBar.getMax();
                // Progress cannot exceed max, so only a release at the very end passes. With a max
                // of 100, a release at 99 snaps back to 0.
                if (seekBar.getProgress() >= maxProgress) {
                    //拖动到最右边
                    binding.imageSuccess.setVisibility(View.VISIBLE);
                    binding.textViewTip.setText("验证通过");
                    binding.textViewTip.setSelected(true);
                    // Disabling the bar blocks another drag, and so another onVerified call, until
                    // reset re-enables it.
                    seekBar.setEnabled(false);
                    //通知滑块验证通过
                    onVerified();
                } else {
                    //返回到初始位置
                    seekBar.setProgress(0);
                    binding.imageSuccess.setVisibility(View.GONE);
                    binding.textViewTip.setText("按住滑块，拖到最右边完成验证");
                    binding.textViewTip.setSelected(false);
                }
            }
        });
    }

    public void checkVerification() {
        RxHelper.subscribeIoToMain(ApiManager.getInstance().getEscrowWarehouseApi().checkSliderVerify(),
                new ExecuteObserver<BaseResultBean<Object>>() {
                    // Any success response counts as a pass; the result body is not read.
                    @Override
                    protected void onSuccess(BaseResultBean<Object> result) throws Exception {
                        //校验滑块验证状态成功
                        onVerifyResult(true);
                    }

                    @Override
                    protected void onFail(int result, String msg) throws Exception {
                        //校验滑块验证状态失败
                        onVerifyResult(false);
                    }
                });
    }

    /**
     * Undoes the success branch, including the disabled bar, so the same dialog can take a fresh
     * attempt.
     */
    public void reset() {
        binding.imageSuccess.setVisibility(View.GONE);
        binding.textViewTip.setText("按住滑块，拖到最右边完成验证");
        binding.textViewTip.setSelected(false);

        binding.seekBar.setEnabled(true);
        binding.seekBar.setProgress(0);
    }

    protected abstract void onVerified();

    protected abstract void onVerifyResult(boolean pass);
}
