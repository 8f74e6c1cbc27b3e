/*
 * Declares the view references for the parent-station layout: a TabBarView, three ImageViews, a
 * CustomItemView, three TextViews, a LinearLayout, a RelativeLayout and a plain View. There are no
 * included bindings, so the constructor only passes the local field count up and assigns each
 * final field once. The subclass must pass the views in this exact parameter order, because
 * several share the TextView or ImageView type and a wrong order would compile but bind the wrong
 * view.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.CustomItemView;
import com.sf.business.utils.view.TabBarView;

public abstract class ActivityParentStationBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final CustomItemView customItemView;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final ImageView ivAdd;
    @NonNull
    public final ImageView ivDelete;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final RelativeLayout rlContent;
    @NonNull
    public final TabBarView tabBarView;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvCode;
    /**
     * Declared as a plain View, so no narrower type is assumed for this view.
     */
    @NonNull
    public final View viewDivider;

    protected ActivityParentStationBinding(Object bindingComponent, View root, int localFieldCount
        , TextView tvTitle, CustomItemView customItemView, ImageView ivBack, ImageView ivAdd
        , ImageView ivDelete, LinearLayout llContent, RelativeLayout rlContent, TabBarView tabBarView
        , TextView tvName, TextView tvCode, View viewDivider) {
        // The local field count comes from the subclass; with no included bindings here, nothing
        // in this class relies on it.
        super(bindingComponent, root, localFieldCount);
                this.tvTitle = tvTitle;
                this.customItemView = customItemView;
                this.ivBack = ivBack;
                this.ivAdd = ivAdd;
                this.ivDelete = ivDelete;
                this.llContent = llContent;
                this.rlContent = rlContent;
                this.tabBarView = tabBarView;
                this.tvName = tvName;
                this.tvCode = tvCode;
                this.viewDivider = viewDivider;
    }
}
