/*
 * Holds the editable state for piece entry: the order bean, the specification rows and the total
 * weight. Piece counts are summed from each row's num, and the comparisons against
 * orderInfo.commodityNum need setOrderInfo to have been called first.
 */
package com.sf.business.module.send.childvolume;

import android.text.TextUtils;

import com.sf.api.bean.order.OrderGoodInfoBean;
import com.sf.frame.base.TaskExecutor;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class SendChildVolumeModel extends TaskExecutor {

    private List<OrderGoodInfoBean.CommoditySpecificationBean> specificationList = new ArrayList<>();

    private double totalWeight;

    private OrderGoodInfoBean orderInfo;

    public void addSpecification() {
        OrderGoodInfoBean.CommoditySpecificationBean add = new OrderGoodInfoBean.CommoditySpecificationBean();
        // New rows start at one piece.
        add.num = "1";
        specificationList.add(add);
    }

    public int getTotalNum() {
        int total = 0;
        for (OrderGoodInfoBean.CommoditySpecificationBean specificationBean : specificationList) {
            // Empty num counts as one piece; for example rows with num "2", "" and "3" total 6. A
            // non-numeric num makes parseInt throw.
            total += TextUtils.isEmpty(specificationBean.num) ? 1 : Integer.parseInt(specificationBean.num);
        }
        return total;
    }

    public OrderGoodInfoBean getOrderInfo() {
        return orderInfo;
    }

    public List<OrderGoodInfoBean.CommoditySpecificationBean> getSpecificationList() {
        return specificationList;
    }

    public double getTotalWeight() {
        return totalWeight;
    }

    public boolean canAddMore() {
        // canAddMore and isFull are exact opposites for the same counts.
        return getTotalNum() < orderInfo.commodityNum;
    }

    public boolean isFull() {
        return getTotalNum() >= orderInfo.commodityNum;
    }

    public int getMinTotalWeight() {
        // Three per piece; for example 4 pieces need at least 12.
        return orderInfo.commodityNum * 3;
    }

    public void removeSpecification(OrderGoodInfoBean.CommoditySpecificationBean specificationBean) {
        if (!CollectionUtils.isEmptyCollection(specificationList)) {
            // Removes by the bean's position field, so that field must match the row's current
            // index in the list.
            specificationList.remove(specificationBean.position);
        }
    }

    public void setOrderInfo(OrderGoodInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setSpecificationList(List<OrderGoodInfoBean.CommoditySpecificationBean> value) {
        // Null or empty input leaves the current rows untouched; otherwise the list is replaced by
        // the result of copy for each bean rather than the beans themselves.
        if (!CollectionUtils.isEmptyCollection(value)) {
            this.specificationList.clear();
            for (OrderGoodInfoBean.CommoditySpecificationBean bean : value) {
                this.specificationList.add(OrderGoodInfoBean.CommoditySpecificationBean.copy(bean));
            }
        }
    }

    public void setTotalWeight(double totalWeight) {
        this.totalWeight = totalWeight;
    }
}
