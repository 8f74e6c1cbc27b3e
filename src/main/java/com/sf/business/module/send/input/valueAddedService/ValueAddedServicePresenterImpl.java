/*
 * Applies each service choice to the order held by ValueAddedServiceModel, refreshes the row text
 * and, in most cases, requests a new total fee. handleIntent loads the model and calls showOrder
 * to fill every row from the incoming order. Value insurance and packing are edited on other
 * screens, whose results come back through onActivityResult. finishWithResult returns the order
 * only after a change; otherwise the screen closes with no result set.
 */
package com.sf.business.module.send.input.valueAddedService;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.order.FreshInsuranceFeeBean;
import com.sf.api.bean.order.MaterialDetailBean;
import com.sf.api.bean.order.OrderSignReturnFeeBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.business.module.data.ReceiptTypeEntity;
import com.sf.business.module.send.input.insuredService.InsuredServiceActivity;
import com.sf.business.module.send.sendmaterial.ScanSendMaterialsActivity;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.StringUtil2;
import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ValueAddedServicePresenterImpl extends ValueAddedServicePresenter {

    /**
     * Set by every change handler and by applyInsuranceValue when it requests a fee.
     * finishWithResult only returns the order while this is true.
     */
    private boolean fromEdit;

    @Override
    void onReceiptTypesSelected(List<ReceiptTypeEntity> data) {
        // A selection with no entries clears signReturnFee; otherwise a new bean holding only the
        // chosen codes replaces the previous one.
        fromEdit = true;
        if (CollectionUtils.isEmptyCollection(data)) {
            getModel().getOrder().signReturnFee = null;
            getView().setSignReturnText("");
        } else {
            SendOrderBean order = getModel().getOrder();
            OrderSignReturnFeeBean bean = new OrderSignReturnFeeBean();
            List<String> codes = bean.signReturnTypeCodeList = new ArrayList<>(data.size());
            for (ReceiptTypeEntity item : data) {
                codes.add(item.code);
            }
            order.signReturnFee = bean;
            getView().setSignReturnText(getModel().getOrder().getSignReturnDes());
        }
        // Unlike the other change handlers, this one refreshes the fee without checking edit mode.
        refreshFee();
    }

    @Override
    void finishWithResult() {
        if (fromEdit) {
            Intent result = new Intent();
            result.putExtra("intoData", getModel().getOrder());
            getView().setResult(result);
        }
        getView().onFinish();
    }

    @Override
    void handleIntent(Intent intent) {
        getModel().loadFromIntent(intent);
        showOrder();
        getView().setOptionsVisible(!getModel().isEditMode());
    }

    @Override
    void openInsuredService() {
        // 进入保价服务
        Intent intent = new Intent(getView().getViewContext(), InsuredServiceActivity.class);
        // The whole order and the edit flag are passed on; the insured screen returns the updated
        // order under intoData, handled for request code 1003.
        intent.putExtra("intoData", getModel().getOrder());
        intent.putExtra("intoData2", getModel().isEditMode());
        getView().intoActivity(1003, intent);
    }

    @Override
    void openPackingScan() {
        ScanSendMaterialsActivity.startActivity((Activity) getView().getViewContext(),getModel().getOrder().getExpressBrandCode(),getModel().getOrder().packingFeeList);
    }

    @Override
    void onFreshInsuranceToggled(boolean isChecked) {
        fromEdit = true;
        // Unchecking stores null rather than a disabled bean; checking always makes a new bean
        // with enable true.
        FreshInsuranceFeeBean fee = null;
        if (isChecked) {
            fee = new FreshInsuranceFeeBean();
            fee.enable = true;
        }
        getModel().getOrder().freshInsuranceFee = fee;
        getView().setFreshInsuranceState(isChecked, true);
        if (!getModel().isEditMode()) {
            refreshFee();
        }
    }

    @Override
    void onSignReturnClick() {
        getView().showReceiptTypes(getModel().getReceiptTypes());
    }

    @Override
    protected ValueAddedServiceModel initModel() {
        return new ValueAddedServiceModel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing and do not mark the order as edited.
        if (resultCode != Activity.RESULT_OK)
            return;
        // A request code 100 result with no intoData extra is treated as a null list, which clears
        // packing.
        if (requestCode == 100) {
            if(data!=null&&data.hasExtra("intoData")){
                onPackingChanged((List<MaterialDetailBean>)data.getSerializableExtra("intoData"));
            }else{
                onPackingChanged(null);
            }

        } else if (requestCode == 1003) {
            // 1003 is the code openInsuredService uses. Only the value insurance is taken from the
            // returned order, and true marks the order edited and refreshes the fee outside edit
            // mode.
            applyInsuranceValue((SendOrderBean) Objects.requireNonNull(data.getSerializableExtra("intoData")), true);
        }
    }

    //更新包装列表
    private void onPackingChanged(List<MaterialDetailBean> list) {
        fromEdit = true;
        // A null or empty list is stored as null, so this path never leaves an empty packing list
        // on the order.
        if (CollectionUtils.isEmptyCollection(list)) {
            getModel().getOrder().packingFeeList = null;
            getView().setPackingText("");
        } else {
            getModel().getOrder().packingFeeList = list;
            getView().setPackingText(getModel().getOrder().getPackingDes());
        }
        if (!getModel().isEditMode()) {
            refreshFee();
        }
    }

    /** 重新计算运费 */
    private void refreshFee() {
        // Loading is dismissed on both paths; a failure only shows a toast and leaves the previous
        // fee text.
        getView().showLoading("计算运费...");
        getModel().queryFee(new ExecuteObserver<String>() {
            @Override
            protected void onSuccess(String feeText) throws Exception {
                getView().dismissLoading();
                getView().setFeeText(feeText);
            }

            @Override
            protected void onFail(int errCode, String errMsg) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(errMsg);
            }
        });
    }

    /** 更新显示信息 */
    private void showOrder() {
        SendOrderBean order = getModel().getOrder();
        ValueAddedServiceView view = getView();
        FreshInsuranceFeeBean freshInsuranceFee = order.freshInsuranceFee;
        // The toggle is shown only outside edit mode, and its state comes from the order's fee
        // bean.
        view.setFreshInsuranceState(freshInsuranceFee != null && freshInsuranceFee.enable, !getModel().isEditMode());
        getView().setSignReturnText(order.getSignReturnDes());
        getView().setPackingText(order.getPackingDes());

        // Marks the model's cached receipt types from the order's codes, so the dialog opens with
        // them already checked.
        applySignReturnTypes(order);
        // With false, the order's own insurance is written back onto itself and only the text is
        // set; the order is not marked edited and no fee is requested.
        applyInsuranceValue(order, false);

        // Shows the stored total, or "￥--" when there is none; no fee query runs at start.
        getView().setFeeText(!TextUtils.isEmpty(order.totalFee) ? order.totalFee : "￥--");
    }

    /** 更新保价显示值 */
    private void applyInsuranceValue(SendOrderBean order, boolean requestFee) {
        if (requestFee) {
            fromEdit = true;
        }
        // 更新保价信息
        getModel().getOrder().valueInsuranceFee = order.valueInsuranceFee;
        // Text appears only for a declared value above 0, formatted with the "#" pattern; anything
        // else clears the row.
        if(order.valueInsuranceFee!=null && order.valueInsuranceFee.declaredValue!=null && order.valueInsuranceFee.declaredValue>0){
            getView().setInsuranceText(String.format("声明价值 %s元",StringUtil2.formatDouble(order.valueInsuranceFee.declaredValue,"#")));
        }else{
            getView().setInsuranceText("");
        }

        if (requestFee && !getModel().isEditMode()) {
            refreshFee();
        }
    }

    /** 更新"回单服务"信息 */
    private void applySignReturnTypes(SendOrderBean order) {
        // Every entity's flag is recomputed, so types missing from the order's code list are
        // cleared, and a null signReturnFee clears them all.
        for (ReceiptTypeEntity entity : getModel().getReceiptTypes()) {
            OrderSignReturnFeeBean signReturnFee = order.signReturnFee;
            entity.setSelected(signReturnFee != null && !CollectionUtils.isEmptyCollection(signReturnFee.signReturnTypeCodeList)
                    && order.signReturnFee.signReturnTypeCodeList.contains(entity.code)
            );
        }
    }

}
