/*
 * Builds OcrResult objects from two broadcasts: an image broadcast carrying a barcode and JPEG
 * bytes, and an OCR broadcast carrying a phone and a timer. The image broadcast stores a pending
 * result. When OCR mode is off, that result is delivered at once. When setFlashOn has turned OCR
 * on, it waits for the next OCR broadcast, which adds the phone and time text, delivers it and
 * clears it. The action names and the label come from the constructor, with YGF defaults. init
 * must run before start, stop and setFlashOn, since all of them use the stored Context.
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
import app.shared.Logger;
import app.util2.BitmapUtils;
import app.util2.JsonUtils;
import app.util2.Validator;

/**
 * YGF 红外设备
 */
public class YgfInfraredDevice implements ScanController {

    private final String deviceName; // 设备名称
    private final String ocrAction; // OCR识别指令
    private final String imageAction; // 图片反馈指令

    private boolean receiverRegistered;
    /**
     * Holds the last value passed to setFlashOn. true makes image results wait for the OCR
     * broadcast instead of being delivered directly.
     */
    private boolean ocrEnabled;

    private long lastScanTime;
    /**
     * Carries an image result from the image broadcast to the OCR broadcast; null means nothing is
     * waiting.
     */
    private OcrResult pendingResult;
    private OcrResultListener resultListener;
    private Context context;

    public YgfInfraredDevice() {
        this("YGF", "com.ygf.scanner.ocr", "com.ygf.scanner.image");
    }

    private final BroadcastReceiver ocrReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // 获取广播动作
                String action = intent.getAction();
                Logger.error("CKInfraredDevice", String.format("广播监听 ： %s", action));
                if (ocrAction.equals(action)) {
                    // 获取条码
                    String barcode = intent.getStringExtra("code");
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
                    // 获取电话号码
                    String phone = intent.getStringExtra("ocr");
                    // 解析时间
                    long timer = intent.getLongExtra("timer", 0);
                    // The timer extra defaults to 0, so a missing value gives "0ms" and 350 gives
                    // "350ms". This string becomes the result's text.
                    String time = String.format("%sms", timer);

                    Logger.error("CKInfraredDevice", String.format("OCR识别数据 ： barcode = %s, phone =%s, time = %s", barcode, phone, time));

                    // 处理解析结果
                    handleOcrResult(barcode, phone, time);

                } else if (imageAction.equals(action)) {
                    // Only the image broadcast stamps lastScanTime, so a result's timing runs from
                    // the image arrival to when deliverBarcodeImage builds it, not to the OCR
                    // broadcast.
                    lastScanTime = System.currentTimeMillis();
                    // 获取底层传过来的数据流字节
                    byte[] byteArrayExtra = intent.getByteArrayExtra("jpegData");
                    // Rotation stays on unless the sender sets rotate to false, and a rotated
                    // image is turned 180 degrees.
                    boolean rotate = intent.getBooleanExtra("rotate", true);
                    Bitmap bitmap = byteArrayExtra == null ? null : BitmapFactory.decodeByteArray(byteArrayExtra, 0, byteArrayExtra.length);

                    String barcode = intent.getStringExtra("barcode");
                    if (!TextUtils.isEmpty(barcode)) {
                        String cleaned = barcode;
                        if (cleaned.contains("\\")) {
                            cleaned = cleaned.replaceAll("\\\\", "");
                        }
                        // As in the other devices, a value with "=" loses its backslashes and its
                        // MMM= prefix and is parsed as JSON whose k5 becomes the barcode, so
                        // MMM={"k5":"ABC"} gives ABC.
                        if (cleaned.contains("=")) {
                            CHQRBean jsonBbean = JsonUtils.fromJson(cleaned.replace("MMM=", ""), CHQRBean.class);
                            if (jsonBbean != null) {
                                barcode = jsonBbean.k5;
                            }
                        }
                    }

                    if (rotate && bitmap != null) {
                        bitmap = BitmapUtils.rotateBitmap(bitmap, 180, bitmap.getWidth(), bitmap.getHeight());
                    }

                    Logger.error("CKInfraredDevice", String.format("红外识别数据 ： barcode %s,rotate = %s, bitmap = %s", barcode, rotate, bitmap));
                    deliverBarcodeImage(barcode, bitmap);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    };

    public YgfInfraredDevice(String deviceName, String ocrAction, String imageAction) {
        this.deviceName = deviceName;
        this.ocrAction = ocrAction;
        this.imageAction = imageAction;
    }

    /**
     * 处理返回结果
     */
    private void handleOcrResult(String barcode, String phone, String text) {
        // An OCR broadcast that finds no waiting result, or no listener, is dropped. A waiting
        // result is consumed only when both are present.
        if (resultListener == null || pendingResult == null) {
            return;
        }

        // The phone is set only when Validator accepts it as a mobile or masked number; otherwise
        // it is only logged and the pending result keeps whatever OcrResult(barcode) gave it.
        if (Validator.isMobileOrMasked(phone)) {
            pendingResult.phone = phone;
        } else {
            Logger.error("CKInfraredDevice", String.format("OCR识别数据:phone:%s 不合规则", phone));
        }
        pendingResult.text = text;
        resultListener.onResult(pendingResult);
        // Clearing stops a second OCR broadcast from delivering the same result again.
        pendingResult = null;
    }

    /**
     * 注册和解除广播
     */
    private void setReceiverRegistered(boolean receiverRegistered) {
        if (receiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ocrAction);
            filter.addAction(imageAction);
            context.registerReceiver(ocrReceiver, filter);
        } else {
            context.unregisterReceiver(ocrReceiver);
        }
    }

    /**
     * 处理获取到红外反馈的图片
     */
    private void deliverBarcodeImage(String barcode, Bitmap image) {
        // A new image broadcast replaces any result still waiting, so only the latest image is
        // paired with the next OCR broadcast.
        pendingResult = new OcrResult(barcode);
        pendingResult.image = image;
        pendingResult.startTime = lastScanTime;
        pendingResult.endTime = System.currentTimeMillis();

        // With OCR off and a listener present, the result goes out now with only a barcode and an
        // image. With OCR on, it stays pending for handleOcrResult.
        if (!ocrEnabled && resultListener != null) {
            resultListener.onResult(pendingResult);
            pendingResult = null;
        }
    }

    @Override
    public String getResult() {
        return this.deviceName;
    }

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

    /**
     * 设置OCR拍照识别开启
     *
     * @param boo true 开启， false 关闭
     */
    @Override
    public void setFlashOn(boolean isOpen) {
        // ocrEnabled is updated before the broadcast, so the pairing rule follows the requested
        // mode even if sending the settings broadcast fails.
        ocrEnabled = isOpen;
        try {
            Intent intent = new Intent("com.android.scanner.service_settings");
            intent.putExtra("ocr_mode_control", isOpen);
            context.sendBroadcast(intent);
            Logger.error("CKInfraredDevice", String.format("广播:%s isOpen:%s", "com.android.scanner.service_settings", isOpen));
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("CKInfraredDevice", "setOpenOcrPress Exception" + e.toString());
        }
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }
}
