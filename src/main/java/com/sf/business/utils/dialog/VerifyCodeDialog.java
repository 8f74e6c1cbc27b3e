/*
 * A non-cancelable dialog that asks for a code through a VerificationCodeInputView and reports
 * back through two abstract callbacks. The constructor stores returnType and selectWeekType, then
 * runs setupViews, which chooses the title and hint texts from those two values and wires the
 * close button and the input listener. onCodeInput fires once the input view reports completion,
 * and onAction fires with "action_close_verify_dialog" before a close.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogElectronicCommerceVerifyCodeBinding;
import com.wynsbin.vciv.VerificationCodeInputView;

import app.dialog.BaseDialog;

public abstract class VerifyCodeDialog extends AlertDialog {

    /**
     * This default is overwritten by both constructors.
     */
    private String returnType = "dy_return";
    private DialogElectronicCommerceVerifyCodeBinding binding;
    private int selectWeekType = -1;

    public abstract void onAction(String action);

    public abstract void onCodeInput(String inputChars);

    /**
     * Delegates with selectWeekType -1, which for "vips_return" gives the pick-up code texts.
     */
    public VerifyCodeDialog(@NonNull Context context, String returnType) {
        this(context, returnType, -1);
    }

    private void setupViews() {
        // A null returnType throws NullPointerException at this switch. Any value not listed falls
        // through to the same texts as "dy_return".
        switch (returnType) {
            case "vips_return":
                // Only selectWeekType 1 asks for a sending code. Every other value asks for a
                // pick-up code.
                if (selectWeekType == 1) {
                    binding.autoTitle.setText("请输入寄件码");
                    binding.verifyCodeTip.setText("用户可在唯品会平台查看寄件码");
                } else {
                    binding.autoTitle.setText("请输入取件码");
                    binding.verifyCodeTip.setText("用户可在唯品会平台查看取件码");
                }
                break;
            case "dw_return":
                binding.autoTitle.setText("请输入寄件码");
                binding.verifyCodeTip.setText("用户可在得物平台查看寄件码");
                break;
            case "dy_return":
            default:
                binding.autoTitle.setText("请输入寄件码");
                binding.verifyCodeTip.setText("用户可在抖音平台查看寄件码");
                break;
        }

        // A debounced listener, so repeated taps on close do not fire onAction more than once at a
        // time.
        binding.closeLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                VerifyCodeDialog.this.onAction("action_close_verify_dialog");
                dismiss();
            }
        });

        binding.codeInput.setOnInputListener(new VerificationCodeInputView.OnInputListener() {
            @Override
            public void onInput() {
            }

            @Override
            public void onComplete(String code) {
                // Only onComplete forwards input. Partial input through onInput is ignored.
                VerifyCodeDialog.this.onCodeInput(code);
            }
        });

    }

    /**
     * Returns the first EditText among the input view's direct children, or null if none is found.
     */
    public EditText getCodeEditText() {
        for (int i = 0; i < binding.codeInput.getChildCount(); i++) {
            if (binding.codeInput.getChildAt(i) instanceof EditText) {
                return (EditText) binding.codeInput.getChildAt(i);
            }
        }
        return null;
    }

    public void setHintVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the hint's space, so the layout does not shift when it
        // toggles.
        binding.errorHint.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public VerifyCodeDialog(@NonNull Context context, String returnType, int selectWeekType) {
        super(context, R.style.dialog_style);
        // With the dialog not cancelable, back and outside taps do not close it; the close button
        // is the way out.
        setCancelable(false);
        binding = (DialogElectronicCommerceVerifyCodeBinding) DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.dialog_electronic_commerce_verify_code, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 0.78F, 0F, Gravity.CENTER);
        this.returnType = returnType;
        this.selectWeekType = selectWeekType;

        // This must run after both fields are assigned, because the texts it chooses depend on
        // them.
        setupViews();
    }

}
