/*
 * Static wrappers around Android intents and system services for common device actions: opening
 * the dialer and starting a call-duration service, reading and writing the clipboard, opening app
 * settings, the home screen or a browser, and styling the status bar. Each method acts immediately
 * on the Context or Window it receives. The dialer path needs an Activity, because the permission
 * request goes through RxPermissions.
 */
package app.util2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.shared.Logger;
import app.shared.SystemUtils2;

import com.sf.business.utils.callmanager.CallPhoneTimeService;

import com.tbruyelle.rxpermissions2.RxPermissions;

public class SystemUtil {

    @SuppressLint("CheckResult")
    public static void callPhone(final Context context, final String phone) {
        // Passes null as the second extra, so the service gets only the number.
        callPhoneAndTrack(context, phone, null);
    }

    /*****
     * 跟踪呼出电话
     */
    @SuppressLint("CheckResult")
    public static void callPhoneAndTrack(final Context context, final String phone,final String intoData2) {
        // The cast requires context to be an Activity; any other Context throws
        // ClassCastException.
        RxPermissions permissionRequest = new RxPermissions((Activity) context);
        permissionRequest.request(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE)
                .subscribe(granted -> {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call.
                        Uri uri = Uri.parse("tel:" + phone);
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        context.startActivity(intent);
                        //启动通话时长服务
                        Intent callTimeService = new Intent(context, CallPhoneTimeService.class);
                        // The service receives the number as intoData and, when non-empty,
                        // intoData2.
                        callTimeService.putExtra("intoData",phone);
                        if(!TextUtils.isEmpty(intoData2)){
                            callTimeService.putExtra("intoData2",intoData2);
                        }
                        context.startService(callTimeService);

                });

    }

    /****
     * 获取粘贴板数据(默认为最新那个条数据)
     */
    public static String getClipboardText(Context context) {
        // Returns the text of the first clip item, or null. A non-text item gives a null getText,
        // and the resulting exception is caught, so the result stays null.
        String clipText = null;
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData primaryClip = clipboard.getPrimaryClip();
                if (primaryClip != null) {
                    ClipData.Item item = primaryClip.getItemAt(0);
                    if(item != null){
                        clipText = item.getText().toString();
                    }
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return clipText;
    }

    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + SystemUtils2.getPackageName(context)));
        context.startActivity(intent);
    }

    public static void copyToClipboard(Context context, String value) {
        //获取剪贴板管理器：
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData clipData = ClipData.newPlainText("Label", value);
        // 将ClipData内容放到系统剪贴板里。
        clipboard.setPrimaryClip(clipData);
    }

    public static void goToHome(Context context) {
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // The application context has no task of its own, which is why FLAG_ACTIVITY_NEW_TASK is
        // set.
        context.getApplicationContext().startActivity(homeIntent);
    }

    public static void openInBrowser(Context context, String url) {
        Intent intent = new Intent();        //Intent就是我们想要启动的页面
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(url);   //url为你要链接的地址
        intent.setData(uri);
        // The chooser opens only when some activity can handle the URL; the copy and the toast
        // below run either way.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            Logger.debug("dev = " + intent.resolveActivity(context.getPackageManager()).getClassName());
            context.startActivity(Intent.createChooser(intent, "请选择浏览器"));
        }
        //同时复制链接，以防无法打开浏览器
        SystemUtil.copyToClipboard(context, url);
        ToastUtil.getInstance().showToast("如果无法打开浏览器,链接已复制到粘贴板，可到浏览器粘贴进入");
    }

    public static void setStatusBarStyle(Window window, int colorResId, boolean isBlackColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = window.getDecorView();
            // Lays content out behind the status bar; the bar is transparent when colorResId is
            // View.NO_ID, otherwise it takes the resolved colour.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (colorResId == View.NO_ID) {
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                window.setStatusBarColor(ViewUtils.getColor3(colorResId));
            }
            if (isBlackColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On M and above this call replaces the earlier flags, dropping LAYOUT_STABLE, and
                // adds dark status-bar icons.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Below Lollipop only the translucent-status flag is set.
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }
}
