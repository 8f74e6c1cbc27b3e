/*
 * Holds the confirm button, child-order list and message text of a dialog layout as public final
 * fields. The protected constructor passes the component, root and field count up to
 * ViewDataBinding, then assigns each view exactly once.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogSendOrderChildBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnAutoConfirm;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvChildOrder;
    @NonNull
    public final TextView tvAutoMessage;
    protected DialogSendOrderChildBinding(Object _bindingComponent, View _root, int
_localFieldCount, TextView btnAutoConfirm,
androidx.recyclerview.widget.RecyclerView rvChildOrder,
TextView tvAutoMessage){
        super(_bindingComponent,_root,_localFieldCount);
        this.btnAutoConfirm=btnAutoConfirm;
        this.rvChildOrder=rvChildOrder;
        this.tvAutoMessage=tvAutoMessage;
        }
    }
