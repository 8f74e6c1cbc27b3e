/*
 * Lists the screen updates the presenter can request beyond the base ScanView. These cover order
 * and express details, the out-order dialog and its light countdown, picture thumbnails and the
 * photo preview, package counts, and button and text states. ScanSignTakeCodeActivity implements
 * the interface by writing to its bound layout, and its getActivity returns the Activity itself.
 */
package com.sf.business.module.dispatch.takecodesign;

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

public interface ScanSignTakeCodeView extends ScanView {

    void showPopupMenu(List<PopupMenuListEntity> menuItems);

    void setPhotoRetakeVisible(boolean visible);

    void showLightBarInfo(TurnOnLightBar.Result result);

    void showOrderDetail(OutOrderDetail info);

    void dismissOutOrderDialog();

    /**
     * finish decides whether closing the dialog also ends the screen; the Activity reads it from
     * the first call only.
     */
    void showOutOrderDialog(List<OutOrderDetail> maybeOrders, QueryOutOrder.Result pendingOutOrder, String oneKeyOutTxt, boolean finish);

    void removeMaybeOrder(String message);

    void showExpressInfo(OutOrderDetail info);

    void showTakePics(ArrayList<ScanTakePicEntity> taskList);

    void setResultVisible(boolean visible);

    void showPackageCount(boolean visible, List<OutOrderDetail> privacyList, int suspectedCount);

    void setLightChecked(boolean isChecked);

    void clear();


    void showPhoto(Bitmap bitmap);

    Activity getActivity();

    void setManualInputVisible(boolean visible);

    void setActionText(String actionText);

    /**
     * true disables taking a photo, enables retake and shows the submit button; false reverses all
     * three.
     */
    void setPhotoButtonState(boolean b);

    void showScanResult(boolean success, String message);

}
