/*
 * Lists what the day-business presenter can ask its screen to do: set the date title, end the
 * refresh animation, toggle the empty view, bind the list and redraw it.
 */
package com.sf.business.module.home.businessgraph.daybusiness;

import com.sf.api.bean.estation.BusinessExpListBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface BusinessDayView extends BaseView {
    void showTitleDate(long time);

    void finishRefresh();

    void setEmptyVisible(boolean visible, boolean showEmpty);

    void showList(List<BusinessExpListBean> dataList);

    void notifyDataChanged();
}
