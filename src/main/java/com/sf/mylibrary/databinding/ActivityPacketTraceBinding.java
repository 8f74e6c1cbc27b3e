/*
 * Declares the view references for the packet-trace layout: a CustomItemView, a TabBarView and the
 * binding of an included refresh-list layout. The constructor stores each reference once and
 * registers the included binding as a child of this one.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.CustomItemView;
import com.sf.business.utils.view.TabBarView;

public abstract class ActivityPacketTraceBinding extends ViewDataBinding {

    @NonNull
    public final CustomItemView civPlaybackSet;
    @NonNull
    public final LayoutRefreshListBinding layoutRefreshList;
    @NonNull
    public final TabBarView titleView;

    protected ActivityPacketTraceBinding(Object bindingComponent, View root, int localFieldCount
        , CustomItemView civPlaybackSet, LayoutRefreshListBinding layoutRefreshList, TabBarView titleView) {
        super(bindingComponent, root, localFieldCount);
                this.civPlaybackSet = civPlaybackSet;
                this.layoutRefreshList = layoutRefreshList;
                 // Records this binding as the container of the included refresh-list binding.
                 setContainedBinding( layoutRefreshList);
                this.titleView = titleView;
    }
}
