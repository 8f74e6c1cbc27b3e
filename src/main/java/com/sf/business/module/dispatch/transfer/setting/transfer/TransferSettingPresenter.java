/*
 * Abstract presenter for the print settings screen; handleIntent is package-private and can be
 * called from the activity here.
 */
package com.sf.business.module.dispatch.transfer.setting.transfer;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class TransferSettingPresenter extends BasePresenter<TransferSettingView, TransferSettingModel> {
    abstract void handleIntent(Intent intent);
}
