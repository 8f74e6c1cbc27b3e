/*
 * Holds typed references to the views of the scan-stock screen and to the bindings of its two
 * included sub-layouts, so callers reach each view without looking it up by id. A concrete
 * subclass finds every view once and passes it to the protected constructor, which is the only
 * place the final fields are set. Every field is marked non-null, so the subclass must supply a
 * view or binding for each parameter.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityScanTakeStockNewBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout backLayout;
    @NonNull
    public final ImageView emptyImage;
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final LinearLayout scanContainer;
    @NonNull
    public final LayoutScanTakeStockNumBinding stockNumLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RelativeLayout listLayout;
    @NonNull
    public final LayoutScanItemSearchBinding itemSearchLayout;
    @NonNull
    public final RelativeLayout titleLayout;
    @NonNull
    public final RelativeLayout emptyDataLayout;
    @NonNull
    public final TextView emptyDataText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View scanView;

    /**
     * The local field count goes to the base binding as the number of observable slots it tracks;
     * the subclass passes 2, one for each included layout binding.
     */
    protected ActivityScanTakeStockNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout backLayout, ImageView emptyImage, ImageView backImage, LinearLayout scanContainer,
        LayoutScanTakeStockNumBinding stockNumLayout, RecyclerView recyclerView,
        RelativeLayout listLayout, LayoutScanItemSearchBinding itemSearchLayout,
        RelativeLayout titleLayout, RelativeLayout emptyDataLayout, TextView emptyDataText,
        TextView titleText, View scanView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backLayout = backLayout;
        this.emptyImage = emptyImage;
        this.backImage = backImage;
        this.scanContainer = scanContainer;
        this.stockNumLayout = stockNumLayout;
        // Registering the included binding as contained makes this binding its container, so the
        // base binding treats it as a child; the item search binding is registered the same way
        // below.
        setContainedBinding(this.stockNumLayout);
        this.recyclerView = recyclerView;
        this.listLayout = listLayout;
        this.itemSearchLayout = itemSearchLayout;
        setContainedBinding(this.itemSearchLayout);
        this.titleLayout = titleLayout;
        this.emptyDataLayout = emptyDataLayout;
        this.emptyDataText = emptyDataText;
        this.titleText = titleText;
        this.scanView = scanView;
    }
}
