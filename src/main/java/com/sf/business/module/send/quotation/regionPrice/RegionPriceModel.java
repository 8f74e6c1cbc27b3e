/*
 * Holds the quotation being edited, the provinces other quotations already use, and the canton
 * tree once it is loaded. It fetches that tree, marking each canton's state, and sends create or
 * update requests. setQuotation must be called before loadCantonAreas, because marking reads
 * quotation.provinces.
 */
package com.sf.business.module.send.quotation.regionPrice;

import android.text.TextUtils;

import com.sf.api.bean.order.quotation.CantonAreaBean;
import com.sf.api.bean.order.quotation.OrderQuotationBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.List;

public class RegionPriceModel extends TaskExecutor {

    /**
     * Provinces taken by other quotations, from the "intoData2" extra. They are marked disabled in
     * the picker.
     */
    private List<String> selectedProvinces;
    private List<CantonAreaBean.Result> cantonAreas;
    private OrderQuotationBean quotation;

    /**
     * Disabling wins over selecting, and a disabled canton keeps its previous isSelected. A region
     * is disabled or selected only when all its cantons are. Example: three cantons, one used
     * elsewhere and two in this quotation, gives counts 1 and 2, so the region is neither.
     */
    private void markCantonStates(List<CantonAreaBean.Result> areas) {
        // 遍历大区数据，标注状态
        if (CollectionUtils.isEmptyCollection(areas)) {
            return;
        }
        for (CantonAreaBean.Result superArea : areas) {
            int disableCount = 0;
            int selectedCount = 0;
            // 遍历子区域，标注状态
            for (CantonAreaBean item : superArea.belongCantons) {
                if (!CollectionUtils.isEmptyCollection(selectedProvinces) && selectedProvinces.contains(item.cantonName)) {
                    disableCount += 1;
                    item.isDisable = true;
                } else if (!CollectionUtils.isEmptyCollection(quotation.provinces) && quotation.provinces.contains(item.cantonName)) {
                    selectedCount += 1;
                    item.isSelected = true;
                } else {
                    item.isSelected = false;
                }
            }
            // 设置大区状态
            superArea.cantonArea.isDisable = disableCount == superArea.belongCantons.size();
            superArea.cantonArea.isSelected = selectedCount == superArea.belongCantons.size();
        }
    }

    void loadCantonAreas(ExecuteObserver<List<CantonAreaBean.Result>> observer) {
        execute(ApiManager.getInstance().getSystemApi()
                .queryCantonAreas()
                .map(cantonAreaBeanBaseResultBean -> {
                    if (!"200".equals(cantonAreaBeanBaseResultBean.code)) {
                        throw new ExecuteException(cantonAreaBeanBaseResultBean.code, cantonAreaBeanBaseResultBean.msg);
                    }
                    markCantonStates(cantonAreaBeanBaseResultBean.data);
                    // The cached tree is stored only after a code "200" response. getCantonAreas
                    // stays null until then, which the presenter uses to decide whether to load.
                    cantonAreas = cantonAreaBeanBaseResultBean.data;
                    return cantonAreaBeanBaseResultBean.data;
                }), observer);
    }

    public List<CantonAreaBean.Result> getCantonAreas() {
        return cantonAreas;
    }

    public OrderQuotationBean getQuotation() {
        return quotation;
    }

    void saveQuotation(OrderQuotationBean quotationBean, ExecuteObserver<Boolean> observer) {
        // A non-empty server quotationId marks an edit ("update"); a bean with only a local id is
        // sent as "create".
        if (!TextUtils.isEmpty(quotationBean.quotationId)) {
            // 详情
            quotationBean.operateType = "update";
        } else {
            quotationBean.operateType = "create";
        }
        execute(ApiManager.getInstance().getStationApi()
                .checkQuotationCreateOrUpdate(quotationBean)
                .map(baseResultBean -> {
                    if (!"200".equals(baseResultBean.code)) {
                        throw new ExecuteException(baseResultBean.code, baseResultBean.msg);
                    }
                    return true;
                }), observer);
    }

    public void setSelectedProvinces(List<String> selectedProvinces) {
        this.selectedProvinces = selectedProvinces;
    }

    public void setQuotation(OrderQuotationBean quotation) {
        this.quotation = quotation;
    }
}
