/*
 * Shows the About screen with the app name, version text and device serial on scanner devices,
 * plus buttons for upgrade, rollback, an app download QR code, copying the web client address and
 * loading a Tinker patch. Button clicks go to AboutPresenter, which reports back through the
 * AboutView callbacks implemented here. Upgrade callbacks forward unchanged to BaseMvpActivity,
 * while the rollback dialog is built and tracked in this class. Each dialog held here is added to
 * the inherited dialogs list when created. The rollback dialog is removed from that list and
 * nulled when cancelled or dismissed, so the next request builds a fresh one.
 */
package com.sf.business.module.personalCenter.personalSetting.accountSecurity.about;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sf.business.utils.dialog.DownloadQrCodeDialog;
import com.sf.business.utils.dialog.RollbackDialog;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityAboutNewBinding;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import app.scan.infrared.InfraredScanManager;
import app.util2.SystemUtil;
import app.util2.ViewUtils;
import app.core.ActivityStack;
import app.shared.SystemUtils2;
import app.dialog.BaseDialog;

import java.io.File;

public class AboutNewActivity extends BaseMvpActivity<AboutPresenter> implements AboutView {
    private ActivityAboutNewBinding binding;

    /**
     * Created on first use and reused afterwards; nothing here removes it from dialogs.
     */
    private DownloadQrCodeDialog aboutDialog;

    /**
     * Null between a cancel or dismissal and the next showRollbackDialog call.
     */
    private RollbackDialog rollbackDialog;

    @NonNull
    @Override
    protected AboutPresenter createPresenter() {
        return new AboutPresenterImpl();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about_new);
        binding.tabBarView.setLeftClickListener(view -> finish());
        binding.tvVersion.setText("Version 4.54.0");
        binding.tabBarView.setTitle("关于" + getString(R.string.app_name));
        binding.tvName.setText(getString(R.string.app_name));
        binding.checkUpdates.setText("Version 4.54.0");
        // The serial row is shown only when the infrared scan manager reports isAvailable or
        // isHhtDevice; otherwise it is GONE and takes no space.
        if (InfraredScanManager.getInstance().isAvailable() || InfraredScanManager.getInstance().isHhtDevice()) {
            binding.civBarSn.setVisibility(View.VISIBLE);
            binding.civBarSn.setText(SystemUtils2.getSerialNumber());
        } else {
            binding.civBarSn.setVisibility(View.GONE);
        }
        //检查升级
        binding.checkUpdates.setViewClickListener(v -> {
            mPresenter.checkUpgrade();
        });
        //检查回退
        binding.checkRollback.setViewClickListener(v -> {
            mPresenter.checkRollback();
        });

        //下载APP
        binding.civDownloadApp.setViewClickListener(v -> {
            showAboutDialog();
        });
        //复制web客户端地址
        binding.civWebClient.setViewClickListener(v -> {
            SystemUtil.copyToClipboard(this, ViewUtils.getStringRes(R.string.web_client_url));
            showToastMessage("已复制到粘贴板");
        });
        //补丁升级
        binding.ivIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                TinkerInstaller.onReceiveUpgradePatch(getApplicationContext(), getExternalFilesDir(null).getPath() + File.separator + "patch_signed.apk");
            }
        });
    }

    public void showAboutDialog() {
        if (aboutDialog == null) {
            aboutDialog = new DownloadQrCodeDialog(this);
            dialogs.add(aboutDialog);
        }
        aboutDialog.show();
    }

    /**
     * These upgrade overrides only forward their arguments to BaseMvpActivity.
     */
    @Override
    public void goneUpgradeDialog() {
        super.goneUpgradeDialog();
    }

    @Override
    public void updateUpgradeProgress(String title, String content, int progress, String buttonLabel) {
        super.updateUpgradeProgress(title, content, progress, buttonLabel);
    }

    @Override
    public void showUpgradeDialog(String tag, String title, String subtitle, String buttonLabel, String btnTips, boolean canCancelDialog, boolean isForce) {
        super.showUpgradeDialog(tag, title, subtitle, buttonLabel, btnTips, canCancelDialog, isForce);
    }

    @Override
    public void installApk(String appFile) {
        super.installApk(appFile);
    }

    @Override
    public void showRollbackDialog(String tag, String title, String subtitle, String buttonLabel, String btnTips, boolean canCancelDialog, boolean isForce) {
        if (rollbackDialog == null) {
            // The dialog is built with the activity on top of ActivityStack as its context, which
            // need not be this one. The left button goes to onDialogConfirm and the other to
            // onDialogCancel, each with the tag and null data.
            rollbackDialog = new RollbackDialog(ActivityStack.getInstance().getCurrentActivity()) {
                @Override
                public void onButtonClick(boolean isLeft, String tag) {
                    if (isLeft) {
                        mPresenter.onDialogConfirm(tag, null);
                    } else {
                        mPresenter.onDialogCancel(tag, null);
                    }
                }

                @Override
                public void onCancelClick() {
                    // Cancelling drops the dialog from the shared list and the field, so a later
                    // showRollbackDialog builds a new instance instead of reusing the cancelled
                    // one.
                    if (dialogs != null) {
                        dialogs.remove(rollbackDialog);
                    }
                    rollbackDialog = null;
                }
            };
            dialogs.add(rollbackDialog);
        }
        // An existing dialog is reused and only receives new detail values through showDetail
        // before being shown again.
        rollbackDialog.showDetail(tag, title, subtitle, buttonLabel, btnTips, canCancelDialog, isForce);
        rollbackDialog.show();
    }


    @Override
    public void updateRollbackProgress(String title, String content, int progress, String buttonLabel) {
        // Progress is applied only while the rollback dialog is showing; otherwise the update is
        // dropped.
        if (BaseDialog.isShowing(rollbackDialog)) {
            rollbackDialog.showProgress(title, content, progress, buttonLabel);
        }
    }

    @Override
    public void dismissRollbackDialog() {
        // Matches onCancelClick, so both paths leave rollbackDialog null and out of dialogs.
        BaseDialog.dismissDialog(rollbackDialog);
        if (dialogs != null) {
            dialogs.remove(rollbackDialog);
        }
        rollbackDialog = null;
    }
}
