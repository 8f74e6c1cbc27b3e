/*
 * Adapts a handheld's broadcast-based scanner to the ScanController interface. start() registers a
 * receiver for two scan-result actions, and each matching broadcast becomes an OcrResult for the
 * listener set by setListener. The OCR-result action carries a barcode, a phone string and JPEG
 * bytes, and the image is decoded and rotated according to the model. The scanner-service action
 * carries only a barcode. Both paths share lastScanTime and the same JSON unwrapping of the
 * barcode. init(context) must run before start(), stop() or setFlashOn(), because they all use the
 * stored context.
 */
package com.sf.business.scan.infraredDevice.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import app.ocr.OcrResult;
import app.ocr.OcrResultListener;
import app.ocr.ScanController;
import app.util2.BitmapUtils;
import app.util2.JsonUtils;
import app.util2.Validator;
import app.core.ActivityStack;
import app.shared.Logger;

public class Hht8gpInfraredDevice implements ScanController {

    /**
     * Set when a matching broadcast arrives and copied into startTime by both deliver methods, so
     * a result's timing covers only the span from receipt to delivery.
     */
    private long lastScanTime;
    private OcrResultListener listener;
    private Context context;
    private String model;
    /**
     * Tracks whether receiver is registered, so repeated start() or stop() calls register or
     * unregister it at most once; Android's unregisterReceiver throws if the receiver is not
     * registered.
     */
    private boolean registered;

    public Hht8gpInfraredDevice(String model) {
        this.model = model;
        initGpsSwitch();
    }

