/*
 * Drives the welcome screen's startup upgrade flow. After requesting permissions, it compares the
 * patch version stored for the running app version and either forces a patch-clearing restart or
 * asks AppUpgradeManager for upgrade info. Upgrade and download results arrive as bus events in
 * onRxEvent, which continues via onNext, opens an upgrade or install dialog, or updates progress.
 * Dialog buttons return through onDialogConfirm and onDialogCancel, matched by tag strings; onInit
 * must register for bus events first.
 */
package com.melvozo.ant.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Process;
import android.text.TextUtils;

import com.sf.api.helper.UserSessionHelper;
import com.sf.api.bean.upgrade.DownloadInfo;
import com.sf.api.bean.upgrade.UpgradeInfo;
import com.melvozo.ant.R;

import app.upgrade.AppUpgradeManager;
import app.upgrade.PatchManager;
import app.core.ActivityStack;
import app.shared.KeyValueBox;
import app.shared.KvSettings;
import app.shared.Logger;
import app.permission.PermissionRequest;

public class WelcomePresenter extends WelcomeContract.Presenter {

    /**
     * Dialog tags shared by the dialogs opened here and the tag checks in onDialogConfirm and
     * onDialogCancel; changing a value breaks that matching.
     */
    private static final String UPGRADE_CONFIRM = "升级确认";
    private static final String START_UPGRADE = "开始升级";
    private static final String INSTALL_APK = "安装APP";

    /**
     * Set on the first checkUpload call so upgrade info is requested at most once per presenter;
     * later calls go straight to onNext.
     */
    private boolean isCheckUpdateDes;
    private boolean isFirstShowUpgrade = true;

    private void checkUpload() {
        isFirstShowUpgrade = true;
        if (!isCheckUpdateDes) {
            // 检查版本描述
            isCheckUpdateDes = true;
            // The callback ignores success; the presenter acts on upgrade info only in the
            // appUpgrade branch of onRxEvent.
            AppUpgradeManager.getInstance().requestUpgradeInfo(new AppUpgradeManager.UpgradeCallback() {
                @Override
                public void call(boolean success) {
                }
            });
        } else {
            getView().onNext();
        }
    }

    private String getHasPatchVersionKey(String appVersion) {
        // Builds the settings key per app version, e.g. "2.1.0" gives "2.1.0-hasPatch".
        return String.format("%s-%s", appVersion, "hasPatch");
    }

    /**
     * 安装APP可执行框
     */
    private void handlerInstallPackage() {
        // 如果有插件需要先清除
        PatchManager.getInstance().cleanPatch();
        UpgradeInfo upgradeInfo = AppUpgradeManager.getInstance().getUpgradeInfo();
        // Shown at 100% under the INSTALL_APK tag, so confirming installs again and cancelling
        // starts a new download, while installation starts at once below.
        getView().updateUpgradeProgress(INSTALL_APK, "下载完成，开始安装？", 100, INSTALL_APK);
        getView().installApk(upgradeInfo.filePath);
    }

