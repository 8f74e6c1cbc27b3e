/*
 * Operations the activation screen offers its presenter: read the typed reason and show the
 * disable reason.
 */
package com.sf.business.module.user.disablestation;

import com.sf.frame.base.BaseView;

public interface DisableStationView extends BaseView {
    String getActivateReason();

    void showDisableReason(String reason);
}
