/*
 * Opens the adapter's outbound menu for the clicked bean after the location permission request
 * returns, whatever the result flag says.
 */
package com.sf.business.module.adapter;

import app.upgrade.RollbackUpdateManager;

class OutboundLocateCallback implements RollbackUpdateManager.Callback2 {
    final OutboundClickListener outer;

    OutboundLocateCallback(OutboundClickListener onClickListener) {
        this.outer = onClickListener;
    }

    @Override
    public void call(boolean result) {
        outer.adapter.showOutboundMenu(outer.bean);
    }
}
