/*
 * Abstract send input logic, bound to SendInputView and SendOrderViewModel. SendInputActivity
 * calls onParseIntent once at the end of its setup. It calls the other hooks on taps, toggles and
 * account edits, and calls onSelectResult whenever a select dialog or payment item returns a
 * choice.
 */
package com.sf.business.module.send.input;

import android.content.Intent;

import com.sf.api.bean.order.ValueInsuranceFeeBean;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.frame.base.BasePresenter;

/**
 * 寄件界面主要逻辑
 */
public abstract class SendInputPresenter extends BasePresenter<SendInputView, SendOrderViewModel> {

    abstract void onParseIntent(Intent intent);

    // 选择地址方式相关
    abstract void onAddressTypeClick(int contactType, boolean isMe);

    abstract void onSelectClick(String type);

    abstract void onSubmitClick();

    abstract void onAgreementToggled(boolean isAgree);

    abstract void onInsuranceChecked(int position, ValueInsuranceFeeBean item, boolean check);

    abstract void openInsuranceCalculation(String type, ValueInsuranceFeeBean valueInsuranceFeeBean);

    public abstract void onAccountChanged(String content);

    @Deprecated
    public abstract void onOldInsuranceClick();

    public abstract void onInsuranceValueClick();

    /**
     * @param checked 是否选择
     */
    public abstract void onRealNameToggled(boolean checked);

    /**
     * 选择结果
     */
    abstract void onSelectResult(String type, BaseSelectItemEntity itemEntity, Object extra);
}
