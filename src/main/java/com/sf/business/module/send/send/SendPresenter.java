package com.sf.business.module.send.send;

import android.content.Intent;

import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.business.utils.dialog.SendTaskSearchPopup;
import com.sf.frame.base.BasePresenter;

/**
 * Abstract presenter for SendActivity. The view calls these from its click, tab and refresh
 * listeners, and calls loadData on every onResume.
 */
public abstract class SendPresenter extends BasePresenter<SendView, SendOrderModel> {

    /**
     * 初始化页面传入的参数
     *
     * @param intent 跳转时的intent
     */
    abstract void initData(Intent intent);

    /**
     * 上拉加载更多
     */
    abstract void onLoadMore();

    /**
     * 下拉刷新
     */
    abstract void onPullRefresh();

    /**
     * 筛选按钮点击，弹出单号源筛选框
     */
    abstract void onFilterClick();

    /**
     * sheet点击
     *
     * @param tag 分类标识
     */
    abstract void onTabCategoryClick(String tag);

    /**
     * 第三个Tab标签点击
     *
     * @param position 标签位置
     */
    public abstract void onThirdTabSelected(int position);

    /**
     * 第一个Tab标签点击了
     *
     * @param position 标签位置
     */
    public abstract void onFirstTabSelected(int position);

    /**
     * 第二个Tab标签点击了
     *
     * @param position 标签位置
     */
    public abstract void onSecondTabSelected(int position);

    /**
     * @return 获取表单状态
     */
    public abstract String getCurrentState();

    /**
     * 列表条目点击
     *
     * @param itemTag 点击标识
     * @param item    条目数据
     */
    abstract void onOrderItemClick(String itemTag, SendOrderBean item);

    /**
     * 点击全选
     *
     * @param selectType 点击事件
     */
    public abstract void onSelectAllChanged(String selectType);

    /**
     * Fired by llBatchCollect, not by the bottom-bar action button, which goes to onBatchPrint
     * with its label.
     */
    abstract void onBatchCollect();

    /**
     * Only reachable after applyBlackTitleStyle, which attaches the station click listener.
     */
    public abstract void onStationClick();

    /**
     * 单号源选中
     *
     * @param filter 筛选条件
     */
    abstract void onBillCodeSourceSelected(SendTaskSearchPopup.FilterParams filter);

    /**
     * 批量支付
     */
    public abstract void onBatchPay();

    /**
     * 批量打印
     *
     * @param content 按钮文字
     */
    public abstract void onBatchPrint(String content);

    /**
     * 开通业务
     */
    abstract void openBusiness();

    /**
     * 合作快递选中
     *
     * @param courierInfoBean 选中的快递员
     */
    abstract void onCourierSelected(CourierInfoBean courierInfoBean);

    /**
     * 当第一个Tab切换之后
     *
     * @param state 标签位置
     */
    public abstract void onFirstTabChanged(int state);

    /**
     * 加载原始数据
     */
    abstract void loadData();
}
