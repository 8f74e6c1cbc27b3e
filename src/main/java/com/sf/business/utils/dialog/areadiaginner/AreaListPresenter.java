/*
 * Declares the presenter contract linking the area-list view to its model, adding one
 * argument-loading step that subclasses implement.
 */
package com.sf.business.utils.dialog.areadiaginner;

import android.os.Bundle;

import com.sf.frame.base.BasePresenter;

public abstract class AreaListPresenter extends BasePresenter<AreaListView, AreaListModel> {

    abstract void loadArguments(Bundle bundle);
}
