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

/**
 * Contract for the Douyin send-order detail screen, tied to SendDetailView and SendDetailModel.
 * Subclasses supply every behaviour, and the package-private methods can only be called from this
 * package.
 */
public abstract class SendDetailPresenter extends BasePresenter<SendDetailView, SendDetailModel> {

    abstract void onItemSelected(String code, BaseSelectItemEntity item, Object extraData);

    abstract void onExpressSelected(String mailingCode, String orderCode);

    abstract void onRecordClick(OperateRecordBean item);

    abstract void refreshDetail();

    abstract void onRecordDelete(OperateRecordBean record);

    abstract void copyBillCode(String billCode);

    abstract void onCourierSelected(int type, Long id);

    /**
     * 处理扫码
     */
    abstract void handleScanResult(Intent data);

    abstract boolean isSubmitting();

    abstract void showMessage(String message);

    abstract void showCourierInfo(CourierInfoBean info);

    /**
     * 加载站点区域数据
     */
    public abstract void showStationAreas(ArrayList<CustomStationAreaEntity> bean);


    public abstract boolean hasGoodsPhotos();

    /**
     * 获取商品信息列表
     */
    public abstract void getGoodInfoList();

    /**
     * 显示打印信息
     */
    public abstract void showPrintLabels(List<PrintLabelEntity> entities);

    public abstract void showOperateRecord(OperateRecordBean operateRecordBean);
}
