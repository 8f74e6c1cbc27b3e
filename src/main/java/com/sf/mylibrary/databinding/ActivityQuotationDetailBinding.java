/*
 * Declares the abstract quotation-detail binding, with public final references to two
 * included-layout bindings and four views, set once by the protected constructor that the concrete
 * subclass calls after resolving the view tree.
 */
package com.sf.mylibrary.databinding;

import androidx.annotation.NonNull;

public abstract class ActivityQuotationDetailBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final LayoutBottomOneBinding layoutBottomOne;
    @NonNull
    public final com.sf.business.utils.view.CustomItemView civExpress;
    @NonNull
    public final LayoutRefreshListBinding layoutRefreshList;
    @NonNull
    public final com.sf.business.utils.view.TabBarView tabBarView;
    @NonNull
    public final android.widget.TextView tvAdded;
    @NonNull
    public final android.widget.TextView tvProvinceDes;

    /**
     * Arguments must arrive in this parameter order. The two includes are also registered with
     * setContainedBinding, which ties them to this binding as children, while the plain views are
     * only stored.
     */
    protected ActivityQuotationDetailBinding(Object _bindingComponent,
        android.view.View _root, int _localFieldCount
        , LayoutBottomOneBinding _layoutBottomOne
        , com.sf.business.utils.view.CustomItemView _civExpress
        , LayoutRefreshListBinding _layoutRefreshList
        , com.sf.business.utils.view.TabBarView _tabBarView
        , android.widget.TextView _tvAdded
        , android.widget.TextView _tvProvinceDes
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutBottomOne = _layoutBottomOne;
        setContainedBinding(this.layoutBottomOne);
        this.civExpress = _civExpress;
        this.layoutRefreshList = _layoutRefreshList;
        setContainedBinding(this.layoutRefreshList);
        this.tabBarView = _tabBarView;
        this.tvAdded = _tvAdded;
        this.tvProvinceDes = _tvProvinceDes;
    }
}
