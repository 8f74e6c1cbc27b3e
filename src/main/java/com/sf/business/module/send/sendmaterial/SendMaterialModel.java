/*
 * Holds the order number and the in-memory material list for the scan screen. queryMaterial looks
 * up one code through the order API and merges the first returned material into the list inside
 * the stream's map step, before the observer is called. The same Vector object is kept for the
 * lifetime of the model, and setMaterials and clearMaterials change its contents in place. Both
 * total methods sum the positive counts.
 */
package com.sf.business.module.send.sendmaterial;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.order.MaterialDetailBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * description: 数据存取
 */
public class SendMaterialModel extends TaskExecutor {
    /**
     * Set from the launch intent and sent with every lookup.
     */
    private String orderNo;
    /**
     * Never reassigned, so the list returned by getMaterials stays the same object across
     * setMaterials and clearMaterials.
     */
    private List<MaterialDetailBean> materials = new Vector<>();

    public void clearMaterials() {
        if(!CollectionUtils.isEmptyCollection(materials)) {
            materials.clear();
        }
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Adds num only where it is above zero, e.g. counts 2, 0, -1 and 3 give 5.
     */
    public int getTotalCount() {
        int totalCount = 0;
        if (!materials.isEmpty()) {
            for (MaterialDetailBean bean : materials) {
                if (bean.num > 0)
                    totalCount += bean.num;
            }
        }
        return totalCount;
    }

    public List<MaterialDetailBean> getMaterials() {
        return materials;
    }

    /**
     * Same summing rule as getTotalCount; the presenter uses this one after count edits and
     * clearing.
     */
    public int getTotalQuantity() {
        int totalQuantity = 0;
        if (!materials.isEmpty()) {
            for (MaterialDetailBean bean : materials) {
                if (bean.num > 0)
                    totalQuantity += bean.num;
            }
        }
        return totalQuantity;
    }

    public void queryMaterial(String materialCode, ExecuteObserver<BaseResultBean<List<MaterialDetailBean>>> observer) {
        List<String> codes = new ArrayList<>();
        codes.add(materialCode);
        // The merge runs inside map, so the list is already updated when the observer's success
        // callback fires.
        execute(ApiManager.getInstance().getEOrderApi().queryMaterialsByCode(orderNo, codes).map(
                beans -> {
                    // Only code "200" with non-empty data counts as found. Anything else throws,
                    // so the observer receives the failure with the server message.
                    if ("200".equals(beans.code) && !CollectionUtils.isEmptyCollection(beans.data)) {
                        List<MaterialDetailBean> dataAll = beans.data;
                        // Only the first returned material is used; any others are ignored.
                        MaterialDetailBean bean = dataAll.get(0);
                        boolean isCheck = false;
                        //检验物料重复性
                        if (!CollectionUtils.isEmptyCollection(materials)) {
                            for (MaterialDetailBean orderBean : materials) {
                                // Materials are matched by code. A known code increments its row,
                                // so scanning one code three times yields a single row with num 3.
                                // A new code is appended with num 1.
                                if (bean.code.equals(orderBean.code)) {
                                    orderBean.num += 1;
                                    isCheck = true;
                                    break;
                                }
                            }
                            if (!isCheck) {
                                bean.num = 1;
                                materials.add(bean);
                            }
                        } else {
                            bean.num = 1;
                            materials.add(bean);
                        }
                        return beans;
                    } else {
                        throw new ExecuteException(-10001, beans.msg);
                    }
                }
        ), observer);
    }

    /**
     * position must be a valid index into this list; nothing is removed when the list is empty.
     */
    public void removeMaterial(int position) {
        if (!CollectionUtils.isEmptyCollection(materials)) {
            materials.remove(position);
        }
    }

    /**
     * Clears first, so a null or empty argument leaves the list empty rather than unchanged.
     */
    void setMaterials(List<MaterialDetailBean> materials) {
        this.materials.clear();
        if (!CollectionUtils.isEmptyCollection(materials))
            this.materials.addAll(materials);
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
