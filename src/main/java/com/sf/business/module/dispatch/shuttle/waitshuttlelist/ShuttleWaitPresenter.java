/*
 * Declares the actions the waiting-handover screen asks of its presenter: open scanning, read the
 * launch extras, toggle a bag, and ask the user to confirm the handover.
 */
package com.sf.business.module.dispatch.shuttle.waitshuttlelist;

import android.content.Intent;

import com.sf.api.bean.shuttle.ShuttleWaitHandoverBean;
import com.sf.frame.base.BasePresenter;

public abstract class ShuttleWaitPresenter extends BasePresenter<ShuttleWaitView, ShuttleWaitModel> {

    abstract void startScan();

    abstract void handleIntent(Intent intent);

    abstract void onBagSelected(int titlePosition, int childPosition, ShuttleWaitHandoverBean.ShuttleBusTaskBag bagItem);

    abstract void showSubmitConfirm();

}
