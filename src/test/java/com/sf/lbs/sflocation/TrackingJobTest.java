/*
 * Exercises the tracking SDK end to end. A login broadcast with username and branchname extras
 * makes the app start LocationService, and the tests then create and start that service by hand,
 * since Robolectric only records started services. With serveTrack, the service's https requests
 * to track.example go to a local TrackServer that shares AppRun's store, so fetched configuration,
 * uploaded points and status reports can be read back from the store's tables. Fixes are fed
 * through the shadow LocationManager, and the main looper is advanced so the service's timed work
 * runs. Other tests check the step counter's midnight baseline by shifting the default time zone,
 * and that a service destroyed before its configuration arrives never requests GPS updates.
 */
package com.sf.lbs.sflocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.content.Intent;
import android.hardware.Sensor;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.JsonObject;
import com.sf.lbs.api.util.SharedPreferencesUtil;
import com.sf.lbs.api.util.StepSensorManager;
import com.sf.lbs.sflocation.entity.LocationOption;
import com.sf.lbs.sflocation.service.LocationService;
import com.sf.lbs.sflocation.util.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import stubs.server.TrackServer;
import testsupport.AppRun;

/**
 * A login broadcast (sent by the host's account app) reaches the tracking SDK's receiver,
 * which starts its tracking service for that courier and branch; a broadcast without them is
 * dropped. The service takes the online configuration from the tracking server stand-in (its
 * host in the SDK's settings), and the positions it tracks are uploaded there.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingJobTest {
    /**
     * Created once per test JVM; later calls only map the host again.
     */
    private static TrackServer track;

    /** Starts the station stand-in and the tracking stand-in (once per class), which answers for track.example. */
    private static void serveTrack() throws Exception {
        // Starting or resetting the station server must come first, because the TrackServer reads
        // its data through AppRun::store.
        AppRun.server();
        if (track == null) {
            track = new TrackServer(AppRun::store);
        }
        // Set on every call: the mapping lives in a system property, which the JVM-wide URL
        // handler reads for each connection.
        AppRun.serveHost("track.example", track.port());
    }

    @Test
    public void loginBroadcastStartsTracking() {
        Application app = RuntimeEnvironment.getApplication();
        // This broadcast has no branchname. getNextStartedService returns the earliest queued
        // start, so the branchname check below holds only if this broadcast started nothing.
        app.sendBroadcast(new Intent("com.sf.lbs.sflocation.action.NPLI").setPackage(app.getPackageName()).putExtra("username", "E30001"));
        app.sendBroadcast(new Intent("com.sf.lbs.sflocation.action.NPLI").setPackage(app.getPackageName())
                .putExtra("username", "E30001").putExtra("branchname", "S20001"));
        // Delivers both queued broadcasts to the receiver.
        shadowOf(Looper.getMainLooper()).idle();

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.ACTION_MAIN, start.getAction());
        assertEquals("S20001", start.getStringExtra("branchname"));
        // The service is built from the recorded intent and given one start command.
        Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1);
        // After the start command, the SDK's SharedPreference holds the courier and the branch
        // from the intent.
        assertEquals("E30001", SharedPreference.getUserName());
        assertEquals("S20001", SharedPreference.getBranchName());
    }

    @Test
    public void trackedPositionsAreUploaded() throws Exception {
        serveTrack();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        app.sendBroadcast(new Intent("com.sf.lbs.sflocation.action.NPLI").setPackage(app.getPackageName())
                .putExtra("username", "E30001").putExtra("branchname", "S20001"));
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildService(LocationService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Waits until the online configuration enables upload and a GPS request is registered.
        // Fixes simulated before that request would reach no listener.
        AppRun.idleUntil(() -> LocationOption.getInstance().isIsUpload() && !shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty(), 10000);
        long now = System.currentTimeMillis();
        for (double lat : new double[]{22.5400, 22.5410}) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(lat);
            fix.setLongitude(113.93);
            fix.setAccuracy(5);
            // Each fix is stamped 6 s after the previous one (now + 6000, then now + 12000), and
            // the looper advances 6 s after each, so the two fixes lie apart in both wall time and
            // the app's clock.
            fix.setTime(now += 6000);
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(fix);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        }
        // Upload depends on the service's timers and on the network, so each round advances the
        // looper half a second and waits for at least two stored points.
        AppRun.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return AppRun.store().table("trackPoints").size() >= 2;
        }, 10000);
        JsonObject first = AppRun.store().table("trackPoints").get(0);
        assertEquals("E30001", first.get("un").getAsString());
        assertEquals("S20001", first.get("bn").getAsString());
        // un and bn must hold the broadcast's username and branchname, and zy must hold the first
        // fix's latitude within 0.01.
        assertEquals(22.54, first.get("zy").getAsDouble(), 0.01);
    }

    @Test
    public void locationStatusIsReportedWhenNoPositionArrives() throws Exception {
        serveTrack();
        // No broadcast is sent here: the service starts directly from an explicit intent, and no
        // fix is simulated.
        Intent start = new Intent(LocationService.ACTION_MAIN).putExtra("username", "E30001").putExtra("branchname", "S20001");
        Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1);
        AppRun.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Passes once the service has sent at least one status row to trackCollects.
            return !AppRun.store().table("trackCollects").isEmpty();
        }, 10000);
        assertEquals("E30001", AppRun.store().table("trackCollects").get(0).get("uid").getAsString());
    }

    /** The 00:01 tick takes the step counter's raw reading as the new day's baseline, not the day's count. */
    @Test
    public void midnightTickTakesTheRawStepCounterAsBaseline() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(app);
        prefs.putBoolean("isReBootStatus", true);
        prefs.putBoolean("isZeroByToday", true);
        // 4800 is the old baseline that the tick must overwrite.
        prefs.putFloat("lastUserStep", 4800);
        TimeZone zone = TimeZone.getDefault();
        long day = 24 * 3600_000L;
        // How far local time must shift for the current instant to read 00:01:30. Example: at
        // 10:00:00 UTC, floorMod(90 000 − 36 000 000, 86 400 000) = 50 490 000 ms, which is
        // +14:01:30.
        long offset = Math.floorMod(90_000L - System.currentTimeMillis(), day); // local time 00:01:30
        // An offset over half a day is replaced by the negative offset one day earlier: 50 490 000
        // becomes −35 910 000, which is −9:58:30. This keeps the zone's raw offset within ±12
        // hours.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "00:01"));
        // The default time zone is JVM-wide, so finally restores it even if the sensor event or
        // the broadcast throws.
        try {
            StepSensorManager steps = new StepSensorManager(app, false);
            // A raw counter reading of 5200 is fed before the tick, so the manager has a current
            // value when the tick arrives.
            steps.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER)).setValues(new float[]{5200}).build());
            app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            TimeZone.setDefault(zone);
        }
        // The raw reading of 5200 replaced 4800. A day's count of 5200 − 4800 = 400 would fail
        // this check.
        assertEquals(5200f, prefs.getFloat("lastUserStep"), 0f);
    }

    @Test
    public void serviceDestroyedBeforeConfigAnswerDoesNotTrack() throws Exception {
        serveTrack();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent start = new Intent(LocationService.ACTION_MAIN).putExtra("username", "E30001").putExtra("branchname", "S20001");
        // Destroyed right after its start command, before the configuration request can be
        // answered.
        Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1).destroy();
        // The stored configuration time shows that the answer arrived after the destroy.
        AppRun.idleUntil(() -> SharedPreference.hasPreferString(LocationOption.KEY_ON_LINE_CONFIG_TIME), 10000);
        Thread.sleep(200);
        // The short sleep and the final idle let any work posted by that answer run before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // No GPS request was registered, so the late answer did not start tracking.
        assertTrue(shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }
}
