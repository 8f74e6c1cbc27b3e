/*
 * Declares the abstract quotation-screen binding, holding public final references to two
 * included-layout bindings and a TabBarView; a concrete subclass resolves these and supplies them
 * through the protected constructor.
 */
package com.sf.mylibrary.databinding;

import androidx.annotation.NonNull;

public abstract class ActivityQuotationBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final LayoutBottomOneBinding layoutBottomOne;
    @NonNull
    public final LayoutRefreshListBinding layoutRefreshList;
    @NonNull
    public final com.sf.business.utils.view.TabBarView tabBarView;

    protected ActivityQuotationBinding(Object _bindingComponent,
        android.view.View _root, int _localFieldCount
        , LayoutBottomOneBinding _layoutBottomOne
        , LayoutRefreshListBinding _layoutRefreshList
        , com.sf.business.utils.view.TabBarView _tabBarView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutBottomOne = _layoutBottomOne;
        // Each included binding is registered with setContainedBinding so the library treats it as
        // a child of this binding.
        setContainedBinding(this.layoutBottomOne);
        this.layoutRefreshList = _layoutRefreshList;
        setContainedBinding(this.layoutRefreshList);
        this.tabBarView = _tabBarView;
    }
}