    @SuppressLint("CheckResult")
    @Override
    public void checkUploadDialog() {
        new PermissionRequest((Activity) getView().getViewContext())
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.INTERNET)
                .subscribe(granted -> {
                    String currentAppVersion = ActivityStack.getInstance().getContext().getPackageManager().getPackageInfo(ActivityStack.getInstance().getContext().getPackageName(), 0).versionName;
                    String preAppVersion = KvSettings.getInstance().getProtractString(ActivityStack.getInstance().getApplication(), getHasPatchVersionKey(currentAppVersion), "");
                    // E.g. running 2.0 with "1.9" stored clears patches and shows the restart
                    // dialog; an empty stored value or "2.0" goes on to checkUpload.
                    if(!TextUtils.isEmpty(preAppVersion) && !currentAppVersion.equals(preAppVersion)){
                        PatchManager.getInstance().cleanPatch();
                        // The "APP更新重启" tag is answered by both onDialogConfirm and onDialogCancel
                        // by killing the process, so the app cannot go on without restarting.
                        getView().showPromptDialog("温馨提示", "APP版本更新，需要清除历史插件", null, -1, "重启", R.color.auto_sky_blue, "APP更新重启", null, false);
                    } else {
                        checkUpload();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerRxBus in onInit so bus events stop reaching this presenter once
        // destroyed.
        unregisterRxBus();
    }

    @Override
    public void onDialogCancel(String tag, Object o) {
        if (UPGRADE_CONFIRM.equals(tag)) {

            getView().goneUpgradeDialog();

        } else if (INSTALL_APK.equals(tag)) {

            // Cancelling the install prompt starts a fresh download, and the dialog switches to
            // the START_UPGRADE tag to show its progress.
            getView().updateUpgradeProgress(START_UPGRADE, "下载完成，开始安装？", 100, "重新下载");
            AppUpgradeManager.getInstance().startDownloadFromUpgrade();

        } else if("APP更新重启".equals(tag)){
            // Cancelling the restart dialog ends the process just as confirming does.
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    public void onDialogConfirm(String tag, Object o) {
        if (UPGRADE_CONFIRM.equals(tag)) {

            getView().updateUpgradeProgress(START_UPGRADE, "开始下载...", 0, "重新下载");
            AppUpgradeManager.getInstance().startDownloadFromUpgrade();

        } else if (INSTALL_APK.equals(tag)) {

            UpgradeInfo upgradeInfo = AppUpgradeManager.getInstance().getUpgradeInfo();
            getView().installApk(upgradeInfo.filePath);

        } else if ("热更新重启".equals(tag)) {

            Process.killProcess(Process.myPid());

        } else if("APP更新重启".equals(tag)){
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    public void onInit() {
        registerRxBus();
        UserSessionHelper.loadDictConfig();
    }

    @Override
    protected void onRxEvent(KeyValueBox kvb) {

        // The value's type depends on the key: UpgradeInfo for appUpgrade, DownloadInfo for
        // downloadProgress, Boolean for downloadStatus; a mismatch throws ClassCastException.
        if ("appUpgrade".equals(kvb.key)) {
            // 升级描述
            UpgradeInfo upgradeInfo = (UpgradeInfo) kvb.value;
            if (upgradeInfo.isUpdate) {
                getView().dismissLoading();
                // Only the first update event after checkUpload opens a dialog; later ones just
                // dismiss the loading indicator until checkUpload resets the flag.
                if (isFirstShowUpgrade) {
                    isFirstShowUpgrade = false;
                    // Type 5 skips any dialog and continues; type 2 is handled below; any other
                    // type shows the confirm dialog.
                    if (upgradeInfo.upgradeType == 5) {
                        getView().onNext();
                    } else {
                        if (upgradeInfo.upgradeType == 2) {
                            // 静默更新流程
                            if (upgradeInfo.downloadInfo == null) {
                                // 未下安装包，开始下载，弹层反馈进度
                                Logger.debug("检测到静默更新，开始下载安装包");
                                AppUpgradeManager.getInstance().startDownloadFromUpgrade();
                            } else {
                                // 已下载安装包，弹层提示安装反馈进度
                                Logger.debug("检测到静默更新，安装包已下载好，可直接安装");
                                // Confirming installs from the stored filePath; cancelling
                                // downloads again.
                                getView().showUpgradeDialog(INSTALL_APK, upgradeInfo.version, upgradeInfo.upgradeContent, "立即安装", "忽略", false, false);
                            }
                        } else {
                            // The last argument is true only for upgradeType 0.
                            getView().showUpgradeDialog(UPGRADE_CONFIRM, upgradeInfo.version, upgradeInfo.upgradeContent, "马上升级", "忽略", false, upgradeInfo.upgradeType == 0);
                        }
                    }
                }
            } else {
                getView().onNext();
            }

        } else if ("downloadProgress".equals(kvb.key)) {

            DownloadInfo downloadInfo = (DownloadInfo) kvb.value;
            // Values above 100 are dropped; e.g. 45 shows "下载进度：45%" with the bar at 45.
            if (downloadInfo.getProgress() <= 100) {
                getView().updateUpgradeProgress(START_UPGRADE, "下载进度：" + downloadInfo.getProgress() + "%", downloadInfo.getProgress(), "重新下载");
            }

        } else if ("downloadStatus".equals(kvb.key)) {

            boolean isSuccess = (boolean) kvb.value;
            if (!isSuccess) {
                // On failure the dialog takes the UPGRADE_CONFIRM tag, so confirming reruns the
                // download through onDialogConfirm and cancelling hides it.
                getView().updateUpgradeProgress(UPGRADE_CONFIRM, "下载失败，是否重新下载？", 0, "重新下载");
            } else {
                handlerInstallPackage();
            }

        }
    }

    @Override
    protected WelcomeModel initModel() {
        return new WelcomeModel();
    }
}
