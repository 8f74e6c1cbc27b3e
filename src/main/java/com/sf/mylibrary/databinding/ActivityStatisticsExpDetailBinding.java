package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.sf.business.utils.view.TabBarView;

/**
 * Holds the statistics detail screen's tab strip, title bar and pager. There are no included
 * layouts, so nothing is registered as contained.
 */
public abstract class ActivityStatisticsExpDetailBinding extends ViewDataBinding {

    @NonNull
    public final CommonTabLayout tabLayout;
    @NonNull
    public final TabBarView titleView;
    @NonNull
    public final ViewPager vpContent;

    /**
     * @param _bindingComponent DataBindingComponent needed for binding adapters. May be null.
     * @param _root             The root View of the layout being bound. Must not be null.
     * @param _localFieldCount  The number of fields needed for bindings in this component. Generated
     *                          from calculating the number of bindings in the resource file. Must be >= 0.
     * @param tabLayout         切换tab的CommonTabLayout. Not null.
     * @param titleView         标题栏View. Not null.
     * @param vpContent         tab内容布局ViewPager. Not null.
     */
    protected ActivityStatisticsExpDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, CommonTabLayout tabLayout, TabBarView titleView, ViewPager vpContent) {
        // Must run before the view fields are assigned, as in every binding constructor.
        super(_bindingComponent, _root, _localFieldCount);

        this.tabLayout = tabLayout;

        this.titleView = titleView;
        this.vpContent = vpContent;
    }
}
