package com.sf.lbs.sflocation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sf.lbs.sflocation.service.LocationService;
import com.sf.lbs.sflocation.util.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J100: a login broadcast (sent by the host's account app) reaches the tracking SDK's receiver,
 * which starts its tracking service for that courier and branch; a broadcast without them is
 * dropped.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingJobTest {

    @Test
    public void loginBroadcastStartsTracking() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.sf.lbs.sflocation.action.NPLI").setPackage(app.getPackageName()).putExtra("username", "E30001"));
        app.sendBroadcast(new Intent("com.sf.lbs.sflocation.action.NPLI").setPackage(app.getPackageName())
                .putExtra("username", "E30001").putExtra("branchname", "S20001"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.ACTION_MAIN, start.getAction());
        assertEquals("S20001", start.getStringExtra("branchname"));
        Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1);
        assertEquals("E30001", SharedPreference.getUserName());
        assertEquals("S20001", SharedPreference.getBranchName());
    }
}
