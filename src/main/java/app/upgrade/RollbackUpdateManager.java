/*
 * Asks the version service whether this build can be rolled back and downloads the offered
 * package, keeping all state in one shared RollbackInfo. checkUpdate fills that info and publishes
 * it as an "appRollback" event. startRollbackDownload then reads its url and filePath and writes
 * the file. Progress comes through a ProgressInterceptor as "downloadRollbackProgress" events, and
 * the download ends with a boolean "downloadRollbackStatus" event. Each operation ignores a new
 * call while its previous subscription is still live.
 */
package app.upgrade;

import android.text.TextUtils;

import com.sf.api.bean.appVersion.AppVersion;
import com.sf.api.bean.rollback.RollbackInfo;
import com.sf.api.bean.upgrade.DownloadInfo;
import com.sf.api.http.ApiManager;
import com.sf.api.http.ServiceFactory;
import com.sf.api.service.DownloadApi;

import app.core.ActivityStack;
import app.core.AppUrlConfig;
import app.shared.KeyValueBox;
import app.shared.Logger;
import app.shared.RxBus;
import app.shared.RxHelper;
import app.shared.SystemUtils2;
import app.user.session.UserSession;
import app.util2.ChannelUtils;
import app.util2.FileUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * 版本回退：查询可回退的早期版本（searchRevertVersion）并下载其安装包。结果以 RxBus 事件
 * appRollback、downloadRollbackProgress、downloadRollbackStatus 发出，与 AppUpgradeManager 的升级流程对应。
 */
public class RollbackUpdateManager {
    private static volatile RollbackUpdateManager instance;

    /**
     * Created once with the app name and the installed version name. checkUpdate and the download
     * change its fields in place, so every event carries this same object.
     */
    private final RollbackInfo rollbackInfo;
    private Disposable checkDisposable;
    private Disposable downloadDisposable;
    private DownloadApi apiService;

    private RollbackUpdateManager() {
        String localVersion = SystemUtils2.getVersionName(ActivityStack.getInstance().getContext());
        rollbackInfo = new RollbackInfo("e_ant", localVersion);
    }

    public static RollbackUpdateManager getInstance() {
        if (instance == null) {
            synchronized (RollbackUpdateManager.class) {
                if (instance == null) {
                    instance = new RollbackUpdateManager();
                }
            }
        }
        return instance;
    }

    public RollbackInfo getRollbackInfo() {
        return rollbackInfo;
    }

    /**
     * A rollback is offered when the server answers 200 with a version whose forceUpdate is set;
     * a failed request publishes the info with isUpdate false.
     */
    public void checkUpdate() {
        // This call does nothing while the previous check's subscription is still live.
        if (RxHelper.isNotDisposed(checkDisposable)) {
            return;
        }
        AppVersion.Request request = new AppVersion.Request();
        request.channelCode = ChannelUtils.getChannelCode();
        request.platform = "android";
        request.tenantAppId = rollbackInfo.appName;
        request.version = rollbackInfo.appVersion;
        String stationCode = UserSession.getInstance().getUserStationCode();
        // An empty station code is sent as null rather than as an empty string.
        request.businessCode = TextUtils.isEmpty(stationCode) ? null : stationCode;
        checkDisposable = ApiManager.getInstance().getAppVersionApi()
                .queryAppVersion(request)
                .map(response -> {
                    AppVersion version = response.data;
                    // The fields below are overwritten only on a hit; on a miss the info keeps its
                    // earlier version, url and path, with isUpdate set to false.
                    rollbackInfo.isUpdate = "200".equals(response.code) && version != null && version.forceUpdate != null;
                    if (rollbackInfo.isUpdate) {
                        rollbackInfo.version = version.version;
                        rollbackInfo.upgradeContent = version.description;
                        rollbackInfo.upgradeType = version.forceUpdate;
                        rollbackInfo.url = version.downloadUrl;
                        // A version "3.2.1" gives the file name "3.2.1.apk" inside the rollback
                        // directory.
                        rollbackInfo.fileName = version.version + ".apk";
                        rollbackInfo.filePath = FileUtils.getRollbackDir() + "/" + rollbackInfo.fileName;
                    }
                    return rollbackInfo;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> RxBus.getInstance().publish(new KeyValueBox("appRollback", info)),
                        throwable -> {
                            Logger.error("RollbackUpdateManager", throwable);
                            // A failed request is published as the same info with isUpdate false,
                            // so listeners hear back on failure too.
                            rollbackInfo.isUpdate = false;
                            RxBus.getInstance().publish(new KeyValueBox("appRollback", rollbackInfo));
                        });
    }

    /**
     * Downloads the package found by checkUpdate to its filePath, replacing any earlier file.
     */
    public void startRollbackDownload() {
        // Needs a prior checkUpdate that found a version, because the url and filePath come from
        // it.
        if (RxHelper.isNotDisposed(downloadDisposable)) {
            return;
        }
        FileUtils.deleteFile(new File(rollbackInfo.filePath));
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setSavePath(rollbackInfo.filePath);
        downloadInfo.setUrl(rollbackInfo.url);
        // Stored on the shared info before the request starts, because onProgress looks up the
        // current DownloadInfo there.
        rollbackInfo.downloadInfo = downloadInfo;
        // The service and its client are built only once, with this singleton's onProgress as the
        // interceptor's listener, so later downloads reuse both.
        if (apiService == null) {
            apiService = ServiceFactory.createService(AppUrlConfig.getBaseUrl(),
                    ServiceFactory.createClient(5, 30, 30, new ProgressInterceptor(this::onProgress)).build(),
                    DownloadApi.class);
        }
        // The "bytes=0-" range asks for the whole file, starting at its first byte.
        downloadDisposable = apiService.downloadFile("bytes=0-", downloadInfo.getUrl())
                .map(body -> {
                    // Runs on the io scheduler, so the file is written off the main thread.
                    FileUtils.writeResponseBody(body, new File(downloadInfo.getSavePath()), downloadInfo);
                    return downloadInfo;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> {
                    // Cleared on both outcomes, so the next startRollbackDownload is not mistaken
                    // for a running download.
                    downloadDisposable = null;
                    // Success means the read length recorded on the DownloadInfo equals the
                    // content length; a short read publishes false.
                    boolean complete = info.getReadLength() == info.getContentLength();
                    RxBus.getInstance().publish(new KeyValueBox("downloadRollbackStatus", complete));
                }, throwable -> {
                    downloadDisposable = null;
                    Logger.error("RollbackUpdateManager", throwable);
                    RxBus.getInstance().publish(new KeyValueBox("downloadRollbackStatus", false));
                });
    }

    /**
     * Runs for every chunk read and publishes only when the whole percentage rises. For example,
     * 512 of 2048 bytes gives 25 and 600 of 2048 gives 29, which publishes again, while a second
     * reading of 25 does not.
     */
    private void onProgress(long read, long contentLength, boolean done) {
        DownloadInfo downloadInfo = rollbackInfo.downloadInfo;
        downloadInfo.setContentLength(contentLength);
        downloadInfo.setReadLength(read);
        int progress = (int) ((read * 1.0f / contentLength) * 100);
        if (progress > downloadInfo.getProgress()) {
            downloadInfo.setProgress(progress);
            RxBus.getInstance().publish(new KeyValueBox("downloadRollbackProgress", downloadInfo));
        }
    }

    /**
     * 通用的布尔结果回调
     */
    public interface Callback2 {
        void call(boolean result);
    }
}
