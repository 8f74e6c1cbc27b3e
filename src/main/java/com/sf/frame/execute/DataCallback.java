/*
 * Callback interface that receives one result object per call.
 */
package com.sf.frame.execute;

public interface DataCallback {
    public void onData(Object obj);
}
