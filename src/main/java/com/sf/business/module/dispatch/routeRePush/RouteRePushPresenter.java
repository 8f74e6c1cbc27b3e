/*
 * Declares the actions the route re-push activity sends to its presenter, tying the presenter to
 * RouteRePushView and RouteRePushModel. The activity calls these from its listeners, and
 * RouteRePushPresenterImpl holds the logic.
 */
package com.sf.business.module.dispatch.routeRePush;

import android.content.Intent;

import com.sf.api.bean.scrowWarehouse.route.WaybillRouteUploadRecordBean;
import com.sf.business.utils.dialog.RouteSearchDialog;
import com.sf.frame.base.BasePresenter;

public abstract class RouteRePushPresenter extends BasePresenter<RouteRePushView, RouteRePushModel> {
    /**
     * Shown as the summary text of the search dialog.
     */
    abstract String getStatusLabel();

    /**
     * action carries an action label such as "选择数据" or "详情". detail is null for the select-all
     * labels.
     */
    abstract void onItemAction(String action, WaybillRouteUploadRecordBean detail);

    abstract void onRePushClick(String confirmText);

    abstract void resetSelection();

    abstract void onSearchFilterSelected(RouteSearchDialog.SearchFilter search);

    abstract void initData(Intent intent);

    abstract void loadMore();

    abstract void enterRePushMode();

    abstract void refresh();

    abstract void onFilterClick();

    abstract void switchWarehouse(String type);
}
