package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for JsBridge's CallBackFunction (com.github.lzyzsd:jsbridge): takes the answer to a
 * message.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
