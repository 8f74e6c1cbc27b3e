/*
 * Lists the display calls a presenter makes on the scan-sign screen, extending ScanView. They
 * cover order and express details, photo thumbnails and preview, package tips, light switch state,
 * and the out-order, action and popup dialogs. In ScanSignActivity, methods that update the
 * out-order dialog do nothing until showOutOrderDialog has created it, and clear resets the order
 * block to placeholders.
 */
package com.sf.business.module.dispatch.fastSign;

import android.app.Activity;
import android.graphics.Bitmap;

import com.sf.api.bean.TurnOnLightBar;
import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.api.bean.scrowWarehouse.QueryOutOrder;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.module.data.deliver.ScanTakePicEntity;
import com.sf.business.scan.newScanView.ScanView;

import java.util.ArrayList;
import java.util.List;

public interface ScanSignView extends ScanView {
    void showScanResult(boolean success, String info);

    Activity getActivity();

    void showPopupMenu(List<PopupMenuListEntity> data);

    void setPhotoRetakeVisible(boolean b);

    void showLightBarInfo(TurnOnLightBar.Result data);

    void showOrderDetail(OutOrderDetail entity);

    void dismissOutOrderDialog();

    /**
     * In ScanSignActivity, autoDismiss takes effect from the call that first creates the dialog;
     * later calls reuse that value.
     */
    void showOutOrderDialog(List<OutOrderDetail> dataList, QueryOutOrder.Result result, String keyword, boolean autoDismiss);

    void removeMaybeOrder(String tip);

    void showExpressInfo(OutOrderDetail data);

    void showTakePics(ArrayList<ScanTakePicEntity> pics);

    void showActionDialog(List<OutOrderDetail> entities);

    void setResultVisible(boolean b);

    void showPackageTips(boolean visible, List<OutOrderDetail> noCodeBills, int errorCount);

    /**
     * Sets the light switch state; switch taps only report the requested state to the presenter.
     */
    void setLightChecked(boolean on);

    void clear();

    void showPreviewImage(Bitmap data);

    void setManualInputVisible(boolean b);

    void setSubmitText(String s);

    void showMaybeOrderLight(String billCode, String expireTime, String color);

    void setPhotoButtonState(boolean pics);
}
