package com.sf.business.module.send.billCodeSource.add;

import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.frame.base.BaseView;

import java.util.List;

/**
 * The adapters keep the lists passed to showLists, so the refresh calls redraw those lists'
 * current contents.
 */
public interface AddBillCodeSourceView extends BaseView {

    /**
     * 刷新已添加列表
     */
    void refreshEnabledList();

    /**
     * 刷新未添加的列表
     */
    void refreshDisabledList();

    /**
     * 显示列表
     * @param disableList 未启用的列表
     * @param enabledList 已启用的列表
     */
    void showLists(List<BillCodeSourceBean> disableList, List<BillCodeSourceBean> enabledList);

    /**
     * 显示已添加的品牌个数
     * @param disabledEmpty 未启用的列表是否为空
     * @param addedCount 文本
     */
    void showAddedCount(boolean disabledEmpty, String addedCount);
}
