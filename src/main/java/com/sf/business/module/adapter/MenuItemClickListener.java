/*
 * Maps a tap on a row's special tag, by its position, to an action for one bean. Position 0 logs
 * the outbound event and requests location permission, and MenuLocateCallback then opens the
 * adapter's outbound menu. Positions 1 and 2 report call and SMS operations, and position 3
 * reports either an address or a print operation. Any other position does nothing.
 */
package com.sf.business.module.adapter;

import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.frame.base.BaseMvpActivity;

import app.analytics.EventTracker;
import app.util.ActivityRouter;

class MenuItemClickListener implements SpecialListAdapter.OnSpecialTagClickListener {
    final DispatchManagerDialogNewListAdapter adapter;
    final WarehouseBean bean;

    MenuItemClickListener(DispatchManagerDialogNewListAdapter adapter, WarehouseBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onTagClick(int position, String tag) {
        switch (position) {
            case 0:                //出库
                EventTracker.trackMenuClick("库存列表-出库");
                // adapter.context must be a BaseMvpActivity, or this cast throws
                // ClassCastException.
                ActivityRouter.requestLocationPermission((BaseMvpActivity) adapter.context, "开启定位-出库", bean,
                        new MenuLocateCallback(this));
                break;
            case 1:        //打电话
                EventTracker.trackMenuClick("库存列表-打电话");
                if (adapter.listener != null && bean != null) {
                    adapter.listener.onTextItem("拨打电话", bean);
                }
                break;
            case 2:        //发短信
                EventTracker.trackMenuClick("库存列表-发短信");
                if (adapter.listener != null && bean != null) {
                    adapter.listener.onTextItem("发送短信", bean);
                }
                break;
            case 3:        //地址
                if (adapter.listener != null && bean != null) {

                    // Only the exact tag "收件地址" routes to the address action; any other tag at
                    // position 3 prints the pickup code.
                    if ("收件地址".equals(tag)) {
                        EventTracker.trackMenuClick("库存列表-顺丰地址");
                        adapter.listener.onTextItem("收件地址", bean);
                    } else {
                        EventTracker.trackMenuClick("库存列表-打印取件码");
                        adapter.listener.onTextItem("打印取件码", bean);
                    }
                }
                break;
        }
    }
}
