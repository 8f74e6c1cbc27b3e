/*
 * Lists the calls a presenter uses to update the signing screen: photo strips, pending-upload
 * count, order and building text, sign-type list and dialog, floor dialog, visibility toggles and
 * prompts.
 */
package com.sf.business.module.home.workbench.homedeliver.TakeCodeDeliverSign;

import android.app.Activity;

import com.sf.api.bean.deliver.HomeDeliverFloorBean;
import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.api.bean.scrowWarehouse.QueryOutOrder;
import com.sf.api.bean.system.DictTypeBean;
import com.sf.business.module.data.deliver.ScanTakePicEntity;
import com.sf.business.scan.newScanView.ScanView;

import java.util.List;

public interface TakeCodeDeliverSignView extends ScanView {

    /**
     * 显示扫描的运单照片
     *
     */
    void showScanPics(List<OutOrderDetail> data);

    void showWaitUploadCount(List<OutOrderDetail.OrderDetailSpBean> detailSpBeanList);

    void showDoorPics(List<ScanTakePicEntity> doorPics);

    void showSignTypes(List<DictTypeBean> signType);

    /**
     * In the activity, true hides the list and false opens it with the sign tips.
     */
    void showSignTypeList(List<DictTypeBean> signType, boolean isShowAutoSign);

    void showSelectedSignType(DictTypeBean selectedSignType);

    void showFloorDialog(List<HomeDeliverFloorBean.HomeDeliverFloorInnerBean> floors
            , HomeDeliverFloorBean.HomeDeliverHouseNumInnerBean innerBean);

    void showOrderInfo(QueryOutOrder.Result order);

    void showSignTypeDialog(List<DictTypeBean> signTypes);

    void hideSignTypeDialog();

    void updateSignTypes(List<DictTypeBean> signTypes);

    void setFloorVisible(boolean show);

    void setInputVisible(boolean show);

    /**
     * A null innerBean makes the activity show a total of 1.
     */
    void showWaybillCount(int count, HomeDeliverFloorBean.HomeDeliverHouseNumInnerBean innerBean);

    void hideLoading();

    void showKnowDialog();

    void showTip(boolean state, String content);

    /**
     * Lets the presenter reach the hosting Activity; the activity returns itself.
     */
    Activity getActivity();
}
