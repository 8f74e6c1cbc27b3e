/*
 * Declares the presenter contract for the VIP send-order detail screen, binding VipSendDetailView
 * to the VipSendOrderDetail model. The screen calls these hooks for write-off code checks, label
 * printing, goods photos, menu actions, tab switches and operate-record media, and a subclass
 * supplies the behaviour.
 */
package com.sf.business.module.send.ec.detail.vip;

import android.content.Intent;

import com.sf.api.bean.scrowWarehouse.OperateRecordBean;
import com.sf.business.module.data.PrintLabelEntity;
import com.sf.frame.base.BasePresenter;

import java.util.List;

public abstract class BaseSendVipDetailPresenter extends BasePresenter<VipSendDetailView, VipSendOrderDetail> {

    abstract void verifyCancelCode(String cancelCode, String orderCode);

    public abstract void printLabels(List<PrintLabelEntity> printLabelData);

    public abstract boolean hasGoodsPhotos();

    abstract boolean isRequesting();

    public abstract void viewGoodsPhotos();

    abstract void verifyMailingCode(String mailingCode, String orderCode);

    abstract void handleMenuAction(String menu);

    abstract void initFromIntent(Intent intent);

    abstract void viewOperateImage(OperateRecordBean operateRecord);

    abstract void openPlayback(OperateRecordBean operateRecord);

    abstract void switchTab(String tab);

    public abstract void showDeviceInfo(OperateRecordBean operateRecord);
}
