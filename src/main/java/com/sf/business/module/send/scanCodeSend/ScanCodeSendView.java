/*
 * Adds to the scan view a call that lets the presenter set a caller-supplied title.
 */
package com.sf.business.module.send.scanCodeSend;

import com.sf.business.scan.newScanView.ScanView;

public interface ScanCodeSendView extends ScanView {
    void showScanHint(String hint);
}
