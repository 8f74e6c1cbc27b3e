/*
 * Handles login broadcasts by copying location options from the intent into LocationOption statics
 * and SharedPreference. It then both binds and starts the tracking service with an explicit MAIN
 * intent carrying user, branch and key. LauncherActivity calls handleUserPreferencesArgs too, so
 * both entry points apply options the same way. A stored option that is missing or fails
 * validation is reset rather than kept from an earlier login. A single static ServiceConnection
 * lets each new bind replace and unbind the previous one, and the KEY_ constants form the extra
 * and preference names shared with the other classes.
 */
package com.sf.lbs.sflocation.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Patterns;

import com.sf.gis.track.R;
import com.sf.lbs.api.util.CommUtil;
import com.sf.lbs.sflocation.entity.LocationOption;
import com.sf.lbs.sflocation.util.SfAppTraceSDK;
import com.sf.lbs.sflocation.util.SharedPreference;
import com.sf.lbs.sflocation.util.UpdateChecker;

public class NPLoginBroadcastReceiver extends BroadcastReceiver {
	public static final String TAG = "NPLogin";

	/**
	 * Used when the intent has no maxValidTime extra; the value goes to
	 * LocationOption.setMaxValidSeconds.
	 */
	private static final int DEFAULT_MAX_VALID_TIME = 120;
	public static final String KEY_MAX_VALID_TIME = "maxValidTime";
	public static final String KEY_MAX_ACCURACY = "maxLocAccuracy";
	public static final int DEFAULT_MAX_ACCURACY = 1000;
	public static final String KEY_TRANSPORTATION_TYPE = "transportationType";
	public static final String KEY_LOC_EXTENDED_ENABLED = "locExtendedEnabled";
	public static final String KEY_SIT_ENV = "sitEnv";
	public static final String KEY_USER_NAME = "username";
	public static final String KEY_USER_NAME_OLD = "userNameOld";
	public static final String KEY_BRANCH_NAME = "branchname";
	public static final String KEY_CONFIG_URL = "configUrl";
	public static final String KEY_IMEI = "imei";
	public static final String KEY_LOC_ERROR_FEEDBACK_ENABLED = "locErrorFeedbackEnabled";
	public static final String KEY_NET_TRACK_INTERVAL = "netTrackInterval";
	public static final String KEY_APPLICATION_KEY = "key";

	public static final String KEY_MOTIONAL_GPS_INTERVAL = "motionalGpsInterval";
	public static final String KEY_STATIONARY_GPS_INTERVAL = "stationaryGpsInterval";
	public static final String KEY_MOVE_DISTANCE_INTERVAL = "moveDistanceInterval";

	/**
	 * Static so it outlives the receiver object that made the binding; it holds the latest
	 * connection so the next login can unbind it.
	 */
	private static ServiceConnection sServiceConnection;

	public static void checkUpdate(Context context){
		UpdateChecker updateChecker = new UpdateChecker(context);
		updateChecker.check();
	}

	/**
	 * Target package for the explicit service intent, resolved through SfAppTraceSDK rather than
	 * this app's own package.
	 */
	private String getPackageName(Context context) {
		return SfAppTraceSDK.getTrackServicePackageName(context);
	}

