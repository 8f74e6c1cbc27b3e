/*
 * Exposes six views of a layout as public final fields: five CustomItemView rows and one
 * TabBarView. A subclass finds the views and passes them in. The constructor gives the binding
 * component, root and observed-field count to ViewDataBinding first, then stores each reference.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.CustomItemView;
import com.sf.business.utils.view.TabBarView;

public abstract class ActivityPersonalInformationBinding extends ViewDataBinding {

    @NonNull
    public final CustomItemView civBindId;
    @NonNull
    public final CustomItemView civName;
    @NonNull
    public final CustomItemView civOwnedStation;
    @NonNull
    public final CustomItemView civPhone;
    @NonNull
    public final CustomItemView civVerified;
    @NonNull
    public final TabBarView tabBarView;
    /**
     * The parameters are matched by position, not by name. A caller must pass the views in this
     * order, or a field will hold the wrong row.
     */
    protected ActivityPersonalInformationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CustomItemView civBindId, CustomItemView civName, CustomItemView civOwnedStation
        , CustomItemView civPhone, CustomItemView civVerified, TabBarView tabBarView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.civBindId = civBindId;
        this.civName = civName;
        this.civOwnedStation = civOwnedStation;
        this.civPhone = civPhone;
        this.civVerified = civVerified;
        this.tabBarView = tabBarView;
    }

}
