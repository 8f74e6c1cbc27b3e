package app.scan.infrared;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ScansManager;
import android.content.Intent;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;

import testsupport.AppRun;

/**
 * J103: on an N60 handset the scan head (a device; the test plays its broadcast) hands the home
 * screen a waybill, which opens the parcel search; a code that is no waybill is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanGunJobTest {

    @After
    public void forgetHandset() throws Exception {
        setManager(null);
    }

    @Test
    public void scannedWaybillOpensTheParcelSearch() throws Exception {
        ShadowBuild.setModel("N60");
        shadowOf(RuntimeEnvironment.getApplication()).setSystemService("scans", new ScansManager(RuntimeEnvironment.getApplication()));
        setManager(null); // the app starts on this handset
        Activity home = AppRun.open(AppRun.loginAsSeed());

        // "12" is no waybill: it opens nothing, so the first screen opened is the waybill's.
        scan("12");
        scan("SF1234567890123");
        Intent search = AppRun.awaitStarted(home, 5000);
        assertEquals("com.sf.business.module.searchOrder.dispatchSearch.DispatchOrderSearchActivity", search.getComponent().getClassName());
        assertEquals("SF1234567890123", search.getStringExtra("intoData"));
    }

    private static void scan(String barcode) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.result").putExtra("barcode", barcode));
    }

    private static void setManager(InfraredScanManager manager) throws Exception {
        Field instance = InfraredScanManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, manager);
    }
}
