/*
 * Holds a view through a soft reference plus a model made on attach, and routes camera, gallery
 * and video results, upgrade and push dialog buttons, location checks and bus events back to that
 * view. attachView must run before the other methods, since most of them call getView() without a
 * null check. The camera path goes into a field before the camera opens and is read back in
 * onActivityResult, which passes results to two empty hooks that subclasses override.
 * registerRxBus sends bus events into onRxEvent, and onDestroy stops the model and disposes that
 * subscription.
 */
package com.sf.frame.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sf.api.bean.push.PushDialog;
import com.sf.api.bean.upgrade.DownloadInfo;
import com.sf.api.bean.upgrade.UpgradeInfo;
import com.sf.business.utils.callmanager.CallRecordManager;
import com.sf.business.utils.dialog.DialogItemInfo;
import com.sf.mylibrary.R;
import com.sf.tracer.ClickTracer;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.location.LocationHelper2;
import logger.LogWriter;
import app.user.session.UserSession;
import app.util2.ClassUtils;
import app.util2.DateUtils;
import app.util2.FileUtils;
import app.util2.GeoUtils;
import app.util2.GlideImageEngine;
import app.util2.ImageUtils2;
import app.core.ActivityStack;
import app.shared.CollectionUtils;
import app.shared.KeyValueBox;
import app.shared.Logger;
import app.shared.MainHandler;
import app.shared.RxBus;
import app.shared.RxHelper;
import app.dialog.PromptDialog;
import app.upgrade.AppUpgradeManager;
import app.upgrade.PatchManager;
import io.reactivex.disposables.Disposable;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.random.Random;

public abstract class BasePresenter<V extends BaseView, M extends TaskExecutor>{
    private static final String TAG = "BasePresenter";

    /**
     * Held softly so the presenter does not keep the view reachable; getView() returns null after
     * detachView or once the reference is cleared.
     */
    private SoftReference<V> mViewSoft;
    /**
     * Set by initModel() inside attachView and null before it, which is why onStop and onDestroy
     * check for null.
     */
    private M mModel;

    // 拍照生成的照片文件路径
    private String filePath;

    /**
     * These strings are dialog action keys: the view shows a dialog under one of them and the same
     * key comes back into onDialogCancel or onDialogConfirm, which branch on it with equals.
     */
    protected static final String INSTALL_APK = "安装APP";
    protected static final String START_UPGRADE = "开始升级";
    protected static final String UPGRADE_CONFIRM = "升级确认";
    /**
     * A live, undisposed value here makes registerRxBus skip subscribing again.
     */
    private Disposable busDisposable;

    /**
     * Each call replaces the view reference and builds a new model, so a second call drops the
     * first model without calling its onDestroy.
     */
    protected void attachView(@NonNull V view){
        mViewSoft = new SoftReference<>(view);
        mModel = initModel();
    }

    protected abstract M initModel();

    /**
     * Clears only the view reference; the model and the bus subscription stay alive until
     * onDestroy.
     */
    protected void detachView() {
        if (mViewSoft != null) {
            mViewSoft.clear();
        }
    }

    public M getModel() {
        return mModel;
    }

    public boolean isAttachView(){
        return getView()!=null;
    }

    public V getView() {
        return mViewSoft == null ? null : mViewSoft.get();
    }

