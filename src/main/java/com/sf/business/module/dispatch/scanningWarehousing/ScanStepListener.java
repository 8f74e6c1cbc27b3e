/*
 * Declares a callback interface with one no-argument method, onNext.
 */
package com.sf.business.module.dispatch.scanningWarehousing;

public interface ScanStepListener {
    void  onNext();
}
