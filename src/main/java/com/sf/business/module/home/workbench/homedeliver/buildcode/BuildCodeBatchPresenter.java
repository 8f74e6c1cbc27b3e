/*
 * Declares the actions the batch address-code screen calls on its presenter, bound to
 * BuildCodeBatchView and BuildCodeBatchModel through BasePresenter.
 */
package com.sf.business.module.home.workbench.homedeliver.buildcode;

import android.content.Intent;

import com.sf.api.bean.estation.BuildCodeBatchBean;
import com.sf.frame.base.BasePresenter;

public abstract class BuildCodeBatchPresenter extends BasePresenter<BuildCodeBatchView, BuildCodeBatchModel> {

    abstract void initData(Intent intent);

    public abstract void onItemAction(int position, int type, BuildCodeBatchBean bean);

    abstract void loadNextPage();

    abstract void refreshList();
}
