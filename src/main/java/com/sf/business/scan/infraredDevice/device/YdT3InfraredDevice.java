/*
 * Adapts a scanner that reports through one broadcast action to the ScanController interface, with
 * an OCR mode switched through setFlashOn. setFlashOn stores ocrMode and broadcasts it to the
 * scanner service. The receiver reads the barcode and phone, and only in OCR mode also decodes the
 * image whose file path arrives in the intent. Results go through deliverResult to the listener,
 * with timings from lastScanTime. init(context) must run before start(), stop() or setFlashOn().
 */
package com.sf.business.scan.infraredDevice.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import app.ocr.OcrResult;
import app.ocr.OcrResultListener;
import app.ocr.ScanController;
import app.util2.BitmapUtils;
import app.util2.JsonUtils;
import app.util2.Validator;
import app.shared.Logger;

public class YdT3InfraredDevice implements ScanController {

    private long lastScanTime;
    private OcrResultListener listener;
    private Context context;
    /**
     * False until setFlashOn(true). The receiver reads it to decide whether to load the image, and
     * deliverResult reads it only for its log labels.
     */
    private boolean ocrMode;
    /**
     * Keeps start() and stop() idempotent, so the receiver is registered at most once and
     * unregistered only while registered.
     */
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                Logger.info("YDInfraredDevice", String.format("广播监听 ： %s", action));
                // A broadcast with no extras is logged and ignored before its action is even
                // checked.
                Bundle bundle = intent.getExtras();
                if (null == bundle) {
                    Logger.warn("YDInfraredDevice", "bundle is null");
                    return;
                }
                Logger.info("YDInfraredDevice", "bundle = " + bundle.toString());
                if ("com.android.server.scannerservice.broadcast".equals(action)) {
                    lastScanTime = System.currentTimeMillis();
                    String barcode = intent.getStringExtra("bar_code");
                    Logger.info("YDInfraredDevice", "barcode = " + barcode);
                    if (!TextUtils.isEmpty(barcode)) {
                        // 去掉转义符后仅用于二维码JSON解析，解析失败时保留原始条码
                        String cleaned = barcode;
                        if (barcode.contains("\\")) {
                            // The pattern is a regex matching one literal backslash. After every
                            // MMM= is removed the rest is parsed, and a non-null bean replaces
                            // barcode with its k5 field.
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
                    // Outside OCR mode the image_data path is never read, so the result carries no
                    // image.
                    if (!ocrMode) {
                        deliverResult(barcode, phone, null);
                        return;
                    }
                    String imgPath = intent.getStringExtra("image_data");
                    Logger.info("YDInfraredDevice", "imgPath = " + imgPath);
                    // The bitmap is decoded from the file path carried in image_data.
                    Bitmap bitmap = BitmapUtils.decodeFile(imgPath);
                    Logger.info("YDInfraredDevice", "bitmap is null？ = " + (null == bitmap));
                    deliverResult(barcode, phone, bitmap);
                    Logger.info("YDInfraredDevice", String.format("识别数据 ： barcode = %s，phone = %s，imgPath = %s", barcode, phone, imgPath));
                }
            } catch (Throwable e) {
                e.printStackTrace();
                Logger.debug("YDInfraredDevice", e.toString());
            }
        }
    };

    private void deliverResult(String barcode, String phone, Bitmap bitmap) {
        // Returns only when both barcode and phone are empty, so a broadcast with a phone but no
        // barcode is still delivered.
        if (TextUtils.isEmpty(barcode) && TextUtils.isEmpty(phone)) {
            return;
        }

        final OcrResult result;

        // ocrMode only chooses the OCR or infrared label in this log line and does not change the
        // result.
        Logger.info("YDInfraredDevice", String.format("%s" + "识别数据:phone:%s ", (ocrMode ? "OCR" : "红外"), phone));

        result = new OcrResult(barcode);

        result.startTime = lastScanTime;
        result.endTime = System.currentTimeMillis();

        // A phone rejected here is only logged, and the result still carries the barcode and any
        // image.
        if (Validator.isMobileOrMasked(phone)) {
            result.phone = phone;
        } else {
            Logger.info("YDInfraredDevice", String.format("%s" + "识别数据:phone:%s 不合规则", (!ocrMode ? "红外" : "OCR"), phone));
        }

        result.image = bitmap;

        if (listener != null) {
            listener.onResult(result);
        }
    }

    /**
     * Reached only from start() and stop(); the filter covers the single scanner-service action.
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
        // ocrMode is stored before the broadcast, so the receiver switches behaviour even if
        // sending fails. The same value drives both the OCR and phone mode extras, and a null
        // context before init() is caught and logged.
        ocrMode = isOpen;
        try {
            Intent intent = new Intent("com.android.scanner.service_settings");
            intent.putExtra("ocr_mode_control", ocrMode);
            intent.putExtra("phone_mode_control", ocrMode);
            context.sendBroadcast(intent);
            Logger.info("YDInfraredDevice", String.format("广播:%s isOpenOcr:%s", "com.android.scanner.service_settings", ocrMode));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("YDInfraredDevice", e.toString());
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

    @Override
    public String getResult() {
        // Returns a fixed model tag.
        return "T3-SF";
    }
}
