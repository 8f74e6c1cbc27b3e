package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for JsBridge's BridgeHandler (com.github.lzyzsd:jsbridge): handles one message from the
 * page and answers through the given function.
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