    /**
     * Only RESULT_OK results with request codes 550 (camera), 551 (gallery) or 553 (video) are
     * handled; any other combination is ignored.
     */
    @CallSuper
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The camera writes to the path stored before launch, so the intent data is not read;
            // that one path goes to both hooks, as a one-element list for the batch hook.
            if (requestCode == 550){ //拍照
                onPictureResult(filePath);
                List<String> list = new ArrayList<>(1);
                list.add(filePath);
                onBatchPictureResult(list);
            }
            else if(requestCode == 551 || requestCode == 553){ //相册选择或视频
                // Gallery and video picks come back as a list. The first item feeds
                // onPictureResult and every item, turned into a file path by
                // FileUtils.resolveUriPath, feeds onBatchPictureResult, so at least one item must
                // be selected.
                List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                onPictureResult(FileUtils.resolveUriPath(medias.get(0).getPath(), getView().getViewContext()));

                List<String> pathList = new ArrayList<>(medias.size());
                for(LocalMedia media: medias){
                    pathList.add(FileUtils.resolveUriPath(media.getPath(), getView().getViewContext()));
                }
                onBatchPictureResult(pathList);
            }
        }
    }

    /**
     * Empty by default; overrides get the single camera path, or the first path of a gallery or
     * video pick.
     */
    protected void onPictureResult(String filePath) {

    }

    /**
     * Empty by default; overrides get every returned path, one element for a camera result.
     */
    protected void onBatchPictureResult(List<String> list) {

    }

    /**
     * Matches the item's phone field against the two menu labels, and any other label does
     * nothing. A null selectNums becomes 6 and is copied into a final local for the lambdas, so
     * opening the gallery after showMenuDialog(list, null) allows up to 6 images.
     */
    @SuppressLint("CheckResult")
    @CallSuper
    public void onBottomItemSelected(DialogItemInfo item, Integer selectNums) {
        if (selectNums == null) selectNums = 6;
        Integer finalSelectNums = selectNums;
        if ("拍照".equals(item.phone)) {
            new RxPermissions((Activity) getView().getViewContext())
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA)
                    .subscribe(b -> {
                        // RxPermissions emits true only when all three permissions are granted;
                        // otherwise the camera stays closed and filePath keeps its old value.
                        if (!b) return;
                        String rootPath = FileUtils.getSignDir();
                        String timePath = DateUtils.formatNow("yyyy_MM_dd_HH_mm_ss");
                        // The name comes from the current time to the second, as in <sign
                        // dir>/yyyy_MM_dd_HH_mm_ss.jpeg, so two captures in the same second share
                        // a file.
                        filePath = rootPath + "/" + timePath + ".jpeg";
                        getView().intoActivity(550, ImageUtils2.buildCameraIntent(getView().getViewContext(), filePath));
                    });
        } else if ("相册选择".equals(item.phone)) {
            // Opens an image-only gallery, three per row with no camera tile, and returns under
            // code 551, which onActivityResult reads.
            new RxPermissions((Activity) getView().getViewContext())
                    .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA)
                    .subscribe(b -> {
                        //跳到相册选择
                        PictureSelector.create((Activity) getView().getViewContext())
                                .openGallery(PictureMimeType.ofImage())
                                .theme(R.style.picture_default_style)
                                .imageSpanCount(3)
                                .maxSelectNum(finalSelectNums)
                                .isCamera(false)
                                .imageEngine(GlideImageEngine.getInstance())
                                .forResult(551);
                    });
        }
    }

    /**
     * 1 触发执行Model中的终止任务；
     * 2 在此回收Rx对象。
     */
    @CallSuper
    public void onDestroy() {
        // The model's onDestroy runs before the bus subscription is disposed; subclasses that
        // override this method must call super.
        if (getModel() != null) {
            getModel().onDestroy();
        }
        unregisterRxBus();
    }

    @ClickTracer
    public void onDialogCancel(String action, Object data) {
        // Cancel on the upgrade confirmation hides the upgrade dialog.
        if(UPGRADE_CONFIRM.equals(action)) {
            getView().goneUpgradeDialog();
        }
        else if(INSTALL_APK.equals(action)) {
            String text = "下载完成，开始安装？";
            getView().updateUpgradeProgress(START_UPGRADE, text, 100, "重新下载");
            // 重新下载
            AppUpgradeManager.getInstance().startDownloadFromUpgrade();
        }
        else if ("推送弹框跳转".equals(action)) {
            // A push dialog's cancel opens the page named by its first button, resolved from a
            // class name, and does nothing if there are no buttons, the name is empty or the class
            // cannot be found.
            PushDialog pushDialog = ((PushDialog) data);
            if (pushDialog == null) {
                return;
            }
            if (!CollectionUtils.isEmptyCollection(pushDialog.buttons)) {
                if (!TextUtils.isEmpty(pushDialog.buttons.get(0).androidPage)) {
                    Class<?> cls = ClassUtils.forName(pushDialog.buttons.get(0).androidPage);
                    if (cls != null) {
                        Intent intent = new Intent(getView().getViewContext(), cls);
                        intent.putExtra("intoData", pushDialog.buttons.get(0).params);
                        getView().intoActivity(intent);
                    }
                }
            }
        }
    }

    @ClickTracer
    public void onDialogConfirm(String action, Object data) {
        if(UPGRADE_CONFIRM.equals(action)) {
            String text = "开始下载...";
            // Confirming the upgrade resets the dialog to 0% under START_UPGRADE and starts the
            // download; progress then arrives through the "downloadProgress" bus event.
            getView().updateUpgradeProgress(START_UPGRADE, text, 0, "重新下载");
            AppUpgradeManager.getInstance().startDownloadFromUpgrade();
        }
        else if(INSTALL_APK.equals(action)) {
            // 安装升级包之前先删除和补丁相关的数据
            PatchManager.getInstance().cleanPatch();
            // This local shadows the camera filePath field and uses the path of the finished
            // download held by the upgrade manager.
            String filePath = AppUpgradeManager.getInstance().getUpgradeInfo().filePath;
            getView().installApk(filePath);
        }
        else if ("推送弹框跳转".equals(action)) {
            PushDialog pushDialog = ((PushDialog) data);
            if (pushDialog == null) {
                return;
            }
            if (!CollectionUtils.isEmptyCollection(pushDialog.buttons)) {
                // Confirm uses the second button when there are exactly two buttons and the first
                // otherwise, so [cancel, open] gives index 1 and a single button gives index 0;
                // params are attached only when non-empty.
                if (!TextUtils.isEmpty(pushDialog.buttons.get(pushDialog.buttons.size() == 2 ? 1 : 0).androidPage)) {
                    Class<?> cls = ClassUtils.forName(pushDialog.buttons.get(pushDialog.buttons.size() == 2 ? 1 : 0).androidPage);
                    if (cls != null) {
                        Intent intent = new Intent(getView().getViewContext(), cls);
                        if (!CollectionUtils.isEmptyCollection(pushDialog.buttons.get(pushDialog.buttons.size() == 2 ? 1 : 0).params)) {
                            intent.putExtra("intoData", pushDialog.buttons.get(pushDialog.buttons.size() == 2 ? 1 : 0).params);
                        }
                        getView().intoActivity(intent);
                    }
                }
            }
        }

    }

    /**
     * Stops the model's running tasks each time the screen stops, unless a subclass overrides
     * shouldStopDispose to return false.
     */
    public void onStop() {
        if (shouldStopDispose() && getModel() != null) {
            getModel().stopExecuteTask();
        }
    }

    protected boolean shouldStopDispose() {
        return true;
    }

    public  void onStart(){
        // Runs on every start and stops call tracking for the view's context.
        CallRecordManager.stopCallTracking(getView().getViewContext());
    }

    /**
     * Same steps as the camera branch of onBottomItemSelected but without a permission request;
     * the path is stored for the 550 result.
     */
    public void onTakePicture() {
        String rootPath = FileUtils.getSignDir();
        String timePath = DateUtils.formatNow("yyyy_MM_dd_HH_mm_ss");
        filePath = rootPath + "/" + timePath + ".jpeg";
        getView().intoActivity(550, ImageUtils2.buildCameraIntent(getView().getViewContext(), filePath));
    }

    /**
     * Single video pick with a camera tile, returned under code 553 and handled like a gallery
     * result.
     */
    public void onVideo() {
        PictureSelector.create((Activity) getView().getViewContext())
                .openGallery(PictureMimeType.ofVideo())
                .theme(R.style.picture_default_style)
                .imageSpanCount(3)
                .maxSelectNum(1)
                .isCamera(true)
                .imageEngine(GlideImageEngine.getInstance())
                .forResult(553);
    }

    /**
     * Uses the top activity from ActivityStack for the GPS check and prompt, but the view's
     * context for the permission request. With GPS off it shows a settings prompt; with GPS on it
     * requests permissions, and starts locating when they are granted.
     */
    @SuppressLint("CheckResult")
    public void onLoadLanAddress() {
        Activity activity  =ActivityStack.getInstance().getTopActivity();
        final boolean gpsEnabled = GeoUtils.isGpsEnabled(activity);
        if(!gpsEnabled){
            PromptDialog dialog = new PromptDialog(activity) {
                @Override
                protected void onConfirmAction(String action, Object data) {
                    GeoUtils.openLocationSettings(activity);
                }

                @Override
                protected void onDismissAction(String action, Object data) {
                    UserSession.getInstance().isLocationPermissionForced();
                }
            };
            dialog.setMessageCentered(true);
            // Stations that force or check location permission get only the settings button and cannot dismiss the
            // prompt another way.
            if(!UserSession.getInstance().isLocationPermissionForced()
                    &&!UserSession.getInstance().needCheckLocationPermission()){
                dialog.setButtons("请打开定位开关", "去设置", R.color.auto_sky_blue,"暂不设置",R.color.auto_unable_text);
            }else{
                dialog.setButtons("请打开定位开关", null,-1, "去设置", R.color.auto_sky_blue);
            }
            dialog.setMessage("此功能需要您打开定位开关\n设置: 访问我的位置信息");
            // With cancel disabled and the close icon hidden, only the dialog's buttons can close
            // it.
            dialog.setCancelable(false);
            dialog.setCloseVisible(false);
            dialog.setNotShowOption(false, null);
            if (activity != null && !activity.isFinishing()) {
                dialog.show();
            }
        }else{
            new RxPermissions((Activity) getView().getViewContext())
                    .request(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE
                    )
                    .subscribe(b -> {
                        // True only if all four permissions are granted; the result is stored in
                        // UserSession as a denied flag, and locating starts only on success.
                        if (b) {
                            /*开始定位*/
                            LocationHelper2.getInstance().startLocationWithoutCallback();
                            UserSession.getInstance().setLocationPermissionDenied(false);
                        }else{
                            UserSession.getInstance().setLocationPermissionDenied(true);
                        }
                    });
        }
    }

    @SuppressLint("CheckResult")
    public void checkLocationPermission(){
        Logger.info(TAG, "checkLocationPermission");
        Activity activity  =ActivityStack.getInstance().getTopActivity();
        final boolean gpsEnabled = GeoUtils.isGpsEnabled(activity);
        if(!gpsEnabled){
            PromptDialog dialog = new PromptDialog(activity) {
                @Override
                protected void onDismissAction(String action, Object data) {

                }

                @Override
                protected void onConfirmAction(String action, Object data) {
                    GeoUtils.openLocationSettings(activity);
                }
            };
            dialog.setMessageCentered(true);
            dialog.setButtons("请打开定位开关", null,-1, "去开启", R.color.auto_sky_blue);
            dialog.setMessage("为了确保快递操作数据的准确性和完整性，需要您开启定位开关");
            dialog.setCancelable(false);
            dialog.setCloseVisible(false);
            dialog.setNotShowOption(false, null);
            if (activity != null && !activity.isFinishing()) {
                dialog.show();
            }
        }else{
            new RxPermissions((Activity) getView().getViewContext())
                    .request(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE
                    )
                    .subscribe(b -> {
                        if (b) {
                            /*开始定位*/
                            LocationHelper2.getInstance().startLocationWithoutCallback();
                            UserSession.getInstance().setLocationPermissionDenied(false);
                        }else{
                            UserSession.getInstance().setLocationPermissionDenied(true);
                        }
                    });
        }
    }

    protected void registerRxBus() {
        // Subscribes only when there is no live subscription, so repeated calls do not add a
        // second listener.
        if (busDisposable == null || busDisposable.isDisposed()) {
            busDisposable = RxBus.getInstance().subscribe(new RxBus.BusSubscriber() {
                @Override
                protected void onSuccess(KeyValueBox event) throws Exception {
                    onRxEvent(event);
                }
            });
        }
    }

    protected void unregisterRxBus() {
        // The disposed object stays in the field, and its isDisposed() lets a later registerRxBus
        // subscribe again.
        RxHelper.dispose(busDisposable);
    }

    /**
     * Dispatches on the event key; events with other keys are ignored.
     */
    protected void onRxEvent(KeyValueBox event) {
        if ("app_version_update".equals(event.key)) {
            //延时60s内开始更新
            int upgrade_delay_time = Random.Default.nextInt(60) * 1000;
            MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUpgradeManager.getInstance().checkUpgrade();
                }
            }, upgrade_delay_time);
            String logMsg = String.format("push:APP_VERSION_UPDATE，%s毫秒后开始更新", upgrade_delay_time);
            Logger.error(logMsg);
        } else if ("appUpgrade".equals(event.key)) {
            UpgradeInfo info = (UpgradeInfo) event.value;
            // The dialog appears only when the info says an update exists, and the cancel button
            // is enabled only when upgradeType is 0.
            if(info.isUpdate){
                getView().dismissLoading();
                getView().showUpgradeDialog(UPGRADE_CONFIRM, "升级提示", info.upgradeContent,
                        "开始更新", "取消", false, info.upgradeType == 0);
            }
        } else if ("downloadProgress".equals(event.key)) {
            DownloadInfo download = (DownloadInfo)event.value;
            // Progress values above 100 are dropped, so the bar never goes past full.
            if(download.getProgress() <= 100)
                getView().updateUpgradeProgress(START_UPGRADE, "下载进度："+ download.getProgress() + "%", download.getProgress(), "重新下载");
        } else if ("downloadStatus".equals(event.key)) {
            boolean isFinish = (Boolean)event.value;
            // A failed download reopens the dialog under UPGRADE_CONFIRM, so pressing confirm goes
            // through onDialogConfirm and starts the download again.
            if(!isFinish){
                //安装包下载失败
                String message = "下载失败，是否重新下载？";
                getView().updateUpgradeProgress(UPGRADE_CONFIRM, message, 0, "重新下载");
            }
            else{
                //安装包下载成功
                handlerInstallPackage();
            }
        } else if ("app_log_upload".equals(event.key)) {
            // Logs are uploaded only when a user is logged in, but the push log line is written
            // either way.
            if(UserSession.getInstance().getUserInfo() != null)
                LogWriter.getInstance().upload(UserSession.getInstance().getUserInfo().account);
            String logMsg2 = "push:APP_LOG_UPLOAD";
            Logger.error(logMsg2);
        }
    }

    /**
     * Shows the install prompt under INSTALL_APK at 100% and starts the install right away; that
     * prompt's buttons then reach the INSTALL_APK branches of onDialogConfirm and onDialogCancel.
     */
    private void handlerInstallPackage() {
        UpgradeInfo info = AppUpgradeManager.getInstance().getUpgradeInfo();
        String message = "下载完成，开始安装？";
        getView().updateUpgradeProgress(INSTALL_APK, message, 100, INSTALL_APK);
        getView().installApk(info.filePath);
    }

}
