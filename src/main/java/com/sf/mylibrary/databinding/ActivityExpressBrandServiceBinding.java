/*
 * Declares the typed view fields for the express brand service screen and fills them in its
 * constructor. The bottom bar include is passed to setContainedBinding straight after assignment,
 * linking it to this binding as its parent; the image, list, title bar and text fields are plain
 * views.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityExpressBrandServiceBinding extends ViewDataBinding {
    protected ActivityExpressBrandServiceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.sf.mylibrary.databinding.LayoutBottomOneBinding bottomLayout
        , android.widget.ImageView imageView
        , androidx.recyclerview.widget.RecyclerView listView
        , com.sf.business.utils.view.TabBarView titleView
        , android.widget.TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        setContainedBinding(this.bottomLayout);
        this.imageView = imageView;
        this.listView = listView;
        this.titleView = titleView;
        this.textView = textView;
    }
    /**
     * All five fields are final and assigned only in the constructor above, so a subclass must
     * supply every view there.
     */
    @NonNull
    public final com.sf.mylibrary.databinding.LayoutBottomOneBinding bottomLayout;
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listView;
    @NonNull
    public final com.sf.business.utils.view.TabBarView titleView;
    @NonNull
    public final android.widget.TextView textView;
}
