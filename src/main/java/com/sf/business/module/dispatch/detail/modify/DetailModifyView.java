/*
 * Lists the calls a presenter makes back into the screen, and DetailModifyActivity carries each
 * one out on its bound views. Most only update the display. getInputContent and getNameText read
 * current field text back, and showCustomerInfo also writes the customer entity into the
 * presenter's model.
 */
package com.sf.business.module.dispatch.detail.modify;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.frame.base.BaseView;
import com.sf.greendao.entity.CustomerInfoEntity;

import java.util.List;

public interface DetailModifyView extends BaseView {
    /**
     * 展示品牌选择弹窗
     */
    void showExpressBrandDialog(List<ExpressInfoBean> data);

    /**
     * 展示大图
     */
    void showBigImages(List<String> urlList, int current);

    /**
     * 展示通知模板弹窗
     */
    void showNoticeTemplateDialog(List<NoticeTemplateBean> data);

    /**
     * Fills the order-number input with the given text.
     */
    void setOrderNumber(String mailNo);

    /**
     * 展示html输入内容
     */
    void showPhoneInput(String phone);

    void showExpressBrand(String icon, String name);

    String getInputContent();

    /**
     * Empty name and empty hint together hide the customer row. customerInfo is also stored in
     * the model.
     */
    void showCustomerInfo(String name, String hint, WarehouseBean warehouse,CustomerInfoEntity customerInfo);

    /**
     * Sets the switch and shows or hides the notice detail rows with it.
     */
    void setSwitchState(boolean isCheck);

    /**
     * 展示底图信息
     */
    void showBottomImage(boolean isShowImg, String imgUrls);

    /**
     * Shows or hides the bottom bar that holds the confirm button.
     */
    void setBottomVisible(boolean b);

    // 客户信息

    /**
     * 获取输入姓名
     */
    String getNameText();

    /**
     * 展示客户信息列表
     */
    void showCustomerInfoList(String mailNo, List<CustomerInfoEntity> customerList);

    /**
     * 关闭客户信息列表
     */
    void dismissCustomerInfo();

    /**
     * The third value is displayed as HTML.
     */
    void showDetailInfo(String title,String name,String phone);

    /**
     * Only makes the customer row visible. Its contents are left as they are.
     */
    void showCustomerView();
}
