/*
 * Holds the views of a search screen as public final fields, set once by the constructor from
 * views that a subclass finds and passes in. Three of the fields are included child bindings, and
 * the constructor registers each of them with setContainedBinding; the other eight are plain
 * views, which it only stores.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentDispatchOrderSearchNewBinding extends ViewDataBinding {

    /**
     * An included binding; together with headTitle and refreshListTop it is one of the three
     * fields registered as a contained binding in the constructor.
     */
    @NonNull
    public final com.sf.mylibrary.databinding.LayoutDispatchSearchPhoneTitleBinding searchPhoneTitle;
    @NonNull
    public final com.sf.mylibrary.databinding.LayoutDispatchHeadTitleBinding headTitle;
    @NonNull
    public final android.widget.ImageView ivBack;
    @NonNull
    public final android.widget.ImageView ivMoreSearch;
    @NonNull
    public final com.sf.mylibrary.databinding.LayoutRefreshListTopBinding refreshListTop;
    @NonNull
    public final com.sf.business.utils.view.SearchInputView searchInputView;
    /**
     * This and the three other CustomTopBarView fields are plain views, not bindings, so they are
     * never passed to setContainedBinding.
     */
    @NonNull
    public final com.sf.business.utils.view.CustomTopBarView topBarSearch;
    @NonNull
    public final android.widget.TextView tvConfirmSearch;
    @NonNull
    public final com.sf.business.utils.view.CustomTopBarView topBarTel;
    @NonNull
    public final com.sf.business.utils.view.CustomTopBarView topBarOrder;
    @NonNull
    public final com.sf.business.utils.view.CustomTopBarView topBarCode;

    /**
     * Callers must pass the views in this parameter order. The shown subclass casts array slots to
     * these types, so a slot holding a different view type fails with a ClassCastException at
     * construction.
     */
    protected FragmentDispatchOrderSearchNewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.sf.mylibrary.databinding.LayoutDispatchSearchPhoneTitleBinding searchPhoneTitle
        , com.sf.mylibrary.databinding.LayoutDispatchHeadTitleBinding headTitle
        , android.widget.ImageView ivBack
        , android.widget.ImageView ivMoreSearch
        , com.sf.mylibrary.databinding.LayoutRefreshListTopBinding refreshListTop
        , com.sf.business.utils.view.SearchInputView searchInputView
        , com.sf.business.utils.view.CustomTopBarView topBarSearch
        , android.widget.TextView tvConfirmSearch
        , com.sf.business.utils.view.CustomTopBarView topBarTel
        , com.sf.business.utils.view.CustomTopBarView topBarOrder
        , com.sf.business.utils.view.CustomTopBarView topBarCode
    ) {
        // _localFieldCount sizes the base class's table of observed fields; the shown subclass
        // passes 3, one per included binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.searchPhoneTitle = searchPhoneTitle;
        // Records this binding as the parent of the included one, so the child's rebind requests
        // are handled through this binding.
        setContainedBinding(this.searchPhoneTitle);
        this.headTitle = headTitle;
        setContainedBinding(this.headTitle);
        this.ivBack = ivBack;
        this.ivMoreSearch = ivMoreSearch;
        this.refreshListTop = refreshListTop;
        setContainedBinding(this.refreshListTop);
        this.searchInputView = searchInputView;
        this.topBarSearch = topBarSearch;
        this.tvConfirmSearch = tvConfirmSearch;
        this.topBarTel = topBarTel;
        this.topBarOrder = topBarOrder;
        this.topBarCode = topBarCode;
    }

}
