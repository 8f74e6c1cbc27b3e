/*
 * Declares the actions ShuttleDetailActivity asks of its presenter: reading the launching Intent,
 * calling the employee and handling a bag-row click.
 */
package com.sf.business.module.dispatch.shuttle.shuttledetail;

import android.content.Intent;

import com.sf.api.bean.shuttle.ShuttleTaskDetailBean;
import com.sf.frame.base.BasePresenter;

public abstract class ShuttleDetailBasePresenter extends BasePresenter<ShuttleDetailView, ShuttleDetailModel> {
    abstract void callEmployee();

    abstract void handleIntent(Intent intent);

    abstract void onBagItemClick(int groupPosition, int childPosition, ShuttleTaskDetailBean item);
}
