/*
 * Collects one set of samples from the accelerometer, gyroscope, magnetometer and barometer and
 * delivers it as a string through dataOkCallback. Each start method registers this object as
 * listener for one sensor; when the device lacks that sensor, it is marked absent and already
 * satisfied. onSensorChanged stores each reading and sets that sensor's ready flag. Once every
 * flag is set and a callback is present, processSensorData packs the 14-value array, reports it
 * and unregisters all listeners. The constructor also initialises AttitudeCpp, which stopSensor
 * shuts down.
 */
package com.sf.lbs.api.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.sf.attitude.AttitudeCpp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class SensorUtil implements SensorEventListener {
    private final String TAG = SensorUtil.class.getSimpleName();
    private SensorManager sensorManager;
    private Sensor accelerometerSensor;
    private Sensor gyroscopeSensor;
    private Sensor magneticSensor;
    private Sensor pressureSensor;
    private static volatile SensorUtil instance;
    /**
     * The has flags record whether the device has each sensor and become presence markers in
     * sensorData. The Ok flags say that a reading has arrived or that none is expected.
     */
    private boolean hasAccelerometer, hasGyroscope, hasMagnetic, hasPressure;
    private boolean accelerometerOk, gyroscopeOk, magneticOk, pressureOk;
    private float accelerometerX, accelerometerY, accelerometerZ;
    private float gyroscopeX, gyroscopeY, gyroscopeZ;
    private float magneticX, magneticY, magneticZ;
    private float pressureValue;
    private Context mContext;
    private dataOkCallback callback;
    /**
     * 每个传感器一个存在标志，加速度3个、陀螺仪3个、磁力计3个、气压计1个
     */
    private final float[] sensorData = new float[14];


    private SensorUtil(Context context) {
        // The application context is kept so that the singleton does not hold on to a
        // shorter-lived context.
        mContext = context.getApplicationContext();
        sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            gyroscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
            magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        }
        CommUtil.d(mContext,"SensorUtil", "sensor by 100Hz");
        boolean ret = AttitudeCpp.initialize(mContext, 0);
        CommUtil.d(mContext,TAG, "init type is" + ret);
    }

    /**
     * Copies an asset into the app's files directory once and returns its path. A non-empty copy
     * already there is reused without checking its content, and any IOException during the copy
     * returns null.
     */
    private String assetFilePath(Context context, String assetName) {
        final File file = new File(context.getFilesDir(), assetName);
        if (file.exists() && file.length() > 0) {
            return file.getAbsolutePath();
        }

        try (final InputStream is = context.getAssets().open(assetName);
             final OutputStream os = new FileOutputStream(file)) {
            final byte[] buf = new byte[4096];
            int len;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
            os.flush();
        } catch (IOException e) {
            CommUtil.d(context,TAG,"异常-assetFilePath："+e.getMessage());
            return null;
        }
        return file.getAbsolutePath();
    }

    /**
     * Double-checked locking on a volatile field, so only one instance is built even when several
     * threads call this at once.
     */
    public static SensorUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (SensorUtil.class) {
                if (instance == null) {
                    instance = new SensorUtil(context);
                }
            }
        }
        return instance;
    }

    /**
     * Indexes 0, 4, 8 and 12 hold 1 or 0 for the presence of the accelerometer, gyroscope,
     * magnetometer and barometer. Each flag is followed by that sensor's values: three, three,
     * three and one. An absent sensor puts 0 in all of its slots, so a device without a barometer
     * ends the array with 0.0, 0.0.
     */
    private void packageData() {
        sensorData[0] = hasAccelerometer ? 1 : 0;
        sensorData[1] = hasAccelerometer ? accelerometerX : 0;
        sensorData[2] = hasAccelerometer ? accelerometerY : 0;
        sensorData[3] = hasAccelerometer ? accelerometerZ : 0;
        sensorData[4] = hasGyroscope ? 1 : 0;
        sensorData[5] = hasGyroscope ? gyroscopeX : 0;
        sensorData[6] = hasGyroscope ? gyroscopeY : 0;
        sensorData[7] = hasGyroscope ? gyroscopeZ : 0;
        sensorData[8] = hasMagnetic ? 1 : 0;
        sensorData[9] = hasMagnetic ? magneticX : 0;
        sensorData[10] = hasMagnetic ? magneticY : 0;
        sensorData[11] = hasMagnetic ? magneticZ : 0;
        sensorData[12] = hasPressure ? 1 : 0;
        sensorData[13] = hasPressure ? pressureValue : 0;
    }


    private void startCollectMagneticData() {
        if (magneticSensor != null) {
            hasMagnetic = true;
            sensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            // Marking the missing sensor as ok keeps it from blocking processSensorData.
            hasMagnetic = false;
            magneticOk = true;
        }
    }

    private void startCollectPressureData() {
        if (pressureSensor != null) {
            hasPressure = true;
            sensorManager.registerListener(this, pressureSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            hasPressure = false;
            pressureOk = true;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Magnetometer readings only mark their data as ready. Packaging then waits for the next
        // accelerometer, gyroscope or pressure event.
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER: {
                accelerometerX = event.values[0];
                accelerometerY = event.values[1];
                accelerometerZ = event.values[2];
                accelerometerOk = true;
                processSensorData();
                break;
            }
            case Sensor.TYPE_GYROSCOPE: {
                gyroscopeX = event.values[0];
                gyroscopeY = event.values[1];
                gyroscopeZ = event.values[2];
                gyroscopeOk = true;
                processSensorData();
                break;
            }
            case Sensor.TYPE_MAGNETIC_FIELD: {
                magneticX = event.values[0];
                magneticY = event.values[1];
                magneticZ = event.values[2];
                magneticOk = true;
                break;
            }
            case Sensor.TYPE_PRESSURE: {
                pressureValue = event.values[0];
                pressureOk = true;
                processSensorData();
                break;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void processSensorData() {
        // All four ok flags must be set, so nothing is reported until every present sensor has
        // delivered at least one reading. The values packed are the latest each sensor sent.
        if (callback != null && accelerometerOk && gyroscopeOk && magneticOk && pressureOk) {
            packageData();
            callback.onDataSuccess(Arrays.toString(sensorData));
            // 置零
            Arrays.fill(sensorData, 0);
            // Unregistering and clearing the ok flags make this a one-shot collection. Another
            // sample needs the start methods called again, which also re-mark absent sensors as
            // satisfied.
            stopCollectData();
        }
    }

    /**
     * 收集加速度 数据
     */
    public void startCollectAccelerometerData() {
        if (accelerometerSensor != null) {
            hasAccelerometer = true;
            // The accelerometer and gyroscope use the fastest delivery rate, while the
            // magnetometer and barometer use the normal rate. Only the latest value from each
            // sensor counts.
            sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_FASTEST);
        } else {
            hasAccelerometer = false;
            accelerometerOk = true;
        }
    }

    @SuppressLint("MissingPermission")
    public void startCollectData(dataOkCallback dataOkCallback) {
        // 进入正常模式
        AttitudeCpp.enterNormalMode();
    }

    /**
     * 收集陀螺仪 数据
     */
    public void startCollectGyroscopeData() {
        if (gyroscopeSensor != null) {
            hasGyroscope = true;
            sensorManager.registerListener(this, gyroscopeSensor, SensorManager.SENSOR_DELAY_FASTEST);
        } else {
            hasGyroscope = false;
            gyroscopeOk = true;
        }
    }

    /**
     * Clears the ok flags even for absent sensors, so processSensorData cannot fire again until
     * the start methods have run.
     */
    public void stopCollectData() {
        if (sensorManager == null) {
            return;
        }
        sensorManager.unregisterListener(this);
        accelerometerOk = false;
        gyroscopeOk = false;
        magneticOk = false;
        pressureOk = false;
    }

    @SuppressLint("MissingPermission")
    public void stopSensor() {

        //关闭传感器和反初始化
        AttitudeCpp.stopSensors();
        // The native library is shut down before the listeners are unregistered. It is initialised
        // only in the constructor, so the surviving singleton does not re-initialise it.
        AttitudeCpp.shutdown();
        if (sensorManager == null) {
            return;
        }
        sensorManager.unregisterListener(this);
    }

    public interface dataOkCallback {
        void onDataSuccess(String msg);
    }
}
