/*
 * Centered alert dialog with a single text field that validates the entered text and passes it to
 * onInputConfirmed. The constructor inflates the layout, sizes the window and wires the buttons,
 * so the setters work right after construction. configureInput applies the length limits, hint,
 * initial text, focus and keyboard. Confirm requires non-empty text at least minLength long, then
 * hides the keyboard, calls the subclass and dismisses. Cancel only hides the keyboard and
 * dismisses.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogInputBinding;

import app.dialog.BaseDialog;
import app.util2.ToastUtil;
import app.util2.ViewUtils;

public abstract class InputDialog extends AlertDialog {


    /**
     * Inflated once in the constructor and used by every method; it is never replaced.
     */
    private DialogInputBinding binding;

    public InputDialog(Context context) {
        super(context, R.style.dialog_style_four);
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_input, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 0.85f, 0f, Gravity.CENTER);
        bindListeners();
    }

    private void bindListeners() {

        binding.btnConfirm.setOnClickListener(v -> {
            String input = getInputText();
            if (!TextUtils.isEmpty(input)) {
                // Length is counted after trimming: with minLength 4, the input "  ab " trims to 2
                // characters and is rejected. With the default 0, any non-empty text passes.
                if (input.length() < minLength) {
                    ToastUtil.getInstance().showToast("限4-12个字");
                    return;
                }
                // The keyboard is hidden before the callback and before dismiss, while the field
                // is still attached.
                ViewUtils.hideKeyboard(binding.etInput);
                onInputConfirmed(input);
                dismiss();
            } else {
                ToastUtil.getInstance().showToast("请输入内容");
            }
        });

        binding.btnCancel.setOnClickListener(v -> {
            ViewUtils.hideKeyboard(binding.etInput);
            dismiss();
        });
    }

    /**
     * 获取输入内容
     */
    public String getInputText() {
        return binding.etInput.getText().toString().trim();
    }

    public void setConfirmText(String text, int colorId) {
        // Convenience form that always uses the auto_white resource as the button background.
        setConfirmButton(text, colorId, R.color.auto_white);
    }

    /**
     * 设置确认按钮文字、颜色和背景资源
     */
    public void setConfirmButton(String text, int colorId, int bgResId) {
        binding.btnConfirm.setText(text);    // 设置按钮文字
        binding.btnConfirm.setBackgroundResource(bgResId);  // 设置按钮背景资源
        // colorId is a color resource id, not a color value, and is resolved through the context's
        // resources.
        binding.btnConfirm.setTextColor(getContext().getResources().getColor(colorId)); // 设置按钮文字颜色
    }

    public void setSubTitle(String text) {
        // Null or empty text hides the subtitle view instead of showing an empty line.
        if (!TextUtils.isEmpty(text)) {
            binding.tvSubTitle.setText(text);
            binding.tvSubTitle.setVisibility(View.VISIBLE);
        } else {
            binding.tvSubTitle.setVisibility(View.GONE);
        }
    }

    public void setDescription(String text) {
        binding.tvDescription.setText(text);
    }

    public abstract void onInputConfirmed(String input);

    /**
     * 显示输入框弹窗
     */
    public void showInput(String hint, String defaultText, int maxLength, int inputType) {
        // Passes the current minLength, so a lower limit set by an earlier configureInput call
        // carries over; otherwise it stays 0.
        configureInput(hint, defaultText, minLength, maxLength, inputType);

    }

    /**
     * Lower bound checked on confirm. It is changed only by configureInput.
     */
    private int minLength = 0; // 默认不限制下限

    /**
     * 配置输入框属性
     */
    public void configureInput(String hint, String defaultText, int minLength, int maxLength, int inputType) {
        this.minLength = minLength;
        // Replaces any existing filters with a single cap of maxLength characters.
        binding.etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        binding.etInput.setInputType(inputType);
        binding.etInput.setHint(hint);
        binding.etInput.setText(defaultText);
        if (!TextUtils.isEmpty(defaultText)) {
            // Puts the cursor at the end, clamped to maxLength because the filter may have cut
            // defaultText. For example, a 15-character default with maxLength 12 gives selection
            // 12.
            int selectionPosition = Math.min(maxLength, defaultText.length());
            binding.etInput.setSelection(selectionPosition);
        }
        // Focus is requested before showing the keyboard so the keyboard targets this field.
        binding.etInput.requestFocus();
        ViewUtils.showKeyboard(binding.etInput);
    }
}
