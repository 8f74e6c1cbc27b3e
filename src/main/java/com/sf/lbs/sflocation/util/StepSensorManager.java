/*
 * Turns the hardware step counter's running total into a count for the current day and uploads
 * sampled counts every three minutes. onSensorChanged derives the count from the sensor total, a
 * per-day baseline and a carried offset, all mirrored in SharedPreferences so they outlive the
 * process. regisStepSensor starts the upload timer and the listener; unregisterSensor stops both
 * and drops the shared instance.
 */
package com.sf.lbs.sflocation.util;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.google.gson.Gson;
import com.sf.lbs.api.location.HttpRequestByStep;
import com.sf.lbs.api.util.CommUtil;
import com.sf.lbs.api.util.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class StepSensorManager implements SensorEventListener {

	private static final String TAG = "StepSensorManager";

	private static final String KEY_LAST_USER_STEP = "lastUserStep";

	private static final long DELAY_THREE_MINUTE_MILLIS = TimeUnit.MINUTES.toMillis(3);

	private final Context mContext;

	private SensorManager sensorManager;

	private long lastTime = 0;

	private float stepNum = 0;

	private boolean isStarted = false;

	@SuppressLint("StaticFieldLeak")
	private static volatile StepSensorManager mStepSensorManager;

	/**
	 * Time of the last accepted sample in seconds, not milliseconds; 0 before the first event.
	 */
	private long mCurrentTimeMillis;

	private float mTodayStepNum = 0.0f;

	/**
	 * Sensor total at the start of today; -1 means not yet loaded from preferences.
	 */
	private float mPreTotalStepNum = -1.0f;

	//关机前步数，防止非正常关机导致步数丢失
	private float mShutDownStepNum = -1.0f;

	private BroadcastReceiver mTimeChangeReceiver;

	private boolean isUpLoad;

	private final HttpRequestByStep httpRequestByStep;

	/**
	 * Pending samples, each with num (today's count) and tm (seconds); shared with the timer
	 * thread.
	 */
	private List<Map<String, Long>> stepList;

	private StepSensorManager(Context context) {
		this.mContext = context;
		httpRequestByStep = new HttpRequestByStep(context);
		stepList = Collections.synchronizedList(new ArrayList<>());
	}

	/**
	 * The context of the first caller is kept; later contexts are ignored until unregisterSensor
	 * clears the field.
	 */
	public static StepSensorManager getInstance(Context context) {
		if (mStepSensorManager == null) {
			synchronized (StepSensorManager.class) {
				if (mStepSensorManager == null) {
					mStepSensorManager = new StepSensorManager(context);
				}
			}
		}
		return mStepSensorManager;
	}

	/**
	 * 返回当前的步数
	 */
	public float getTodayStepNum() {
		return mTodayStepNum;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event == null) {
			return;
		}
		if (event.sensor.getType() != Sensor.TYPE_STEP_COUNTER) {
			return;
		}

		// Example for the 3 s limit: last sample at 1000 s, event at 1002.9 s gives 1002 - 1000 =
		// 2, so the event is dropped entirely.
		long currentTimeMillis = System.currentTimeMillis();
		//限制3s内只统计一次步数
		if (mCurrentTimeMillis != 0 && (currentTimeMillis / 1000L) - mCurrentTimeMillis < 3) {
			return;
		}
		stepNum = event.values[0];

		long preTimes = mCurrentTimeMillis;
		mCurrentTimeMillis = (currentTimeMillis / 1000L);

		int preDay = SharedPreferencesUtil.getInstance(mContext).getInt("gisStepCurrentDay");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(currentTimeMillis);
		int today = calendar.get(Calendar.DAY_OF_YEAR);
		//如果是新的一天，将步数清除置为0，重新计算当天的步数
		if (preDay != today) {
			// A new day makes the current total the baseline and resets the offset; this event
			// queues no sample and leaves mTodayStepNum unchanged until the next accepted event.
			SharedPreferencesUtil.getInstance(mContext).putFloat("gisStepTotalStepNum", stepNum);
			SharedPreferencesUtil.getInstance(mContext).putInt("gisStepCurrentDay", today);
			SharedPreferencesUtil.getInstance(mContext).putFloat("gisStepShutDownStepNum", 0);
			mPreTotalStepNum = stepNum;
			mShutDownStepNum = 0;
			CommUtil.d(mContext, TAG,"步数统计-新的一天-昨天总步数: " + mPreTotalStepNum);
			return;
		}

		// After a restart on the same day, the -1 markers make both values reload from
		// preferences.
		if (mPreTotalStepNum == -1) {
			mPreTotalStepNum = SharedPreferencesUtil.getInstance(mContext).getFloat("gisStepTotalStepNum");
		}

		if (mShutDownStepNum == -1) {
			mShutDownStepNum = SharedPreferencesUtil.getInstance(mContext).getFloat("gisStepShutDownStepNum");
		}

		// 今日步数 = 传感器步数 - 昨天的总步数 + 关机前步数
		float preStepNum = mTodayStepNum;
		// Example: sensor 12000, baseline 10000, offset 50 gives 2050.
		mTodayStepNum = stepNum - mPreTotalStepNum + mShutDownStepNum;
		CommUtil.d(mContext, TAG, "步数统计-当前步数: " + mTodayStepNum + " ，昨天的总步数：" + mPreTotalStepNum + " ，关机前步数：" + mShutDownStepNum + " ，传感器步数：" + stepNum);

		//如果今天的步数小于0，改用关闭服务前记录的步数加上传感器步数重新计算
		if (mTodayStepNum < 0) {
			//从SP中取出关闭服务记录的步数
			float strStepNum = SharedPreferencesUtil.getInstance(mContext).getFloat("stepTodayNum");
			CommUtil.d(mContext, TAG,"步数统计-负数：" + mTodayStepNum + "，关闭服务记录到的步数是：" + strStepNum);
			// A negative result means the sensor total is below the baseline, as after the
			// counter restarts. The baseline becomes 0 and the value stored under stepTodayNum is
			// carried. That value is then removed, so it is added only once.
			mTodayStepNum = stepNum + strStepNum;
			mPreTotalStepNum = 0;
			mShutDownStepNum = strStepNum;
			SharedPreferencesUtil.getInstance(mContext).putFloat("gisStepTotalStepNum", mPreTotalStepNum);
			SharedPreferencesUtil.getInstance(mContext).putFloat("gisStepShutDownStepNum", mShutDownStepNum);
			SharedPreferencesUtil.getInstance(mContext).removeString("stepTodayNum");
		}

		if (mTodayStepNum < 0) {
			CommUtil.d(mContext, TAG, "步数统计-步数仍小于0，设置为0，步数是：" + mTodayStepNum);
			mTodayStepNum = 0;
		}

		// Steps per second since the previous sample; the 3 s limit keeps the divisor at least 3.
		// Example: 40 steps in 3 s is 13.3/s, so the count updates but no sample is queued.
		float stepRate = (mTodayStepNum - preStepNum) / (mCurrentTimeMillis - preTimes);
		if (stepRate > 10.0f) {
			//步频大于10步/s
			CommUtil.d(mContext, TAG, "步数统计-频率超10步/s");
		} else  {
			Map<String, Long> hashMap = new HashMap<>();
			hashMap.put("num", (long) mTodayStepNum);
			hashMap.put("tm", mCurrentTimeMillis);
			stepList.add(hashMap);
		}

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	public void regisBroadCast() {
		if (mTimer == null) {
			mTimer = new Timer();
		}
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					if (!stepList.isEmpty()) {
						final List<Map<String, Long>> sent;
						// Copying under the list's lock keeps sensor-thread adds from interleaving
						// with the iteration.
						synchronized (stepList) {
							sent = new ArrayList<>(stepList);
						}
						String json = new Gson().toJson(sent);
						// The samples in this payload are removed only when this callback runs, so
						// they stay queued until then.
						httpRequestByStep.setHttpCallback(() -> {
							stepList.removeAll(sent);
						});
						httpRequestByStep.submitUploadRequest(json, System.currentTimeMillis() / 1000L);
					}
				} catch (Exception e) {
					CommUtil.d(mContext, TAG, "异常-步数统计-上传前：" + CommUtil.getStackTrace(e));
				}
			}
		}, DELAY_THREE_MINUTE_MILLIS, DELAY_THREE_MINUTE_MILLIS);
	}

	private Timer mTimer;

	/**
	 * 注册启动
	 */
	public void regisStepSensor() {
		// The flag stops a second listener and timer task until unregisterSensor resets it.
		if (isStarted) {
			return;
		}
		isStarted = true;
		regisBroadCast();
		sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER), SensorManager.SENSOR_DELAY_NORMAL);
			Sensor pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
			//不是所有手机都带有气压计
			CommUtil.d(mContext, TAG,"步数统计-开启，是否包含气压计：" + (pressureSensor != null));
		}

	}

	/**
	 * 注销计步传感器
	 */
	public void unregisterSensor() {
		isStarted = false;
		CommUtil.d(mContext, TAG, "步数统计-关闭");
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
			sensorManager = null;
		}
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		// The next getInstance then builds a fresh instance that reloads baseline and offset from
		// preferences.
		mStepSensorManager = null;
	}

}
