/*
 * Declares a dialog binding that holds an included LayoutBottomTwo3Binding, the LinearLayout root,
 * a RecyclerView and a TabBarView as final public fields, all set from subclass constructor
 * arguments.
 */
package com.sf.mylibrary.databinding;

import androidx.annotation.NonNull;

import com.sf.business.utils.view.TabBarView;

public abstract class DialogRegionProvinceBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final LayoutBottomTwo3Binding bottomBinding;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
        public final androidx.recyclerview.widget.RecyclerView listView;
    @NonNull
        public final TabBarView titleView;

    protected DialogRegionProvinceBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , LayoutBottomTwo3Binding bottomBinding
        , android.widget.LinearLayout rootLayout
        , androidx.recyclerview.widget.RecyclerView listView
        , TabBarView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
            this.bottomBinding = bottomBinding;
            // Makes this binding the container of the included one, so a rebind requested by the
            // child is passed up to this binding.
            setContainedBinding(this.bottomBinding);
            this.rootLayout = rootLayout;
            this.listView = listView;
            this.titleView = titleView;
    }

}