	/**
	 * Applies each option with a fixed default when the extra is absent: sitEnv and
	 * locExtendedEnabled false, transportation type riding, accuracy 1000, valid time 120, error
	 * feedback true. Missing interval and distance extras read as 0.
	 */
	public static void handleUserPreferencesArgs(Intent intent, Context context) {
		boolean sitEnv = intent.getBooleanExtra(KEY_SIT_ENV,
				false);
		LocationOption.setSitEnv(sitEnv);
		CommUtil.d(context, TAG, "是否SIT环境：" + sitEnv);

		boolean locExtendEnabled = intent.getBooleanExtra(KEY_LOC_EXTENDED_ENABLED, false);
		LocationOption.setLocExtendEnabled(locExtendEnabled);

		int transportationType = intent.getIntExtra(KEY_TRANSPORTATION_TYPE,
				SfAppTraceSDK.TRANSPORTATION_TYPE_RIDING);
		LocationOption.setTransportationType(transportationType);

		int maxAccuracy = intent.getIntExtra(KEY_MAX_ACCURACY,
				DEFAULT_MAX_ACCURACY);
		LocationOption.setMaxAccuracy(maxAccuracy);

		int maxValidSeconds = intent.getIntExtra(KEY_MAX_VALID_TIME,
				DEFAULT_MAX_VALID_TIME);
		LocationOption.setMaxValidSeconds(maxValidSeconds);

		// 定位异常反馈开关
		boolean locErrorFeedbackEnabled = intent.getBooleanExtra(KEY_LOC_ERROR_FEEDBACK_ENABLED, true);
		LocationOption.setLocErrorFeedbackEnabled(locErrorFeedbackEnabled);

		// A missing extra reads as 0, and LocationOption.verifyNetInterval decides whether that
		// passes. A rejected value resets the stored preference instead of keeping a previous one.
		int netTrackInterval = intent.getIntExtra(KEY_NET_TRACK_INTERVAL, 0);
		if (LocationOption.verifyNetInterval(netTrackInterval)) {
			SharedPreference.setPreferredNetLocationInterval(netTrackInterval);
		} else {
			SharedPreference.resetPreferredNetLocationInterval();
		}

		String configUrl = intent.getStringExtra(KEY_CONFIG_URL);
		// A null, empty or non-URL string clears the stored config URL. For example, "not a url"
		// resets it, while a well-formed web address is saved.
		if (!TextUtils.isEmpty(configUrl) && Patterns.WEB_URL.matcher(configUrl).matches()) {
			SharedPreference.setPreferredConfigUrl(configUrl);
		} else {
			SharedPreference.resetPreferredConfigUrl();
		}

		int motionalGpsInterval = intent.getIntExtra(KEY_MOTIONAL_GPS_INTERVAL, 0);
		// Both GPS intervals go through the same verifyGpsInterval check, each with its own reset
		// on failure.
		if (LocationOption.verifyGpsInterval(motionalGpsInterval)) {
			SharedPreference.setPreferredGpsMotionalInterval(motionalGpsInterval);
		} else {
			SharedPreference.resetPreferredGpsMotionalInterval();
		}

		int stationaryGpsInterval = intent.getIntExtra(KEY_STATIONARY_GPS_INTERVAL, 0);
		if (LocationOption.verifyGpsInterval(stationaryGpsInterval)) {
			SharedPreference.setPreferredGpsStationaryInterval(stationaryGpsInterval);
		} else {
			SharedPreference.resetPreferredGpsStationaryInterval();
		}

		float moveDistanceInterval = intent.getFloatExtra(KEY_MOVE_DISTANCE_INTERVAL, 0f);
		// Only strictly positive distances are stored. For example, 0f (also the value when the
		// extra is absent) or -5f resets the preference, while 15.5f is saved.
		if (moveDistanceInterval > 0f) {
			SharedPreference.setPreferredDistanceInterval(moveDistanceInterval);
		} else {
			SharedPreference.resetPreferredDistanceInterval();
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// When user or branch is missing, nothing else runs: no options are applied and no service
		// is bound or started.
		if (intent == null
				|| !intent.hasExtra(KEY_USER_NAME)
				|| !intent.hasExtra(KEY_BRANCH_NAME)) {

			CommUtil.d(context, TAG, context.getString(R.string.login_data_invalid));
			return;
		}

		String userName = intent.getStringExtra(KEY_USER_NAME);
		String branchName = intent.getStringExtra(KEY_BRANCH_NAME);
		// The key is optional and is forwarded as null when absent.
		String key = intent.getStringExtra(KEY_APPLICATION_KEY);

		NPLoginBroadcastReceiver.handleUserPreferencesArgs(intent, context);

		CommUtil.d(context, TAG, "userName: " + userName + ",branchName: " + branchName);
		Intent userIntent = new Intent();
		userIntent.setAction("com.sf.lbs.sflocation.action.MAIN");
		userIntent.setPackage(getPackageName(context));
		userIntent.putExtra(NPLoginBroadcastReceiver.KEY_USER_NAME, userName);
		userIntent.putExtra(NPLoginBroadcastReceiver.KEY_BRANCH_NAME, branchName);
		userIntent.putExtra(NPLoginBroadcastReceiver.KEY_APPLICATION_KEY, key);

		try {
			// Both callbacks are empty because no binder is used; the binding exists only so
			// BIND_AUTO_CREATE creates the service and keeps it bound.
			ServiceConnection connection = new ServiceConnection() {
				@Override
				public void onServiceConnected(ComponentName name, IBinder service) {

				}

				@Override
				public void onServiceDisconnected(ComponentName name) {

				}
			};
			// A receiver's own context cannot bind to services, so the application context is used
			// for both the bind and the later unbind.
			context.getApplicationContext().bindService(userIntent, connection, Context.BIND_AUTO_CREATE);
			// The new binding is made before the old one is released, so the service never drops
			// to zero bindings from this receiver during the swap.
			ServiceConnection previous = sServiceConnection;
			sServiceConnection = connection;
			if (previous != null) {
				context.getApplicationContext().unbindService(previous);
			}
		} catch (Exception e) {
			CommUtil.d(context, TAG, "异常-NPLoginBroadcastReceiver-bindService：" + CommUtil.getStackTrace(e));
		}
		try {
			// Runs even if binding threw. Starting the service as well makes it a started service,
			// so it keeps running after its bindings are removed.
			ComponentName componentName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? context.startForegroundService(userIntent) : context.startService(userIntent);
			CommUtil.d(context, TAG, "componentName：" + componentName);
		} catch (Exception e) {
			CommUtil.d(context, TAG, "异常-NPLoginBroadcastReceiver-startService：" + CommUtil.getStackTrace(e));
		}
	}

}
