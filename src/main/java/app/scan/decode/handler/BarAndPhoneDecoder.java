/*
 * Wraps the WaybillDecoder SDK to read a waybill barcode, phone numbers, a name and an address
 * from one NV21 frame in a single native call. The decoder instance and its authorization and
 * model flags are static, so all BarAndPhoneDecoder objects share them and a release through one
 * affects every other. decode uses the shared decoder directly, so init2 (or checkAuthorization)
 * has to have created it first; release clears the flags so the next init2 repeats verification
 * and model loading. decode stamps the task's start time, runs DetectAndOcr into fixed byte
 * buffers and turns them into a DecodeResult, or null when nothing was read.
 */
package app.scan.decode.handler;

import android.text.TextUtils;
import android.util.Log;

import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.business.scan.newDecoding.ScanParams;
import com.sylanor.decoder.waybilldecoder.WaybillDecoder;

import app.core.ActivityStack;
import app.shared.Logger;
import app.util2.ElapsedTimer;

import java.nio.charset.StandardCharsets;

/**
 * 条形码与手机号解码处理器
 * 负责处理基于WaybillDecoder的条形码及面单OCR解析功能
 */
public class BarAndPhoneDecoder implements DecodeHandler {

    /**
     * Static, so it is shared by every instance and lives until release destroys it.
     */
    private static WaybillDecoder decoder;
    private static boolean authorized;
    private static boolean modelLoaded;
    /**
     * Last raw signatureVerify result; only the value 100 sets authorized.
     */
    public static int authCode;
    private ElapsedTimer decodeTimer = new ElapsedTimer("小明条形码识别");

    private DecodeResult decodeFrame(ScanParams task) {
        // Fixed-size output buffers the SDK fills. Unused bytes stay zero, and the later trim
        // removes that padding because String.trim drops every char up to U+0020, NUL included.
        byte[] barcodeBytes = new byte[50];
        byte[] phoneBytes = new byte[50];
        byte[] virtualPhoneBytes = new byte[50];
        byte[] nameBytes = new byte[80];
        byte[] addressBytes = new byte[80];
        byte[] originalAddressBytes = new byte[80];

        //使用SDK解析图像，结果写入各输出缓冲区
        int ret = decoder.DetectAndOcr(task.retryCount,
                task.frameData,
                task.previewWidth,
                task.previewHeight,
                barcodeBytes,
                phoneBytes,
                virtualPhoneBytes,
                nameBytes,
                addressBytes,
                originalAddressBytes);


        // A positive return means something was read. Zero returns null silently, and negative
        // values are logged before returning null.
        if (ret > 0) {
            // Barcode and phone strings use the platform default charset, while name and address
            // text is decoded as UTF-8.
            String barcode = new String(barcodeBytes);
            String phone = new String(phoneBytes);
            String virtualPhone = new String(virtualPhoneBytes);
            String name = new String(nameBytes, StandardCharsets.UTF_8);
            String addressString = new String(addressBytes, StandardCharsets.UTF_8);
            String originalAddress = new String(originalAddressBytes, StandardCharsets.UTF_8);
            if (!TextUtils.isEmpty(barcode) || !TextUtils.isEmpty(phone) || !TextUtils.isEmpty(virtualPhone)) {
                barcode = barcode.trim();
                phone = phone.trim();
                name = !TextUtils.isEmpty(name) ? name.trim() : name;
                originalAddress = !TextUtils.isEmpty(originalAddress) ? originalAddress.trim() : originalAddress;
                //拆分地址
                String building = null;
                String unit = null;
                String house = null;
                if (!TextUtils.isEmpty(addressString)) {
                    addressString = addressString.trim();
                    // Address text is split on hyphens: "3-2-501" gives building 3, unit 2 and
                    // house 501, "3-2" gives building and unit only, and four or more parts leave
                    // all three null.
                    String[] split = addressString.split("-");
                    if (split != null) {
                        if (split.length == 1) {
                            building = split[0];
                        } else if (split.length == 2) {
                            building = split[0];
                            unit = split[1];
                        } else if (split.length == 3) {
                            building = split[0];
                            unit = split[1];
                            house = split[2];
                        }
                    }
                }
                // The whole trimmed address string is kept alongside its parts.
                DecodeResult result = new DecodeResult(barcode, phone, name, virtualPhone.trim(), building, unit, house, originalAddress, addressString);
                // startTime is set by decode just before this call, so the two timestamps bracket
                // the native decode.
                result.startOcrTime = task.startTime;
                //结束解析电子面单
                result.endOcrTime = System.currentTimeMillis();
                Log.e("小明:", String.format("小明:%s,task.scanMode:%s", result.toString(), task.retryCount));
                return result;
            }
        } else if (ret < 0) {
            //解析失败
            Logger.info("BarAndPhoneDecodeHandler", String.format("decoder.DetectAndOcr:%s", ret));
        }
        return null;
    }


