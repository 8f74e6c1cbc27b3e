/*
 * Holds a print dialog's close area, child-order list, message text and two print actions as
 * public final view fields. The protected constructor first passes the binding component, root and
 * observed-field count to ViewDataBinding, then stores each view once; the fields never change
 * after construction.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogSendOrderChildPrintBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.RelativeLayout rlClose;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvChildOrder;
    @NonNull
    public final TextView tvAutoMessage;
    @NonNull
    public final android.widget.TextView tvPrintAll;
    @NonNull
    public final android.widget.TextView tvPrintSelect;
    protected DialogSendOrderChildPrintBinding(Object _bindingComponent, View _root, int
_localFieldCount, android.widget.RelativeLayout rlClose,
androidx.recyclerview.widget.RecyclerView rvChildOrder,
TextView tvAutoMessage, android.widget.TextView tvPrintAll,
android.widget.TextView tvPrintSelect){
        super(_bindingComponent,_root,_localFieldCount);
        this.rlClose=rlClose;
        this.rvChildOrder=rvChildOrder;
        this.tvAutoMessage=tvAutoMessage;
        this.tvPrintAll=tvPrintAll;
        this.tvPrintSelect=tvPrintSelect;
        }
    }
