/*
 * Callbacks the batch address-code presenter uses to drive its screen: list display and redraw,
 * refresh control, the empty and no-more state, and the seven-day count label.
 */
package com.sf.business.module.home.workbench.homedeliver.buildcode;

import com.sf.api.bean.estation.BuildCodeBatchBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface BuildCodeBatchView extends BaseView {

    void showLastSevenDayCount(int lastSevenDayCount);

    void finishRefreshAndLoad();

    void updateListState(boolean isEmpty, boolean noMore);

    void autoRefresh();

    void showBuildCodeList(List<BuildCodeBatchBean> list);

    void notifyListChanged();
}
