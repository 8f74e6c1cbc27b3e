/*
 * Checks the server for a newer full APK and downloads it, keeping one shared UpgradeInfo that
 * every step reads and fills. requestUpgradeInfo sends the local version, copies the server answer
 * into UpgradeInfo and publishes it on RxBus as "appUpgrade". A caller then calls
 * startDownloadFromUpgrade, which needs the url and filePath that the check set. The download
 * reports progress through an interceptor and ends with a "downloadStatus" event or, for upgrade
 * type 2, with a JSON record in KvSettings that the next process reads back in its constructor to
 * reuse a finished package. A failed download is retried on a timer, up to three times.
 */
package app.upgrade;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.sf.api.service.DownloadApi;
import com.sf.api.bean.appVersion.AppVersion;
import com.sf.api.bean.upgrade.DownloadInfo;
import com.sf.api.bean.upgrade.UpgradeInfo;
import com.sf.api.http.ApiManager;
import com.sf.api.http.ServiceFactory;

import app.util2.ChannelUtils;
import app.util2.FileUtils;
import app.shared.SystemUtils2;
import app.shared.KeyValueBox;
import app.shared.Logger;
import app.shared.RxBus;
import app.shared.RxHelper;
import app.shared.KvSettings;
import app.util.EventTracker;
import app.core.ActivityStack;
import app.core.AppUrlConfig;
import app.user.session.UserSession;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class AppUpgradeManager {

    /**
     * Set once by getInstance under a lock; volatile so the double-checked read sees a fully built
     * object.
     */
    public static volatile AppUpgradeManager instance;


    /**
     * Automatic retries used since the last startDownloadFromUpgrade; scheduleRetry stops at
     * three.
     */
    private int retryCount = 0;

    /**
     * Pending retry timer; while it is set and not disposed, a retry is already queued.
     */
    private Disposable retryDisposable;
    /**
     * In-flight version check; while it is live, requestUpgradeInfo returns early.
     */
    private Disposable checkDisposable;

    /**
     * Built lazily on the first download and then reused, so its progress interceptor is attached
     * only once.
     */
    private DownloadApi apiService;
    /**
     * Shared state: filled by the check, then read by the download, the progress listener and
     * getUpgradeInfo.
     */
    private UpgradeInfo upgradeInfo;
    /**
     * Live download handle; startDownload uses it as a guard against starting a second download.
     */
    private Disposable downloadDisposable;
    /**
     * Finished silent-update record read from KvSettings at construction, or null when none was
     * saved.
     */
    private DownloadInfo lastDownloadInfo;


    private AppUpgradeManager() {
        initUpgradeInfo();
    }


    /**
     * Looks up upgradeInfo.downloadInfo on every callback, so a DownloadInfo replaced by
     * startDownloadFromUpgrade is picked up even though the interceptor is created only once.
     */
    private ProgressInterceptor createProgressInterceptor() {
        ProgressListener progressListener = (read, contentLength, done) -> {
            DownloadInfo downloadInfo = upgradeInfo.downloadInfo;
            // When the stored total exceeds the reported length, the response covers only the rest
            // of the file, so the missing head is added to read: stored total 1000, reported 600
            // and read 100 give 500, which is 50 percent. Otherwise the reported length becomes
            // the total.
            if (downloadInfo.getContentLength() > contentLength) {
                long tmp = downloadInfo.getContentLength() - contentLength;
                read = tmp + read;
            } else {
                downloadInfo.setContentLength(contentLength);
            }
            int progress = (int) ((read * 1.0f / downloadInfo.getContentLength()) * 100);
            downloadInfo.setReadLength(read);
            // Publishing only when the whole percentage rises limits downloadProgress events to
            // about one per percent.
            if (progress > downloadInfo.getProgress()) {
                downloadInfo.setProgress(progress);
                RxBus.getInstance().publish(new KeyValueBox("downloadProgress", downloadInfo));
            }
        };
        return new ProgressInterceptor(progressListener);
    }


    /**
     * 下载
     */
    private void startDownload() {
        // Does nothing while a download is running, which also covers a retry timer firing during
        // a download the user started.
        if (RxHelper.isNotDisposed(downloadDisposable)) {
            return;
        }

        // Resetting the read length makes the Range header below "bytes=0-", so every attempt,
        // retries included, fetches the whole file.
        upgradeInfo.downloadInfo.setReadLength(0);
        upgradeInfo.downloadInfo.setProgress(0);
        try {
            // Removes any partial file and the saved silent-update record first, so an interrupted
            // download is never taken for a ready package; failures here are only logged.
            FileUtils.deleteFile(new File(upgradeInfo.filePath));
            KvSettings.getInstance().setString(ActivityStack.getInstance().getContext(), "key_downloadinfo", "");
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (apiService == null) {
            apiService = ServiceFactory.createService(
                    AppUrlConfig.getBaseUrl(),
                    ServiceFactory.createClient(5, 30, 30, createProgressInterceptor())
                            .build(), DownloadApi.class);
        }
        Logger.error("开始升级下载：" + upgradeInfo.toString());
        // 从头下载
        downloadDisposable = apiService.downloadFile("bytes=" + upgradeInfo.downloadInfo.getReadLength() + "-", upgradeInfo.downloadInfo.getUrl())
                .map(responseBody -> {
                    // Runs on the io scheduler: the body is written to the save path while the
                    // interceptor updates downloadInfo, and then that same object is passed on.
                    FileUtils.writeResponseBody(responseBody, new File(upgradeInfo.downloadInfo.getSavePath()), upgradeInfo.downloadInfo);
                    return upgradeInfo.downloadInfo;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        downInfo -> {
                            downloadDisposable = null;
                            // A stream that ended before the byte count reached the total is
                            // reported as failed, and no retry is scheduled.
                            if (downInfo.getReadLength() != downInfo.getContentLength()) {
                                RxBus.getInstance().publish(new KeyValueBox("downloadStatus", false));
                            } else {
                                Logger.debug("升级包apk下载完成");
                                // Type 2 downloads stay silent: instead of an event, the finished
                                // record is saved as JSON for requestUpgradeInfo to find on a
                                // later run.
                                if (upgradeInfo.upgradeType == 2) {
                                    Gson gson = new Gson();
                                    KvSettings.getInstance().setString(ActivityStack.getInstance().getContext(), "key_downloadinfo", gson.toJson(downInfo));
                                    Logger.debug("静默更新：保存到json");
                                } else {
                                    RxBus.getInstance().publish(new KeyValueBox("downloadStatus", true));
                                    Logger.debug("非静默更新,发送Event");
                                }
                            }
                        }, throwable -> {
                            // Clearing the handle first lets the later startDownload from
                            // scheduleRetry pass the running-download guard.
                            downloadDisposable = null;
                            RxBus.getInstance().publish(new KeyValueBox("downloadStatus", false));
                            scheduleRetry();
                        });
    }


    /**
     * Locks on ApiManager.class, the same monitor PatchManager.getInstance uses. The constructor
     * reads the context from ActivityStack, so the first call needs that context to be in place.
     */
    public static AppUpgradeManager getInstance() {
        if (instance == null) {
            synchronized (ApiManager.class) {
                if (instance == null) {
                    instance = new AppUpgradeManager();
                }
            }
        }
        return instance;
    }


    /**
     * Reads the installed version name and falls back to a fixed version when it is empty. It then
     * loads any saved silent-update record and builds the UpgradeInfo that the version check takes
     * its app name and version from.
     */
    private void initUpgradeInfo() {

        Context context = ActivityStack.getInstance().getContext();
        String localVersion = SystemUtils2.getVersionName(context);
        if (TextUtils.isEmpty(localVersion)) {
            localVersion = "4.54.0";
        }

        String downloadInfoJson = KvSettings.getInstance().getString(context, "key_downloadinfo", "");
        if (!TextUtils.isEmpty(downloadInfoJson)) {
            Gson gson = new Gson();
            lastDownloadInfo = gson.fromJson(downloadInfoJson, DownloadInfo.class);
            Logger.debug("onInit():lastdownInfo = " + lastDownloadInfo.toString());
        }

        upgradeInfo = new UpgradeInfo("e_ant", localVersion);
        //更新APP Version 统计
        EventTracker.trackEvent("AppVersion", "e_ant", localVersion);
    }

    /**
     * 重试
     */
    private void scheduleRetry() {
        // Only one timer may be pending, and at most three retries run before
        // startDownloadFromUpgrade resets the count.
        if (RxHelper.isNotDisposed(retryDisposable) || retryCount >= 3) {
            return;
        }
        Logger.debug("retryTimerDownloadApi()");
        // The delay is the incremented count mod 3, times 3 seconds: 3 s for the first retry, 6 s
        // for the second and 0 s for the third.
        retryDisposable = io.reactivex.Observable.timer(++ retryCount % 3 * 3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    startDownload();
                    // Cleared once the retry has started, so the next failure can schedule
                    // another.
                    retryDisposable = null;
                });

    }


    /**
     * Variant without a callback; the result arrives only as the "appUpgrade" RxBus event.
     */
    public void checkUpgrade() {
        requestUpgradeInfo(null);
    }

    /**
     * 更新检查
     */
    public void requestUpgradeInfo(UpgradeCallback upgradeCallback) {

        // While a check is in flight, the callback gets true at once and no second request is
        // sent; the pending check still publishes its own result.
        if (RxHelper.isNotDisposed(checkDisposable)) {
            if (upgradeCallback != null) {
                upgradeCallback.call(true);
            }
            return;
        }

        // 更新检查
        AppVersion.Request request = new AppVersion.Request();
        request.channelCode = ChannelUtils.getChannelCode();
        request.platform = "android";
        request.tenantAppId = upgradeInfo.appName;
        request.version = upgradeInfo.appVersion;
        // An empty station code is sent as null rather than as an empty string.
        request.businessCode = TextUtils.isEmpty(UserSession.getInstance().getUserStationCode()) ? null : UserSession.getInstance().getUserStationCode();
        checkDisposable = ApiManager.getInstance().getAppVersionApi()
                .checkAppVersion(request)
                .map(
                        response -> {
                            // A reply counts as an update only with code "200", non-null data and
                            // a non-null forceUpdate; every other reply falls through to the
                            // isUpdate false path below.
                            if ("200".equals(response.code)) {
                                AppVersion appVersion = response.data;
                                if (appVersion != null && appVersion.forceUpdate != null) {
                                    upgradeInfo.isUpdate = true;
                                    upgradeInfo.version = appVersion.version;
                                    upgradeInfo.upgradeContent = appVersion.description;
                                    upgradeInfo.upgradeType = appVersion.forceUpdate;
                                    upgradeInfo.url = appVersion.downloadUrl;
                                    // File name and path derive from the server version: version
                                    // 4.60.0 is saved as 4.60.0.apk in the upgrade directory.
                                    upgradeInfo.fileName = upgradeInfo.version + ".apk";
                                    upgradeInfo.filePath = FileUtils.getUpgradeDir() + "/" + upgradeInfo.version + ".apk";

                                    // 判断是否存在静默更新包,存在则升级
                                    if (upgradeInfo.upgradeType == 2) {
                                        // Reuse requires the saved record to match this url, to be
                                        // at 100 percent and to name a save path whose file holds
                                        // more than 10 bytes. A record that matches the url and
                                        // shows full progress but whose file is missing or too
                                        // small is wiped from KvSettings.
                                        if (lastDownloadInfo != null && lastDownloadInfo.getUrl().equals(upgradeInfo.url) &&
                                                lastDownloadInfo.getProgress() == 100 && !TextUtils.isEmpty(lastDownloadInfo.getSavePath())) {
                                            if (new File(lastDownloadInfo.getSavePath()).length() > 10) {
                                                //apk存在
                                                Logger.debug("静默更新的apk已准备好");
                                                // Handing over the saved DownloadInfo gives the
                                                // caller a package that needs no download;
                                                // startDownloadFromUpgrade would replace it.
                                                upgradeInfo.downloadInfo = lastDownloadInfo;
                                            } else {
                                                Logger.debug("静默更新的apk已不存在，清空sp记录");
                                                KvSettings.getInstance().setString(ActivityStack.getInstance().getContext(), "key_downloadinfo", "");
                                            }
                                        }
                                    }

                                    // The callback runs inside map, before observeOn, so it fires
                                    // ahead of the "appUpgrade" event and not necessarily on the
                                    // main thread.
                                    if (upgradeCallback != null) {
                                        upgradeCallback.call(true);
                                    }
                                    return upgradeInfo;
                                }
                            }

                            if (upgradeCallback != null) {
                                upgradeCallback.call(false);
                            }
                            upgradeInfo.isUpdate = false;
                            return upgradeInfo;
                        }
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(announcement -> {
                            // Success and error both publish the same shared UpgradeInfo, so
                            // subscribers read isUpdate to tell them apart.
                            RxBus.getInstance().publish(new KeyValueBox("appUpgrade", announcement));
                        },
                        throwable -> {
                            // On a request failure the callback is never called; only the event
                            // with isUpdate false reports the failure.
                            throwable.printStackTrace();
                            upgradeInfo.isUpdate = false;
                            RxBus.getInstance().publish(new KeyValueBox("appUpgrade", upgradeInfo));
                        });
    }

    /**
     * Returns the live shared object, which later checks and downloads keep changing.
     */
    public UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    /**
     * Must follow a successful check, since url and filePath come from it. A fresh DownloadInfo
     * drops the old progress and total, and retryCount restarts at zero.
     */
    public void startDownloadFromUpgrade() {
        retryCount = 0;
        upgradeInfo.downloadInfo = new DownloadInfo();
        upgradeInfo.downloadInfo.setSavePath(upgradeInfo.filePath);
        upgradeInfo.downloadInfo.setUrl(upgradeInfo.url);
        startDownload();
    }


    //---------------------- callback ---------------------------//
    public interface UpgradeCallback {
        /**
         * isUpdate is true when an update was found, and also when a check was already running.
         */
        void call(boolean isUpdate);
    }
}
