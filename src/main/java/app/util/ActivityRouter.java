/*
 * Static gates for location-dependent features and for launching screens.
 * requestLocationPermission checks the session's location rules, the GPS switch and runtime
 * permissions; it shows a settings prompt when something is off and otherwise calls back with
 * true. The two start methods pass the target class name and a handler to
 * UserSession.checkPermission. When that returns true, the launch is left to the handler's dialog;
 * when false, the screen starts directly.
 */
package app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;

import app.dialog.DialogHelper;
import app.dialog.PromptDialog;
import app.location.LocationCallback;
import app.location.LocationHelper2;
import app.location.LocationInfo;
import app.permission.PermissionRequest;
import app.shared.KeyValueBox;
import app.shared.Logger;
import app.shared.MainHandler;
import app.upgrade.RollbackUpdateManager;
import app.user.session.UserSession;
import app.util2.GeoUtils;
import app.util2.SystemUtil;
import app.util2.ToastUtil;

public class ActivityRouter {

    public static boolean checkPermission(String contGroupCue) {
        return UserSession.getInstance().checkPermission(contGroupCue);
    }

    /**
     * 请求位置权限
     */
    @SuppressLint("CheckResult")
    public static void requestLocationPermission(BaseMvpActivity activity, String callbackKey, Object callbackData,
            RollbackUpdateManager.Callback2 callback) {
        // A null activity returns without calling the callback; when neither session rule applies,
        // the callback runs at once with true.
        if (activity == null) {
            return;
        }

        // 游客模式和账号锁定流程，跳转定位权限动态申请框
        if (UserSession.getInstance().isLocationPermissionForced() || UserSession.getInstance().needCheckLocationPermission()) {
            // With GPS off, only the settings prompt is shown and no permissions are requested;
            // dismissing it calls back only when location permission is not forced.
            if (!GeoUtils.isGpsEnabled(activity)) {
                // 判断位置信息是否开启
                PromptDialog locationServiceNotice = new PromptDialog(activity) {
                    @Override
                    protected void onConfirmAction(String callbackKey, Object callbackData) {
                        // Confirm opens the system location settings and does not itself call
                        // back.
                        GeoUtils.openLocationSettings(activity);
                    }

                    @Override
                    protected void onDismissAction(String callbackKey, Object callbackData) {
                        if (!UserSession.getInstance().isLocationPermissionForced() && callback != null) {
                            callback.call(true);
                        }
                    }
                };
                locationServiceNotice.setMessageCentered(true);
                locationServiceNotice
                        .setButtons("请打开定位开关", null, -1, "去设置", R.color.auto_sky_blue);
                locationServiceNotice.setCallbackData(callbackKey, callbackData);
                locationServiceNotice.setMessage("此功能需要您打开定位开关\n设置: 访问我的位置信息");
                locationServiceNotice.setCancelable(true);
                locationServiceNotice.setCloseVisible(false);
                locationServiceNotice.setNotShowOption(false, null);
                // Showing a dialog on a finishing Activity can fail, so the prompt appears only
                // while the activity is alive; otherwise nothing is shown and no callback runs.
                if (activity != null && !activity.isFinishing()) {
                    locationServiceNotice.show();
                }
                return;
            }
            else {
                // Storage and phone-state permissions are requested together with location, and
                // the single granted flag decides the whole branch. The value returned by
                // subscribe is not kept, which is what the CheckResult suppression covers.
                new PermissionRequest(activity).request(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE).subscribe(granted -> {
                            if (granted) {
                                // With a stored longitude and latitude, location runs in the
                                // background and the callback fires without waiting for a fix.
                                if (!TextUtils.isEmpty(UserSession.getInstance().getLongitude()) && !TextUtils
                                        .isEmpty(UserSession.getInstance().getLatitude())) {
                                    LocationHelper2.getInstance().startLocationWithoutCallback();
                                    if (callback != null) {
                                        callback.call(true);
                                    }
                                }
                                else {
                                    // Without stored coordinates, the callback fires right away
                                    // and again after a successful fix, so callers can receive it
                                    // twice.
                                    LocationHelper2.getInstance().startLocationWithoutCallback();
                                    MainHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    }, 500);
                                    if (callback != null) {
                                        callback.call(true);
                                    }
                                    LocationHelper2.getInstance()
                                            .startLocation(new LocationCallback() {

                                                @Override
                                                public void onLocateResult(boolean success, LocationInfo locationInfo,
                                                        Location gpsLocation) {
                                                    if (success) {
                                                        // A successful fix stops the location session before
                                                        // the second callback.
                                                        LocationHelper2.getInstance().stopLocation();
                                                        if (callback != null) {
                                                            callback.call(true);
                                                        }
                                                    }
                                                    else {
                                                        // On failure the user sees a toast and background
                                                        // location restarts; this branch does not call back.
                                                        ToastUtil.getInstance().showToast("定位获取失败，请开启定位再尝试");
                                                        LocationHelper2.getInstance()
                                                                .startLocationWithoutCallback();
                                                    }
                                                }
                                            });
                                }
                                // setLocationPermissionDenied records the outcome: false when granted, true
                                // when refused.
                                UserSession.getInstance().setLocationPermissionDenied(false);
                            }
                            // 权限被拒绝，提示去设置中开启
                            else {
                                // The refusal is recorded before the prompt, whether or not the
                                // prompt is shown.
                                UserSession.getInstance().setLocationPermissionDenied(true);
                                // The refusal prompt leads to app settings; dismissing it calls
                                // back only when location permission is not forced.
                                PromptDialog promptDialog = new PromptDialog(activity) {
                                    @Override
                                    protected void onConfirmAction(String callbackKey, Object callbackData) {
                                        SystemUtil.openAppSettings(activity);
                                    }

                                    @Override
                                    protected void onDismissAction(String callbackKey, Object callbackData) {
                                        if (!UserSession.getInstance().isLocationPermissionForced() && callback != null) {
                                            callback.call(true);
                                        }
                                    }
                                };
                                promptDialog.setMessageCentered(true);
                                promptDialog.setButtons("请打开定位权限", "去设置", R.color.auto_sky_blue, "暂不设置",
                                        R.color.auto_unable_text);
                                promptDialog.setCallbackData(callbackKey, callbackData);
                                promptDialog.setMessage("此功能需要您允许本App获取位置\n设置方法: 权限->位置信息");
                                promptDialog.setCancelable(true);
                                promptDialog.setCloseVisible(false);
                                promptDialog.setNotShowOption(false, null);
                                // As above, the prompt is only shown while the activity is alive;
                                // if it is finishing, no callback runs.
                                if (activity != null && !activity.isFinishing()) {
                                    promptDialog.show();
                                }
                            }
                        });
            }
        }
        else {
            if (callback != null) {
                callback.call(true);
            }
        }
    }

    /**
     * 启动 Activity（需验证权限）
     */
    public static void startRoutedActivityForResult(Activity activity, int requestCode, Intent intent) {
        // An intent without an explicit component is checked under an empty class name.
        String className = intent.getComponent() != null ? intent.getComponent().getClassName() : "";
        Log.e("ActivityRouterUtils", String.format("startActivity:%s", className));

        // A true return means the handler path took over, and this method does not start the
        // activity itself.
        boolean isCheckPermission = UserSession.getInstance().checkPermission(className, box -> {
            // 权限检查回调
            switch (box.key) {
            // The remind dialog shows box.value; only the onConfirm button starts the activity for
            // result, with a KeyValueBox of key, class name and request code as dialog data.
            case "remind":
                // 弹窗提示
                DialogHelper.showPromptDialogWithListener("温馨提示", (String) box.value, "确定",
                        R.color.auto_sky_blue, "取消", R.color.auto_unable_text, box.key,
                        new KeyValueBox(box.key, className, requestCode), true,
                        (button, text, data) -> {
                            if ("onConfirm".equals(button)) {
                                activity.startActivityForResult(intent, requestCode);
                            }
                        });
                break;

            // The force notice's only button has an empty listener, so the launch stays blocked.
            case "force":
                // 弹窗提示
                DialogHelper.showPromptDialogWithListener("温馨提示", (String) box.value, null, -1, "我知道了",
                        R.color.auto_sky_blue, box.key,
                        new KeyValueBox(box.key, className, requestCode), false,
                        (button, text, data) -> {
                        });
                break;

            // Any key other than these three does nothing in the handler.
            case "no_permission":
                // 不弹任何东西
                ToastUtil.getInstance().showToast("无权限，如需操作，请联系驿站老板");
                break;

            }
        });

        if (isCheckPermission) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startRoutedActivity(Context activity, Intent intent) {
        // Same flow as startRoutedActivityForResult, but it uses startActivity on the given
        // Context and passes box.extra, cast to String, as the dialog data.
        String className = intent.getComponent() != null ? intent.getComponent().getClassName() : "";
        Logger.error("ActivityRouterUtils", String.format("startActivity:%s", className));

        boolean isCheckPermission = UserSession.getInstance().checkPermission(className, box -> {
            // 权限检查回调
            switch (box.key) {
            case "remind":
                // 弹窗提示
                DialogHelper.showPromptDialogWithListener("温馨提示", (String) box.value, "确定",
                        R.color.auto_sky_blue, "取消", R.color.auto_unable_text, box.key, (String) box.extra, true,
                        (button, text, data) -> {
                            if ("onConfirm".equals(button)) {
                                activity.startActivity(intent);
                            }
                        });
                break;

            case "force":
                // 弹窗提示
                DialogHelper.showPromptDialogWithListener("温馨提示", (String) box.value, null, -1, "我知道了",
                        R.color.auto_sky_blue, box.key, (String) box.extra, false,
                        new DialogHelper.DialogButtonListener() {
                            // Empty listener: dismissing the force notice never starts the
                            // activity.
                            @Override
                            public void onButtonClick(String buttonType, String callbackKey, Object data) {

                            }
                        });
                break;

            case "no_permission":
                // 不弹任何东西
                ToastUtil.getInstance().showToast("无权限，如需操作，请联系驿站老板");
                break;

            }
        });

        if (isCheckPermission) {
            return;
        }
        activity.startActivity(intent);
    }
}
