/*
 * Java bindings to the ExpScanner native library, which is loaded in the static initializer when
 * the class is first used; a missing library makes that first use fail with UnsatisfiedLinkError.
 * Engine setup, version and signature calls are exposed directly. The three barcode-and-number
 * detectors are private and reached only through the check wrappers, which reduce the native int
 * code to a success flag.
 */
package com.pelrofen.nativelib;

import android.content.Context;

public class ExpScanner {

    static {
        System.loadLibrary("ExpScanner");
    }

    public static native void Destroy();

    public static native String GetVersion();

    public static native String GenerateSignature(Context context, String appkey,
                                                  String signatureParam);

    /**
     * Returns the native status code unchanged; this class gives it no meaning.
     */
    public static native int InitEngine(Context context, String appkey,
                                        String[] bundleNames, String signatureParam,
                                        byte[] signatureInfo, String tag);

    private static native int DetectBarCodeAndNumberROI(
            byte[] data, int width, int height,
            int formatType, int direct,
            int roiWidth, int roiHeight,
            byte[] resultString,
            int resultLength);

    private static native int DetectBarCodeAndNumberROIBtw(
            byte[] data, int width, int height,
            int formatType, int direct,
            int roiWidth, int roiHeight,
            byte[] resultString,
            int resultLength);

    private static native int DetectBarCodeAndNumberROIBtwBox(
            byte[] data, int width, int height,
            int formatType, int direct,
            int roiWidth, int roiHeight,
            byte[] resultString,
            int resultLength);

    /**
     * Hands every argument straight to the native detector, with resultString as the caller's
     * output buffer and resultLength passed as given; any return of 0 or more counts as success,
     * so the size of the code is lost.
     */
    public static boolean checkBarCodeAndNumberRoi(
            byte[] data, int imgWidth, int imgHeight,
            int formatType, int direct,
            int roiWidth, int roiHeight,
            byte[] resultString,
            int resultLength) {
        int result = DetectBarCodeAndNumberROI(data, imgWidth, imgHeight, formatType,
                direct, roiWidth, roiHeight, resultString, resultLength);

        return result >= 0;

    }

    /**
     * Same contract as checkBarCodeAndNumberRoi, routed to the Btw detector.
     */
    public static boolean checkBarCodeAndNumberRoiBtw(
            byte[] data, int imgWidth, int imgHeight,
            int formatType, int direct,
            int roiWidth, int roiHeight,
            byte[] resultString,
            int resultLength) {
        int result = DetectBarCodeAndNumberROIBtw(data, imgWidth, imgHeight, formatType,
                direct, roiWidth, roiHeight, resultString, resultLength);

        return result >= 0;

    }

    /**
     * Same contract as checkBarCodeAndNumberRoi, routed to the BtwBox detector.
     */
    public static boolean checkBarCodeAndNumberRoiBtwBox(
            byte[] data, int imgWidth, int imgHeight,
            int formatType, int direct,
            int roiWidth, int roiHeight,
            byte[] resultString,
            int resultLength) {
        int result = DetectBarCodeAndNumberROIBtwBox(data, imgWidth, imgHeight, formatType,
                direct, roiWidth, roiHeight, resultString, resultLength);

        return result >= 0;

    }
}
