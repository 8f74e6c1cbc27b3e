/*
 * A dialog that takes one line of text and builds an InsteadInfoBean from it, tagged with the type
 * set by reset. Both buttons submit: cancel sends isSelected false and confirm sends true, and the
 * subclass gets the bean through onSubmit.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.userSystem.InsteadInfoBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogAddInsteadInfoBinding;

import app.util2.ToastUtil;
import app.dialog.BaseDialog;

public abstract class AddInsteadInfoDialog extends AlertDialog {

    private DialogAddInsteadInfoBinding binding;
    private int type;

    protected AddInsteadInfoDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        // The binding is inflated without a parent, and its root becomes the dialog's content
        // through BaseDialog.initDialogWindow.
        binding = (DialogAddInsteadInfoBinding) DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.dialog_add_instead_info, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 0.8F, 0F, Gravity.CENTER);
        initListeners();
    }

    private void submitContent(boolean isSelected) {
        String text = binding.etInput.getText().toString().trim();
        // Blank or whitespace-only input shows a toast and returns, so onSubmit is never called
        // with empty content.
        if (TextUtils.isEmpty(text)){
            ToastUtil.getInstance().showToast("请先输入内容");
            return;
        }
        InsteadInfoBean bean = new InsteadInfoBean();
        bean.signContent = text;
        bean.type = type;
        bean.isSelected = isSelected;
        onSubmit(bean);
    }

    private void initListeners() {
        binding.tvCancel.setOnClickListener(v -> submitContent(false));
        binding.tvConfirm.setOnClickListener(v -> submitContent(true));
    }

    protected abstract void onSubmit(InsteadInfoBean bean);

    /**
     * Call before each reuse: it stores the type that later beans will carry and clears any text
     * left from the last input.
     */
    public void reset(int type) {
        this.type = type;
        binding.etInput.getText().clear();
    }

}
