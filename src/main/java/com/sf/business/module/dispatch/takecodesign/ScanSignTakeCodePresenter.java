/*
 * Declares, as abstract callbacks, the actions the take-code sign-off screen can request: clicks,
 * manual or field code input, dialog choices and picture handling. It ties DecodePresenter to
 * ScanSignTakeCodeView and ScanSignTakeCodeModel. The Activity creates ScanOutPresenter as the
 * implementation and calls these methods from its listeners.
 */
package com.sf.business.module.dispatch.takecodesign;

import android.content.Intent;

import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.api.bean.scrowWarehouse.QueryOutOrder;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.business.module.data.deliver.ScanTakePicEntity;
import com.sf.business.scan.newScanView.DecodePresenter;

import java.util.List;

/**
 * 描述：签收
 */
public abstract class ScanSignTakeCodePresenter extends DecodePresenter<ScanSignTakeCodeView, ScanSignTakeCodeModel> {

    abstract void onConfirmOutbound();

    abstract void onPrivacyWaybillsSelected(List<OutOrderDetail> privacyWaybills);

    abstract void onCancelOutbound();

    abstract void onOneKeyOutConfirm();

    /**
     * Called with the manual dialog's input, and with the bill field's trimmed text when that
     * field loses focus.
     */
    abstract void onCodeInput(String codeInput);

    abstract void onLeftAction();

    abstract void handleIntent(Intent intent);

    abstract void onSubmitClick();

    abstract void onRetakeClick();

    abstract void onPopupItemSelected(int position, PopupMenuListEntity item);

    /**
     * Called by showOutOrderDialog before the dialog is built or shown.
     */
    abstract void onOutOrderQueried(QueryOutOrder.Result result);

    public abstract void onPhotoSubmit();

    public abstract void onCancelClick();

    public abstract void onTakePicItemClick(int position, ScanTakePicEntity entity);

    public abstract void onDirectOutbound(OutOrderDetail info);

    abstract void onPackageInfoClick();
}
