package com.baidu.trace;

/**
 * Stand-in for the Baidu trace (Yingyan) SDK's OnStopTraceListener (com.baidu.lbsyun).
 */
public interface OnStopTraceListener {

    void onStopTraceSuccess();

    void onStopTraceFailed(int errorNo, String message);
}
