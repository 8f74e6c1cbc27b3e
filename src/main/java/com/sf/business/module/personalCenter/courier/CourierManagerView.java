/*
 * Lists the callbacks the courier presenter uses to update its screen: tab highlighting, stopping
 * spinners, empty and load-all state, auto-refresh, list binding and redraw.
 */
package com.sf.business.module.personalCenter.courier;

import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface CourierManagerView extends BaseView {
    void setTabSelected(boolean waitAuditSelected, boolean inCooperationSelected, boolean terminatedSelected);

    void finishLoading();

    void showListState(boolean isEmpty, boolean isLoadAll);

    void autoRefresh();

    void showCouriers(List<CourierInfoBean> couriers);

    void notifyDataChanged();
}
