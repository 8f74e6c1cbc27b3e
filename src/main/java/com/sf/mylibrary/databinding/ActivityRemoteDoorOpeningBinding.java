/*
 * Declares the four typed view fields for the remote door-opening screen: an icon, a tab bar and
 * two text views. They are assigned once from the constructor arguments, in the order the subclass
 * supplies them. No included binding is declared, so nothing is registered as contained.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityRemoteDoorOpeningBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView imageRemoteDoorIcon;
    @NonNull
    public final com.sf.business.utils.view.TabBarView tabBarView;
    @NonNull
    public final android.widget.TextView textViewRemoteDoorOpen;
    @NonNull
    public final android.widget.TextView textViewRemoteDoorOpenStatus;

    /**
     * The argument order here fixes which mapped slot the subclass passes in each position.
     */
    protected ActivityRemoteDoorOpeningBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView imageRemoteDoorIcon, com.sf.business.utils.view.TabBarView tabBarView, android.widget.TextView textViewRemoteDoorOpen, android.widget.TextView textViewRemoteDoorOpenStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageRemoteDoorIcon = imageRemoteDoorIcon;
        this.tabBarView = tabBarView;
        this.textViewRemoteDoorOpen = textViewRemoteDoorOpen;
        this.textViewRemoteDoorOpenStatus = textViewRemoteDoorOpenStatus;
    }
}
