/*
 * Both tests log in as the seed user, call the tracked dial helper, and check that it starts a
 * dial intent and records a call service start. They then build that service with Robolectric so
 * its phone-state handling runs. The call log is a RoboCursor registered on the content resolver
 * for the calls URI, and the call state is moved from offhook to idle on the shadow
 * TelephonyManager. The first test puts the log in place before the call ends, the second only
 * after. Results are read from the store's callRecords table and the parcel row.
 */
package com.sf.business.utils.callmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;

import java.util.Arrays;
import java.util.Collections;

import app.util2.SystemUtil;
import stubs.server.StationServer;
import testsupport.AppRun;

/**
 * A parcel's virtual-number call is dialled and watched by the call service; when the call
 * ends its duration, read from the call log, is reported and the parcel's call status updated.
 * The phone (call state and call log) is a host part the test plays.
 */
@RunWith(RobolectricTestRunner.class)
public class CallReportJobTest {

    @Test
    public void endedCallIsReportedWithItsDuration() throws Exception {
        StationServer server = AppRun.server();
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Both permissions are granted before the call so the service may read the phone state and
        // the call log.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE);
        Activity home = AppRun.open(AppRun.loginAsSeed());
        JsonObject parcel = new JsonObject();
        parcel.addProperty("billCode", "SF2001");
        parcel.addProperty("stationId", "20001");
        // The test later reads phoneCallStatus from this same object, so the store must hold this
        // instance.
        server.store().table("parcels").add(parcel);

        SystemUtil.callPhoneAndTrack(home, "13911112222", "SF2001");
        Intent dial = AppRun.awaitStarted(home, 5000);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Robolectric only records started services. The service is therefore built from the
        // recorded intent and started with flags 0 and start id 1.
        Intent watch = shadowOf(app).getNextStartedService();
        assertEquals(CallPhoneTimeService.class.getName(), watch.getComponent().getClassName());
        CallPhoneTimeService service = Robolectric.buildService(CallPhoneTimeService.class, watch).create().startCommand(0, 1).get();

        RoboCursor log = new RoboCursor();
        log.setColumnNames(Arrays.asList(CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.DATE,
                CallLog.Calls.DURATION, CallLog.Calls.TYPE));
        // One outgoing row of 125 seconds, dated now; 125 is the duration the report must carry.
        log.setResults(new Object[][]{{null, "13911112222", System.currentTimeMillis(), 125, CallLog.Calls.OUTGOING_TYPE}});
        shadowOf(app.getContentResolver()).setCursor(CallLog.Calls.CONTENT_URI, log);
        TelephonyManager phone = service.getSystemService(TelephonyManager.class);
        // Offhook followed by idle is the end-of-call transition the service reacts to.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "13911112222");
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "13911112222");

        // the app reads the call log 700 ms on, then reports it: wait for the report's answer
        AppRun.idleUntil(() -> parcel.has("phoneCallStatus") && !server.store().table("callRecords").isEmpty(), 15000);
        JsonObject report = server.store().table("callRecords").get(0);
        assertEquals("SF2001", report.get("billCode").getAsString());
        assertEquals(125, report.get("callLongTime").getAsLong());
        // An outgoing log type is reported with the call type 打出.
        assertEquals("打出", report.get("callType").getAsString());
        assertEquals("called", parcel.get("phoneCallStatus").getAsString());
        // Tracking is switched off once the call has been reported.
        assertTrue(!CallRecordManager.callTrackingEnabled);
    }

    @Test
    public void callWrittenToTheLogJustAfterItEndsIsStillReported() throws Exception {
        StationServer server = AppRun.server();
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE);
        Activity home = AppRun.open(AppRun.loginAsSeed());
        // With no bill code, only the call record is awaited, not a parcel status.
        SystemUtil.callPhoneAndTrack(home, "13911113333", null);
        AppRun.awaitStarted(home, 5000);
        CallPhoneTimeService service = Robolectric.buildService(CallPhoneTimeService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        TelephonyManager phone = service.getSystemService(TelephonyManager.class);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "13911113333");
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "13911113333");

        // the phone writes the ended call to its log only now, within the app's 700 ms wait
        RoboCursor log = new RoboCursor();
        log.setColumnNames(Arrays.asList(CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.DATE,
                CallLog.Calls.DURATION, CallLog.Calls.TYPE));
        // 42 seconds differs from the first test's 125, so the assertion shows that this row,
        // written after the call ended, was the one read.
        log.setResults(new Object[][]{{null, "13911113333", System.currentTimeMillis(), 42, CallLog.Calls.OUTGOING_TYPE}});
        shadowOf(app.getContentResolver()).setCursor(CallLog.Calls.CONTENT_URI, log);

        AppRun.idleUntil(() -> !server.store().table("callRecords").isEmpty(), 15000);
        assertEquals(42, server.store().table("callRecords").get(0).get("callLongTime").getAsLong());
        // The service must close the cursor it read.
        assertTrue(log.isClosed());
    }
}
