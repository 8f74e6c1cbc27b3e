/*
 * Lets the presenter set the summary title, show the bag list once and redraw it after selection
 * changes.
 */
package com.sf.business.module.dispatch.shuttle.waitshuttlelist;

import com.sf.api.bean.shuttle.ShuttleWaitHandoverBean;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface ShuttleWaitView extends BaseView {

    void showTitle(String title);

    void notifyDataChanged();

    void showBags(List<ShuttleWaitHandoverBean.ShuttleBusTaskBag> bags);
}
