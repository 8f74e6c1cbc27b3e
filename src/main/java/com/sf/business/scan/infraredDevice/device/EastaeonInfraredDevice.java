/*
 * Turns scan broadcasts from the device into OcrResult objects for the listener set through
 * setListener. init must supply the Context before start. start registers one receiver for two
 * actions, stop unregisters it, and the receiverRegistered flag keeps each of them to a single
 * pass. The OCR action carries a barcode, a phone and JPEG bytes and goes through deliverResult.
 * The scanner-service action carries only a barcode and goes through deliverBarcode. The
 * constructor's deviceCode decides the image rotation and whether a GPS switch broadcast is sent,
 * and lastScanTime, stamped on each broadcast, becomes the result's startTime.
 */
package com.sf.business.scan.infraredDevice.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import app.core.ActivityStack;
import app.ocr.OcrResult;
import app.ocr.OcrResultListener;
import app.ocr.ScanController;
import app.shared.Logger;
import app.util2.BitmapUtils;
import app.util2.JsonUtils;
import app.util2.Validator;

/**
 * HHT7 红外 OCR 设备
 * 设备型号以 HHT8GA 开头时图片不旋转，并在构造时发送 GPS 开关广播
 */
public class EastaeonInfraredDevice implements ScanController {

    private Context context;
    private OcrResultListener resultListener;
    private boolean receiverRegistered;

    /**
     * Set when a scan broadcast arrives and copied into startTime, so endTime minus startTime
     * covers the parsing and decoding done inside the receiver.
     */
    private long lastScanTime;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                Logger.error("SFInfraredOcrDevice", String.format("CKInfraredDevice -- 广播监听 ： %s", action));
                if ("com.eastaeon.scan.ocr.result".equals(action)) {
                    lastScanTime = System.currentTimeMillis();
                    String barcode = intent.getStringExtra("barcode");
                    if (!TextUtils.isEmpty(barcode)) {
                        String cleaned = barcode;
                        // The regex matches one literal backslash, so every backslash is removed
                        // and an escaped payload such as MMM={\"k5\":\"ABC\"} becomes plain JSON.
                        if (cleaned.contains("\\")) {
                            cleaned = cleaned.replaceAll("\\\\", "");
                        }
                        // Only a value containing "=" is treated as a QR JSON payload: MMM= is
                        // removed, the rest is parsed into CHQRBean and k5 replaces the barcode,
                        // so the example gives ABC. A parsed bean without k5 leaves barcode null.
                        // Without "=", the original string is kept, backslashes included.
                        if (cleaned.contains("=")) {
                            CHQRBean jsonBbean = JsonUtils.fromJson(cleaned.replace("MMM=", ""), CHQRBean.class);
                            if (jsonBbean != null) {
                                barcode = jsonBbean.k5;
                            }
                        }
                    }
                    String phone = intent.getStringExtra("phone");
                    byte[] data = intent.getByteArrayExtra("jpegData");

                    // Images are turned 180 degrees by default, and devices whose code starts with
                    // HHT8GA keep them as captured. With the no-argument constructor deviceCode is
                    // null, so 180 is used.
                    float angle = 180;
                    if (!TextUtils.isEmpty(deviceCode) && deviceCode.startsWith("HHT8GA")) {
                        angle = 0;
                    }

                    // Missing or undecodable jpegData leaves bitmap null, and deliverResult then
                    // relies on the phone alone.
                    Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap != null) {
                        bitmap = BitmapUtils.rotateBitmap(bitmap, angle, bitmap.getWidth(), bitmap.getHeight());
                    }

                    deliverResult(barcode, phone, bitmap);

