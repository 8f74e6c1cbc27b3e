/*
 * Binds two native calls, image decoding and signature checking, to the bardecoder library loaded
 * with the class.
 */
package com.sylanor.decoder.bardecoder;

public class Decoder
{
    static
    {
        System.loadLibrary("bardecoder");
    }
    public native int imagedecode(byte _arr[], int imageWidth, int imageHeight, byte _arrRet[]);
    public native int signatureVerify(Object ctx);
}
