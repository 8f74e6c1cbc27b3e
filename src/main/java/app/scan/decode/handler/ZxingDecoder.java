/*
 * Decodes QR codes from a camera frame with ZXing and serves as the fallback barcode reader.
 * decode sets up the reader and hints on first use, crops and rotates the frame, binarizes it and
 * runs QRCodeReader. It always returns a DecodeResult, whose barcode is null when nothing was
 * found.
 */
package app.scan.decode.handler;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.common.HybridBinarizer;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.business.scan.newDecoding.ScanParams;

import app.scan.yuv.CroppedYuvSource;
import app.util.KeyValueParser;
import app.shared.Logger;

import java.util.Hashtable;

/**
 * 二维码解码处理器
 * 负责处理基于ZXing的二维码解析功能
 */
public class ZxingDecoder implements DecodeHandler {

    private com.google.zxing.qrcode.QRCodeReader multiAlgorithmDecoder;
    private boolean initialized;
    /**
     * The hints limit the reader to QR codes, read the text as UTF-8 and ask for the slower, more
     * thorough search.
     */
    private Hashtable<DecodeHintType, Object> hints;

    /**
     * Any decode exception yields null. reset() runs after every attempt, whether it succeeded or
     * failed.
     */
    private String decodeQrCode(com.google.zxing.BinaryBitmap bitmap, boolean isMirrored) {
        try {
            String dataStr = multiAlgorithmDecoder.decode(bitmap, hints).getText(); //解码
            Logger.error(String.format("二维码数据：%s", dataStr));
            // For non-mirrored frames only the value picked out by KeyValueParser.extractK5Value
            // is returned; mirrored frames return the raw text.
            return !isMirrored ? KeyValueParser.extractK5Value(dataStr) : dataStr;
        } catch (Exception e) {
            return null;
        } finally {
            // reset clears the reader's state so the next frame starts fresh.
            multiAlgorithmDecoder.reset();
        }
    }

    @Override
    public boolean isReady() {
        return initialized;
    }

    @Override
    public DecodeResult decode(ScanParams task) {
        if (!initialized) {
            // Lazy setup, so decode works without a prior init2 call.
            init2();
        }
        CroppedYuvSource croppedYuvSource = CroppedYuvSource.rotateCounterClockwise(task.frameData, task.previewWidth, task.previewHeight, task.cropRect);
        String barcode = decodeQrCode(new com.google.zxing.BinaryBitmap(new HybridBinarizer(croppedYuvSource)), task.isMirrored);

        // Never null, which decodeBarcode depends on when it reads zxingResult.barcode.
        return new DecodeResult(barcode);
    }

    @Override
    public int init2() {
        hints = new Hashtable<>();

        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        //仅识别二维码
        hints.put(DecodeHintType.POSSIBLE_FORMATS, BarcodeFormat.QR_CODE);

        multiAlgorithmDecoder = new com.google.zxing.qrcode.QRCodeReader();

        initialized = true;
        return 0;
    }

    /**
     * Nothing is freed: the reader and hints stay set, so isReady remains true after release.
     */
    @Override
    public void release() {

    }

    @Override
    public boolean isModelLoaded() {
        return true;
    }
}
