/*
 * View contract for the handover scan screen; it adds nothing to the shared scan view.
 */
package com.sf.business.module.dispatch.shuttle.scanCodeSend;

import com.sf.business.scan.newScanView.ScanView;

public interface ScanCodeShuttleView extends ScanView {

}
