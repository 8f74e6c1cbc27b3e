/*
 * Contract the presenter uses to push state into the send input screen, with getAccount to read
 * the account field back. Most methods take display-ready values such as names, texts or a
 * Spannable fee. A few take beans or lists that the view renders itself: payment types, insurance
 * services and cost details.
 */
package com.sf.business.module.send.input;

import android.text.Spannable;

import com.sf.api.bean.estation.BillCodeSourceDetailBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.api.bean.order.ValueInsuranceFeeBean;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.data.UploadImageData;
import com.sf.frame.base.BaseView;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 寄件界面视图接口
 */
public interface SendInputView extends BaseView {

    void setTipMessage(String content);

    void setSenderInfo(String contactName, String address);

    void showUploadedImages(List<UploadImageData> images);

    /**
     * SendInputActivity passes the first argument to the cost popup alongside the details, and
     * hides the popup's trigger when the list is empty.
     */
    void setCostDetails(String paymentName, List<SendOrderBean.CostDetailBean> costDetails);

    void setInsuranceServices(@NotNull List<ValueInsuranceFeeBean> valueInsuranceFeeBeans);

    void setAccount(String account);

    void setFreightFee(Spannable content);

    void setItemType(String itemTypeName);

    void setReceiverInfo(String name, String address);

    /**
     * In SendInputActivity only the flag is used, to show or hide the product type item.
     */
    void setProductTypeVisible(boolean isProduct, BillCodeSourceDetailBean billCodeSourceDetailBean);

    void setPaymentName(String paymentName);

    void showRealNameTip(boolean showNotice);

    /**
     * In SendInputActivity the first flag is the checked state, and the second decides whether the
     * checkbox is shown at all.
     */
    void setRealNameState(boolean checked, boolean visible);

    void showPaymentTypes(boolean show, BillCodeSourceDetailBean billCode);

    void setLogisticsCompany(boolean show, String name);

    void scrollToInsurance();

    void setAgreementChecked(boolean selected);

    /**
     * Returns the trimmed text of the account field.
     */
    String getAccount();

    <T extends BaseSelectItemEntity> void showSelectDialog(String title, String selectedId, List<T> itemList, boolean isMulti);

    void setProductType(String typeName);

    void setInsuranceDesc(String desc);

    void setInsuranceValue(String value);

    void setSubmitEnabled(boolean enabled);
}
