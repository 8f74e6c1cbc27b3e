/*
 * Declares the typed view fields for the region price screen and stores them once in the
 * constructor. The screen holds a bottom include, a province item, first-weight and
 * continued-weight number controls with their price inputs, and a tab bar. The constructor takes
 * one argument per field in a fixed order, and the subclass must pass its mapped slots in that
 * order.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityRegionPriceBinding extends ViewDataBinding {

    @NonNull
    public final LayoutBottomOneBinding layoutBottomOne;
    @NonNull
    public final com.sf.business.utils.view.CustomItemView civProvince;
    @NonNull
    public final com.sf.business.utils.view.CustomNumberOperationView cnvContinuedWeight;
    @NonNull
    public final com.sf.business.utils.view.CustomNumberOperationView cnvFirstWeight;
    @NonNull
    public final android.widget.EditText etContinuedWeightPrice;
    @NonNull
    public final android.widget.EditText etFirstWeightPrice;
    @NonNull
    public final com.sf.business.utils.view.TabBarView tabBarView;

    /**
     * _localFieldCount is handed straight to ViewDataBinding; it sets how many observable fields
     * the subclass can track.
     */
    protected ActivityRegionPriceBinding(Object _bindingComponent, View _root, int _localFieldCount, com.sf.mylibrary.databinding.LayoutBottomOneBinding layoutBottomOne, com.sf.business.utils.view.CustomItemView civProvince, com.sf.business.utils.view.CustomNumberOperationView cnvContinuedWeight, com.sf.business.utils.view.CustomNumberOperationView cnvFirstWeight, android.widget.EditText etContinuedWeightPrice, android.widget.EditText etFirstWeightPrice, com.sf.business.utils.view.TabBarView tabBarView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutBottomOne = layoutBottomOne;
        // Registers the included bottom layout as a binding contained in this one, linking the
        // child to its parent binding.
        setContainedBinding(this.layoutBottomOne);
        this.civProvince = civProvince;
        this.cnvContinuedWeight = cnvContinuedWeight;
        this.cnvFirstWeight = cnvFirstWeight;
        this.etContinuedWeightPrice = etContinuedWeightPrice;
        this.etFirstWeightPrice = etFirstWeightPrice;
        this.tabBarView = tabBarView;
    }
}
