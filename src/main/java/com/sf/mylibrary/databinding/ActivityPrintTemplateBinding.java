/*
 * Exposes a layout's nested LayoutBottomOneBinding, two RecyclerViews and a TabBarView as public
 * final fields. The constructor initialises ViewDataBinding, stores the references in the order
 * given, and registers the nested binding as contained.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.utils.view.TabBarView;

public abstract class ActivityPrintTemplateBinding extends ViewDataBinding {

    @NonNull
    public final LayoutBottomOneBinding layoutBottomOne;
    @NonNull
    public final RecyclerView recyclerViewFirst;
    @NonNull
    public final RecyclerView recyclerViewSecond;
    @NonNull
    public final TabBarView tabBarView;
    protected ActivityPrintTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LayoutBottomOneBinding layoutBottomOne, RecyclerView recyclerViewFirst, RecyclerView recyclerViewSecond
        , TabBarView tabBarView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutBottomOne = layoutBottomOne;
        // Registers the nested binding as contained by this one, so its rebind requests go through
        // this binding. The call needs the field assigned on the line before.
        setContainedBinding(this.layoutBottomOne);
        this.recyclerViewFirst = recyclerViewFirst;
        this.recyclerViewSecond = recyclerViewSecond;
        this.tabBarView = tabBarView;
    }

}
