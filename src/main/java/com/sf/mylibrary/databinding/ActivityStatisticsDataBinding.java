package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.TabBarView;

/**
 * Holds the views of the statistics screen. The refresh list is an included layout with its own
 * binding.
 */
public abstract class ActivityStatisticsDataBinding extends ViewDataBinding {

    @NonNull
    public final LayoutRefreshListBinding layoutRefreshList;
    @NonNull
    public final TabBarView titleView;
    @NonNull
    public final TextView tvCount;

    /**
     * @param _bindingComponent DataBindingComponent needed for binding adapters. May be null.
     * @param _root             The root View of the layout being bound. Must not be null.
     * @param _localFieldCount  The number of fields needed for bindings in this component. Generated
     *                          from calculating the number of bindings in the resource file. Must be >= 0.
     * @param layoutRefreshList 刷新列表布局Binding类. Not null.
     * @param titleView         标题栏View. Not null.
     * @param tvCount           合计显示TextView. Not null.
     */
    protected ActivityStatisticsDataBinding(Object _bindingComponent, View _root, int _localFieldCount, LayoutRefreshListBinding layoutRefreshList, TabBarView titleView, TextView tvCount) {
        // The base must be built first, because setContainedBinding below works on this binding.
        super(_bindingComponent, _root, _localFieldCount);

        this.layoutRefreshList = layoutRefreshList;
        // Registers the included binding as a child of this one. The field must be assigned first,
        // since the field is what gets passed.
        setContainedBinding(this.layoutRefreshList);

        this.titleView = titleView;
        this.tvCount = tvCount;
    }
}
