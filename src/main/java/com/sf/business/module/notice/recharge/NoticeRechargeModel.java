/*
 * Holds the recharge screen's state between calls: the loaded packages, the package the user
 * picked and the pay parameters of the last created order. loadSetMeals fills the list and emits
 * the cheapest package. createOrder needs a selection and stores the server's pay parameters,
 * which the presenter reads once the order reports success.
 */
package com.sf.business.module.notice.recharge;

import com.sf.api.bean.eNotice.WxPayParamBean;
import com.sf.api.bean.notice.RechargeSetMealBean;
import com.sf.api.http.ApiManager;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.shared.CollectionUtils;

import java.util.List;
import java.util.Vector;

public class NoticeRechargeModel extends TaskExecutor {

    private RechargeSetMealBean selectedSetMeal;
    /**
     * A single list instance that is never replaced, so a reference taken before loading sees the
     * packages once they are appended.
     */
    private List<RechargeSetMealBean> setMeals = new Vector<>();
    private WxPayParamBean payParam;

    public List<RechargeSetMealBean> getSetMeals() {
        return setMeals;
    }

    public WxPayParamBean getPayParam() {
        return payParam;
    }

    public RechargeSetMealBean getSelectedSetMeal() {
        return selectedSetMeal;
    }

    public void loadSetMeals(ExecuteObserver<RechargeSetMealBean> observer) {
        execute(ApiManager.getInstance().getENoticeApi().getRechargeSetMeals()
                .map(bean -> {
                    if (!"200".equals(bean.code)) {
                        throw new ExecuteException(-10001, bean.msg);
                    }
                    // An empty or missing list is treated as a failure with its own message, so no
                    // default package is emitted.
                    if(CollectionUtils.isEmptyCollection(bean.data)){
                        throw new ExecuteException(-10001, "获取充值套餐失败，请退出重试");
                    }

                    // 默认选择最低价的RechargeSetMealBean
                    RechargeSetMealBean maxPriceMeal = bean.data.get(0);
                    // Strict less-than keeps the earlier package on ties. Example with unit prices
                    // 5, 4, 4: start at the first (5), the second wins (4 < 5), the third does not
                    // (4 is not < 4), so the second package is emitted.
                    for (RechargeSetMealBean meal : bean.data) {
                        if (meal.noticeComboUnitPrice.compareTo(maxPriceMeal.noticeComboUnitPrice) < 0) {
                            maxPriceMeal = meal;
                        }
                    }
                    // Appends rather than replaces, after the default has been picked from the
                    // same reply.
                    setMeals.addAll(bean.data);
                    return maxPriceMeal;
                })
                , observer);
    }

    public void createOrder(ExecuteObserver<Boolean> observer) {
        WxPayParamBean.Body body = new WxPayParamBean.Body();
        // Requires a selected package; the presenter's pay() checks this before calling. The
        // amount sent is the discounted cost.
        body.comboId = selectedSetMeal.noticeComboId;
        body.amount = selectedSetMeal.noticeComboDiscountCost;
        execute(ApiManager.getInstance().getENoticeApi().getWxPayParams(body)
                        .map(bean -> {
                            if (!"200".equals(bean.code)) {
                                // Fails with code 0, unlike the -10001 used for the other replies
                                // here.
                                throw new ExecuteException(0, bean.msg);
                            }
                            payParam = bean.data;
                            return true;
                        })
                , observer);
    }

    public void setSelectedSetMeal(RechargeSetMealBean selectedSetMeal) {
        this.selectedSetMeal = selectedSetMeal;
    }
}
