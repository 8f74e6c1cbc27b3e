/*
 * Declares the typed references for the packing-materiel layout. These cover a search row, a list
 * with an empty state, a mask, a bottom sheet with its own texts, and a shopping-cart bar with
 * count and confirm texts. Two of the fields are bindings of included layouts rather than views.
 * The constructor takes every reference already cast, assigns each final field once, and registers
 * both included bindings as children. The argument order must match the subclass's cast list
 * exactly, because many arguments share a type and a swap would still compile.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.utils.view.SearchInputView;
import com.sf.business.utils.view.TabBarView;

public abstract class ActivityPackingMaterielBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout bottomSheet;
    @NonNull
    public final FrameLayout flShoppingCart;
    @NonNull
    public final ImageView imgEmpty;
    @NonNull
    public final ImageView ivMask;
    @NonNull
    public final ImageView ivShoppingCart;
    @NonNull
    public final RelativeLayout listRl;
    @NonNull
    public final RelativeLayout maskRl;
    /**
     * The binding of the included refresh-list layout; that layout's own views are reached through
     * it, not through fields here.
     */
    @NonNull
    public final LayoutRefreshListBinding layoutRefreshList;
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final SearchInputView searchInputView;
    @NonNull
    public final LinearLayout searchll;
    /**
     * The binding of the included span-title layout, registered as a child in the same way as
     * layoutRefreshList.
     */
    @NonNull
    public final AdapterPackingMaterialSpanTitleBinding adapterPackingMaterialSpanTitle;
    @NonNull
    public final TabBarView tabBarView;
    @NonNull
    public final RelativeLayout titleRl;
    @NonNull
    public final TextView tvCancelBottomSheet;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvConfirmSearch;
    @NonNull
    public final RelativeLayout tvEmptyData;
    @NonNull
    public final TextView tvEmptyDataText;
    @NonNull
    public final TextView tvEmptyShoppingCart;
    @NonNull
    public final TextView tvGoodsNumTag;
    @NonNull
    public final TextView tvGoodsNunHint;

    protected ActivityPackingMaterielBinding(Object bindingComponent, View root, int localFieldCount
        , LinearLayout bottomSheet, FrameLayout flShoppingCart, ImageView imgEmpty, ImageView ivMask
        , ImageView ivShoppingCart, RelativeLayout listRl, RelativeLayout maskRl
        , LayoutRefreshListBinding layoutRefreshList, LinearLayout rootView, RecyclerView rvList
        , SearchInputView searchInputView, LinearLayout searchll
        , AdapterPackingMaterialSpanTitleBinding adapterPackingMaterialSpanTitle
        , TabBarView tabBarView, RelativeLayout titleRl, TextView tvCancelBottomSheet
        , TextView tvConfirm, TextView tvConfirmSearch, RelativeLayout tvEmptyData, TextView tvEmptyDataText
        , TextView tvEmptyShoppingCart, TextView tvGoodsNumTag, TextView tvGoodsNunHint) {
        // The local field count comes from the subclass, which sets it to the number of included
        // bindings it observes.
        super(bindingComponent, root, localFieldCount);
                this.bottomSheet = bottomSheet;
                this.flShoppingCart = flShoppingCart;
                this.imgEmpty = imgEmpty;
                this.ivMask = ivMask;
                this.ivShoppingCart = ivShoppingCart;
                this.listRl = listRl;
                this.maskRl = maskRl;
                this.layoutRefreshList = layoutRefreshList;
                 // Records this binding as the container of layoutRefreshList; the same is done
                 // for the second include below.
                 setContainedBinding( layoutRefreshList);
                this.rootView = rootView;
                this.rvList = rvList;
                this.searchInputView = searchInputView;
                this.searchll = searchll;
                this.adapterPackingMaterialSpanTitle = adapterPackingMaterialSpanTitle;
                 setContainedBinding( adapterPackingMaterialSpanTitle);
                this.tabBarView = tabBarView;
                this.titleRl = titleRl;
                this.tvCancelBottomSheet = tvCancelBottomSheet;
                this.tvConfirm = tvConfirm;
                this.tvConfirmSearch = tvConfirmSearch;
                this.tvEmptyData = tvEmptyData;
                this.tvEmptyDataText = tvEmptyDataText;
                this.tvEmptyShoppingCart = tvEmptyShoppingCart;
                this.tvGoodsNumTag = tvGoodsNumTag;
                this.tvGoodsNunHint = tvGoodsNunHint;
    }
}
