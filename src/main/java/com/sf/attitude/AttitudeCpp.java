/*
 * Connects Android sensor and GPS callbacks to a native library loaded as "attitude". initialize
 * picks the first accelerometer, gyroscope and pressure sensor, copies a model asset to internal
 * storage and passes its path to native init. applyMode registers listeners for the chosen mode:
 * mode 0 uses accelerometer, gyroscope, pressure and optional GPS, and any other mode uses only
 * the accelerometer at a slow rate. The listeners drop out-of-range readings and forward the rest
 * to native feed methods, and getDelayStatus asks the native side for a time and an action code.
 * One lock guards all shared static state and every native call.
 */
package com.sf.attitude;

import android.Manifest;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class AttitudeCpp {
    static {
        // Runs once when the class is first used, so the native methods below are bound before any
        // of them can be called.
        System.loadLibrary("attitude");
    }

    /**
     * Serializes sensor-thread callbacks, location callbacks and the public API so native feed and
     * query calls never overlap; it must be reentrant because shutdown calls stopSensors while
     * already holding it.
     */
    private static final ReentrantLock lock = new ReentrantLock();
    /**
     * Set only from the native init result and cleared by shutdown; most entry points do nothing
     * while it is false.
     */
    private static boolean initialized = false;
    /**
     * True while listeners are registered; stopSensors and applyMode use it to avoid unregistering
     * twice.
     */
    private static boolean active = false;
    /**
     * 0 means normal mode, and any other value means sleep; it starts at 1, so getDelayStatus
     * reports the sleep flag before any mode is applied.
     */
    private static int mode = 1;
    private static SensorManager sensorManager = null;
    /**
     * Minimum GPS update time passed to requestLocationUpdates; GPS is requested only when this is
     * positive.
     */
    private static long interval = -1;
    /**
     * Each sensor field holds the first sensor of its type and stays null when the device has
     * none.
     */
    private static Sensor accelerometer;
    private static Sensor gyroscope;
    private static Sensor pressure;
    private static LocationManager locationManager = null;
    private static ModeListener modeListener = null;
    private static final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            lock.lock();
            try {

                // Accepts accelerometer samples only when each axis lies within ±100 and at least
                // one axis is nonzero; for example (0.1, 9.8, 200) is dropped because z exceeds
                // 100.
                if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    if (sensorEvent.values[0] < -100
                            || sensorEvent.values[1] < -100
                            || sensorEvent.values[2] < -100
                            || sensorEvent.values[0] > 100
                            || sensorEvent.values[1] > 100
                            || sensorEvent.values[2] > 100
                            || (sensorEvent.values[0] == 0 && sensorEvent.values[1] == 0 && sensorEvent.values[2] == 0)) {

                        // Returning inside the try still runs the finally block, so the lock is
                        // always released.
                        return;
                    }
                    AttitudeCpp.feedAccelerometer(sensorEvent.timestamp, sensorEvent.values[0], sensorEvent.values[1], sensorEvent.values[2]);

                } else if (sensorEvent.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                    // The gyroscope range is tighter, ±20 on each axis, and an all-zero reading is
                    // also discarded.
                    if (sensorEvent.values[0] < -20
                            || sensorEvent.values[1] < -20
                            || sensorEvent.values[2] < -20
                            || sensorEvent.values[0] > 20
                            || sensorEvent.values[1] > 20
                            || sensorEvent.values[2] > 20
                            || (sensorEvent.values[0] == 0 && sensorEvent.values[1] == 0 && sensorEvent.values[2] == 0)) {
                        return;
                    }
                    AttitudeCpp.feedGyroscope(sensorEvent.timestamp, sensorEvent.values[0], sensorEvent.values[1], sensorEvent.values[2]);
                } else if (sensorEvent.sensor.getType() == Sensor.TYPE_PRESSURE) {
                    // Pressure must fall between 100 and 1100 inclusive; a reading of 1013 is fed,
                    // and a reading of 50 is dropped.
                    if (sensorEvent.values[0] < 100 || sensorEvent.values[0] > 1100) {
                        return;
                    }
                    AttitudeCpp.feedPress(sensorEvent.timestamp, sensorEvent.values[0]);
                }

            } finally {
                lock.unlock();
            }


        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    private static final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            lock.lock();
            try {
                // Fixes from this listener are always fed with type 0, while pushLocation lets
                // callers supply their own type.
                feedLocation(
                        location.getTime(),
                        location.getElapsedRealtimeNanos(),
                        0,
                        location.getLongitude(),
                        location.getLatitude(),
                        location.getBearing(),
                        location.getSpeed(),
                        location.getAccuracy()
                );
            } finally {
                lock.unlock();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
        }
    };


    /**
     * Callers must hold the lock. The method tears down any current registrations before
     * registering new ones, so switching modes never leaves duplicate listeners, and it returns
     * false only when not initialized.
     */
    @RequiresPermission(anyOf = { Manifest.permission.HIGH_SAMPLING_RATE_SENSORS,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    })
    private static boolean applyMode(int requestedMode) {
        if (!initialized) {
            return false;
        }

        if (active) {
            // GPS updates are removed only if the previous mode was 0, since only mode 0 requests
            // them.
            if (locationManager != null && mode == 0) {
                locationManager.removeUpdates(locationListener);
            }
            if (sensorManager != null) {
                sensorManager.unregisterListener(sensorListener);
            }
            active = false;
        }

        mode = requestedMode;

        if (mode == 0) {// 正常模式
            Log.i("attitude", "进入正常模式");
            if (accelerometer != null) {
                // In mode 0, accelerometer and gyroscope run at game rate and pressure at the
                // fastest rate.
                sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
            }
            if (gyroscope != null) {
                sensorManager.registerListener(sensorListener, gyroscope, SensorManager.SENSOR_DELAY_GAME);
            }
            if (pressure != null) {
                sensorManager.registerListener(sensorListener, pressure, SensorManager.SENSOR_DELAY_FASTEST);
            }


            if (interval > 0) {
                // Asks for GPS fixes no more often than interval milliseconds and only after a
                // move of at least 10 metres.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 10, locationListener);
            }

        } else { // 休眠
            Log.i("attitude", "进入休眠模式");
            if (accelerometer != null) {
                // Sleep mode keeps only the accelerometer, at the normal rate, and requests no
                // GPS.
                sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            }

        }
        active = true;
        // The listener is notified while the lock is still held, after the new registrations are
        // in place.
        if (modeListener != null) {
            modeListener.onModeChanged(mode);
        }
        return true;
    }

    /**
     * Lets callers inject external fixes; they pass through the same lock as listener fixes, so
     * native feeding stays serialized.
     */
    public static void pushLocation(long internalTimeMS, long timeNs, int type, double lon, double lat, float bearing, float speed, float accuracy) {
        lock.lock();
        try {
            feedLocation(internalTimeMS, timeNs, type, lon, lat, bearing, speed, accuracy);
        } finally {
            lock.unlock();
        }
    }

    public static void reset() {
    }

    public static void setCallback(Callback callback) {
    }

    public interface Callback {
    }

    /**
     * Receives the newly applied mode each time applyMode succeeds.
     */
    public interface ModeListener {
        void onModeChanged(int mode);
    }

    /**
     * Immutable pair of a time and an action code returned by getDelayStatus.
     */
    public static class DelayResult {
        private final long time;
        private final int action;

        public DelayResult(long time, int action, boolean normal) {
            this.time = time;
            this.action = action;
        }

        public int getAction() {
            return action;
        }

        public long getTime() {
            return time;
        }
    }


    /**
     * When not initialized or not active, the result is the current wall-clock time with action
     * -2; otherwise both values come from the native side with a minimum delay argument of 5.
     */
    public static DelayResult getDelayStatus() {
        lock.lock();
        try {
            long nowBaseTime = System.currentTimeMillis();

            if (!initialized || !active) {
                return new DelayResult(nowBaseTime, -2, mode == 1);
            }

            long curTime = getDelayTime(nowBaseTime, 5);
            int action = getDelayAction(5);

            return new DelayResult(curTime, action, mode == 1);

        } finally {
            lock.unlock();
        }
    }

    @RequiresPermission(anyOf = { Manifest.permission.HIGH_SAMPLING_RATE_SENSORS,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    })
    public static boolean initialize(Context context, long gpsInterval) {
        shutdown();
        lock.lock();
        try {
            interval = gpsInterval;
            locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

            List<Sensor> accelerometers = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
            if (accelerometers.size() > 0) {
                accelerometer = accelerometers.get(0);
                // getMinDelay is in microseconds, so a sensor that cannot deliver at least 100
                // samples per second (above 10000) makes initialize return false; for example, a
                // minimum delay of 20000 fails.
                if (accelerometer.getMinDelay() > 10000) {
                    Log.d("sensor", String.format("accelerometer delay:%d", accelerometer.getMinDelay()));
                    return false;
                }
            }

            List<Sensor> gyroscopes = sensorManager.getSensorList(Sensor.TYPE_GYROSCOPE);
            if (gyroscopes.size() > 0) {
                gyroscope = gyroscopes.get(0);
                if (gyroscope.getMinDelay() > 10000) {
                    Log.d("sensor", String.format("gyroscope delay:%d", gyroscope.getMinDelay()));
                    return false;
                }
            }
            List<Sensor> pressures = sensorManager.getSensorList(Sensor.TYPE_PRESSURE);
            if (pressures.size() > 0) {
                pressure = pressures.get(0);
                Log.d("sensor", String.format("pressure delay:%d", pressure.getMinDelay()));
            }

            // With or without a pressure sensor the same model file is used; if the accelerometer
            // or gyroscope is missing, neither branch runs and initialized stays false from
            // shutdown.
            if (accelerometer != null && gyroscope != null && pressure != null) {
                // copyAssetModel returns null on a copy failure, and that null is passed unchanged
                // to init.
                String modelPath = copyAssetModel(context, "best_model_0518.onnx");
                Log.v("attitude", String.format("Init,pressure_model:%s", modelPath));
                initialized = init(modelPath, false);
            } else if (accelerometer != null && gyroscope != null) {
                String modelPath = copyAssetModel(context, "best_model_0518.onnx");
                Log.v("attitude", String.format("Init,model_path:%s", modelPath));
                initialized = init(modelPath, false);
            }
            return initialized;
        } finally {
            lock.unlock();
        }
    }

    @RequiresPermission(anyOf = { Manifest.permission.HIGH_SAMPLING_RATE_SENSORS,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    })
    public static boolean shutdown() {
        lock.lock();
        try {
            if (!initialized) {
                return true;
            }
            Log.v("attitude", "release");
            stopSensors();
            initialized = false;
            return release();
        } finally {
            lock.unlock();
        }
    }

    @RequiresPermission(anyOf = { Manifest.permission.HIGH_SAMPLING_RATE_SENSORS,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    })
    public static boolean enterNormalMode() {
        lock.lock();
        try {
            if (!initialized) {
                return true;
            }
            return applyMode(0);
        } finally {
            lock.unlock();
        }
    }

    @RequiresPermission(anyOf = { Manifest.permission.HIGH_SAMPLING_RATE_SENSORS,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    })
    public static void stopSensors() {
        lock.lock();
        try {
            if (!initialized) {
                return;
            }
            if (!active) {
                return;
            }
            if (locationManager != null && mode == 0) {
                locationManager.removeUpdates(locationListener);
            }
            if (sensorManager != null) {
                sensorManager.unregisterListener(sensorListener);
            }
            active = false;
        } finally {
            lock.unlock();
        }
    }


    /**
     * 从 assets 中复制文件到内部存储
     *
     * @param context Context
     * @param modelName 模型文件名
     * @return 复制后的文件路径，失败时返回 null
     */
    private static String copyAssetModel(Context context, String modelName) {
        File modelFile = new File(context.getFilesDir(), modelName);
        if(modelFile.exists()&&modelFile.length()>0){
            return modelFile.getAbsolutePath();
        }
        Log.d("attitude",modelFile.getAbsolutePath());
        try (InputStream inputStream = context.getAssets().open(modelName);
             OutputStream outputStream = new FileOutputStream(modelFile)) {

            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.flush();
        } catch (IOException e) {
            Log.e("model", modelName + ": " + e.getLocalizedMessage());
            modelFile.delete();
            return null;
        }

        return modelFile.getAbsolutePath();
    }

    private static native long getDelayTime(long systemTimeMS, int minDelay);

    private static native int getDelayAction(int minDelay);

    private static native boolean init(String modelPath, boolean normalMode);

    private static native boolean release();

    /**
     * Timestamps are SensorEvent nanoseconds, passed through unchanged.
     */
    private native static void feedAccelerometer(long timestampNs, float x, float y, float z);

    private native static void feedGyroscope(long timestampNs, float x, float y, float z);

    private native static void feedPress(long timestampNs, float pressure);

    /**
     * systemTimeMS is wall-clock milliseconds and timeNs is elapsed-realtime nanoseconds when
     * called from the location listener.
     */
    private native static void feedLocation(
            long systemTimeMS, long timeNs, int type, double lon, double lat, float bearing, float speed, float accuracy);


}
