package com.sf.business.scan.newDecoding;

/**
 * 解码回调接口，用于接收解码过程中的结果和错误信息。
 */
public interface DecodeCallback {

    /**
     * 当解码得到结果时调用。
     *
     * @param result 解码结果。
     */
    void onDecodeResult(DecodeResult result);

    /**
     * 当解码发生错误时调用。
     *
     * @param code 错误码，用于标识具体的错误类型。
     * @param msg  错误信息。
     */
    void onError(int code, String msg);
}
