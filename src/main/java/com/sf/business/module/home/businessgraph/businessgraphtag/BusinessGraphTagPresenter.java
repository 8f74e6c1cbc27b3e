/*
 * Declares the presenter operations the fragment calls: initData sets the page type and starts the
 * first load, refresh and loadMore fetch pages, and the three setters change the query filter that
 * the next load sends.
 */
package com.sf.business.module.home.businessgraph.businessgraphtag;

import android.os.Bundle;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.estation.EmployeeInfoBean;
import com.sf.business.module.home.businessgraph.BusinessGraphModel;
import com.sf.frame.base.BasePresenter;

/**
 * P：业务图形二级页面Presenter抽象类
 */
public abstract class BusinessGraphTagPresenter extends BasePresenter<BusinessGraphTagView, BusinessGraphModel> {

    /**
     * 用标签（intoType）初始化并触发首次加载（入参为 arguments）
     */
    abstract void initData(Bundle bundle);
    abstract void loadMore();

    abstract void refresh();

    abstract void setDateRange(Long startTime, Long endTime);

    abstract void setEmployee(EmployeeInfoBean infoBean);

    abstract void setExpress(ExpressInfoBean infoBean);
}
