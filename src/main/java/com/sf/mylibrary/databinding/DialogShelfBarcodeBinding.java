/*
 * Holds the views of a shelf barcode dialog as public final fields, including the binding of an
 * included bottom-button layout.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogShelfBarcodeBinding extends ViewDataBinding {

    @NonNull
    public final AutoDialogLayoutBottomBinding autoDialogLayoutBottom;
    @NonNull
    public final android.widget.ImageView ivBarcodeIcon;
    @NonNull
    public final android.widget.TextView tvShelfNum;
    protected DialogShelfBarcodeBinding(Object _bindingComponent, View _root, int
_localFieldCount, AutoDialogLayoutBottomBinding autoDialogLayoutBottom,
android.widget.ImageView ivBarcodeIcon, android.widget.TextView tvShelfNum){
        super(_bindingComponent,_root,_localFieldCount);
        this.autoDialogLayoutBottom=autoDialogLayoutBottom;
        // Links the included bottom binding to this one so its rebind requests go through this
        // binding and its work runs in this binding's pass.
        setContainedBinding(autoDialogLayoutBottom);
        this.ivBarcodeIcon = ivBarcodeIcon;
        this.tvShelfNum = tvShelfNum;
        }
    }
