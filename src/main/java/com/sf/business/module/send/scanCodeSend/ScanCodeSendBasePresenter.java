/*
 * Binds DecodePresenter to the scan-send view and model types without adding members.
 */
package com.sf.business.module.send.scanCodeSend;

import com.sf.business.scan.newScanView.DecodePresenter;

public abstract class ScanCodeSendBasePresenter extends DecodePresenter<ScanCodeSendView, ScanCodeSendModel> {
}
