/*
 * Forms the screen side of the module alongside SendDetailPresenter and SendDetailModel. Its
 * parameter types match what SendDetailModel loads and caches, such as route details, insurance
 * rows, couriers, photo entries and the order itself.
 */
package com.sf.business.module.send.detail;

import com.sf.api.bean.estation.BillCodeSourceDetailBean;
import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.api.bean.order.RouterDetailBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.api.bean.order.ValueInsuranceFeeBean;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.data.UploadImageData;
import com.sf.frame.base.BaseView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Screen side of the send-detail module. Every method pushes state to the screen except
 * getAccount, which is the only one that reads a value back from it.
 */
public interface SendDetailView extends BaseView {


    void showProductTypeSelector(boolean success, BillCodeSourceDetailBean billCodeSourceDetailBean);

    void setLogTabsSelected(boolean isEnable, boolean isEnableSelected);

    void showFreshInsurance(boolean isEnable, boolean isEnableSelected);

    void showExpressCompany(boolean isShow, String hint);

    void showCourierInfo(boolean isShow, CourierInfoBean selectedCourierInfo);

    void showPrintLabelDialog(SendOrderBean sendOrder);

    void showPhotoList(List<UploadImageData> imageList);

    /**
     * The list must not be null. SendDetailModel.getInsuranceFeeList meets this, since its list is
     * created in the constructor.
     */
    void showInsuranceFees(@NotNull List<ValueInsuranceFeeBean> list);

    void showRouterDetails(List<RouterDetailBean> details);

    void showOrderSummary(SendOrderBean sendOrderBean);

    void showAccount(String message);

    void showOperateLogs(SendOrderBean sendOrder);

    String getAccount();

    void showPaymentTypes(boolean needShow, BillCodeSourceDetailBean billCodeSourceDetailBean);

    void showPaymentName(String name);

    /**
     * Deprecated, as is the presenter's showDeclaredValue that also deals with the declared value.
     */
    @Deprecated
    void showDeclaredValueText(String hint);


    void showPackingDescription(String message);

    /**
     * SendDetailModel.getCourierList returns null until loadCourierList has had a "200" reply;
     * after that, its first entry is the "no courier" choice.
     */
    void showCourierList(List<CourierInfoBean> courierList);

    <T extends BaseSelectItemEntity> void showBaseSelectItems(String key, String title, List<T> data, boolean isMultipleSelection);

    void showExpressProductName(String remark);

    void showSendOrderFee(SendOrderBean sendOrderBean);
}
