/*
 * Declares the abstract binding for the recruitment-apply screen. It holds public final references
 * to one included bottom-bar binding and eighteen views: a container LinearLayout, two custom item
 * views, four custom input views, four EditTexts, four TextViews, two RecyclerViews and a
 * TabBarView. A concrete subclass resolves these from the view tree and passes them to the
 * protected constructor, which stores each one and registers the include as a child binding.
 */
package com.sf.mylibrary.databinding;

import androidx.annotation.NonNull;

public abstract class ActivityRecruitmentApplyBinding extends androidx.databinding.ViewDataBinding {

    /**
     * The only field that is itself a binding; the included layout's views are reached through it
     * rather than directly.
     */
    @NonNull
    public final LayoutBottomOneBinding layoutBottomOne;
    @NonNull
    public final android.widget.LinearLayout llContainer;
    @NonNull
    public final com.sf.business.utils.view.CustomItemView civFirstItem;
    @NonNull
    public final com.sf.business.utils.view.CustomInputView civFirstInput;
    @NonNull
    public final com.sf.business.utils.view.CustomItemView civSecondItem;
    @NonNull
    public final com.sf.business.utils.view.CustomInputView civSecondInput;
    @NonNull
    public final com.sf.business.utils.view.CustomInputView civThirdInput;
    @NonNull
    public final com.sf.business.utils.view.CustomInputView civFourthInput;
    @NonNull
    public final android.widget.EditText etFirst;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rlvFirstList;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rlvSecondList;
    @NonNull
    public final com.sf.business.utils.view.TabBarView tabBarView;
    @NonNull
    public final android.widget.EditText etSecond;
    @NonNull
    public final android.widget.TextView tvFirst;
    @NonNull
    public final android.widget.EditText etThird;
    @NonNull
    public final android.widget.TextView tvSecond;
    @NonNull
    public final android.widget.EditText etFourth;
    @NonNull
    public final android.widget.TextView tvThird;
    @NonNull
    public final android.widget.TextView tvFourth;

    /**
     * Arguments must follow this parameter order exactly. Several share a type (four EditTexts,
     * four TextViews, four CustomInputViews, two CustomItemViews and two RecyclerViews), so
     * swapping two of the same type still compiles but wires the wrong view to the field.
     */
    protected ActivityRecruitmentApplyBinding(Object _bindingComponent,
        android.view.View _root, int _localFieldCount
        , LayoutBottomOneBinding _layoutBottomOne
        , android.widget.LinearLayout _llContainer
        , com.sf.business.utils.view.CustomItemView _civFirstItem
        , com.sf.business.utils.view.CustomInputView _civFirstInput
        , com.sf.business.utils.view.CustomItemView _civSecondItem
        , com.sf.business.utils.view.CustomInputView _civSecondInput
        , com.sf.business.utils.view.CustomInputView _civThirdInput
        , com.sf.business.utils.view.CustomInputView _civFourthInput
        , android.widget.EditText _etFirst
        , androidx.recyclerview.widget.RecyclerView _rlvFirstList
        , androidx.recyclerview.widget.RecyclerView _rlvSecondList
        , com.sf.business.utils.view.TabBarView _tabBarView
        , android.widget.EditText _etSecond
        , android.widget.TextView _tvFirst
        , android.widget.EditText _etThird
        , android.widget.TextView _tvSecond
        , android.widget.EditText _etFourth
        , android.widget.TextView _tvThird
        , android.widget.TextView _tvFourth
    ) {
        // The local field count is passed up so the base class knows how many observable fields
        // the subclass will track.
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutBottomOne = _layoutBottomOne;
        // Registering the include ties it to this binding as its container; the plain views below
        // need no such step.
        setContainedBinding(this.layoutBottomOne);
        this.llContainer = _llContainer;
        this.civFirstItem = _civFirstItem;
        this.civFirstInput = _civFirstInput;
        this.civSecondItem = _civSecondItem;
        this.civSecondInput = _civSecondInput;
        this.civThirdInput = _civThirdInput;
        this.civFourthInput = _civFourthInput;
        this.etFirst = _etFirst;
        this.rlvFirstList = _rlvFirstList;
        this.rlvSecondList = _rlvSecondList;
        this.tabBarView = _tabBarView;
        this.etSecond = _etSecond;
        this.tvFirst = _tvFirst;
        this.etThird = _etThird;
        this.tvSecond = _tvSecond;
        this.etFourth = _etFourth;
        this.tvThird = _tvThird;
        this.tvFourth = _tvFourth;
    }
}
