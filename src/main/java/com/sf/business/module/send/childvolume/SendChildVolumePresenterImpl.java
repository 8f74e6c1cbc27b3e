/*
 * Validates and applies edits on the piece entry screen. Rows are added one at a time once every
 * existing row has a weight, and deletions go through a confirmation dialog whose "delete" event
 * comes back to onDialogConfirm. onConfirm checks piece counts and weights, then writes either the
 * row list or the single total weight into the order bean and returns it as the result.
 */
package com.sf.business.module.send.childvolume;

import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.order.OrderGoodInfoBean;
import com.sf.mylibrary.R;

import app.util2.StringUtil2;
import app.util2.ToastUtil;
import app.shared.CollectionUtils;

public class SendChildVolumePresenterImpl extends SendChildVolumePresenter {


    @Override
    public void onAddClick() {
        // No row is added once the summed piece count reaches commodityNum.
        if (getModel().isFull()) {
            ToastUtil.getInstance().showToast("已达到最大件数");
            return;
        }
        if (!CollectionUtils.isEmptyCollection(getModel().getSpecificationList())) {
            // Every existing row must have an actual weight before another is added.
            for (OrderGoodInfoBean.CommoditySpecificationBean bean : getModel().getSpecificationList()) {
                if (TextUtils.isEmpty(bean.actualWeight)) {
                    ToastUtil.getInstance().showToast(String.format("请先填写【%s】单件实重",bean.modelName));
                    return;
                }
            }
        }
        getModel().addSpecification();
        getView().setChildListVisible(true, getModel().getOrderInfo());
        getView().scrollToLastItem();
    }

    @Override
    public void onDeleteItem(int id, int subId, OrderGoodInfoBean.CommoditySpecificationBean item) {
        // The item travels as dialog data with event "delete"; removal happens only when
        // onDialogConfirm receives it.
        getView().showPromptDialog("温馨提示",
                String.format("确定删除【%s】及相关数据吗？", item.modelName),
                "确认删除",
                R.color.send_tag_bg,
                "取消",
                R.color.auto_unable_text,  "delete", item);
    }

    @Override
    void initData(Intent intent) {
        OrderGoodInfoBean orderGoodInfoBean = (OrderGoodInfoBean)intent.getExtras().getSerializable("intoData");
        if(orderGoodInfoBean!=null){
            // Rows come from the incoming bean's list; when that list is empty or null the model's
            // list stays empty.
            getModel().setSpecificationList(orderGoodInfoBean.specificationList);
        }
        // Defaults to 1 when the caller passed no weight.
        double totalWeight = intent.getDoubleExtra("intoData2",1);
        getModel().setOrderInfo(orderGoodInfoBean);
        getModel().setTotalWeight(totalWeight);

        getView().showTotalWeight();

        // Builds the adapter first, which reads fields of the bean, so it must be non-null here;
        // the setChildListVisible call below then toggles visibility and, when visible, refreshes
        // the adapter.
        getView().showSpecifications(getModel().getSpecificationList(),orderGoodInfoBean);

        if (!CollectionUtils.isEmptyCollection(getModel().getSpecificationList())) {
            getView().setChildListVisible(true, orderGoodInfoBean);
        } else {
            getView().setChildListVisible(false, orderGoodInfoBean);
        }
    }

    @Override
    public void onConfirm() {
        // Too many pieces is rejected before any weight check.
        if (getModel().getTotalNum() > getModel().getOrderInfo().commodityNum) {
            ToastUtil.getInstance().showToast("已超过最大件数");
            return;
        }
        double totalWeight = 0;
        if (!CollectionUtils.isEmptyCollection(getModel().getSpecificationList())) {
            for (OrderGoodInfoBean.CommoditySpecificationBean bean : getModel().getSpecificationList()) {
                // Each row needs a weight that is present, non-zero and at least 3; the first
                // failing row stops the check with its own message.
                if (TextUtils.isEmpty(bean.actualWeight) || 0 == Double.parseDouble(bean.actualWeight)) {
                    ToastUtil.getInstance().showToast(String.format("请先填写【%s】单件实重",bean.modelName));
                    return;
                }
                if(Double.parseDouble(bean.actualWeight)<3){
                    ToastUtil.getInstance().showToast("子母件单件重量必须≥3KG");
                    return;
                }
            }
            // With rows present, their nums must add up to exactly commodityNum: more was rejected
            // above and fewer is rejected here.
            if(getModel().canAddMore()){
                ToastUtil.getInstance().showToast("请补充其他件重量");
                return;
            }
        }else{
            // Without rows only the total weight is checked; for example 4 pieces need a total of
            // at least 12.
            if(getModel().getTotalWeight()<getModel().getMinTotalWeight()){
                ToastUtil.getInstance().showToast(String.format("子母件%s件重量必须>=%sKG",getModel().getOrderInfo().commodityNum,getModel().getMinTotalWeight()));
                return;
            }
        }
        Intent intent = new Intent();
        if(CollectionUtils.isEmptyCollection(getModel().getSpecificationList())){
            getModel().getOrderInfo().specificationList = null;
            getModel().getOrderInfo().weight = getModel().getTotalWeight();
        }else{
            getModel().getOrderInfo().specificationList = getModel().getSpecificationList();
            for (OrderGoodInfoBean.CommoditySpecificationBean bean : getModel().getSpecificationList()) {
                // Example: rows of 3.5 × 2 and 4 × 1 give 11.0; the sum is formatted with
                // "#.####", keeping at most four decimals, and parsed back.
                totalWeight += Double.parseDouble(bean.actualWeight) * Double.parseDouble(bean.num);
            }
            getModel().getOrderInfo().weight = Double.parseDouble(StringUtil2.formatDouble(totalWeight,"#.####"));
        }
        intent.putExtra("intoData",getModel().getOrderInfo());
        getView().setResult(intent);
        getView().onFinish();
    }

    @Override
    protected SendChildVolumeModel initModel() {
        return new SendChildVolumeModel();
    }

    @Override
    public void onDialogConfirm(String event, Object data) {
        // The base handler runs first; only the "delete" event is handled here.
        super.onDialogConfirm(event, data);
        switch (event){
            case "delete":
                getModel().removeSpecification((OrderGoodInfoBean.CommoditySpecificationBean)data);
                getView().showSpecifications(getModel().getSpecificationList(),getModel().getOrderInfo());
                // Deleting the last row switches the screen back to the empty layout.
                if(CollectionUtils.isEmptyCollection(getModel().getSpecificationList())){
                    getView().setChildListVisible(false,getModel().getOrderInfo());
                }
                break;
        }
    }
}
