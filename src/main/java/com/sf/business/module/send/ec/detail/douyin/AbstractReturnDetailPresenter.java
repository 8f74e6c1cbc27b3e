/*
 * Defines what a return-order detail screen calls on its presenter: label printing, goods photos,
 * mailing-code verification, menu actions, loading the order from an intent, operation-record
 * images, camera playback and log tabs. BasePresenter binds it to ReturnDetailView and
 * DouyinSendOrderModel.
 */
package com.sf.business.module.send.ec.detail.douyin;

import android.content.Intent;

import com.sf.api.bean.scrowWarehouse.OperateRecordBean;
import com.sf.business.module.data.PrintLabelEntity;
import com.sf.frame.base.BasePresenter;

import java.util.List;

public abstract class AbstractReturnDetailPresenter extends BasePresenter<ReturnDetailView, DouyinSendOrderModel> {
    public abstract void printLabels(List<PrintLabelEntity> printLabels);

    public abstract boolean hasGoodsPhotos();

    abstract boolean isSubmitting();

    public abstract void onPhotoClick();

    abstract void onMenuAction(String action);

    abstract void verifyMailingCode(String mailingCode, String orderCode);

    abstract void loadOrderFromIntent(Intent intent);

    abstract void showOperateImage(OperateRecordBean recordsInfo);

    abstract void openCameraOrPlayback(OperateRecordBean recordsInfo);

    abstract void switchTab(String tab);

    public abstract void showDeviceInfo(OperateRecordBean recordsInfo);

}
