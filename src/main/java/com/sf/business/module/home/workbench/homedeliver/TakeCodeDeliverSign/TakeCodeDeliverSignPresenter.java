package com.sf.business.module.home.workbench.homedeliver.TakeCodeDeliverSign;

import android.content.Intent;

import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.deliver.ScanTakePicEntity;
import com.sf.business.scan.newScanView.DecodePresenter;

/**
 * Base class for this screen's presenter; the activity creates the concrete
 * TakeCodeDeliverSignPresenter2. parseIntent and submitCode are package-private because the
 * activity calls them from this package.
 */
public abstract class TakeCodeDeliverSignPresenter extends DecodePresenter<TakeCodeDeliverSignView, TakeCodeDeliverSignModel> {


    public abstract void refreshData();

    public abstract void selectFloor();

    public abstract void clearInput();

    public abstract void confirmSign();

    abstract void parseIntent(Intent intent);

    public abstract void takePhoto();

    abstract void submitCode(String code);

    public abstract void submitSign();

    public abstract void handleBack(); //后退

    public abstract void setAutoSign(boolean asc);

    public abstract void deleteScanPic(int position, OutOrderDetail orderDetail);

    public abstract void deleteDoorPic(int position, ScanTakePicEntity doorPic);

    public abstract void addSignTypeText(String typeName);

    public abstract void deleteSignType(DictTypeBean signType);
}
