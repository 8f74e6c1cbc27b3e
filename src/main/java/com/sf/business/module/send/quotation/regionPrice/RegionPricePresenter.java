/*
 * Handles one region quotation for RegionPriceActivity. initData takes the bean and the taken
 * provinces from the intent and fills the form. Province clicks open the canton dialog, loading
 * the tree only the first time. onSubmit validates the form, writes the values onto the same bean,
 * saves it, and returns it as "intoData" for QuotationDetailPresenter2.
 */
package com.sf.business.module.send.quotation.regionPrice;

import android.content.Intent;

import com.sf.api.bean.order.quotation.CantonAreaBean;
import com.sf.api.bean.order.quotation.OrderQuotationBean;
import com.sf.frame.execute.ExecuteObserver;

import app.util2.StringUtil2;
import app.shared.CollectionUtils;

import java.util.List;

public class RegionPricePresenter extends RegionPriceBasePresenter {


    @Override
    protected RegionPriceModel initModel() {
        return new RegionPriceModel();
    }

    private void loadCantons() {
        getView().showLoading("加载数据...");
        getModel().loadCantonAreas(new ExecuteObserver<List<CantonAreaBean.Result>>() {

            @Override
            protected void onSuccess(List<CantonAreaBean.Result> results) throws Exception {
                getView().dismissLoading();
                // The loaded tree is already cached in the model, so the dialog reads it from
                // there.
                openCantonDialog();
            }

            @Override
            protected void onFail(int errorCode, String errorMsg) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(errorMsg);
            }
        });
    }

    private void openCantonDialog() {
        List<String> selectedProvinces = getModel().getQuotation().provinces;
        // The count is the quotation's current province list, or 0 when it is null or empty.
        int selectNum = 0;
        if (!CollectionUtils.isEmptyCollection(selectedProvinces)) {
            selectNum = selectedProvinces.size();
        }
        getView().showCantonDialog(selectNum, getModel().getCantonAreas());
    }

    private void saveQuotation(OrderQuotationBean q) {
        getView().showLoading("保存中...");
        getModel().saveQuotation(q, new ExecuteObserver<Boolean>() {

            @Override
            protected void onFail(int code, String errorMsg) throws Exception {
                getView().dismissLoading();
                getView().showErrorDialog(errorMsg);
            }

            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage("操作成功");
                // 返回数据
                Intent data = new Intent();
                data.putExtra("intoData", q);
                getView().setResult(data);
                getView().onFinish();
            }
        });
    }

    @Override
    void onSubmit() {
        double firstWeight = getView().getFirstWeight();
        double continuedWeight = getView().getContinuedWeight();
        OrderQuotationBean q = getModel().getQuotation();
        // The checks run in order: provinces, first weight, continued weight, first price,
        // continued price. Only the first failure is reported.
        if (CollectionUtils.isEmptyCollection(getModel().getQuotation().provinces)) {
            getView().showToastMessage("请设置省份");
        } else if (firstWeight <= 0) {
            getView().showToastMessage("请设置首重");
        } else if (continuedWeight <= 0) {
            getView().showToastMessage("请设置续重");
        } else {
            // The price text is parsed and rounded by StringUtil2. A result of zero or less, as
            // from "0" or "0.0", is rejected.
            double firstWeightPrice = StringUtil2.roundToDouble(getView().getFirstWeightPrice(), 1, 1);
            if (firstWeightPrice <= 0) {
                getView().showToastMessage("请设置首重价格");
                return;
            }
            double continuedWeightPrice = StringUtil2.roundToDouble(getView().getContinuedWeightPrice(), 1, 1);
            if (continuedWeightPrice <= 0) {
                getView().showToastMessage("请设置续重价格");
                return;
            }
            // The bean is changed only after every check passes, so a rejected submit leaves it
            // untouched.
            q.firstWeight = firstWeight;
            q.firstWeightPrice = firstWeightPrice;
            q.continuedWeight = continuedWeight;
            q.continuedWeightPrice = continuedWeightPrice;
            saveQuotation(q);
        }

    }

    @Override
    void onProvincesSelected(List<String> selectedProvinces) {
        // The picker's list replaces the provinces outright, and the field shows the bean's own
        // description of them.
        getModel().getQuotation().provinces = selectedProvinces;
        getView().setProvinceText(getModel().getQuotation().getProvinceDes());
    }

    @Override
    void initData(Intent intent) {
        OrderQuotationBean quotation = (OrderQuotationBean) intent.getSerializableExtra("intoData");
        // These are the provinces of other entries, used only to disable cantons.
        getModel().setSelectedProvinces(intent.getStringArrayListExtra("intoData2"));
        getModel().setQuotation(quotation);
        if (!CollectionUtils.isEmptyCollection(quotation.provinces)) {
            getView().setProvinceText(quotation.getProvinceDes());
        }
        // Weights are present only for an entry that has been edited before. A new entry keeps the
        // Activity's 1.0 defaults and empty prices.
        if (quotation.firstWeight != null) {
            getView().setFirstWeightAndPrice(quotation.firstWeight, quotation.firstWeightPrice);
        }
        if (quotation.continuedWeight != null) {
            getView().setContinuedWeightAndPrice(quotation.continuedWeight, quotation.continuedWeightPrice);
        }
    }

    @Override
    void onProvinceClick() {
        // A non-null tree means an earlier load succeeded, so the dialog opens with no new
        // request.
        if (getModel().getCantonAreas() != null) {
            openCantonDialog();
        } else {
            loadCantons();
        }
    }

}
