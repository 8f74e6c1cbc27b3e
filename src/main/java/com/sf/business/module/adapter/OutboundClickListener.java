/*
 * Handles a debounced tap on the outbound tag. It logs the event, tells the listener
 * "showBottomMenuDialog", and then requests location permission. OutboundLocateCallback then opens
 * the adapter's own outbound menu, so the listener and the adapter each act on the same tap.
 */
package com.sf.business.module.adapter;

import android.view.View;

import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.frame.base.BaseMvpActivity;

import app.analytics.EventTracker;
import app.core.ActivityStack;
import app.util.ActivityRouter;

class OutboundClickListener extends DebouncedClickListener {
    final DispatchManagerDialogNewListAdapter adapter;
    final WarehouseBean bean;

    OutboundClickListener(DispatchManagerDialogNewListAdapter adapter, WarehouseBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    protected void onDebouncedClick(View v) {
        EventTracker.trackMenuClick("库存列表-出库");
        if (adapter.listener != null) {
            adapter.listener.onTextItem("showBottomMenuDialog", bean);
        }
        // The activity comes from ActivityStack rather than the adapter's context, and it must be
        // a BaseMvpActivity for the cast to succeed.
        ActivityRouter.requestLocationPermission((BaseMvpActivity) ActivityStack.getInstance().getCurrentActivity(), "开启定位-出库", bean,
                new OutboundLocateCallback(this));
    }
}
