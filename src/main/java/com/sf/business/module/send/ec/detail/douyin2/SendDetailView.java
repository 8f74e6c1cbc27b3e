package com.sf.business.module.send.ec.detail.douyin2;

import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.api.bean.order.RouterDetailBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.api.bean.userSystem.AddressAreaBean;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.data.UploadImageData;
import com.sf.frame.base.BaseView;

import java.util.List;

/**
 * Callbacks that render the Douyin send-order detail screen. Each method takes ready data and does
 * not load anything itself.
 */
public interface SendDetailView extends BaseView {

    /** 显示订单信息 */
    void showOrderInfo(SendOrderBean bean);


    /** 显示运单 **/
    void showBillCode(String code);

    /** 显示价格详情 **/
    void showPriceDetailUrl(String url);
    /** 显示订单图片 **/
    void showUploadImages(List<UploadImageData> imageData);

    /**
     * 提交成功
     */
    void finishSubmit();

    /**
     * 展示路由信息
     */
    void showRouterDetails(List<RouterDetailBean> data);


    void setUploadEnabled(boolean isEnable, boolean isUploading);


    /** 提交 **/
    void showSubmitLoading();

    void showSuccessHint(String hint);

    /**
     * SendDetailModel.refreshFeeInfo copies only fresh insurance, packing fees, value insurance
     * and sign-return fee from the same kind of bean. Other fields in it are not applied to the
     * current order.
     */
    void refreshFeeInfo(SendOrderBean sendOrderBean);

    void showSendOrder(SendOrderBean sendOrderBean);

    void showErrorMessage(String hint);

    /** 显示空数据状态 **/
    void showEmptyState();

    /** 显示收件成功 **/
    void showCollectSuccess();

    /** 显示运单校验结果 **/
    void showCodeVerifyResult(boolean success, String msg);
    /** 显示运单提示 **/
    void showBillCodeHint(String hint);

    void showOrderDetail(SendOrderBean sendOrderBean);

    void showRemark(String remark);

    // 显示选择弹窗
    <T extends BaseSelectItemEntity> void showSelectDialog(String title, String flagType, List<T> itemList, boolean multipleType);

    void showOrderUpdated(SendOrderBean bean);

    /** 显示选择的快递员结果 **/
    void showCourierSelectResult(boolean isSuccess, CourierInfoBean info);

    /** 显示站点快递员列表 **/
    void showCourierList(List<CourierInfoBean> list);

    /**
     * SendDetailModel.loadCourierList returns false, not an error, when the station has no
     * cooperative couriers. So false here can mean an empty list as well as a failure.
     */
    void showCourierLoaded(boolean success);

    /** 显示地址选择结果 **/
    void showAddressAreas(int tabCurrentIndex, List<AddressAreaBean> dataList);
}
