/*
 * Reacts to connectivity and Wi-Fi signal broadcasts by logging the network state and starting or
 * cancelling image uploads through UploadImgManager. register puts one shared instance on two
 * filters, so onReceive dispatches by action. A connectivity change is classed by
 * NetworkUtil.getNetworkType and handled in handleNetworkState, while a signal change goes
 * straight to handleRssi. A Wi-Fi connection also reaches handleRssi through checkWifiRssi, so
 * both paths share the same signal thresholds.
 */
package com.sf.api.util.network;

import static android.net.ConnectivityManager.CONNECTIVITY_ACTION;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import app.upload.UploadImgManager;
import app.util2.ToastUtil;
import app.core.ActivityStack;
import app.shared.Logger;

import java.util.ArrayList;

public class NetStateChangeReceiver extends BroadcastReceiver {

    /**
     * Holder idiom: INSTANCE is created when register first touches SingletonHolder, and JVM class
     * initialisation makes that happen once.
     */
    private static class SingletonHolder{
        private static final NetStateChangeReceiver INSTANCE = new NetStateChangeReceiver();
    }

    public NetStateChangeReceiver() {
        new ArrayList<>();
    }

    private void checkWifiRssi(){
        // Uses the context from ActivityStack, not the one given to onReceive. getRssi reports dBm
        // as a negative number, which abs makes positive, e.g. -45 becomes 45.
        WifiManager wifiManager = (WifiManager) ActivityStack.getInstance().getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int rssi = Math.abs(wifiManager.getConnectionInfo().getRssi());
        handleRssi(rssi);
    }

    //获取实例并注册广播
    public static void register(Context context) {
        IntentFilter intentFilter = new IntentFilter(CONNECTIVITY_ACTION);
        // Both filters route to the one INSTANCE, which is why onReceive checks the action.
        context.registerReceiver(SingletonHolder.INSTANCE, intentFilter);
        IntentFilter rssiFilter = new IntentFilter();
        rssiFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        context.registerReceiver(SingletonHolder.INSTANCE, rssiFilter);
    }

    private void handleNetworkState(NetworkType netType) {
        if (netType == NetworkType.NETWORK_NO) {
            Logger.info("NetStateChangeReceiver", "网络状态：网络连接断开");
        } else if (netType == NetworkType.NETWORK_2G
                || netType == NetworkType.NETWORK_3G
                || netType == NetworkType.NETWORK_UNKNOWN) {
            // 2G, 3G and unknown types count as poor: the user sees a toast and upload tasks are
            // cancelled. Types not listed in this chain cause no action.
            ToastUtil.getInstance().showToast("当前网络环境较差");
            UploadImgManager.getInstance().cancelTasks();
        } else if (netType == NetworkType.NETWORK_5G) {
            UploadImgManager.getInstance().startUpload();
        } else if (netType == NetworkType.NETWORK_WIFI) {
            checkWifiRssi();
        }
    }

    private void handleRssi(int rssi) {
        // After abs, larger values mean a weaker signal. For example, -40 dBm gives 40 and starts
        // uploads, -95 gives 95 and only logs, and -105 gives 105 and cancels uploads.
        if (rssi <= 50) {
            Logger.info("NetStateChangeReceiver", String.format("网络状态：wifi，RSSI：%s,信号强度：%s", rssi, "4格"));
            UploadImgManager.getInstance().startUpload();
        } else if (90 < rssi && rssi < 100) {
            Logger.info("NetStateChangeReceiver", String.format("网络状态：wifi，RSSI：%s,信号强度：%s", rssi, "2~3格"));
        } else if (100 < rssi) {
            Logger.info("NetStateChangeReceiver", String.format("网络状态：wifi，RSSI：%s,信号强度：%s", rssi, "0~1格"));
            UploadImgManager.getInstance().cancelTasks();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkType netWorkState = NetworkUtil.getNetworkType(context);
            Logger.error("NetStateChangeReceiver", String.format("网络状态：%s", netWorkState.toString()));
            handleNetworkState(netWorkState);
        } else if (WifiManager.RSSI_CHANGED_ACTION.equals(intent.getAction())) {
            // A missing extra defaults to -200, which becomes 200 after abs and lands in the
            // weakest branch, cancelling uploads.
            int rssi = Math.abs(intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, -200));
            handleRssi(rssi);
        }
    }
}
