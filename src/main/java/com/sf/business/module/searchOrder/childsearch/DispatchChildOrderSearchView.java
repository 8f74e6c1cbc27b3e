/*
 * Lists the callbacks a presenter uses to update the search screen: the list and its empty or
 * footer state, the header and station text, keyword highlighting, the template dialog, filter
 * states and the search box.
 */
package com.sf.business.module.searchOrder.childsearch;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.frame.base.BaseView;

import java.util.List;

/**
 * Implemented by DispatchChildOrderSearchActivity. Most methods are view-only updates, while
 * getSearchText lets the presenter read the current input back.
 */
public interface DispatchChildOrderSearchView extends BaseView {

    /**
     * 设置头部标题和模式
     */
    void setHighlightKeyword(boolean highlight, String keyword);

    /**
     * 刷新列表
     */
    void refreshList();

    /**
     * 滚动到顶部
     */
    void scrollToTop();

    /**
     * 控制空布局/底部提示的显示
     */
    void showResultState(boolean isEmpty, boolean showFooter);

    /**
     * 重置输入框状态（清空焦点/键盘）
     */
    void hideKeyboardAndRefresh();

    /**
     * 刷新列表数据
     */
    void showList(List<WarehouseBean> list);

    /**
     * 显示通知模板弹窗
     */
    void showTemplateDialog(List<NoticeTemplateBean> templateList, List<WarehouseBean> unnotifiedList);

    /**
     * 显示头部信息
     */
    void showHeaderInfo(String preHeaderTitle, String stationName, int count, WarehouseBean preItem);

    /**
     * 完成加载
     */
    void finishLoading();

    /**
     * 设置筛选按钮的选中状态
     */
    void setFilterChecked(boolean phoneSelected, boolean billSelected, boolean pickupCodeSelected);

    /**
     * 设置搜索框文本
     */
    void setSearchText(String text);

    /**
     * 获取搜索框文本
     */
    String getSearchText();
}
