/*
 * Opens the adapter's outbound menu for the tapped bean once the location permission request
 * returns, ignoring the result flag.
 */
package com.sf.business.module.adapter;

import app.upgrade.RollbackUpdateManager;

class MenuLocateCallback implements RollbackUpdateManager.Callback2 {
    final MenuItemClickListener outer;

    MenuLocateCallback(MenuItemClickListener menuItemClickListener) {
        this.outer = menuItemClickListener;
    }

    @Override
    public void call(boolean result) {
        outer.adapter.showOutboundMenu(outer.bean);
    }
}
