/*
 * Callbacks the detail presenter uses on its screen: showBagList sets up the list once, and
 * refreshBagList redraws after the shared list has changed in place.
 */
package com.sf.business.module.dispatch.shuttle.shuttledetail;

import com.sf.api.bean.shuttle.ShuttleTaskBean;
import com.sf.api.bean.shuttle.ShuttleTaskDetailBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface ShuttleDetailView extends BaseView {
    void showTaskInfo(ShuttleTaskBean task);

    void showBagList(List<ShuttleTaskDetailBean> bagList);

    void refreshBagList();
}
