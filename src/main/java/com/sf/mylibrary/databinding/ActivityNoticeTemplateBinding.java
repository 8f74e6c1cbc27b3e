/*
 * Exposes the notice template screen's title bar and included refresh-list binding. The
 * constructor stores both and marks the refresh list as contained, so its pending work runs during
 * this binding's rebind.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.TabBarView;

/**
* 信息模板
*/
public abstract class ActivityNoticeTemplateBinding extends ViewDataBinding {
@NonNull
    public final LayoutRefreshListBinding refreshList;
@NonNull
    public final TabBarView titleView;
    protected ActivityNoticeTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LayoutRefreshListBinding refreshList
        , TabBarView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshList = refreshList;
        setContainedBinding(this.refreshList);
        this.titleView = titleView;
    }
}
