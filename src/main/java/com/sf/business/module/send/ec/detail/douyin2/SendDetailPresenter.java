/*
 * Declares the presenter contract for the send detail screen: it ties SendDetailView to
 * SendDetailModel through BasePresenter and lists the handlers for user actions. The abstract
 * methods without a modifier are package-private, so only a subclass in this package can implement
 * them.
 */
package com.sf.business.module.send.ec.detail.douyin2;

import android.content.Intent;

import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.api.bean.scrowWarehouse.OperateRecordBean;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.data.CustomStationAreaEntity;
import com.sf.business.module.data.PrintLabelEntity;
import com.sf.frame.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public abstract class SendDetailPresenter extends BasePresenter<SendDetailView, SendDetailModel> {

    abstract void onItemSelected(String code, BaseSelectItemEntity item, Object extraData);

    abstract void verifyMailingCode(String mailingCode, String orderCode);

    abstract void onRecordClick(OperateRecordBean item);

    abstract void openPriceDetailPage();

    abstract void onRecordPlayback(OperateRecordBean record);

    abstract void onOperationClick(String action);

    abstract void requestAddressAreas(int level, Long parentId);

    /**
     * 读取启动页面传入的订单
     */
    abstract void loadOrderFromIntent(Intent intent);

    /**
     * Reports whether a submission is still in flight, so the caller can avoid starting a second
     * one.
     */
    abstract boolean isSubmitting();

    abstract void onLogTabSelected(String tab);

    /**
     * Receives the entry chosen from the list shown by SendDetailView.showCourierList.
     */
    abstract void onCourierPicked(CourierInfoBean info);

    /**
     * 更新选中的省市区
     */
    public abstract void onAddressAreasSelected(ArrayList<CustomStationAreaEntity> areas);


    public abstract boolean hasGoodsPhotos();

    /**
     * 查看物品照片
     */
    public abstract void viewGoodsPhotos();

    /**
     * 打印选中的标签
     */
    public abstract void onPrintLabels(List<PrintLabelEntity> entities);

    public abstract void showOperateRecord(OperateRecordBean operateRecordBean);
}
