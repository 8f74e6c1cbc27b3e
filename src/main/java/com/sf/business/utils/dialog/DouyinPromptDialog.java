/*
 * Shows a non-cancelable confirmation dialog whose button label and message depend on an action
 * string, and passes that string back to the subclass through onConfirmAction when the user
 * confirms. The constructor inflates the layout and sizes the window before initActions runs.
 * Later, setAction can switch the text and rebind both buttons.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogDouyinPromptBinding;

import app.dialog.BaseDialog;
import app.util2.ViewUtils;

public abstract class DouyinPromptDialog extends AlertDialog {

    private DialogDouyinPromptBinding binding;
    private String action;

    public DouyinPromptDialog(Context context, String action) {
        super(context, R.style.dialog_style);
        setCancelable(false);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_douyin_prompt, null, false);
        BaseDialog.initDialogWindow(this, binding.getRoot(), 0.78f, 0, Gravity.CENTER);
        this.action = action;
        initActions();
    }

    private void initActions() {
        // Switching on a String throws NullPointerException when action is null, so the
        // constructor and setAction need a non-null value. An unknown value leaves the text the
        // views already show, but both buttons are still wired up.
        switch (action) {
            case "action_open_business": {
                binding.bottomBinding.actionButton.setText("开通业务");
                binding.messageView.setText(ViewUtils.getStringRes(R.string.action_open_business));
                break;
            }
            case "action_add_waybill_source": {
                binding.bottomBinding.actionButton.setText("添加单号源");
                binding.messageView.setText(ViewUtils.getStringRes(R.string.action_add_waybill_source));
                break;
            }
            default:
                break;
        }
        binding.bottomBinding.actionButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // This reads the action field when the button is clicked, so a later setAction
                // changes what is reported.
                onConfirmAction(action);
                dismiss();
            }
        });
        binding.bottomBinding.cancelButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 设置入口类型，切换不同类型提示
     */
    public void setAction(String action) {
        this.action = action;
        initActions();
    }

    public abstract void onConfirmAction(String action);
}
