package com.sf.business.module.personalCenter.finance.collection;

import com.sf.api.bean.finance.AccountBalanceBean;
import com.sf.api.bean.finance.CollectionChargeDayGroupBean;
import com.sf.frame.base.BaseView;

import java.util.HashMap;
import java.util.List;

/**
 * Implemented by CollectionChargeActivity; the presenter pushes balances, dates and list state
 * through it.
 */
public interface CollectionChargeView extends BaseView {
    /**
     * 显示余额
     */
    void showBalances(HashMap<String, AccountBalanceBean> map);
    /**
     * 显示选中日期
     */
    void setDate(String date);
    /**
     * 设置总金额
     */
    void setTotalAmount(String totalAmount);
    /**
     * 获取当前账户类型
     */
    String getPayType();
    /**
     * 结束刷新
     */
    void finishRefreshing();
    /**
     * 刷新列表
     */
    void notifyListChanged();
    /**
     * 更新列表状态
     * @param isEmpty  是否显示空布局
     * @param noMoreData  是否没有更多数据
     */
    void showDayList(boolean isEmpty, boolean noMoreData);
    /**
     * 自动刷新
     */
    void startRefreshing();
    /**
     * 设置按日分组的列表数据
     */
    void setDayGroups(List<CollectionChargeDayGroupBean> dayGroups);

    /**
     * map may be null, in which case nothing changes. payType is the pay type to show next and must
     * be "YB" or "YB_CORP".
     */
    void selectAccount(HashMap<String, AccountBalanceBean> map, String payType);
}
