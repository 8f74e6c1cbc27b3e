/*
 * Receives N60 barcode and phone results through a receiver for android.intent.action.result, and
 * takes images from the ScansManager system service. init fetches and configures the "scans"
 * service, so it must run before start, setFlashOn or any broadcast. start and stop register and
 * unregister the receiver once each. Each accepted broadcast becomes one OcrResult with a trimmed
 * barcode and phone, an optional image, and timing from lastScanTime to delivery.
 */
package com.sf.business.scan.infraredDevice.device;

import android.app.ScansManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import app.ocr.OcrResult;
import app.ocr.OcrResultListener;
import app.ocr.ScanController;
import app.shared.Logger;
import app.util2.BitmapUtils;
import app.util2.JsonUtils;

/**
 * N60
 */
public class N60InfraredDevice implements ScanController {

    /**
     * Set only in init, and used by setFlashOn and by the image lookup in the receiver.
     */
    private ScansManager scansManager = null;
    private Context context;
    private OcrResultListener resultListener;
    private boolean receiverRegistered;
    private long lastScanTime;

    /**
     * 注册和解除广播
     */
    private void setReceiverRegistered(boolean receiverRegistered) {
        if (receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.result");
            context.registerReceiver(scanReceiver, filter);
        } else {
            context.unregisterReceiver(scanReceiver);
        }
    }

    private BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                Logger.error(String.format("CKInfraredDevice -- 广播监听 ： %s", action));
                if ("android.intent.action.result".equals(action)) {
                    lastScanTime = System.currentTimeMillis();
                    String barcode = intent.getStringExtra("barcode");
                    // Trimming first and turning empty into null lets the later checks treat blank
                    // and absent values alike.
                    if (!TextUtils.isEmpty(barcode)) {
                        barcode = barcode.trim();
                    } else {
                        barcode = null;
                    }

                    if (!TextUtils.isEmpty(barcode)) {
                        String cleaned = barcode;
                        if (cleaned.contains("\\")) {
                            cleaned = cleaned.replaceAll("\\\\", "");
                        }
                        // Backslashes are removed, MMM= is dropped, the JSON is parsed into
                        // CHQRBean and k5 becomes the barcode, so MMM={"k5":"ABC"} gives ABC. A
                        // value without "=" is kept as trimmed.
                        if (cleaned.contains("=")) {
                            CHQRBean jsonBbean = JsonUtils.fromJson(cleaned.replace("MMM=", ""), CHQRBean.class);
                            if (jsonBbean != null) {
                                barcode = jsonBbean.k5;
                            }
                        }
                    }

                    String phone = intent.getStringExtra("phone");
                    if (!TextUtils.isEmpty(phone)) {
                        phone = phone.trim();
                    } else {
                        phone = null;
                    }
                    Logger.error(String.format("CKInfraredDevice -- 识别数据 ： %s,%s", barcode, phone));
                    // A broadcast with neither a barcode nor a phone produces no result.
                    if (TextUtils.isEmpty(barcode) && TextUtils.isEmpty(phone)) {
                        return;
                    }
                    OcrResult result = new OcrResult(barcode, phone);
                    try {
                        // An image is fetched only when the service reports images. The bytes are
                        // copied into a new array before decoding with 480 and 800 passed as the
                        // target size.
                        if (scansManager.isReportImage()) {
                            byte[] image = scansManager.getImage();// 获取 byte 类型图片
                            if (image != null) {
                                byte[] data = new byte[image.length];
                                System.arraycopy(image, 0, data, 0, image.length);
                                result.image = BitmapUtils.decodeByteArraySized(data, 480, 800);
                            }
                        }
                    } catch (Throwable throwable) {
                        // An image failure is only logged, and the result is still delivered
                        // without an image.
                        Logger.error(throwable);
                    }
                    result.startTime = lastScanTime;
                    result.endTime = System.currentTimeMillis();
                    // setListener must be called before scans arrive, because the listener is used
                    // here without a check.
                    resultListener.onResult(result);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    @Override
    public void setListener(OcrResultListener listener) {
        resultListener = listener;
    }

    @Override
    public void stop() {
        if (receiverRegistered) {
            receiverRegistered = false;
            setReceiverRegistered(false);
        }
    }

    @Override
    public void start() {
        if (receiverRegistered == false) {
            receiverRegistered = true;
            setReceiverRegistered(true);
        }
    }

    @Override
    public void setFlashOn(boolean isOpen) {
        scansManager.setOcrPress(isOpen);
    }

    @Override
    public void init(Context context) {
        this.context = context;
        // Opens scanning, sets input mode 0, and turns off the decode sound, the vibration and the
        // OCR confidence check.
        scansManager = (ScansManager) context.getSystemService("scans");
        scansManager.openScan(true);
        scansManager.setInputMode(0);
        scansManager.setDecodeTipAudio(false);
        scansManager.setDecodeTipVibrator(false);
        scansManager.setCheckOCRConfidence(false);
    }

    @Override
    public String getResult() {
        return "N60";
    }
}
