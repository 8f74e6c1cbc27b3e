/*
 * Concrete presenter for the two-tab task screen, which builds a new WaitSendTaskModel as its
 * model.
 */
package com.sf.business.module.send.waitTask;

import android.content.Intent;

public class WaitSendTaskPresenterImpl extends WaitSendTaskPresenter {

    @Override
    protected WaitSendTaskModel initModel() {
        return new WaitSendTaskModel();
    }

    @Override
    void handleIntent(Intent intent) {

    }
}
