/*
 * Lists the callbacks a presenter uses to drive the send page: refresh control, three secondary
 * tab strips, the order list, selection, badges, dialogs, bottom buttons and result codes.
 * SendActivity implements each one by updating its bound views.
 */
package com.sf.business.module.send.send;

import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.business.module.data.SpecialTagEntity;
import com.sf.business.utils.dialog.SendTaskSearchPopup;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface SendView extends BaseView {
    /**
     * Ends both the pull-refresh and the load-more animation.
     */
    void finishRefresh();

    /**
     * Starts a refresh as if the user had pulled the list down.
     */
    void startRefreshing();

    //展示第一列Tab标签数据
    void showFirstTabs(List<SpecialTagEntity> tabLabelTitles, String[] tabTitles);
    //根据选中的分类切换各列Tab的显示
    void setStateTabsSelected(boolean showInit,boolean showCollect,boolean showPick,boolean showReject);
    //展示第二列Tab标签数据
    void showSecondTabs(List<SpecialTagEntity> tabLabelTitles, String[] tabTitles);
    //第二列Tab标签复位
    void resetSecondTab();

    //切换为白底黑色标题样式
    void applyBlackTitleStyle(boolean showBusinessStatus);

    //展示第三列Tab标签数据
    void showThirdTabs(List<SpecialTagEntity> tabLabelTitles, String[] tabTitles);

    //展示单号源筛选弹窗
    void showBillCodeSourceDialog(SendTaskSearchPopup.FilterParams filter,List<BillCodeSourceBean> dataList);

    //数据刷新
    void refreshTaskList();

    //是否展示空布局以及没有更多数据
    void setLoadMoreState(boolean showEmpty, boolean noMoreData);

    //数据展示
    void showOrders(List<SendOrderBean> orders);

    // 设置电商开通状态
    void onEcOpenResult(boolean isSuccess);

    //全选整体数据选择
    void updateSelection(boolean allSelected, int count);

    //设置第一列Tab当前位置
    void setFirstTab(int position);

    //设置筛选按钮选中状态（有筛选条件时选中）
    void setFilterSelected(boolean isSelect);

    //设置第三列Tab当前位置
    void setThirdTab(int position);

    //待揽收数量角标显示
    void showBadgeCount(int count);

    //合作快递选择
    void showCourierDialog(List<CourierInfoBean> couriers);

    //更新底部操作按钮
    void updateBottomButtons(String category,boolean isEmpty);

    //错误处理
    void handleErrorCode(int code);
}
