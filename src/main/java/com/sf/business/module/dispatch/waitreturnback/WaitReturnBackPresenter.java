/*
 * Paging and setup calls that the return-back activity makes on its presenter, which connects the
 * view and the model.
 */
package com.sf.business.module.dispatch.waitreturnback;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class WaitReturnBackPresenter extends BasePresenter<WaitReturnBackView, WaitReturnBackModel> {
    abstract void loadNextPage();
    abstract void refreshList();
    abstract void init(Intent intent);
}
