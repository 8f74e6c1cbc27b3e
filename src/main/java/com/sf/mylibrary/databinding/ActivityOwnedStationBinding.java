/*
 * Holds the view references for the owned-station layout: a TextView named btnConfirm, a
 * RelativeLayout row, a TabBarView and two more TextViews. The constructor forwards the local
 * field count to ViewDataBinding and assigns each final field once. Subclasses supply the views
 * already cast from their mapped binding array, in exactly this parameter order; three of them are
 * TextViews, so a swapped order still compiles.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.TabBarView;

public abstract class ActivityOwnedStationBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnConfirm;
    @NonNull
    public final RelativeLayout llOwnedStation;
    @NonNull
    public final TabBarView tabBarView;
    @NonNull
    public final TextView tv1;
    @NonNull
    public final TextView tvStationName;

    protected ActivityOwnedStationBinding(Object bindingComponent, View root, int localFieldCount
        , TextView btnConfirm, RelativeLayout llOwnedStation, TabBarView tabBarView, TextView tv1
        , TextView tvStationName) {
        super(bindingComponent, root, localFieldCount);
                this.btnConfirm = btnConfirm;
                this.llOwnedStation = llOwnedStation;
                this.tabBarView = tabBarView;
                this.tv1 = tv1;
                this.tvStationName = tvStationName;
    }
}
