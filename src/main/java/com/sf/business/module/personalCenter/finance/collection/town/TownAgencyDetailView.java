/*
 * Callbacks for the town agency day detail: header text, amounts, the bill list and ending the
 * refresh.
 */
package com.sf.business.module.personalCenter.finance.collection.town;

import com.sf.api.bean.finance.CollectionChargeListBean;
import com.sf.frame.base.BaseView;

import java.util.List;

/**
 * 乡镇代办某一天的收入明细
 */
public interface TownAgencyDetailView extends BaseView {

    void showHeader(String courierName, String date);

    /**
     * Both values may be empty; the activity shows an empty sum as 0.00 and hides an empty
     * pendingSum.
     */
    void showAmounts(String sum, String pendingSum);

    /**
     * 模型自己的列表，之后只需刷新
     */
    void showBills(List<CollectionChargeListBean> bills);

    void finishRefresh();
}
