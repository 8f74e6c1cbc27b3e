package com.sylanor.decoder.waybilldecoder;

import android.content.Context;
import android.content.res.AssetManager;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the waybill decoder SDK (native barcode and waybill OCR). Its licence check can't
 * pass here: signatureVerify always refuses (100 would mean authorized). No model loads, the rules
 * are only kept, and a frame decodes to nothing unless a result was given with giveResult.
 */
public class WaybillDecoder {
    private static final int NOT_AUTHORIZED = -1;
    private static String buildInfo;
    private static String givenBarcode;
    private static String givenPhone;
    private String illegalBillRule;

    /** The barcode and phone number the next frames decode to (null barcode: nothing found). */
    public static void giveResult(String barcode, String phone) {
        givenBarcode = barcode;
        givenPhone = phone;
    }

    public static boolean loadbuildinfo(String segmentRule) {
        buildInfo = segmentRule;
        return true;
    }

    public int signatureVerify(Context context) {
        return NOT_AUTHORIZED;
    }

    public boolean loadModel(AssetManager assets) {
        return false;
    }

    public boolean loadIllbillcode(String illegalRule) {
        illegalBillRule = illegalRule;
        return true;
    }

    /** 1 with the given result copied into the buffers, 0 when there is none. */
    public int DetectAndOcr(int retryCount, byte[] frame, int width, int height, byte[] barcode, byte[] phone,
                            byte[] privacyPhone, byte[] content, byte[] province, byte[] param) {
        if (givenBarcode == null) {
            return 0;
        }
        copy(givenBarcode, barcode);
        copy(givenPhone, phone);
        return 1;
    }

    private static void copy(String text, byte[] buffer) {
        if (text != null) {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            System.arraycopy(bytes, 0, buffer, 0, Math.min(bytes.length, buffer.length));
        }
    }

    public void destroy() {
    }
}
