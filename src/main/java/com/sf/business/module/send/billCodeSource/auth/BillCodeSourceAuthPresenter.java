/*
 * Declares what the authorization screen asks of its presenter: load the source from the intent,
 * and react to the button or the switch.
 */
package com.sf.business.module.send.billCodeSource.auth;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class BillCodeSourceAuthPresenter extends BasePresenter<BillCodeSourceAuthView, BillCodeSourceAuthModel> {
    abstract void loadData(Intent intent);

    abstract void onAuthButtonClick();

    public abstract void onAuthToggle(boolean checked);
}
