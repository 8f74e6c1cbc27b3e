/*
 * Holds an included refresh-list-top binding, registered as a contained binding, and two plain
 * views, a linear layout and a text view, as final fields set once by the constructor.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentFlashLampManagerDetailBinding extends ViewDataBinding {

    @NonNull
    public final com.sf.mylibrary.databinding.LayoutRefreshListTopBinding refreshListTop;
    @NonNull
    public final android.widget.LinearLayout linearLayoutSwitch;
    @NonNull
    public final android.widget.TextView textViewSwitch;

    protected FragmentFlashLampManagerDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.sf.mylibrary.databinding.LayoutRefreshListTopBinding refreshListTop
        , android.widget.LinearLayout linearLayoutSwitch
        , android.widget.TextView textViewSwitch
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshListTop = refreshListTop;
        // Makes this binding the parent of the include; the two plain views are only stored.
        setContainedBinding(this.refreshListTop);
        this.linearLayoutSwitch = linearLayoutSwitch;
        this.textViewSwitch = textViewSwitch;
    }

}
