/*
 * Callbacks the presenter uses to drive the screen on top of ScanView: hint states, photo buttons,
 * scan-mode views, mode text and the recognition switch.
 */
package com.sf.business.module.dispatch.detail.aio;

import com.sf.business.scan.newScanView.ScanView;

public interface AioSignView extends ScanView {
    void showScanHint(boolean flag, String text);

    void showSuccessHint(String content, String message, String num);

    void showErrorHint(String content, String message);

    void setPhotoButtonState(boolean hasPhoto);

    void clear();

    void setModeText(String text);

    void setScanMode(boolean isAutoCheck);

    void setSwitchChecked(boolean isChecked);
}
