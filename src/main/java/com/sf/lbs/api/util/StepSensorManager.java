/*
 * Records step-counter readings as timestamped samples and uploads them as JSON about every three
 * minutes, driven by the system's per-minute time tick. The constructor registers the tick
 * receiver at once, but readings arrive only after regisStepSensor is called; unregisterSensor
 * removes both. onSensorChanged fills stepList, and the receiver drains it on upload. Shared
 * preferences carry the state between the two paths: isReBootStatus marks a detected counter
 * restart, isZeroByToday marks that the day's baseline has started, and lastUserStep holds the
 * baseline that readings are measured against.
 */
package com.sf.lbs.api.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.google.gson.Gson;
import com.sf.lbs.api.location.HttpRequestByStep;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StepSensorManager implements SensorEventListener {
    private static final String TAG = "StepSensorManager";
    private final Context mContext;
    /**
     * Fixed at construction; when false the receiver never uploads.
     */
    private final boolean isWorkTime;
    private SensorManager sensorManager;
    private final HttpRequestByStep httpRequestByStep;
    /**
     * stepList collects samples since the last upload. stepRecentList keeps the last uploaded
     * sample so it can be sent again when no new readings arrived.
     */
    private List<Map<String,Long>> stepList,stepRecentList;
    private static final String KEY_LAST_USER_STEP = "lastUserStep";
    private static final String KEY_CHANGE_USER_NAME = "changeUserName";
    private float stepNum = 0;
    /**
     * rawStep is the most recent unprocessed counter value; the 00:01 tick stores it as the new
     * day's baseline.
     */
    private float rawStep = 0;
    /**
     * Time of the last upload window in epoch milliseconds; 0 means no tick has been handled yet.
     */
    private long lastTime = 0L;
    private boolean isUpLoad;
    public StepSensorManager(Context context,boolean isWorkTime) {
        this.mContext = context;
        this.isWorkTime = isWorkTime;
        this.httpRequestByStep = new HttpRequestByStep(mContext);
        stepList = new ArrayList<>();
        stepRecentList = new ArrayList<>();
        // The receiver is live from construction, so unregisterSensor is needed to release it even
        // if the sensor was never registered.
        regisBroadCast();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event == null) return;
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            // TYPE_STEP_COUNTER reports the cumulative steps since the device booted, so a small
            // value suggests the counter restarted.
            rawStep = event.values[0];
            //只获取event.values中的第一个数值
            //判断是否重启过
            if(event.values[0] <=100 && !SharedPreferencesUtil.getInstance(mContext).getBooleanFalse("isReBootStatus")){
                // A reading of 100 or fewer, while the flag is still unset, is taken as a reboot.
                // The flag is set so this fires once, and the baseline is reset to 0 so the
                // restarted counter is not measured against a pre-reboot total.
                isReBoot = true;
                SharedPreferencesUtil.getInstance(mContext).putBoolean("isReBootStatus",true);
                //本地记录
                SharedPreferencesUtil.getInstance(mContext).putFloat(KEY_LAST_USER_STEP,0);
            }

            float userStep = SharedPreferencesUtil.getInstance(mContext).getFloat(KEY_LAST_USER_STEP);
            //记录步数为当日步数
             if(SharedPreferencesUtil.getInstance(mContext).getBooleanFalse("isZeroByToday")){
                 //当日步数需要减上次的步数
                 if(event.values[0] > userStep && userStep > 0){
                     // Day mode with a usable baseline gives steps since the baseline: a baseline
                     // of 5000 and a reading of 5320 give 320.
                     stepNum = event.values[0] - userStep;
                     // Each sample is a map with "num", the step value, and "tm", the capture time
                     // in epoch milliseconds.
                     Map<String,Long> m = new HashMap<>();
                     m.put("num",(long)stepNum);
                     m.put("tm",System.currentTimeMillis());
                     stepList.add(m);
                 }else {
                     // With no baseline, or a reading not above it, the raw value is used as is.
                     // After a reboot the baseline is 0, so a reading of 80 is sent as 80.
                     stepNum = event.values[0];
                     Map<String,Long> m = new HashMap<>();
                     m.put("num",(long)stepNum);
                     m.put("tm",System.currentTimeMillis());
                     stepList.add(m);
                 }

             }else {
                 //非当日步数上传
                 stepNum = event.values[0];
                 // Before the day flag is set, each reading is sent raw and also saved as the
                 // baseline, so a baseline exists once day mode starts.
                 Map<String,Long> m = new HashMap<>();
                 m.put("num",(long)stepNum);
                 m.put("tm",System.currentTimeMillis());
                 SharedPreferencesUtil.getInstance(mContext).putFloat(KEY_LAST_USER_STEP,stepNum);
                 stepList.add(m);
             }

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
    /**
     * 时间广播监听
     */
    private final BroadcastReceiver timeChangeReceiver = new BroadcastReceiver() {
             @Override
             public void onReceive(Context context, Intent intent) {
                 try {
                        // Only the once-a-minute ACTION_TIME_TICK broadcast is handled; the
                        // registered filter contains nothing else.
                        if(Intent.ACTION_TIME_TICK.equals(intent.getAction())){
                            //重置状态
                            Calendar cal = Calendar.getInstance();
                            // During hour 0 every tick sets isZeroByToday and clears
                            // stepRecentList. Only the 00:01 tick stores the latest raw counter
                            // reading as the baseline.
                            if(cal.get(Calendar.HOUR_OF_DAY) == 0){
                                if((cal.get(Calendar.MINUTE)) == 1){
                                    SharedPreferencesUtil.getInstance(context).putFloat("lastUserStep", rawStep);
                                }
                                //获取当日步数
                                SharedPreferencesUtil.getInstance(context).putBoolean("isZeroByToday",true);
                                        CommUtil.d(context,TAG,"today stepNum is " + SharedPreferencesUtil.getInstance(context).getFloat("lastUserStep"));
                                        stepRecentList.clear();
                            }

                            // The first tick after construction always opens an upload window and
                            // starts the three-minute clock.
                            if(lastTime == 0L) {
                                isUpLoad = true;
                                lastTime = System.currentTimeMillis();
                            }else {
                                // Worked case: with lastTime 10:00:00, a tick at 10:03:00 gives
                                // exactly 180000 ms, which is not greater, so it waits; the
                                // 10:04:00 tick uploads and moves lastTime to 10:04:00.
                                isUpLoad = (System.currentTimeMillis() - lastTime) > 3*60*1000;
                                if(isUpLoad){
                                    lastTime = System.currentTimeMillis();
                                }
                            }
                            if(isWorkTime && isUpLoad){
                                if(stepList.size() > 0){
                                    // Gson writes the list as a JSON array of objects with num and
                                    // tm fields.
                                    Gson gos = new Gson();
                                    String jsonData = gos.toJson(stepList);
                                    httpRequestByStep.submitUploadRequest(jsonData,System.currentTimeMillis());
                                    CommUtil.d(mContext,TAG,"stepList :" + stepList.toString());
                                    //清空最近的步数集合，使用上一次步数集合最后一个点的状态
                                    stepRecentList.clear();
                                    // The newest sample is kept before stepList is cleared, so the
                                    // next window with no new readings can still report the latest
                                    // count.
                                    stepRecentList.add(stepList.get(stepList.size()-1));
                                    //清空上一次的步数集合
                                    stepList.clear();
                                }else{
                                    // With no new readings, the last known sample is re-sent, so
                                    // each upload window still reports a value.
                                    if(stepRecentList.size()>0) {
                                        Gson gos = new Gson();
                                        String jsonData = gos.toJson(stepRecentList);
                                        httpRequestByStep.submitUploadRequest(jsonData,System.currentTimeMillis());
                                        CommUtil.d(mContext,TAG,"stepRecentList :" + stepRecentList.toString());
                                    }
                                }
                                //添加重启状态上传顺序不变
                                isUpLoad = false;
                                // Both flags are cleared together once the upload window has been
                                // handled.
                                isReBoot = false;
                            }
                        }
                 }catch (Exception e){
                     // Any failure in tick handling is logged and swallowed, so the receiver stays
                     // registered and keeps handling later ticks.
                     CommUtil.d(mContext,TAG,e.getMessage());
                 }

             }
         };
    /**
     * 动态注册广播
     */
        public void regisBroadCast(){
                //注册广播接收者
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Intent.ACTION_TIME_TICK);
                // Registered on the stored context; unregisterSensor must use the same context to
                // unregister it.
                mContext.registerReceiver(timeChangeReceiver,intentFilter);
            }


    /**
     * 注册计步器传感器
     */
    public void regisStepSensor(){
        sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        if(sensorManager != null){
            // Uses the default step-counter sensor at the normal delay, and skips registration if
            // no sensor service is available.
            sensorManager.registerListener(this,sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER),SensorManager.SENSOR_DELAY_NORMAL);
        }
    }
    /**
     * 取消注册计步器传感器
     */
    public void unregisterSensor(){
        // Stops sensor callbacks and tick handling together, which ends both collection and
        // uploads.
        if(sensorManager != null)sensorManager.unregisterListener(StepSensorManager.this);
        if(timeChangeReceiver!=null)mContext.unregisterReceiver(timeChangeReceiver);
    }

    /**
     * Set when a counter restart is detected and cleared at the end of each upload window.
     */
    private boolean isReBoot;
}
