/*
 * Fixes the handover scan screen's view and model types on the shared decode presenter.
 */
package com.sf.business.module.dispatch.shuttle.scanCodeSend;

import com.sf.business.scan.newScanView.DecodePresenter;

public abstract class ScanCodeShuttleBasePresenter extends DecodePresenter<ScanCodeShuttleView, ShuttleHandoverModel> {

}
