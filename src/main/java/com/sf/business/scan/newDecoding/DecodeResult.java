/*
 * Holds everything one scan produces: the barcode, phone numbers from OCR and from the API, the
 * recipient name, the parsed address parts, the source and corrected images, and timestamps for
 * each stage. The duration getters turn pairs of timestamps into spans that are never negative.
 * getBuildUnitNumName joins the address parts into one label. reset clears most fields and
 * recycles both bitmaps, so one instance can be filled again for the next scan.
 */
package com.sf.business.scan.newDecoding;

import android.graphics.Bitmap;
import android.text.TextUtils;

import app.util2.StringUtil2;

import java.io.Serializable;

public class DecodeResult implements Serializable {

    public String waitPlayText;
    public String time;
    public String ocrName;
    //所有的电话号码，另外多余的手机号
    public String phone, betterPhone, otherPhone;
    //ocr解析手机号, api 返回手机号
    public String ocrPhone, apiPhone;
    public String apiName;
    //扫描的条码
    public String barcode;
    //识别到的图片源图片
    public Bitmap bitmap;
    //识别到的图片byte数组
    public byte[] imgData;
    //解析到的图片(矫正后)
    public Bitmap endBitmap;
    //处理之后的byte
    public byte[] endImgData;
    //宽度
    public int width;
    //高度
    public int height;
    //是否需要播放手机号语音
    public boolean isPlayPhone;
    /**
     * Starts true, as does shouldScanContinue, and reset sets both back to true while the other
     * flags go back to false.
     */
    public boolean isMatchPhone = true;
    public int needConfirmCount;
    public int decodeCount;
    public long startApiTime;
    public long endApiTime;
    public long checkTime;
    /**
     * 保存客户端接收的扫描时间
     */
    public long startCustomerTime;
    public long endCustomerTime;
    /**
     * 保存扫描开始的时间=识别图片处理前
     */
    public long startOcrTime;
    public long endOcrTime;
    //总耗时
    public long startAllTime;
    public long endAllTime;
    //保存扫瞄时间
    public String doingTime;
    public boolean isConfirm;
    public boolean isModifyName = false;
    public boolean shouldScanContinue = true;
    //是否为设备系统扫描
    public boolean isDeviceSystemScan;
    //是否改成全局检测手机号
    public boolean isFullPhoneScanning;
    public String scanShelfNum;
    /**
     * DecodePresenter.onDecodeResult sends results with this flag set to onAloneDecodeResult, and
     * only after their phone fields pass validation.
     */
    public boolean isAloneDecodePhone;//是否需要手机单独识别
    //识别到手机号的来源
    public String matchPhoneSource;
    public boolean isUpdatePrivacyPhone = false;
    public boolean isApiReturnBlackListFlag = false;
    public String virtualEndPhone;//末端截取的手机
    public String virtualOcrPhone;//引擎识别的手机
    //解析到的楼栋号
    public String buildingNumber;
    //解析到的单元号
    public String unitNumber;
    //解析到的门牌号
    public String houseNumber;
    //解析到的地址
    public String originalAddress;
    //解析后的地址
    public String resultAddress;
    public boolean hasShowErrorBill;
    public boolean needConfirm;
    /**
     * 到达入仓口的时间点
     */
    public long reachWarehouseEntryTime;
    public long phoneOcrTime;

    public String diffBillCode;

    /**
     * Joins the parts with dashes and leaves out empty ones. Building 3, unit 2 and house 501 give
     * 3-2-501. An empty building with unit 2 and house 501 gives 2-501. Building 3 alone gives 3.
     */
    public String getBuildUnitNumName() {
        String buildingUnit = String.format("%s%s", StringUtil2.nullToEmpty(buildingNumber), TextUtils.isEmpty(buildingNumber) ? StringUtil2.nullToEmpty(unitNumber) : TextUtils.isEmpty(unitNumber) ? "" : String.format("-%s", unitNumber));
        return String.format("%s%s", buildingUnit, TextUtils.isEmpty(buildingUnit) ? StringUtil2.nullToEmpty(houseNumber) : TextUtils.isEmpty(houseNumber) ? "" : String.format("-%s", houseNumber));
    }

    //手机号识别耗时
    public long getPhoneOcrTime(long endPhoneOcrTime, long startPhoneOcrTime) {
        // Adds the new span to the stored phoneOcrTime without writing it back. For example,
        // stored 120, end 900 and start 600 return 420. A reversed pair adds 0.
        return phoneOcrTime + Math.max(endPhoneOcrTime - startPhoneOcrTime, 0);
    }

