/*
 * Declares the three actions the flow list screen asks of its presenter, bound to
 * FinanceFlowModel.
 */
package com.sf.business.module.personalCenter.finance.flow;

import android.os.Bundle;

import com.sf.frame.base.BasePresenter;

public abstract class FinanceFlowPresenter extends BasePresenter<FinanceFlowView, FinanceFlowModel> {

    /**
     * Sets the flow type from the extras; refresh and loadMore reuse that type, so this has to run
     * first.
     */
    abstract void loadData(Bundle bundle);

    //上拉加载更多
    abstract void loadMore();

    //刷新列表数据
    abstract void refresh();

}
