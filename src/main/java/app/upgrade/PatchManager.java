/*
 * Checks the server for a hot-fix resource newer than the one last installed, downloads it and
 * hands it to Tinker. requestPatchInfo sends the app version and the stored resource version and
 * compares the reply part by part. When the reply is newer, it starts startPatchDownload itself; a
 * finished download is announced as "hot_fix_patch" carrying the shared UpgradeInfo, or false on
 * failure. installPatch passes the patch file to Tinker and, on success, stores the new resource
 * version so the next check compares against it; cleanPatch resets that record. The singleton,
 * progress interceptor and retry timer follow the same pattern as AppUpgradeManager.
 */
package app.upgrade;

import android.text.TextUtils;

import com.sf.api.service.DownloadApi;
import com.sf.api.bean.appVersion.AppVersion;
import com.sf.api.bean.upgrade.DownloadInfo;
import com.sf.api.bean.upgrade.UpgradeInfo;
import com.sf.api.http.ApiManager;
import com.sf.api.http.ServiceFactory;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import app.util2.FileUtils;
import app.shared.SystemUtils2;
import app.shared.KeyValueBox;
import app.shared.Logger;
import app.shared.RxBus;
import app.shared.RxHelper;
import app.shared.KvSettings;
import app.core.ActivityStack;
import app.core.AppUrlConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class PatchManager {

    /**
     * Created on the first download and reused, so its interceptor is attached only once.
     */
    private DownloadApi apiService;
    /**
     * Shared state filled by the check and read by the download, the progress listener and
     * installPatch.
     */
    private UpgradeInfo upgradeInfo;
    public static volatile PatchManager instance;

    /**
     * Retries since the last startPatchDownload; scheduleRetry caps them at three.
     */
    private int retryCount = 0;
    /**
     * Pending retry timer; while it is live, a retry is already queued.
     */
    private Disposable retryDisposable;
    /**
     * Live while a check is in flight; requestPatchInfo returns early during that time.
     */
    private Disposable checkDisposable;
    /**
     * Live download handle; downloadPatch does nothing while it is set and not disposed.
     */
    private Disposable downloadDisposable;



    /**
     * True only when logging is enabled and the stored host setting, which defaults to another
     * fixed host, equals one fixed host. requestPatchInfo then skips the check and reports true.
     */
    private boolean isDebugHost() {
        if (Logger.isEnabled()) {
            String currentHost = KvSettings.getInstance().getString(ActivityStack.getInstance().getContext(), "current_debug_host", "https://app-test.example");
            if ("https://app.example".equals(currentHost)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Looks up upgradeInfo.downloadInfo on every call and uses the same offset logic as
     * AppUpgradeManager, but the progress is only stored and never published.
     */
    private ProgressInterceptor createProgressInterceptor() {
        ProgressListener progressListener = (read, contentLength, done) -> {
            DownloadInfo downloadInfo = upgradeInfo.downloadInfo;
            // When a resumed response reports only the remaining bytes, the difference to the
            // stored total is added: total 1000, reported 600 and read 100 become 500.
            if (downloadInfo.getContentLength() > contentLength) {
                long tmp = downloadInfo.getContentLength() - contentLength;
                read = tmp + read;
            } else {
                downloadInfo.setContentLength(contentLength);
            }
            int progress = (int) ((read * 1.0f / downloadInfo.getContentLength()) * 100);
            downloadInfo.setReadLength(read);
            if (progress > downloadInfo.getProgress()) {
                downloadInfo.setProgress(progress);
            }
        };
        return new ProgressInterceptor(progressListener);
    }

    /**
     * 下载
     */
    private void downloadPatch() {
        // Returns while a download is running, so a retry timer cannot start a parallel one.
        if (RxHelper.isNotDisposed(downloadDisposable)) {
            return;
        }

        if (apiService == null) {
            apiService = ServiceFactory.createService(
                    AppUrlConfig.getBaseUrl(),
                    ServiceFactory.createClient(5, 30, 30, createProgressInterceptor())
                            .build(), DownloadApi.class);
        }
        Logger.error("开始补丁包下载：" + upgradeInfo.toString());
        // 断点下载
        downloadDisposable = apiService.downloadFile("bytes=" + upgradeInfo.downloadInfo.getReadLength() + "-", upgradeInfo.downloadInfo.getUrl())
                .map(responseBody -> {
                    // Runs on the io scheduler; the interceptor updates downloadInfo while the
                    // body is written.
                    FileUtils.writeResponseBody(responseBody, new File(upgradeInfo.downloadInfo.getSavePath()), upgradeInfo.downloadInfo);
                    return upgradeInfo.downloadInfo;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        downInfo -> {
                            // A short stream is reported as false without a retry. A complete one
                            // sends the shared UpgradeInfo instead of a boolean, so subscribers
                            // must check the value's type.
                            if (downInfo.getReadLength() != downInfo.getContentLength()) {
                                RxBus.getInstance().publish(new KeyValueBox("hot_fix_patch", false));
                            } else {
                                Logger.debug("patch下载完成");
                                RxBus.getInstance().publish(new KeyValueBox("hot_fix_patch", upgradeInfo));
                            }
                        }, throwable -> {
                            // Clearing the handle lets the retry's downloadPatch pass the
                            // running-download guard.
                            downloadDisposable = null;
                            RxBus.getInstance().publish(new KeyValueBox("hot_fix_patch", false));
                            scheduleRetry();
                        });
    }


    /**
     * Double-checked locking on ApiManager.class, the monitor AppUpgradeManager also uses; the
     * constructor reads the context from ActivityStack.
     */
    public static PatchManager getInstance() {
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new PatchManager();
                }
            }
        }
        return instance;
    }


    private PatchManager() {
        initUpgradeInfo();
    }

    /**
     * Key for the installed-patch marker, built from a fixed version string: "4.54.0-hasPatch".
     */
    private String getPatchVersionKey() {
        return String.format("%s-%s", "4.54.0", "hasPatch");
    }

    /**
     * Key for the installed resource version, "4.54.0-hot_source_version"; its value is read with
     * a default of "0.0.0".
     */
    private String getSourceVersionKey() {
        return String.format("%s-%s", "4.54.0", "hot_source_version");
    }


    /**
     * Falls back to a fixed version when the version name is empty; that version is sent as
     * appVersion in the patch query.
     */
    private void initUpgradeInfo() {
        String localVersion = SystemUtils2.getVersionName(ActivityStack.getInstance().getContext());
        if (TextUtils.isEmpty(localVersion)) {
            localVersion = "4.54.0";
        }
        upgradeInfo = new UpgradeInfo("e_ant", localVersion);
    }

    /**
     * 重试
     */
    private void scheduleRetry() {
        // Allows one pending timer at a time and at most three retries per startPatchDownload.
        if (RxHelper.isNotDisposed(retryDisposable) || retryCount >= 3) {
            return;
        }
        Logger.debug("retryTimerDownloadApi()");
        // The delay is the incremented count mod 3, times 3 seconds: 3 s, then 6 s, then 0 s for
        // the third retry.
        retryDisposable = io.reactivex.Observable.timer(++ retryCount % 3 * 3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    downloadPatch();
                    retryDisposable = null;
                });
    }


    public void checkPatchFile() {
        FileUtils.getPatchFile().exists();
    }

    /**
     * Variant without a callback; a newer patch is still downloaded automatically.
     */
    public void checkPatch() {
        requestPatchInfo(null);
    }




    public void requestPatchInfo(PatchCallback installPatchCallback) {

        // While a check is in flight, the callback gets true at once and no new request is sent.
        if (RxHelper.isNotDisposed(checkDisposable)) {
            if (installPatchCallback != null) {
                installPatchCallback.call(true);
            }
            return;
        }

        if (isDebugHost()) {
            if (installPatchCallback != null) {
                installPatchCallback.call(true);
            }
            return;
        }

        AppVersion.RequestHot request = new AppVersion.RequestHot();
        request.platform = "android";
        request.appVersion = upgradeInfo.appVersion;
        // Last installed resource version, "0.0.0" until installPatch succeeds and again after
        // cleanPatch; it is both sent to the server and used as the comparison base.
        String sourceVersion = KvSettings.getInstance().getProtractString(ActivityStack.getInstance().getApplication(), getSourceVersionKey(), "0.0.0");
        request.resourceNo = sourceVersion;
        checkDisposable = ApiManager.getInstance().getAppVersionApi()
                .queryHotVersion(request)
                .map(
                        response -> {
                            if ("200".equals(response.code)) {
                                AppVersion appVersion = response.data;
                                if (appVersion != null && !TextUtils.isEmpty(appVersion.version)) {
                                    String version1 = appVersion.version;
                                    boolean needUpdate = false;
                                    // Compares dot-separated integers from the left and stops at
                                    // the first differing part. Server 1.2.0 against stored 1.1.9
                                    // sets needUpdate at the second part, 1.1.0 against 1.2.0
                                    // stops there with no update, and equal versions give none. A
                                    // non-numeric part throws, which ends in the error handler and
                                    // reports false.
                                    String[] version1s = version1.split("\\.");
                                    String[] version2s = sourceVersion.split("\\.");
                                    for (int i = 0; i < version1s.length; i ++ ) {
                                        int ab = Integer.parseInt(version1s[i]);
                                        int av= Integer.parseInt(version2s[i]);
                                        if (ab > av) {
                                            needUpdate = true;
                                            break;
                                        }
                                        if (ab < av) {
                                            break;
                                        }
                                    }

                                    if (needUpdate) {
                                        upgradeInfo.version = appVersion.version;
                                        upgradeInfo.isUpdate = true;
                                        upgradeInfo.url = appVersion.downloadUrl;
                                        // The patch always goes to the fixed patch file, whatever
                                        // the server version is.
                                        upgradeInfo.fileName = "patch_signed.apk";
                                        upgradeInfo.filePath = FileUtils.getPatchFile().getPath();
                                        // Called inside map, before observeOn, so it fires ahead
                                        // of the automatic start of the download.
                                        if (installPatchCallback != null) {
                                            installPatchCallback.call(true);
                                        }
                                        return upgradeInfo;
                                    }
                                }
                            }

                            if (installPatchCallback != null) {
                                installPatchCallback.call(false);
                            }
                            upgradeInfo.isUpdate = false;
                            return upgradeInfo;
                        }
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(announcement -> {
                    // A newer patch is downloaded at once, without asking the caller.
                    if (announcement.isUpdate) {
                        startPatchDownload();
                    } else {
                        checkPatchFile();
                    }
                },
                throwable -> {
                    // Any failure, including a parse error in the version comparison, reports
                    // false to the callback.
                    throwable.printStackTrace();
                    upgradeInfo.isUpdate = false;
                    if (installPatchCallback != null) {
                        installPatchCallback.call(false);
                    }
                    checkPatchFile();
                });
    }

    /**
     * Needs url and filePath from a successful check; a new DownloadInfo starts with no progress,
     * and the retry count restarts.
     */
    public void startPatchDownload() {
        retryCount = 0;
        upgradeInfo.downloadInfo = new DownloadInfo();
        upgradeInfo.downloadInfo.setSavePath(upgradeInfo.filePath);
        upgradeInfo.downloadInfo.setUrl(upgradeInfo.url);
        downloadPatch();
    }

    /**
     * Resets the stored resource version to "0.0.0", so the next check treats any server version
     * above it as new. It then clears the patch marker and asks Tinker to remove the installed
     * patch; Tinker errors are only logged.
     */
    public void cleanPatch() {
        KvSettings.getInstance().setProtractString(ActivityStack.getInstance().getApplication(), getSourceVersionKey(), "0.0.0");
        KvSettings.getInstance().setProtractString(ActivityStack.getInstance().getApplication(), getPatchVersionKey(), "");
        try {
            TinkerInstaller.cleanPatch(ActivityStack.getInstance().getApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the patch file in the app's external files directory to Tinker's patch listener. A
     * result of 0 counts as accepted and stores upgradeInfo.version as the installed resource
     * version, plus the patch marker. Any exception, such as one from a missing external files
     * directory, reports false.
     */
    public void installPatch(PatchCallback installPatchCallback) {
        try {
            int result = Tinker.with(ActivityStack.getInstance().getApplication()).getPatchListener().onPatchReceived(ActivityStack.getInstance().getContext().getExternalFilesDir(null).getPath() + File.separator + "patch_signed.apk");
            if (result == 0) {
                KvSettings.getInstance().setProtractString(ActivityStack.getInstance().getApplication(), getSourceVersionKey(), upgradeInfo.version);
                KvSettings.getInstance().setProtractString(ActivityStack.getInstance().getApplication(), getPatchVersionKey(), "4.54.0");
            }
            if (installPatchCallback != null) {
                installPatchCallback.call(result == 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (installPatchCallback != null) {
                installPatchCallback.call(false);
            }
        }
    }

    //---------------------- callback ---------------------------//
    public interface PatchCallback {
        /**
         * isUpdate is true for a found or accepted patch, and also when a check is running or
         * isDebugHost skips it.
         */
        void call(boolean isUpdate);
    }
}