    //扫描开始到到达入仓口的耗时
    public long getReachEntryTime() {
        // Each duration getter clamps at 0, so an unset end stamp (0) or an end earlier than its
        // start yields 0 instead of a negative span.
        return Math.max(reachWarehouseEntryTime - startOcrTime, 0);
    }

    //识别耗时
    public long getOcrTime() {
        return Math.max(endOcrTime - startOcrTime, 0);
    }

    //客户端处理耗时
    public long getCustomerTime() {
        return Math.max(endCustomerTime - startCustomerTime, 0);
    }

    //api耗时
    public long getApiTime() {
        return Math.max(endApiTime - startApiTime, 0);
    }

    //总耗时
    public long getAllTime() {
        // Measured from startOcrTime to endCustomerTime; startAllTime and endAllTime are not read
        // here.
        return Math.max(endCustomerTime - startOcrTime, 0);
    }

    /**
     * apiName, decodeCount, checkTime, doingTime, isModifyName, isDeviceSystemScan,
     * isAloneDecodePhone, matchPhoneSource, isApiReturnBlackListFlag and virtualEndPhone are not
     * cleared, so they keep their values across a reset.
     */
    public void reset() {
        barcode = null;
        phone = null;
        betterPhone = null;
        otherPhone = null;
        waitPlayText = null;
        ocrPhone = null;
        apiPhone = null;
        time = null;
        ocrName = null;
        isConfirm = false;
        isPlayPhone = false;
        isMatchPhone = true;
        startOcrTime = 0;
        endOcrTime = 0;
        startAllTime = 0;
        endAllTime = 0;
        startApiTime = 0;
        endApiTime = 0;
        startCustomerTime = 0;
        endCustomerTime = 0;
        phoneOcrTime = 0;
        reachWarehouseEntryTime = 0;
        // The bitmaps are recycled before the references are dropped, so any other holder of the
        // same Bitmap objects must not draw them afterwards.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        if (endBitmap != null) {
            endBitmap.recycle();
            endBitmap = null;
        }
        imgData = null;
        endImgData = null;
        width = 0;
        height = 0;
        shouldScanContinue = true;
        isFullPhoneScanning = false;
        scanShelfNum = null;

        isUpdatePrivacyPhone = false;
        virtualOcrPhone = null;
        buildingNumber = null;
        unitNumber = null;
        houseNumber = null;
        originalAddress = null;
        resultAddress = null;
        hasShowErrorBill = false;
        needConfirm = false;
        needConfirmCount = 0;
        diffBillCode = null;
    }

    @Override
    public String toString() {
        // The byte arrays are formatted with %s, so they print as type and hash, not their
        // contents.
        return String.format("DecodeResult{barcode=%s, phone=%s,virtualOcrPhone=%s, bitmap=%s,endBitmap=%s, time=%s, waitPlayText=%s, " +
                        "isPlayPhone=%s, isMatchPhone=%s, ocrPhone=%s, apiPhone=%s, ocrName=%s,imgData=%s,endImgData=%s," +
                        "buildingNumber=%s,unitNumber=%s," +
                        "houseNumber=%s,originalAddress=%s,resultAddress=%s,needConfirm=%s,diffBillCode=%s}",
                barcode, phone, virtualOcrPhone, bitmap, endBitmap, time, waitPlayText, isPlayPhone, isMatchPhone, ocrPhone, apiPhone, ocrName, imgData, endImgData,
                buildingNumber, unitNumber, houseNumber, originalAddress, resultAddress, needConfirm,diffBillCode);
    }

    public DecodeResult() {
    }

    /**
     * The ocrOnlyNumberPhone argument is stored in virtualOcrPhone, here and in the nine-argument
     * constructor.
     */
    public DecodeResult(String barcode, String phone, String ocrName, String ocrOnlyNumberPhone) {
        this.barcode = barcode;
        this.phone = phone;
        this.ocrName = ocrName;
        this.virtualOcrPhone = ocrOnlyNumberPhone;
    }

    public DecodeResult(String barcode, String phone, String ocrName, String ocrOnlyNumberPhone,
                        String buildingNumber, String unitNumber, String houseNumber, String originalAddress,
                        String resultAddress) {
        this.barcode = barcode;
        this.phone = phone;
        this.ocrName = ocrName;
        this.virtualOcrPhone = ocrOnlyNumberPhone;
        this.buildingNumber = buildingNumber;
        this.unitNumber = unitNumber;
        this.houseNumber = houseNumber;
        this.originalAddress = originalAddress;
        this.resultAddress = resultAddress;
    }

    public DecodeResult(String barcode, String phone) {
        this.barcode = barcode;
        this.phone = phone;
    }

    public DecodeResult(String barcode) {
        this.barcode = barcode;
    }

}
