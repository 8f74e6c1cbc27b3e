package com.baidu.trace;

/**
 * Stand-in for the Baidu trace (Yingyan) SDK's OnEntityListener (com.baidu.lbsyun): the answer to a
 * query of an entity's position.
 */
public abstract class OnEntityListener {

    public abstract void onRequestFailedCallback(String message);

    public void onReceiveLocation(TraceLocation location) {
    }
}
