package com.baidu.trace;

import android.content.Context;

/**
 * Stand-in for the Baidu trace (Yingyan) SDK's Trace (com.baidu.lbsyun): which service and entity a
 * track belongs to.
 */
public class Trace {

    public Trace(Context context, long serviceId, String entityName, int traceType) {
    }
}
