/*
 * Headless entry point that turns a launch intent into a tracking-service start. It checks that
 * the intent carries user name, branch name and app name extras. It then applies the caller's
 * location options through NPLoginBroadcastReceiver.handleUserPreferencesArgs and saves the
 * identity values. Finally it sends an explicit MAIN-action intent to the track service package.
 * No UI is shown, and every path ends in finish().
 */
package com.sf.lbs.sflocation.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.sf.gis.track.R;
import com.sf.lbs.api.util.CommUtil;
import com.sf.lbs.api.util.SharedPreferencesUtil;
import com.sf.lbs.sflocation.broadcastReceiver.NPLoginBroadcastReceiver;
import com.sf.lbs.sflocation.util.SfAppTraceSDK;

public class LauncherActivity extends Activity {

    private static final String TAG = "LauncherActivity";
    /**
     * Used both as an intent extra key and as a preference key; NPLogoutBroadcastReceiver reads
     * the same "appName" preference to decide whether a logout broadcast belongs to this caller.
     */
    private static final String APP_NAME = "appName";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // All three extras must be present, but the application key is not checked here, so it may
        // be forwarded as null.
        if (intent == null || !intent.hasExtra(NPLoginBroadcastReceiver.KEY_USER_NAME)
                || !intent.hasExtra(NPLoginBroadcastReceiver.KEY_BRANCH_NAME)
                || !intent.hasExtra(APP_NAME)) {
            CommUtil.d(this, TAG, getString(R.string.login_data_invalid));
            finish();
            return;
        }

        final String appName = intent.getStringExtra(APP_NAME);
        String userName = intent.getStringExtra(NPLoginBroadcastReceiver.KEY_USER_NAME);
        String branchName = intent.getStringExtra(NPLoginBroadcastReceiver.KEY_BRANCH_NAME);
        String key = intent.getStringExtra(NPLoginBroadcastReceiver.KEY_APPLICATION_KEY);

        // 处理用户设置参数
        NPLoginBroadcastReceiver.handleUserPreferencesArgs(intent, this);

        Intent userIntent = new Intent();
        userIntent.setAction("com.sf.lbs.sflocation.action.MAIN");
        // Setting the package makes the intent explicit, which Android requires for starting a
        // service.
        userIntent.setPackage(SfAppTraceSDK.getTrackServicePackageName(this));
        userIntent.putExtra(NPLoginBroadcastReceiver.KEY_USER_NAME, userName);
        userIntent.putExtra(NPLoginBroadcastReceiver.KEY_BRANCH_NAME, branchName);
        userIntent.putExtra(NPLoginBroadcastReceiver.KEY_APPLICATION_KEY, key);
        // 保存到sharedPreference
        SharedPreferencesUtil.getInstance(this).putString(NPLoginBroadcastReceiver.KEY_USER_NAME, userName);
        SharedPreferencesUtil.getInstance(this).putString(NPLoginBroadcastReceiver.KEY_BRANCH_NAME, branchName);
        // Saved so a later logout broadcast can be matched against the app that launched tracking.
        SharedPreferencesUtil.getInstance(this).putString(APP_NAME, appName);
        CommUtil.d(this, TAG, "userName: " + userName + ",branchName: " + branchName);

        try {
            // From Android O on, a service started from the background must use
            // startForegroundService. The catch lets a refused start still fall through to
            // finish().
            ComponentName componentName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? startForegroundService(userIntent) : startService(userIntent);
            CommUtil.d(this, TAG, "componentName：" + componentName + " ，packageName：" + getPackageName());
        } catch (Exception e) {
            CommUtil.d(this, TAG, "异常-LauncherActivity" + CommUtil.getStackTrace(e));
        }

        finish();
    }
}