    @Override
    public boolean isReady() {
        return authorized;
    }

    /**
     * 执行条形码解码
     *
     * @param task 解码任务参数
     * @return 解码结果，包含条码和手机号码
     */
    @Override
    public DecodeResult decode(ScanParams task) {
        decodeTimer.start();
        // Set here so decodeFrame can copy it into result.startOcrTime; any earlier value in the
        // task is overwritten.
        task.startTime = System.currentTimeMillis();
        DecodeResult result = decodeFrame(task);
        decodeTimer.stop();
        return result;
    }

    /**
     * 初始化解码器
     * <p>
     * 分为两个操作：
     * 1. 验证授权 - 使用signatureVerify进行授权校验
     * 2. 加载模型 - 使用loadModel加载模型
     *
     * @return 已授权返回0，否则返回授权校验结果
     */
    @Override
    public synchronized int init2() {
        //第一步，验证授权
        ensureDecoder();
        // Stays -1 when already authorized, but the method then returns 0 anyway.
        int force = -1;
        if (!authorized) {
            force = decoder.signatureVerify(ActivityStack.getInstance().getContext());
            authCode = force;
            // Only code 100 counts as authorized; the raw code is kept in authCode either way.
            authorized = force == 100;
            Logger.info("BarAndPhoneDecodeHandler", String.format("init() signatureVerify，success:%s", force));
        }

        //第二步，加载全量模型
        if (!modelLoaded) {
            // Model loading is independent of authorization and is retried on each init2 until it
            // succeeds; its outcome does not change the return value.
            boolean force2 = decoder.loadModel(ActivityStack.getInstance().getContext().getAssets());
            Logger.info("BarAndPhoneDecodeHandler", String.format("init() loadModel，success:%s", force2));
            modelLoaded = force2;
        }
        return authorized ? 0 : force;
    }

    /**
     * 释放解码器资源
     *
     * 清除授权标志位并销毁解码器
     * 调用此方法后，需要重新授权验证才能继续使用解码功能
     */
    @Override
    public void release() {
        // authorized, the instance and modelLoaded are all cleared, so a later init2 creates a new
        // decoder, repeats the signature check and reloads the model.
        authorized = false;
        if (decoder != null) {
            decoder.destroy();
            decoder = null;
        }
        modelLoaded = false;
    }

    /**
     * 模型是否加载
     *
     * @return 是否加载模型
     */
    @Override
    public boolean isModelLoaded() {
        return modelLoaded;
    }

    /**
     * Unlike init2, this always re-runs the signature check, and a failing result clears
     * authorized.
     */
    public int checkAuthorization() {
        ensureDecoder();
        int success = -1;
        if (decoder != null) {
            success = decoder.signatureVerify(ActivityStack.getInstance().getContext());
            authCode = success;
            authorized = success == 100;
            Logger.info("BarAndPhoneDecodeHandler", String.format("getAuthorization signatureVerify，success:%s", success));
        }
        return success;
    }

    /**
     * 确保解码器已初始化
     * <p>
     * 此方法确保条形码解码器实例已被创建
     */
    public void ensureDecoder() {
        // Creates the instance lazily; loadBillRule and loadBuildInfo do nothing until this has
        // run.
        if (decoder == null) {
            decoder = new WaybillDecoder();
        }
    }

    /**
     * 设置非法运单规则，用于标识无效面单
     *
     * @param illegalRule 非法运单规则
     */
    public void loadBillRule(String illegalRule) {
        if (decoder != null) {
            // The SDK's answer to the rule is only logged, not returned.
            Logger.info("BarAndPhoneDecodeHandler", String.format("setBillRule 拿到非法单号规则:%s", decoder.loadIllbillcode(illegalRule)));
        }
    }

    /**
     * 设置构建信息（分词规则）
     *
     * @param segmentRule 分词规则
     */
    public void loadBuildInfo(String segmentRule) {
        if (decoder != null) {
            boolean ok = WaybillDecoder.loadbuildinfo(segmentRule);
            Logger.info("BarAndPhoneDecodeHandler", String.format("setLoadBuildInfo 拿到分词规则:%s，success:%s", segmentRule, ok));
        }
    }

}
