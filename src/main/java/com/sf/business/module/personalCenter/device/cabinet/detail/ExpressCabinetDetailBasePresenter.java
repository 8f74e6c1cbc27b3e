/*
 * Declares the single presenter entry point the detail activity calls, which reads the equipment
 * from the launch intent.
 */
package com.sf.business.module.personalCenter.device.cabinet.detail;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class ExpressCabinetDetailBasePresenter extends BasePresenter<ExpressCabinetDetailView, ExpressCabinetDetailModel> {
    abstract void handleIntent(Intent intent);
}
