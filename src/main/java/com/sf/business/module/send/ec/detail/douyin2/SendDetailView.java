/*
 * Lists the rendering callbacks the presenter calls to draw the send order detail screen. They
 * cover order fields, photos, route and operation logs, courier and address pickers, and dialogs
 * for printing, selection and code verification. Data reaches them as beans already prepared by
 * SendDetailModel.
 */
package com.sf.business.module.send.ec.detail.douyin2;

import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.api.bean.order.RouterDetailBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.api.bean.userSystem.AddressAreaBean;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.data.UploadImageData;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface SendDetailView extends BaseView {

    /** 显示寄件人姓名电话 */
    void showSenderNamePhone(SendOrderBean bean);


    /** 显示增值服务 **/
    void showValueAddedText(String text);

    /** 显示寄件地址 **/
    void showSenderAddress(String address);
    /** 显示订单图片 **/
    void showUploadImages(List<UploadImageData> imageData);

    /**
     * 弹出邮码核销框
     */
    void showVerifyCodeDialog();

    /**
     * 展示路由信息
     */
    void showRouterDetails(List<RouterDetailBean> data);


    /**
     * The two flags set which log tab looks selected, in reply to
     * SendDetailPresenter.onLogTabSelected.
     */
    void setLogTabsSelected(boolean operateLogSelected, boolean routeLogSelected);


    /** 提示运单已提交 **/
    void showSubmitSucceedPrompt();

    void showReceiverAddress(String address);

    /** 显示待揽收订单 **/
    void showPendingCollectState(SendOrderBean sendOrderBean);

    void showOperateLogs(SendOrderBean sendOrderBean);

    void showGoodsInfo(String goodsInfo);

    /** 物品类型不可再选 **/
    void lockGoodsType();

    /** 显示收件成功 **/
    void showCollectSuccess();

    /** 显示快递公司 **/
    void showExpressCompany(boolean isSF, String expressBrandName);
    /** 显示支付方式 **/
    void showPaymentName(String paymentName);

    /**
     * Opens the print dialog for this order, and the chosen labels come back through
     * SendDetailPresenter.onPrintLabels.
     */
    void showPrintLabelDialog(SendOrderBean sendOrderBean);

    void showExpressProductName(String productName);

    // 显示选择弹窗
    <T extends BaseSelectItemEntity> void showSelectDialog(String title, String flagType, List<T> itemList, boolean multipleType);

    void showOrderState(SendOrderBean bean);

    /** 显示选择的快递员结果 **/
    void showCourierSelectResult(boolean isSuccess, CourierInfoBean info);

    /** 显示站点快递员列表 **/
    void showCourierList(List<CourierInfoBean> list);

    /**
     * Result of SendDetailModel.verifyMailingCode: false, not an error, means the server
     * answered that the mailing code is wrong.
     */
    void showWriteOffResult(boolean success);

    /** 显示地址选择结果 **/
    void showAddressAreas(int tabCurrentIndex, List<AddressAreaBean> dataList);
}
