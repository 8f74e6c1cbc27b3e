/*
 * Starts LocationService whenever a broadcast arrives and LocationService.isServiceNotRunning
 * reports it stopped. The intent's action and extras are ignored, so any broadcast routed here
 * acts as a restart trigger.
 */
package com.sf.lbs.sflocation.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sf.lbs.sflocation.service.LocationService;

/**
 * 收到广播时，如定位服务未运行则启动它
 */
public class GServiceBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		boolean isServiceNotRunning = LocationService.isServiceNotRunning(context);
		if (isServiceNotRunning) {
			LocationService.startSelf(context);
		}
		Log.d("Broadcast", "GServiceBroadcastReceiver Running...");
	}

}
