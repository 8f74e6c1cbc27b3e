/*
 * Centered dialog that shows a base64-encoded image captcha, takes the typed code and forwards
 * user actions to the subclass through onCaptchaAction. initView binds the layout and wires the
 * buttons. showCaptcha must be called after that to store the token and result, clear the previous
 * input and decode the new image. Tapping the image asks for a refresh with the current token.
 * Confirm forwards the trimmed, non-empty code together with the stored token and result.
 */
package com.sf.business.utils.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.CaptchaImageResult;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogImageCaptchBinding;

import app.dialog.BaseDialog;
import app.util2.BitmapUtils;
import app.util2.ToastUtil;

public abstract class ImageCaptchaDialog extends BaseDialog {

    protected ImageCaptchaDialog(Context c) {
        // 17 equals Gravity.CENTER.
        super(c, 0.85f, 0.3f, 17, true, false);
    }

    private DialogImageCaptchBinding binding;
    /**
     * Token from the last showCaptcha call; it is sent back with both the refresh and the confirm
     * actions.
     */
    private String captchaToken;
    private CaptchaImageResult captchaResult;


    /**
     * The first argument is a label that tells refresh from confirm. Refresh passes null for code
     * and result.
     */
    protected abstract void onCaptchaAction(String beanName, String uuid, String code, CaptchaImageResult field);

    @Override
    protected void initView(View dialogView) {
        super.initView(dialogView);
        binding = DataBindingUtil.bind(dialogView);
        binding.autoDialogLayout.btnAutoConfirm.setSelected(true);
        binding.tvAutoTitle.setText("智能检测");
        // Refresh sends only the current token; the subclass is expected to call showCaptcha again
        // with the new image.
        binding.ivCaptchaCode.setOnClickListener(v -> onCaptchaAction("刷新验证码", captchaToken, null, null));

        binding.autoDialogLayout.btnAutoCancel.setOnClickListener(v -> this.dismiss());
        binding.autoDialogLayout.btnAutoConfirm.setText("确定");
        binding.autoDialogLayout.btnAutoConfirm.setOnClickListener(v -> {
            //确定
            String text = binding.etCodeInput.getText().toString().trim();
            // Empty or whitespace-only input never reaches the subclass; a toast is shown instead.
            if (!TextUtils.isEmpty(text)) {
                onCaptchaAction("确认", captchaToken, text, captchaResult);
            } else {
                ToastUtil.getInstance().showToast("请输入正确的验证码");
            }
        });

    }

    /**
     * binding is set in initView, so this must be called afterwards. data must be non-null because
     * its img field is read directly.
     */
    public void showCaptcha(String uuid, CaptchaImageResult data) {
        this.captchaToken = uuid;
        binding.etCodeInput.getText().clear();
        this.captchaResult = data;
        Bitmap bitmap = BitmapUtils.decodeBase64ToBitmap(data.img);
        binding.ivCaptchaCode.setImageBitmap(bitmap);
    }


    //<editor-fold desc="重写方法">

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_image_captch;
    }

    @Override
    protected void onItemClick(int position) {

    }

    //</editor-fold>
}
