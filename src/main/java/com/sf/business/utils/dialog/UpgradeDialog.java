/*
 * An upgrade prompt that cannot be cancelled, showing the version, release notes, an optional
 * progress bar, a confirm button and an optional cancel button. The owner fills it through
 * updateData, and calls updateUpgradeProgress while the upgrade runs. Each of these stores an
 * action string, which is passed back with every button press. Confirm reports onAction(true,
 * action) and leaves the dialog open. Cancel starts a patch check, reports onAction(false,
 * action), calls onDismissListener and then dismisses.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.DialogUpgradeBinding;

import app.upgrade.PatchManager;
import app.dialog.BaseDialog;

public abstract class UpgradeDialog extends AlertDialog {

    /**
     * The action from the latest updateData or updateUpgradeProgress call; null until one of them
     * runs.
     */
    private String action;
    private DialogUpgradeBinding mBinding;

    public UpgradeDialog(Context context) {
        super(context, R.style.dialog_style);
        setCancelable(false);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_upgrade,null,false);
        BaseDialog.initDialogWindow(this,mBinding.getRoot(),0.87f,0f, Gravity.CENTER);
        initView();
    }
    private void initView() {
        // Lets long release notes scroll inside the text view.
        mBinding.contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        mBinding.confirmView.setOnClickListener(v -> {
            // Confirm does not dismiss, so closing the dialog is left to the subclass.
            onAction(true,action);
        });
        mBinding.cancelView.setOnClickListener(v -> {
            // The patch check starts before either callback runs, and dismiss comes last.
            PatchManager.getInstance().checkPatch();
            onAction(false,action);
            onDismissListener();
            dismiss();
        });
    }

    public void setUpgradeProgress(int progress){
        mBinding.progressBar.setProgress(progress);
    }

    public abstract void onAction(boolean finish, String action);
    public abstract void onDismissListener();

    /**
     * 更新数据
     * */
    public void updateData(String action, String version, String upgradeContent, String confirmText, String progressText, boolean show, boolean must) {
        this.action = action;
        if (!TextUtils.isEmpty(upgradeContent)){
            // Each semicolon starts a new line, so "a;b" is shown as "a" and "b" on separate
            // lines.
            upgradeContent = upgradeContent.replace(";","\n");
        }
        mBinding.contentView.setText(upgradeContent);
        // String.format prints a null version as "Vnull".
        mBinding.versionText.setText(String.format("V%s",version));
        if (show){
            mBinding.progressBar.setVisibility(View.VISIBLE);
            mBinding.progressText.setVisibility(View.VISIBLE);
            mBinding.progressText.setText(progressText);
        }else {
            mBinding.progressBar.setVisibility(View.GONE);
            mBinding.progressText.setVisibility(View.GONE);
        }
        mBinding.confirmView.setText(confirmText);
        // With cancel hidden and the dialog not cancelable, the UI offers no way to close it; only
        // the subclass can.
        if (must){
            mBinding.cancelView.setVisibility(View.GONE);
        }else {
            mBinding.cancelView.setVisibility(View.VISIBLE);
        }
    }



    public void updateUpgradeProgress(String action,String progressText, int progress, String confirmText) {
        this.action = action;
        // The progress bar and text are shown whatever show was passed to updateData. The cancel
        // button's visibility is left as it was.
        mBinding.progressBar.setVisibility(View.VISIBLE);
        mBinding.progressText.setVisibility(View.VISIBLE);
        mBinding.progressBar.setProgress(progress);
        mBinding.progressText.setText(progressText);
        mBinding.confirmView.setText(confirmText);

    }
}
