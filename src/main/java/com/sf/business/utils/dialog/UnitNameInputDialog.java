/*
 * Centered text-entry dialog that collects a name, checks its length and closes itself after a
 * valid submit. configureInput stores the length limits, receiver and data and prepares the edit
 * field. Confirm trims the text and rejects empty or too-short input with a toast. Otherwise it
 * hides the keyboard, calls onSubmit and dismisses. A watcher shows trimmed length against
 * maxLength, which stays 0 until configureInput runs, and cancel hides the keyboard, closes, then
 * calls onCancel.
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
import com.sf.mylibrary.databinding.DialogUnitNameInputBinding;

import app.dialog.BaseDialog;
import app.util2.ToastUtil;
import app.util2.ViewUtils;

public class UnitNameInputDialog extends AlertDialog {
    /**
     * Until configureInput sets it, 0 lets every non-empty input through.
     */
    private int minLength = 0;
    private int maxLength = 0;
    private String receiver;
    private Object data;
    private DialogUnitNameInputBinding viewBinding;

    public UnitNameInputDialog(Context context, String receiver) {
        super(context, R.style.dialog_style_four);
        this.receiver = receiver;
        viewBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_unit_name_input, null, false);
        BaseDialog.initDialogWindow(this, viewBinding.getRoot(), 0.85f, 0f, Gravity.CENTER);
        bindEvent();
    }

    private void bindEvent() {
        viewBinding.counterText.setVisibility(View.VISIBLE);
        viewBinding.confirmButton.setOnClickListener(v -> {
            String input = getInputText();
            if (!TextUtils.isEmpty(input)) {
                // The toast text is fixed and does not follow minLength; the dialog stays open.
                if (input.length() < minLength) {
                    ToastUtil.getInstance().showToast("限4-12个字");
                    return;
                }
                ViewUtils.hideKeyboard(viewBinding.inputEdit);
                onSubmit(receiver, input, data);
                // onSubmit runs before dismiss, so the override runs while the dialog is still
                // showing.
                dismiss();//关闭弹框
            } else {
                ToastUtil.getInstance().showToast("请输入小区/乡村");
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
                // Counts trimmed characters only: "  abcd " with maxLength 12 shows "4/12".
                int len = TextUtils.isEmpty(trimmed) ? 0 : trimmed.length();
                viewBinding.counterText.setText(String.format("%s/%s", len, maxLength));
            }
        });
        viewBinding.cancelButton.setOnClickListener(v -> {
            // The keyboard is hidden first, while the edit field is still on screen.
            ViewUtils.hideKeyboard(viewBinding.inputEdit);//先关闭键盘
            this.dismiss();//关闭弹框
            onCancel(receiver, data);//取消按键
        });
    }

    public String getInputText() {
        return viewBinding.inputEdit.getText().toString().trim();
    }

    public void setCancelButton(String text, int txtColor) {
        // The two-argument form uses R.color.auto_white as background; txtColor is a color
        // resource id resolved via getResources().getColor.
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

    public void setHeaderText(String headerText) {
        viewBinding.headerText.setText(headerText);
    }

    public void configureInput(String hint, String inputText, int minLength, int maxLength, int inputType, String receiver, Object data) {
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.receiver = receiver;
        this.data = data;
        // The filter also shortens the following setText, which is why the selection below is
        // clamped: 20 characters with maxLength 12 leave 12, and the cursor goes to 12.
        viewBinding.inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        viewBinding.inputEdit.setInputType(inputType);
        viewBinding.inputEdit.setHint(hint);
        viewBinding.inputEdit.setText(inputText);
        if (!TextUtils.isEmpty(inputText)) {
            int selectSize = Math.min(maxLength, inputText.length());
            viewBinding.inputEdit.setSelection(selectSize);
        }
        viewBinding.inputEdit.requestFocus();
        // Focus is requested just before, so the keyboard opens on this field.
        ViewUtils.showKeyboard(viewBinding.inputEdit);
    }

    public void configureInputUsingMinLength(String hint, String inputText, int maxLength, int inputType, String receiver, Object data) {
        // Keeps the current minLength, 0 unless an earlier configureInput set it.
        configureInput(hint, inputText, this.minLength, maxLength, inputType, receiver, data);
    }

    public void onSubmit(String receiver, String result, Object data) {

    }

    /**
     * Empty hook, called after the dialog has closed on cancel.
     */
    public void onCancel(String receiver, Object data) {

    }
}
