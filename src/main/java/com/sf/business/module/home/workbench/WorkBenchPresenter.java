/*
 * Declares the presenter contract that the workbench fragment calls into: setup through
 * initWorkbench, user actions from clicks, banners, menus and messages, and visibility changes.
 * The package-private abstract methods can only be overridden within this package, which is where
 * HomeWorkbenchPresenter must implement them.
 */
package com.sf.business.module.home.workbench;

import android.os.Bundle;

import com.sf.api.bean.userSystem.functionMenu.FunctionMenuBean;
import com.sf.business.module.data.WorkMessageEntity;
import com.sf.frame.base.BasePresenter;

import java.util.List;

public abstract class WorkBenchPresenter extends BasePresenter<WorkbenchView, WorkBenchModel> {
    /**
     * Opens the ask-orders page and clears its new-item dot.
     */
    public abstract void openAskOrders();

    abstract void onQuickAction(String action);

    abstract void initWorkbench(Bundle savedInstanceState);

    abstract void onMessageClick(WorkMessageEntity data);

    abstract void setWorkMessages(List<WorkMessageEntity> data);

    abstract void onMenuClick(FunctionMenuBean data);

    abstract void onBannerClick(int position);

    public abstract void onVisibilityChanged(boolean hidden);

    public abstract void trackEvent(String eventName);
}
