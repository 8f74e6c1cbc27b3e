/*
 * Holds typed references to the wait-stock screen's title bar, filter controls and indicator view,
 * plus the bindings of two included layouts, a refresh list and a bottom operation bar. A concrete
 * subclass locates each view and passes it to the protected constructor, the only place these
 * final fields are set.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityScanWaitStockBinding extends ViewDataBinding {

    @NonNull
    public final ImageView filterIcon;
    @NonNull
    public final ImageView tabBarLeftIcon;
    @NonNull
    public final LinearLayout filterLayout;
    @NonNull
    public final LayoutWarehousingBottomOperationNewBinding bottomOperationLayout;
    @NonNull
    public final LayoutRefreshListBinding refreshListLayout;
    @NonNull
    public final LinearLayout titleLayout;
    @NonNull
    public final TextView filterText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View viewPoint;

    /**
     * The local field count becomes the number of observable slots in the base binding; the
     * subclass passes 2, one per included binding.
     */
    protected ActivityScanWaitStockBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView filterIcon, ImageView tabBarLeftIcon, LinearLayout filterLayout,
        LayoutWarehousingBottomOperationNewBinding bottomOperationLayout,
        LayoutRefreshListBinding refreshListLayout, LinearLayout titleLayout, TextView filterText,
        TextView titleText, View viewPoint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filterIcon = filterIcon;
        this.tabBarLeftIcon = tabBarLeftIcon;
        this.filterLayout = filterLayout;
        this.bottomOperationLayout = bottomOperationLayout;
        // Both included bindings are registered as contained, making this binding their container
        // so the base binding treats them as children.
        setContainedBinding(this.bottomOperationLayout);
        this.refreshListLayout = refreshListLayout;
        setContainedBinding(this.refreshListLayout);
        this.titleLayout = titleLayout;
        this.filterText = filterText;
        this.titleText = titleText;
        this.viewPoint = viewPoint;
    }
}
