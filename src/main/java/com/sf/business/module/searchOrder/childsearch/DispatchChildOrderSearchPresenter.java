/*
 * Declares the operations the search screen calls on its presenter: keyword and suffix searches,
 * setup from the intent bundle, refresh, scroll position and text changes.
 */
package com.sf.business.module.searchOrder.childsearch;

import android.os.Bundle;

import app.warehouse.outbound.BaseWarehouseOutPresenter;

/**
 * Concrete subclasses, such as the ChildSearchPresenter created by the activity, supply the search
 * logic on top of the shared outbound presenter.
 */
public abstract class DispatchChildOrderSearchPresenter extends BaseWarehouseOutPresenter<DispatchChildOrderSearchView, DispatchChildOrderSearchModel> {

    /**
     * 通过关键词执行搜索
     */
    abstract void search( String searchType, String keyword);

    /**
     * 按尾号类型筛选搜索
     */
    abstract void searchBySuffix(String searchType);

    /**
     * 从Intent初始化页面数据
     */
    abstract void initFromBundle(Bundle bundle);

    /**
     * 加载更多数据
     */
    abstract void searchIfTextSet();

    /**
     * 处理第一条可见条目变化
     */
    abstract void onFirstVisibleItemChanged(int position);

    /**
     * 输入框文本变化时处理
     */
    abstract void onSearchTextChanged(String text);
}
