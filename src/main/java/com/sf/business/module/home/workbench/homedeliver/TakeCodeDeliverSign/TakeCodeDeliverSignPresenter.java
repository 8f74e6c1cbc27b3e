/*
 * Declares every action the signing screen sends to its presenter: back navigation, manual code
 * entry, floor selection and sort direction, photo capture and preview, sign-type list toggling
 * and editing, and the final sign confirmation. The model type parameter is the shared holder the
 * activity's sign-type adapter writes into.
 */
package com.sf.business.module.home.workbench.homedeliver.TakeCodeDeliverSign;

import android.content.Intent;

import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.deliver.ScanTakePicEntity;
import com.sf.business.scan.newScanView.DecodePresenter;

public abstract class TakeCodeDeliverSignPresenter extends DecodePresenter<TakeCodeDeliverSignView, TakeCodeDeliverSignModel> {


    public abstract void toggleSignTypeList();

    public abstract void takeDoorPhoto();

    public abstract void confirmSign();

    public abstract void selectFloor();

    /**
     * Package-private, like submitCode, because only the activity in this package calls it, once
     * at the end of initView with the launch intent.
     */
    abstract void parseIntent(Intent intent);

    public abstract void openWaitUpload();

    abstract void submitCode(String code);

    public abstract void onAddSignTypeClick();

    public abstract void handleBack(); //后退

    public abstract void onFloorDirectionChanged(boolean desc);

    public abstract void previewScanPic(int position, OutOrderDetail orderDetail);

    public abstract void previewDoorPic(int position, ScanTakePicEntity doorPic);

    public abstract void addSignTypeText(String typeName);

    public abstract void deleteSignType(DictTypeBean signType);
}
