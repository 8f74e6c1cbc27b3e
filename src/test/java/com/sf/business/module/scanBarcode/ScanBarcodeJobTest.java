/*
 * Runs the scan flow with Robolectric's camera and surface shadows. The test registers a back
 * camera, grants permissions, logs in and taps the workbench's scan entry. It fires the surface
 * callbacks so the scanner opens the camera, then feeds synthetic NV21 preview frames until one is
 * decoded. frame draws a ZXing QR code into the luma plane, turned to fit the decoder's crop rect,
 * and field reaches private state by reflection. The scan result is handed back to the home
 * activity, which must start the order search carrying the same code.
 */
package com.sf.business.module.scanBarcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sf.mylibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import app.scan.ScanController;
import testsupport.AppRun;

/**
 * The workbench's scan button opens the barcode scanner; the camera (a host device) hands it
 * preview frames, ZXing reads the code in the scan frame and the code goes back to the workbench,
 * which opens the parcel search with it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ScanBarcodeJobTest {

    @Test
    public void scannedWaybillGoesBackToTheWorkbench() throws Exception {
        // Registers camera id 0 as back-facing with the camera shadow, so the scanner's camera
        // lookup has a back camera to find.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.VIBRATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity home = AppRun.open(AppRun.loginAsSeed());
        AppRun.tap(home.findViewById(R.id.scanEntry));
        Intent scanIntent = AppRun.awaitStarted(home, 5000);
        ScanBarcodeActivity scan = (ScanBarcodeActivity) AppRun.open(scanIntent);
        // The fake holder does not call its callbacks by itself, so surfaceCreated is called on
        // each one to start the scanner's camera setup.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scan.findViewById(R.id.surfaceView)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // The decoder sits in the presenter's private "mPresenter" field, and both are read by
        // reflection.
        ScanController controller = (ScanController) field(field(scan, "mPresenter"), "decoder");
        Camera[] camera = new Camera[1];
        // The camera opens asynchronously; the one-element array lets the lambda store the camera
        // it finds, since a lambda cannot assign a local variable.
        AppRun.idleUntil(() -> (camera[0] = (Camera) field(field(controller, "cameraHelper"), "camera")) != null, 5000);
        // The preview size fixes the width and height of the frames built below.
        Camera.Size size = camera[0].getParameters().getPreviewSize();

        // A frame with no code in it: nothing is read and the scanner goes on.
        byte[] empty = frame(null, size.width, size.height, null);
        // A null crop is allowed here because no code is drawn; delivery goes on until the
        // controller has set decodeRect, which the next frame needs.
        deliver(camera[0], empty, () -> controller.decodeRect != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(scan.isFinishing());

        // The code is drawn inside decodeRect, the rect the decoder reads from.
        byte[] code = frame("SF1234567890123", size.width, size.height, controller.decodeRect);
        deliver(camera[0], code, scan::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("SF1234567890123", shadowOf(scan).getResultIntent().getStringExtra("intoData"));

        // The same intent is handed back, so home receives the result as the answer to its own
        // start of the scanner.
        shadowOf(home).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        Intent search = AppRun.awaitStarted(home, 5000);
        assertEquals("com.sf.business.module.searchOrder.dispatchSearch.DispatchOrderSearchActivity", search.getComponent().getClassName());
        assertEquals("SF1234567890123", search.getStringExtra("intoData"));
    }

    /** Hands the camera's one-shot preview callback the frame until the condition holds. */
    private static void deliver(Camera camera, byte[] frame, java.util.function.BooleanSupplier done) throws Exception {
        // At most 40 rounds, each advancing the main looper 200 ms and sleeping 50 ms of real
        // time; the frame is delivered again in every round because the preview callback fires
        // only once.
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            shadowOf(camera).invokePreviewCallback(frame);
            Thread.sleep(50);
        }
        // A last wait of up to 5000 ms after the loop covers a frame that is still being decoded.
        AppRun.idleUntil(done, 5000);
    }

    /** An NV21 frame, white, with a QR code of the text where the scanner's (turned) crop rect lies. */
    private static byte[] frame(String text, int width, int height, Rect crop) throws Exception {
        // NV21 holds width×height luma bytes followed by half as many chroma bytes; for example,
        // 640×480 gives 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        // Luma 255 makes every pixel white, and chroma 128 keeps the colour neutral.
        Arrays.fill(nv21, (byte) 255);
        Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        if (text != null) {
            // The QR side is the smallest of the crop width, the crop height and the frame width,
            // less 4 pixels to leave a 2-pixel margin inside the crop.
            int side = Math.min(crop.width(), Math.min(crop.height(), width)) - 4;
            BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    // Only luma is written, and 0 makes a module black; for example, with width
                    // 640, crop at left 100 and top 50, and x = y = 0, the index is 102×640 + 639
                    // − 52 = 65867.
                    if (qr.get(x, y)) {
                        // (x, y) of the turned frame is (width - 1 - y, x) of the frame
                        nv21[(crop.left + 2 + x) * width + width - 1 - (crop.top + 2 + y)] = 0;
                    }
                }
            }
        }
        return nv21;
    }

    /**
     * The search walks from the object's class up through each superclass and stops at the first
     * field with that name.
     */
    private static Object field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                // setAccessible lets private fields be read.
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // Reached only when no class in the chain declares the field.
        throw new IllegalStateException(name);
    }
}
