/*
 * Defines the presenter contract that the scan-sign activity drives. It has one callback per
 * control or dialog action, handleIntent for startup, and saveQueryResult, which the activity
 * calls before showing the out-order dialog. It extends DecodePresenter, bound to ScanSignView and
 * OutWarehouseSignModel, and the activity instantiates FastSignPresenter as the implementation.
 */
package com.sf.business.module.dispatch.fastSign;

import android.content.Intent;

import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.api.bean.scrowWarehouse.QueryOutOrder;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.module.data.deliver.ScanTakePicEntity;
import com.sf.business.scan.newScanView.DecodePresenter;

import java.util.List;

public abstract class ScanSignPresenter extends DecodePresenter<ScanSignView, OutWarehouseSignModel> {
    /**
     * The activity calls this once, at the end of initView, after every listener is set.
     */
    abstract void handleIntent(Intent intent);

    abstract void onCodeInput(String code);

    abstract void onPopupMenuSelect(int index, PopupMenuListEntity data);

    public abstract void onDirectOutbound(OutOrderDetail maybeBill);

    abstract void onLightToggle(boolean open);

    public abstract void onTakePicItemClick(int index, ScanTakePicEntity entity);

    abstract void onRetakeClick();

    public abstract void onPhotoSubmit();

    abstract void onLightOn(OutOrderDetail maybeBill);

    abstract void onSelectWaybills(List<OutOrderDetail> data);

    abstract void onCancelClick();

    abstract void onTitleLeftClick();

    public abstract void onCancel();

    abstract void onOverlayClick();

    abstract void onConfirmClick();

    public abstract void onActionSelected(String action, List<OutOrderDetail> entities);

    /**
     * Receives the query result before the out-order dialog is built or rebound.
     */
    abstract void saveQueryResult(QueryOutOrder.Result result);

    abstract void onSubmitClick();

    abstract void onOneKeyOutConfirm();
}
