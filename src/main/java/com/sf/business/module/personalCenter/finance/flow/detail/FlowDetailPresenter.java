/*
 * Declares the detail presenter's one action; the model is a plain TaskExecutor, as the detail
 * screen makes no requests here.
 */
package com.sf.business.module.personalCenter.finance.flow.detail;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;
import com.sf.frame.base.TaskExecutor;

public abstract class FlowDetailPresenter extends BasePresenter<FlowDetailView, TaskExecutor> {
    abstract void loadData(Intent intent);
}
