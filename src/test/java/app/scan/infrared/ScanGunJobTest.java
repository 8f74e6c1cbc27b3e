package app.scan.infrared;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ScansManager;
import android.content.Intent;
import android.os.Looper;

import com.sf.business.scan.newDecoding.DecodeCallback;
import com.sf.business.scan.newDecoding.DecodeResult;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import testsupport.AppRun;

/**
 * On an N60 handset the scan head (a device; the test plays its broadcast) hands the home
 * screen a waybill, which opens the parcel search; a code that is no waybill is refused. The
 * other handsets' scan heads hand over their codes through their own broadcasts.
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

    /** The other handsets' scan heads, each with its own broadcast, hand the app the code they read. */
    @Test
    public void eachHandsetsScanHeadHandsOverItsCode() throws Exception {
        String[][] heads = {
                {"HHT7A", "com.android.server.scannerservice.broadcast", "scannerdata"},
                {"HHT8GP", "com.eastaeon.scan.ocr.result", "barcode"},
                {"YD_M9", "com.android.server.scannerservice.broadcast", "scannerdata"},
                {"T3-SF", "com.android.server.scannerservice.broadcast", "bar_code"},
                {"YGF01", "com.ygf.scanner.image", "barcode"},
                {"ZTO-PDA", "com.android.zto.pda.action.rec.start_scan", "code"}};
        AppRun.server();
        AppRun.loginAsSeed();
        for (String[] head : heads) {
            assertEquals(head[0], List.of("SF1234567890123"), read(head[0], new Intent(head[1]).putExtra(head[2], "SF1234567890123")
                    .putExtra("jpegData", new byte[1]).putExtra("ocr_code", "13912345678")));
        }
    }

    /** A head that took no picture, or read no phone off the label, still hands over the code. */
    @Test
    public void codeComesWithoutPictureOrPhone() throws Exception {
        String[][] heads = {
                {"HHT7A", "com.eastaeon.scan.ocr.result", "barcode"},
                {"HHT8GP", "com.eastaeon.scan.ocr.result", "barcode"},
                {"YGF01", "com.ygf.scanner.image", "barcode"},
                {"ZTO-PDA", "com.android.zto.pda.action.rec.start_scan", "code"}};
        AppRun.server();
        AppRun.loginAsSeed();
        for (String[] head : heads) {
            assertEquals(head[0], List.of("SF1234567890123"),
                    read(head[0], new Intent(head[1]).putExtra(head[2], "SF1234567890123").putExtra("phone", "13912345678")));
        }
    }

    /** A label's QR code (MMM= and its JSON) hands over the waybill number it holds under k5. */
    @Test
    public void labelsQrCodeHandsOverItsWaybill() throws Exception {
        String qr = "MMM={'k1':'755WE','k2':'021WT','k5':'SF1234567890123','k6':''}";
        String[][] heads = {
                {"HHT7A", "com.android.server.scannerservice.broadcast", "scannerdata"},
                {"HHT7A", "com.eastaeon.scan.ocr.result", "barcode"},
                {"N60", "android.intent.action.result", "barcode"},
                {"YGF01", "com.ygf.scanner.image", "barcode"}};
        shadowOf(RuntimeEnvironment.getApplication()).setSystemService("scans", new ScansManager(RuntimeEnvironment.getApplication()));
        AppRun.server();
        AppRun.loginAsSeed();
        for (String[] head : heads) {
            assertEquals(head[0] + " " + head[1], List.of("SF1234567890123"),
                    read(head[0], new Intent(head[1]).putExtra(head[2], qr).putExtra("phone", "13912345678")));
        }
    }

    /** The codes that the scan head of handset model hands over for broadcast. */
    private static List<String> read(String model, Intent broadcast) throws Exception {
        ShadowBuild.setModel(model);
        setManager(null);
        List<String> read = new ArrayList<>();
        InfraredScanManager.getInstance().addCallback(new DecodeCallback() {
            @Override
            public void onDecodeResult(DecodeResult result) {
                read.add(result.barcode);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
        RuntimeEnvironment.getApplication().sendBroadcast(broadcast);
        shadowOf(Looper.getMainLooper()).idle();
        InfraredScanManager.getInstance().stopScan();
        return read;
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
