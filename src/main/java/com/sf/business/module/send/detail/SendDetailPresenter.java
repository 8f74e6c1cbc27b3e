/*
 * Declares the events the send-detail screen forwards to its presenter, which BasePresenter ties
 * to a SendDetailView and a SendDetailModel. The events cover photo removal, insurance choice and
 * calculation, courier and account changes, payment, packing, printing, log tabs and
 * operate-record actions. The package-private abstract methods can only be implemented by a
 * subclass in this package.
 */
package com.sf.business.module.send.detail;

import android.content.Intent;

import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.api.bean.order.MaterialDetailBean;
import com.sf.api.bean.order.ValueInsuranceFeeBean;
import com.sf.api.bean.scrowWarehouse.OperateRecordBean;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.data.PrintLabelEntity;
import com.sf.frame.base.BasePresenter;

import java.util.List;

public abstract class SendDetailPresenter extends BasePresenter<SendDetailView, SendDetailModel> {


    public abstract void onAccountChanged(String account);

    abstract void openInsuranceCalculation(String key, ValueInsuranceFeeBean data);

    public abstract void onPrintLabels(List<PrintLabelEntity> printLabelEntities);

    abstract void onRemovePhoto(String action);

    public abstract void showPackingFees(List<MaterialDetailBean> materialDetailBeanList);

    /**
     * Receives the Intent that started the screen.
     */
    abstract void initData(Intent data);

    @Deprecated
    public abstract void openInsuredService();

    abstract void onOperateRecordEdit(OperateRecordBean operateRecordBean);

    public abstract void openSendMaterials();

    abstract void onOperateRecordPlayback(OperateRecordBean operateRecordBean);

    public abstract void onCheckChanged(boolean checked);

    abstract void onItemSelected(String key, BaseSelectItemEntity data, Object tag);

    abstract void onLogTabSelected(String tab);

    abstract void onCourierPicked(CourierInfoBean courierInfoBean);

    public abstract void onOperateRecordSelect(OperateRecordBean operateRecordBean);

    /**
     * Takes the same position, fee and force-refresh arguments as
     * SendDetailModel.selectInsuranceFee, where position -1 with a null fee means no row is
     * chosen.
     */
    abstract void onInsuranceFeeSelected(int position, ValueInsuranceFeeBean data, boolean isForceRefresh);

    @Deprecated
    public abstract void showDeclaredValue(ValueInsuranceFeeBean data);

}
