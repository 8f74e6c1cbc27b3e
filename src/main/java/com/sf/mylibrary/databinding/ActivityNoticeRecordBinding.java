/*
 * Exposes the notice record screen's title bar, search input and included refresh-list binding.
 * The constructor stores the views given by its subclass and marks the refresh-list binding as
 * contained, so its rebinds run from this binding.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.SearchInputView;
import com.sf.business.utils.view.TabBarView;

public abstract class ActivityNoticeRecordBinding extends ViewDataBinding {
@NonNull
    public final LayoutRefreshListBinding refreshList;
@NonNull
    public final SearchInputView searchInputView;
@NonNull
    public final TabBarView titleView;
    protected ActivityNoticeRecordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LayoutRefreshListBinding refreshList
        , SearchInputView searchInputView
        , TabBarView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshList = refreshList;
        setContainedBinding(this.refreshList);
        this.searchInputView = searchInputView;
        this.titleView = titleView;
    }
}
