/*
 * Handles logout broadcasts by comparing the intent's appName extra with the appName saved by
 * LauncherActivity. Only on a match does it send a SHUTDOWN-action intent to a service in this
 * app's own package, using startForegroundService on Android O and later.
 */
package com.sf.lbs.sflocation.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.sf.lbs.api.util.CommUtil;
import com.sf.lbs.api.util.SharedPreferencesUtil;

/**
 * 接收 Application 退出事件，如果符合条件则退出本应用
 */
public class NPLogoutBroadcastReceiver extends BroadcastReceiver  {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Read before the null check so the log records the stored name for every broadcast
        // received.
        String appName = SharedPreferencesUtil.getInstance(context).getString("appName");
        CommUtil.d(context, NPLoginBroadcastReceiver.TAG, "receive log out broadcast，appName = " + appName);

        if (intent == null)
            return;
        String actionAppName = intent.getStringExtra("appName");
        // TextUtils.equals treats two nulls as equal, so with no saved name and no appName extra,
        // shutdown still proceeds.
        if (!TextUtils.equals(appName, actionAppName))
            return;

        intent.getStringExtra("appName");
        Intent userIntent = new Intent();
        userIntent.setAction("com.sf.lbs.sflocation.action.SHUTDOWN");
        // Unlike the login path, this targets the receiver's own package rather than the package
        // from SfAppTraceSDK.
        userIntent.setPackage(context.getPackageName());
        try {
            ComponentName componentName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? context.startForegroundService(userIntent) : context.startService(userIntent);
            CommUtil.d(context, NPLoginBroadcastReceiver.TAG, "componentName：" + componentName + " ，packageName：" + context.getPackageName());
        } catch (Exception e) {
            CommUtil.d(context, NPLoginBroadcastReceiver.TAG, "异常-NPLogoutBroadcastReceiver：" + CommUtil.getStackTrace(e));
        }
    }
}
