package com.github.lzyzsd.jsbridge.cmd;

import com.github.lzyzsd.jsbridge.CallBackFunction;

/**
 * Stand-in for the app's JsBridge fork (com.github.lzyzsd.jsbridge.cmd): the page's callback of a
 * command, kept until the app has its answer.
 */
public class JsBridgeCallBackHandler {

    private final CallBackFunction function;

    public JsBridgeCallBackHandler(CallBackFunction function) {
        this.function = function;
    }

    /**
     * Answers the page; a value that is not a String goes as its text ("true").
     */
    public void onCallback(Object result) {
        function.onCallBack(result == null || result instanceof String ? (String) result : String.valueOf(result));
    }
}
