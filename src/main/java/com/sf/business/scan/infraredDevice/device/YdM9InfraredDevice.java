/*
 * Adapts a scanner that reports through one broadcast action to the ScanController interface.
 * start() registers the receiver, which reads a barcode, a phone string and an image file path
 * from each broadcast. It unwraps JSON-style barcodes, decodes the image and passes all three to
 * deliverResult for the listener. init(context) must come before start() or stop(), and setFlashOn
 * does nothing on this device.
 */
package com.sf.business.scan.infraredDevice.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.ocr.OcrResult;
import app.ocr.OcrResultListener;
import app.ocr.ScanController;
import app.util2.BitmapUtils;
import app.util2.JsonUtils;
import app.util2.Validator;
import app.shared.Logger;

public class YdM9InfraredDevice implements ScanController {

    /**
     * Stamped when each broadcast arrives and used as the result's startTime, while endTime is
     * taken at delivery.
     */
    private long lastScanTime;
    private OcrResultListener listener;
    private Context context;
    /**
     * Keeps start() and stop() idempotent, so the receiver is never registered twice or
     * unregistered while not registered.
     */
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                Logger.debug("YDInfraredDevice", String.format("YDInfraredDevice -- 广播监听 ： %s", action));
                if ("com.android.server.scannerservice.broadcast".equals(action)) {
                    lastScanTime = System.currentTimeMillis();
                    String barcode = intent.getStringExtra("scannerdata");
                    if (!TextUtils.isEmpty(barcode)) {
                        // 去掉转义符后仅用于二维码JSON解析，解析失败时保留原始条码
                        String cleaned = barcode;
                        if (barcode.contains("\\")) {
                            // The regex pattern matches one literal backslash. Every MMM= is
                            // removed before parsing, and a non-null bean replaces barcode with
                            // its k5 field.
                            cleaned = barcode.replaceAll("\\\\", "");
                        }
                        if (cleaned.contains("=")) {
                            CHQRBean bean = JsonUtils.fromJson(cleaned.replace("MMM=", ""), CHQRBean.class);
                            if (bean != null) {
                                barcode = bean.k5;
                            }
                        }
                    }
                    String phone = intent.getStringExtra("phone_num");
                    // The image arrives as a file path in decodeFramePath rather than as bytes in
                    // the intent.
                    Bitmap bitmap = BitmapUtils.decodeFile(intent.getStringExtra("decodeFramePath"));
                    deliverResult(barcode, phone, bitmap);
                    Logger.debug("YDInfraredDevice", String.format("YDInfraredDevice -- 识别数据 ： barcode = %s，phone = %s", barcode, phone));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Drops the event only when both barcode and phone are empty, so an image alone is never
     * delivered. A phone that fails isMobileOrMasked is logged and left off the result, but the
     * barcode and image still go out.
     */
    private void deliverResult(String barcode, String phone, Bitmap bitmap) {
        if (TextUtils.isEmpty(barcode) && TextUtils.isEmpty(phone)) {
            return;
        }

        final OcrResult result;
        result = new OcrResult(barcode);

        result.startTime = lastScanTime;
        result.endTime = System.currentTimeMillis();

        if (Validator.isMobileOrMasked(phone)) {
            result.phone = phone;
        } else {
            Logger.debug("YDInfraredDevice", String.format("YDDevice -- OCR识别数据:phone:%s 不合规则", phone));
        }

        result.image = bitmap;

        if (listener != null) {
            listener.onResult(result);
        }
    }

    /**
     * Reached only from start() and stop(), whose registered flag keeps registration and
     * unregistration paired.
     */
    private void toggleReceiver(boolean start) {
        if (start) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.android.server.scannerservice.broadcast");
            context.registerReceiver(receiver, filter);
        } else {
            context.unregisterReceiver(receiver);
        }
    }

    @Override
    public void setListener(OcrResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void setFlashOn(boolean isOpen) {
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

    @Override
    public String getResult() {
        // Returns a fixed model tag.
        return "_M9";
    }
}
