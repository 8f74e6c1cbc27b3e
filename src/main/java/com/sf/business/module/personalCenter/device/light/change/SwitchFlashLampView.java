package com.sf.business.module.personalCenter.device.light.change;

import com.sf.business.scan.newScanView.ScanView;

public interface SwitchFlashLampView extends ScanView {

    /**
     * Shows a scanned code in the new-code field.
     */
    void fillBarCode(String barCode);

}
