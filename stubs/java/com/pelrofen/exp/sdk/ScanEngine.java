package com.pelrofen.exp.sdk;

import android.content.Context;

/**
 * Stand-in for the card-scan SDK's recognition engine (the native ExpScanner library). The engine
 * checks its app key against its licence, which can't be had here, so initEngine refuses (code 1).
 * Recognition finds nothing unless a result was given with giveResult.
 */
public class ScanEngine {
    private static final int LICENCE_REFUSED = 1;
    private static String givenResult;
    private static int givenCodeType;

    /** The text and code type the next recognitions report (null: nothing found). */
    public static void giveResult(String result, int codeType) {
        givenResult = result;
        givenCodeType = codeType;
    }

    public int initEngine(Context context, String appKey) {
        return LICENCE_REFUSED;
    }

    public void releaseEngine() {
    }

    public String recognize(byte[] data, int width, int height, int[] output) {
        return givenResult;
    }

    public String recognizeSync(byte[] data, int width, int height, int[] output) {
        return givenResult;
    }

    public int getCodeType() {
        return givenCodeType;
    }
}