                    Logger.error("SFInfraredOcrDevice", String.format("SFInfraredDevice action:com.eastaeon.scan.ocr.result -- 识别数据 ： barcode = %s，phone = %s,bitmap = %s", barcode, phone, bitmap != null));
                } else if ("com.android.server.scannerservice.broadcast".equals(action)) {
                    lastScanTime = System.currentTimeMillis();
                    String barcode = intent.getStringExtra("scannerdata");
                    if (!TextUtils.isEmpty(barcode)) {
                        String cleaned = barcode;
                        if (cleaned.contains("\\")) {
                            cleaned = cleaned.replaceAll("\\\\", "");
                        }
                        if (cleaned.contains("=")) {
                            CHQRBean jsonBbean = JsonUtils.fromJson(cleaned.replace("MMM=", ""), CHQRBean.class);
                            if (jsonBbean != null) {
                                barcode = jsonBbean.k5;
                            }
                        }
                    }

                    // Phone and bitmap are passed as null, so this path yields a result with only
                    // a barcode.
                    deliverBarcode(barcode, null, null);

                    Logger.error("SFInfraredOcrDevice", String.format("SFInfraredDevice -- 识别数据 ： barcode = %s", barcode));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Null with the no-argument constructor, which turns off both the HHT8GA rotation rule and the
     * GPS broadcast.
     */
    private String deviceCode;

    public EastaeonInfraredDevice() {
    }

    public EastaeonInfraredDevice(String deviceCode) {
        this.deviceCode = deviceCode;
        enableGpsSwitch();
    }

    private void deliverResult(String barcode, String phone, Bitmap bitmap) {
        // A result on the OCR path needs a phone or an image, so a broadcast with only a barcode
        // is dropped here.
        if (TextUtils.isEmpty(phone) && bitmap == null) {
            return;
        }
        OcrResult result = new OcrResult(barcode, phone);
        result.startTime = lastScanTime;
        result.endTime = System.currentTimeMillis();
        // result.phone is written only when Validator accepts the value as a mobile or masked
        // number; otherwise the mismatch is only logged.
        if (Validator.isMobileOrMasked(phone)) {
            result.phone = phone;
        } else {
            Logger.error("SFInfraredOcrDevice", String.format("CKDevice -- OCR识别数据:phone:%s 不合规则", phone));
        }
        result.image = bitmap;
        if (resultListener != null) {
            resultListener.onResult(result);
        }
    }

    private void setReceiverRegistered(boolean registered) {
        Logger.info("SFInfraredOcrDevice", "onRegister " + registered);
        if (registered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.android.server.scannerservice.broadcast");
            filter.addAction("com.eastaeon.scan.ocr.result");
            // Registering and unregistering both use the Context given to init. Unregistering a
            // receiver that is not registered throws IllegalArgumentException, which the flag in
            // start and stop prevents.
            context.registerReceiver(receiver, filter);
        } else {
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * 返回仅单号的结果
     */
    private void deliverBarcode(String barcode, String phone, Bitmap bitmap) {
        // The scanner-service path always passes a null phone, so in practice this returns early
        // whenever the barcode is empty.
        if (TextUtils.isEmpty(barcode) && TextUtils.isEmpty(phone)) {
            return;
        }
        OcrResult result = new OcrResult(barcode, null);
        result.startTime = lastScanTime;
        result.endTime = System.currentTimeMillis();
        if (resultListener != null) {
            resultListener.onResult(result);
        }
    }

    /**
     * 开启GPS
     */
    private void enableGpsSwitch() {
        // The broadcast goes through the application from ActivityStack, not the init Context, so
        // it can run from the constructor before init.
        if (TextUtils.isEmpty(deviceCode) || !deviceCode.startsWith("HHT8GA")) {
            return;
        }
        try {
            // 打开 gps 开关
            String action = "com.sfexpress.interface.gps";
            Intent intent = new Intent(action);
            intent.putExtra("switch", true);
            ActivityStack.getInstance().getApplication().sendBroadcast(intent);
            Logger.error("SFInfraredOcrDevice", String.format("SFInfraredDevice -- 广播:%s switch:%s", action, "true"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getResult() {
        return "HHT7";
    }

    @Override
    public void setListener(OcrResultListener listener) {
        resultListener = listener;
    }

    @Override
    public void stop() {
        // The flag makes repeated stop calls harmless and matches each unregister to one earlier
        // register.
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
        try {
            // Uses the Context from init, so init must come first. A failure to send is caught and
            // only printed.
            Intent intent = new Intent("com.eastaeon.scan.ocr.start");
            intent.putExtra("enabled", isOpen);
            context.sendBroadcast(intent);
            Logger.error("SFInfraredOcrDevice", String.format("SFInfraredDevice -- 广播:%s isOpen:%s", "com.eastaeon.scan.ocr.start", isOpen));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
