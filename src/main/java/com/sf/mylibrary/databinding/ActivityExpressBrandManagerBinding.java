/*
 * Declares the typed view fields for the express brand manager screen and fills them in its
 * constructor. The included bottom bar is passed to setContainedBinding right after assignment,
 * linking it to this binding as its parent; the other three fields are plain views.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityExpressBrandManagerBinding extends ViewDataBinding {
    protected ActivityExpressBrandManagerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.sf.mylibrary.databinding.LayoutBottomOneBinding bottomLayout
        , androidx.recyclerview.widget.RecyclerView listView
        , com.sf.business.utils.view.TabBarView titleView
        , android.widget.TextView childPromptView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomLayout = bottomLayout;
        setContainedBinding(this.bottomLayout);
        this.listView = listView;
        this.titleView = titleView;
        this.childPromptView = childPromptView;
    }

    /**
     * Final and set only by the constructor, so the bottom bar binding is never swapped after
     * construction.
     */
    @NonNull
    public final com.sf.mylibrary.databinding.LayoutBottomOneBinding bottomLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView listView;
    @NonNull
    public final com.sf.business.utils.view.TabBarView titleView;
    @NonNull
    public final android.widget.TextView childPromptView;
}
