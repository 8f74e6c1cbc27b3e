/*
 * Drives the upgrade and rollback flows for the About screen. Button clicks start a check on
 * AppUpgradeManager or RollbackUpdateManager. Results and download progress come back as keyed
 * events in onRxEvent, which onStart registers for. Each flow moves through tag strings: a confirm
 * tag starts the download, progress events update the dialog, and a successful download clears
 * patches and installs the file path held by the matching manager. Dialog buttons pass their tag
 * to onDialogConfirm or onDialogCancel, which choose the next step.
 */
package com.sf.business.module.personalCenter.personalSetting.accountSecurity.about;

import android.content.Intent;

import com.sf.api.bean.rollback.RollbackInfo;
import com.sf.api.bean.upgrade.DownloadInfo;
import com.sf.api.bean.upgrade.UpgradeInfo;

import app.upgrade.RollbackUpdateManager;
import app.upgrade.AppUpgradeManager;
import app.upgrade.PatchManager;
import app.shared.Logger;
import app.shared.KeyValueBox;

public class AboutPresenterImpl extends AboutPresenter {
    @Override
    protected AboutModel initModel() {
        return new AboutModel();
    }

    @Override
    public void onStart() {
        super.onStart();
        registerRxBus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code of 10012 installs the stored upgrade file path, whatever the request
        // code.
        if (resultCode == 10012) {
            getView().installApk(AppUpgradeManager.getInstance().getUpgradeInfo().filePath);
        }
    }

    /**
     * Cancel on a confirm tag closes that flow's dialog. On an install tag it resets the dialog to
     * 100 with a redownload label and starts the download again.
     */
    @Override
    public void onDialogCancel(String tag, Object data) {
        Logger.error("onDialogCancel -- " + tag);
        if ("升级确认".equals(tag)) {
            getView().goneUpgradeDialog();
        } else if ("安裝APP".equals(tag)) {
            getView().updateUpgradeProgress("开始升级", "下载完成，开始安装？", 100, "重新下载");
            AppUpgradeManager.getInstance().startDownloadFromUpgrade();
        } else if ("回退确认".equals(tag)) {
            getView().dismissRollbackDialog();
        } else if ("安裝回退版本APP".equals(tag)) {
            getView().updateRollbackProgress("开始回退", "下载完成，开始安装？", 100, "重新下载");
            RollbackUpdateManager.getInstance().startRollbackDownload();
        }
    }

    /**
     * Confirm on a confirm tag shows 0 and starts the download; on an install tag it installs the
     * file path already stored by the matching manager.
     */
    @Override
    public void onDialogConfirm(String tag, Object data) {
        // 确认升级
        if ("升级确认".equals(tag)) {
            getView().updateUpgradeProgress("开始升级", "开始下载...", 0, "重新下载");
            AppUpgradeManager.getInstance().startDownloadFromUpgrade();
        } else if ("安裝APP".equals(tag)) {
            getView().installApk(AppUpgradeManager.getInstance().getUpgradeInfo().filePath);
        } else if ("回退确认".equals(tag)) {
            getView().updateRollbackProgress("开始回退", "开始下载...", 0, "重新下载");
            RollbackUpdateManager.getInstance().startRollbackDownload();
        } else if ("安裝回退版本APP".equals(tag)) {
            getView().installApk(RollbackUpdateManager.getInstance().getRollbackInfo().filePath);
        }
    }

    /**
     * Only the not-needed upgrade result is handled here, as a toast; an appUpgrade event with
     * isUpdate true does nothing in this method.
     */
    @Override
    protected void onRxEvent(KeyValueBox event) {
        // 升级
        if ("appUpgrade".equals(event.key)) {
            UpgradeInfo upgradeInfo = (UpgradeInfo) event.value;
            if (!upgradeInfo.isUpdate) {
                getView().showToastMessage("当前已是最新版本,无需更新!");
            }
        } else if ("downloadProgress".equals(event.key)) { //下载进度改变
            DownloadInfo downloadInfo = (DownloadInfo) event.value;
            // Values above 100 are ignored; for a progress of 42, the content reads 42% and the
            // bar is set to 42.
            if (downloadInfo.getProgress() <= 100) {
                getView().updateUpgradeProgress("开始升级", "下载进度：" + downloadInfo.getProgress() + "%", downloadInfo.getProgress(), "重新下载");
            }
        } else if ("downloadStatus".equals(event.key)) { // 下载完成改变升级弹框
            boolean downloadStatus = (boolean) event.value;
            // On failure the first argument is the confirm-step string and progress drops to 0; on
            // success the package is installed.
            if (!downloadStatus) {
                getView().updateUpgradeProgress("升级确认", "下载失败，是否重新下载？", 0, "重新下载");
            } else {
                installUpgradePackage();
            }
        }
        // 回退
        else if ("appRollback".equals(event.key)) {
            RollbackInfo rollbackInfo = (RollbackInfo) event.value;
            // isForce is true only when upgradeType is 0, and canCancelDialog is always false
            // here.
            if (rollbackInfo.isUpdate) {
                getView().showRollbackDialog("回退确认", "版本回退", "亲爱的用户，已检测到较早的版本，是否确认回退", "开始回退", "取消", false, rollbackInfo.upgradeType == 0);
            } else {
                getView().showToastMessage("暂无回退版本!");
            }
        } else if ("downloadRollbackProgress".equals(event.key)) { //下载进度改变
            DownloadInfo downloadInfo = (DownloadInfo) event.value;
            if (downloadInfo.getProgress() <= 100) {
                getView().updateRollbackProgress("开始回退", "下载进度：" + downloadInfo.getProgress() + "%", downloadInfo.getProgress(), "重新下载");
            }
        } else if ("downloadRollbackStatus".equals(event.key)) { // 下载完成改变回退弹框
            boolean downloadStatus = (boolean) event.value;
            if (!downloadStatus) {
                getView().updateRollbackProgress("回退确认", "下载失败，是否重新下载？", 0, "重新下载");
            } else {
                installRollbackPackage();
            }
        }
    }


    /**
     * Clears patches through PatchManager before installing, and switches the first argument to
     * the install-step string that onDialogConfirm maps to installApk.
     */
    private void installUpgradePackage() {
        PatchManager.getInstance().cleanPatch();
        // 开始安装
        UpgradeInfo upgradeInfo = AppUpgradeManager.getInstance().getUpgradeInfo();
        getView().updateUpgradeProgress("安裝APP", "下载完成，开始安装？", 100, "安裝APP");
        getView().installApk(upgradeInfo.filePath);
    }

    /**
     * Same steps as installUpgradePackage, but with the rollback manager's file path and the
     * rollback install-step string.
     */
    private void installRollbackPackage() {
        PatchManager.getInstance().cleanPatch();
        // 开始安装
        RollbackInfo rollbackInfo = RollbackUpdateManager.getInstance().getRollbackInfo();
        getView().updateRollbackProgress("安裝回退版本APP", "下载完成，开始安装？", 100, "安裝APP");
        getView().installApk(rollbackInfo.filePath);

    }


    /**
     * Nothing is returned here; onRxEvent handles the appUpgrade key.
     */
    @Override
    void checkUpgrade() {
        // 后台重新判断版本是否可以升级
        AppUpgradeManager.getInstance().checkUpgrade();
    }
    /**
     * Nothing is returned here either. In onRxEvent, an appRollback event with isUpdate true opens
     * the rollback dialog, and otherwise a toast says no rollback version exists.
     */
    @Override
    void checkRollback() {
        // 后台重新判断版本是否可以回退
        RollbackUpdateManager.getInstance().checkUpdate();
    }
}
