/*
 * Declares the presenter contract for the unscanned tab: setup from arguments, single and all
 * selection, checkout of the selection, and removal of newly scanned records passed in by the
 * host.
 */
package com.sf.business.module.dispatch.checkStock.uncheckedfragment;

import android.os.Bundle;

import com.sf.api.bean.scrowWarehouse.CheckStockRes;
import com.sf.frame.base.BasePresenter;

import java.util.List;

public abstract class UnCheckedPresenter extends BasePresenter<UnCheckedView, UnCheckedModel> {


    abstract void confirmOut();

    abstract void onItemChecked(int position, boolean checked);

    abstract void initData(Bundle args);

    abstract void onSelectAll(boolean selectAll);

    abstract void onDataRefreshed(List<CheckStockRes> list);
}
