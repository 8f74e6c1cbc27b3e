/*
 * Centered text-entry dialog that trims the input, checks it against a minimum length, and hands
 * it with receiver and data to onSubmit, which subclasses override. configureInput sets the
 * limits, hint, text and input type and opens the keyboard. Until it runs, minLength and maxLength
 * are 0, so any non-empty text passes and the counter reads "n/0". A text watcher keeps the
 * counter showing trimmed length over maxLength. Submitting does not close the dialog, while
 * cancel hides the keyboard, closes and then calls onCancel.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogSignNameInputBinding;

import app.dialog.BaseDialog;
import app.util2.ToastUtil;
import app.util2.ViewUtils;

public class SignNameInputDialog extends AlertDialog {
    /**
     * Compared only against the trimmed length; 0 means any non-empty input is accepted.
     */
    private int minLength = 0;
    private int maxLength = 0;
    private String receiver;
    private Object data;
    private DialogSignNameInputBinding viewBinding;

    public SignNameInputDialog(Context context, String receiver) {
        super(context, R.style.dialog_style_four);
        this.receiver = receiver;
        viewBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_sign_name_input, null, false);
        BaseDialog.initDialogWindow(this, viewBinding.getRoot(), 0.85f, 0f, Gravity.CENTER);
        bindEvent();
    }

    private void bindEvent() {
        viewBinding.counterText.setVisibility(View.VISIBLE);
        viewBinding.confirmButton.setOnClickListener(v -> {
            String input = getInputText();
            if (!TextUtils.isEmpty(input)) {
                // Shows a fixed message whatever minLength is, and leaves the dialog open.
                if(input.length()<minLength){
                    ToastUtil.getInstance().showToast("限1-10个字");
                    return;
                }
                // No dismiss follows, so the dialog stays up until the onSubmit override closes
                // it.
                ViewUtils.hideKeyboard(viewBinding.inputEdit);
                onSubmit(receiver, input, data);
            } else {
                ToastUtil.getInstance().showToast("请输入签收方式");
            }
        });
        viewBinding.inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String trimmed = s.toString().trim();
                // Spaces at either end are not counted: "  ab " with maxLength 10 shows "2/10".
                int len = TextUtils.isEmpty(trimmed) ? 0 : trimmed.length();
                viewBinding.counterText.setText(String.format("%s/%s", len, maxLength));
            }
        });
        viewBinding.cancelButton.setOnClickListener(v -> {
            ViewUtils.hideKeyboard(viewBinding.inputEdit);//先关闭键盘
            this.dismiss();//关闭弹框
            onCancel(receiver, data);//取消按键
        });
    }

    public String getInputText() {
        return viewBinding.inputEdit.getText().toString().trim();
    }

    public void setCancelButton(String text, int txtColor) {
        // Background defaults to R.color.auto_white; txtColor is a color resource id resolved
        // through the resources, not a packed color value.
        setCancelButton(text, txtColor, R.color.auto_white);
    }

    public void setCancelButton(String text, int txtColor, int backGround) {
        viewBinding.cancelButton.setText(text);
        viewBinding.cancelButton.setBackgroundResource(backGround);
        viewBinding.cancelButton.setTextColor(getContext().getResources().getColor(txtColor));
    }

    public void setConfirmButton(String text, int txtColor) {
        setConfirmButton(text, txtColor, R.color.auto_white);
    }

    public void setConfirmButton(String text, int txtColor, int backGround) {
        viewBinding.confirmButton.setText(text);
        viewBinding.confirmButton.setBackgroundResource(backGround);
        viewBinding.confirmButton.setTextColor(getContext().getResources().getColor(txtColor));
    }

    public void setCounterVisible(boolean isVisible) {
        viewBinding.counterText.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setHeaderText(String headerText) {
        viewBinding.headerText.setText(headerText);
    }

    public void configureInput(String hint, String inputText, int minLength, int maxLength, int inputType, String receiver, Object data) {
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.receiver = receiver;
        this.data = data;
        // The length filter also applies to the setText below, so a longer inputText is cut to
        // maxLength characters.
        viewBinding.inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        viewBinding.inputEdit.setInputType(inputType);
        viewBinding.inputEdit.setHint(hint);
        viewBinding.inputEdit.setText(inputText);
        if (!TextUtils.isEmpty(inputText)) {
            // Clamped to maxLength because the filter may have shortened the text: a 15-character
            // inputText with maxLength 10 leaves 10 characters, and a selection at 15 would be out
            // of range.
            int selectSize = Math.min(maxLength, inputText.length());
            viewBinding.inputEdit.setSelection(selectSize);
        }
        viewBinding.inputEdit.requestFocus();
        ViewUtils.showKeyboard(viewBinding.inputEdit);
    }

    public void configureInputUsingMinLength(String hint, String inputText, int maxLength, int inputType, String receiver, Object data) {
        // Reuses the stored minLength, which is 0 unless an earlier configureInput set it.
        configureInput(hint,inputText,this.minLength,maxLength,inputType,receiver,data);
    }

    /**
     * Empty hook; override to act on the trimmed text and to close the dialog if needed.
     */
    public void onSubmit(String receiver, String result, Object data) {

    }

    public void onCancel(String receiver, Object data) {

    }
}