    /**
     * Runs from the constructor, before init() has supplied a context, so it broadcasts through
     * the application obtained from ActivityStack. Only models starting with HHT8GA trigger it. A
     * null or empty model sends nothing, and any failure is printed rather than thrown.
     */
    private void initGpsSwitch() {
        if (!TextUtils.isEmpty(model) && model.startsWith("HHT8GA")) {
            try {
                Intent intent = new Intent("com.sfexpress.interface.gps");
                intent.putExtra("switch", true);
                ActivityStack.getInstance().getApplication().sendBroadcast(intent);
                Logger.debug("AcmeInfraredOcrDevice", String.format("AcmeInfraredDevice -- 广播:%s switch:%s", "com.sfexpress.interface.gps", true));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Catching Throwable keeps a bad extra, a failed decode or a parse error from escaping
     * onReceive; a broadcast with any other action does nothing.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                Logger.debug("AcmeInfraredOcrDevice", String.format("CKInfraredDevice -- 广播监听 ： %s", action));
                if ("com.eastaeon.scan.ocr.result".equals(action)) {
                    lastScanTime = System.currentTimeMillis();
                    String barcode = intent.getStringExtra("barcode");
                    if (!TextUtils.isEmpty(barcode)) {
                        // 去掉转义符后仅用于二维码JSON解析，解析失败时保留原始条码
                        String cleaned = barcode;
                        // replaceAll takes a regex, so this pattern matches one literal backslash;
                        // for example a\b becomes ab.
                        if (barcode.contains("\\")) {
                            cleaned = barcode.replaceAll("\\\\", "");
                        }
                        // Only strings containing = are tried as JSON, and every MMM= is removed
                        // first; a non-null bean swaps barcode for its k5 field, which may itself
                        // be null.
                        if (cleaned.contains("=")) {
                            CHQRBean bean = JsonUtils.fromJson(cleaned.replace("MMM=", ""), CHQRBean.class);
                            if (bean != null) {
                                barcode = bean.k5;
                            }
                        }
                    }
                    String phone = intent.getStringExtra("phone");

                    byte[] jpegData = intent.getByteArrayExtra("jpegData");

                    // Missing JPEG bytes give a null bitmap instead of a decode call.
                    Bitmap bitmap = jpegData == null ? null : BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length);

                    // 非HHT8GP机型的图片需旋转180度
                    float angle = !TextUtils.isEmpty(model) && model.startsWith("HHT8GP") ? 0f : 180f;
                    // Because the angle is 0 only for the HHT8GP prefix, an HHT8GA unit or a null
                    // model is rotated; a null bitmap skips rotation and stays null.
                    Bitmap adjustedBitmap = bitmap == null ? null : BitmapUtils.rotateBitmap(bitmap, angle, bitmap.getWidth(), bitmap.getHeight());

                    // deliverResult drops the event when there is neither a phone nor an image, so
                    // a barcode-only OCR broadcast yields no result.
                    deliverResult(barcode, phone, adjustedBitmap);
                    Logger.debug("AcmeInfraredOcrDevice", String.format("AcmeInfraredDevice action:com.eastaeon.scan.ocr.result -- 识别数据 ： barcode = %s，phone = %s,bitmap = %s", barcode, phone, adjustedBitmap != null));
                } else if ("com.android.server.scannerservice.broadcast".equals(action)) {
                    lastScanTime = System.currentTimeMillis();

                    // The scanner-service action reads the scannerdata extra and repeats the
                    // backslash stripping and JSON unwrapping of the OCR path.
                    String barcode = intent.getStringExtra("scannerdata");
                    if (!TextUtils.isEmpty(barcode)) {
                        String cleaned = barcode;
                        if (barcode.contains("\\")) {
                            cleaned = barcode.replaceAll("\\\\", "");
                        }

                        if (cleaned.contains("=")) {
                            CHQRBean bean = JsonUtils.fromJson(cleaned.replace("MMM=", ""), CHQRBean.class);
                            if (bean != null) {
                                barcode = bean.k5;
                            }
                        }
                    }

                    // Sent with no phone or image, so the listener receives only the barcode and
                    // the timings.
                    deliverBarcode(barcode, null, null);
                    Logger.debug("AcmeInfraredOcrDevice", String.format("AcmeInfraredDevice -- 识别数据 ： barcode = %s", barcode));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Timings come from lastScanTime and the current time. The phone is assigned only when
     * Validator.isMobileOrMasked accepts it, otherwise it is just logged. The image is attached as
     * given, and with no listener set the result is discarded.
     */
    private void deliverResult(String barcode, String phone, Bitmap bitmap) {
        if (TextUtils.isEmpty(phone) && null == bitmap) {
            return;
        }

        final OcrResult result;
        result = new OcrResult(barcode, phone);

        result.startTime = lastScanTime;
        result.endTime = System.currentTimeMillis();

        if (Validator.isMobileOrMasked(phone)) {
            result.phone = phone;
        } else {
            Logger.debug("AcmeInfraredOcrDevice", String.format("CKDevice -- OCR识别数据:phone:%s 不合规则", phone));
        }
        result.image = bitmap;

        if (listener != null) {
            listener.onResult(result);
        }
    }

    private void deliverBarcode(String barcode, String phone, Bitmap bitmap) {
        // Its only caller passes a null phone and bitmap, so in practice this returns when the
        // barcode is null or empty.
        if (TextUtils.isEmpty(barcode) && TextUtils.isEmpty(phone)) {
            return;
        }

        final OcrResult result;
        result = new OcrResult(barcode, null);

        result.startTime = lastScanTime;
        result.endTime = System.currentTimeMillis();

        if (listener != null) {
            listener.onResult(result);
        }
    }

    /**
     * Both actions share one filter, so a single registration covers the OCR and scanner-service
     * paths; it is reached only through start() and stop(), which keep the registered flag in
     * step.
     */
    private void toggleReceiver(boolean start) {
        Logger.info("AcmeInfraredOcrDevice", "onRegister " + start);
        if (start) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.android.server.scannerservice.broadcast");
            filter.addAction("com.eastaeon.scan.ocr.result");
            context.registerReceiver(receiver, filter);
        } else {
            context.unregisterReceiver(receiver);
        }
    }

    @Override
    public void setListener(OcrResultListener listener) {
        this.listener = listener;
    }

    /**
     * Sends the flag as the enabled extra; a null context before init() raises an exception that
     * is caught and printed.
     */
    @Override
    public void setFlashOn(boolean isOpen) {
        try {
            Intent intent = new Intent("com.eastaeon.scan.ocr.start");
            intent.putExtra("enabled", isOpen);
            context.sendBroadcast(intent);
            Logger.debug("AcmeInfraredOcrDevice", String.format("AcmeInfraredDevice -- 广播:%s isOpen:%s", "com.eastaeon.scan.ocr.start", isOpen));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void stop() {
        if (registered) {
            registered = false;
            toggleReceiver(false);
        }
    }

    @Override
    public void start() {
        if (!registered) {
            registered = true;
            toggleReceiver(true);
        }
    }

    /**
     * Returns a fixed model tag, not scan data.
     */
    @Override
    public String getResult() {
        return "HHT8GP";
    }
}
