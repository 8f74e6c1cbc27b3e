/*
 * Reads the FinanceFlowBean stored under the "intoData" extra and passes it straight to the view.
 * No request is made, so the model is a bare TaskExecutor.
 */
package com.sf.business.module.personalCenter.finance.flow.detail;

import android.content.Intent;

import com.sf.api.bean.finance.FinanceFlowBean;
import com.sf.frame.base.TaskExecutor;

public class FlowDetailPresenterImpl extends FlowDetailPresenter {
    private FinanceFlowBean flow;
    @Override
    void loadData(Intent intent) {
       // This is null when the extra is missing or holds no FinanceFlowBean.
       flow = (FinanceFlowBean) intent.getSerializableExtra("intoData");
       getView().showDetail(flow);
    }

    @Override
    protected TaskExecutor initModel() {
        return new TaskExecutor();
    }
}
