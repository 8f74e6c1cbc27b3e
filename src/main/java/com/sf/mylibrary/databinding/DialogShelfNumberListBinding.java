/*
 * Holds the views of a shelf number list dialog as public final fields: an included bottom-bar
 * binding, an icon, the shelf list, a search input, and several text and layout views. The
 * protected constructor calls ViewDataBinding's constructor first, then stores each view once.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DialogShelfNumberListBinding extends ViewDataBinding {

    @NonNull
    public final AutoDialogLayoutBottom2Binding autoDialogLayoutBottom2;
    @NonNull
    public final android.widget.ImageView ivIcon;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvShelfList;
    @NonNull
    public final com.sf.business.utils.view.SearchInputView searchInputView;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final RelativeLayout rlContent;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvHint;
    @NonNull
    public final TextView tvAction;
    protected DialogShelfNumberListBinding(Object _bindingComponent, View _root, int
_localFieldCount, AutoDialogLayoutBottom2Binding autoDialogLayoutBottom2,
android.widget.ImageView ivIcon, androidx.recyclerview.widget.RecyclerView rvShelfList,
com.sf.business.utils.view.SearchInputView searchInputView, android.widget.TextView
tvTitle, RelativeLayout rlContent, TextView tvCount,TextView tvHint,TextView tvAction){
        super(_bindingComponent,_root,_localFieldCount);
        this.autoDialogLayoutBottom2=autoDialogLayoutBottom2;
        // Links the included bottom binding to this one so its rebind requests are routed through
        // this binding.
        setContainedBinding(autoDialogLayoutBottom2);
        this.ivIcon = ivIcon;
        this.rvShelfList = rvShelfList;
        this.searchInputView = searchInputView;
        this.tvTitle = tvTitle;
        this.rlContent = rlContent;
        this.tvCount = tvCount;
        this.tvHint=tvHint;
        this.tvAction=tvAction;
        }
    }
