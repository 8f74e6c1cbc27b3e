package com.sf.business.module.dispatch.returnPartsOut;

import android.graphics.Bitmap;

import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.business.scan.newScanView.ScanView;

/**
 * @describe：待退件出库 - view 接口
 */
public interface ReturnPartsOutView extends ScanView {

    // Order / Display
    void showOrderDetail(OutOrderDetail detail);
    /**
     * The count is shown as given inside the pending-returns label.
     */
    void showPendingCount(int count);

    // Waybill takeCode display
    void showWaybillTakeCode(OutOrderDetail detail); // 展示取件码

    // UI state
    void setTakeCodePanelVisible(boolean visible);

    void setCheckedState(boolean checked);

    // Reason-selection callback
    void onReasonSelected(String reason);
    void clear();

    // Image / preview helpers
    void showPhoto(Bitmap bm);
    void setReasonButtonVisible(boolean visible);

    // Query field
    String getReturnReason();

    /**
     * true turns off the photo button and shows rescan and confirm-return; false reverses this.
     */
    void setScanButtonsEnabled(boolean enabled);
    void showScanHint(boolean show, String text);
}
