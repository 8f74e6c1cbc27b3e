/*
 * Converts each scan broadcast from the device into an OcrResult with a barcode, a phone, duration
 * text and an image read from a file path. init must supply the Context before start. start and
 * stop register and unregister the receiver once each. Each broadcast is handled at once by
 * handleScanResult, nothing is held between broadcasts, and setFlashOn does nothing.
 */
package com.sf.business.scan.infraredDevice.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;

import app.ocr.OcrResult;
import app.ocr.OcrResultListener;
import app.ocr.ScanController;
import app.shared.Logger;
import app.util2.BitmapUtils;
import app.util2.Validator;

/**
 * 承影
 */
public class ZtoInfraredDevice implements ScanController {
    private OcrResultListener resultListener;
    private OcrResult pendingResult;
    private Context context;
    private boolean receiverRegistered;
    // 扫码时间
    private long lastScanTime;

    private BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // 获取接收到的广播消息
                String action = intent.getAction();
                if ("com.android.zto.pda.action.rec.start_scan".equals(action)) {
                    // Stamped on receipt and used as startTime, so the timing includes decoding
                    // the image file.
                    lastScanTime = System.currentTimeMillis();
                    String barcode = intent.getStringExtra("code");
                    String ocrCode = intent.getStringExtra("ocr_code");
                    String duration = intent.getStringExtra("duration");
                    String ocrPath = intent.getStringExtra("ocr_path");
                    // The image is read from the file path in ocr_path, not from bytes carried in
                    // the intent.
                    Bitmap bitmap = BitmapUtils.decodeFile(ocrPath);
                    // ocr_code is split on commas and only the first part is used as the phone, so
                    // "A,B" gives A. A missing ocr_code gives an empty phone.
                    String[] phoneNumberAndText = ocrCode != null ? ocrCode.split(",") : new String[]{""};
                    String phone = phoneNumberAndText[0];
                    handleScanResult(barcode, phone, duration, bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // 处理解析出来的单号、手机号和图片
    private void handleScanResult(String barcode, String phone, String text, Bitmap bitmap) {
        // A fresh result is built for every broadcast. When no listener is set, it is discarded at
        // once.
        pendingResult = new OcrResult(barcode);
        if (resultListener == null || pendingResult == null) {
            return;
        }
        // The phone is stored only when Validator accepts it as a mobile or masked number;
        // otherwise it is only logged.
        if (Validator.isMobileOrMasked(phone)) {
            pendingResult.phone = phone;
        } else {
            Logger.error(String.format("CKDevice -- OCR识别数据:phone:%s 不合规则", phone));
        }
        pendingResult.text = text;
        pendingResult.image = bitmap;
        pendingResult.startTime = lastScanTime;
        pendingResult.endTime = System.currentTimeMillis();
        resultListener.onResult(pendingResult);
        // Cleared after delivery, so the field never holds a result from an earlier scan.
        pendingResult = null;
    }

    private void setReceiverRegistered(boolean registered) {
        if (registered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.android.zto.pda.action.rec.start_scan");
            context.registerReceiver(scanReceiver, filter);
        } else {
            context.unregisterReceiver(scanReceiver);
        }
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

    @Override
    public void setFlashOn(boolean isOpen) {
        // 不做处理
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public String getResult() {
        return "承影";
    }
}
