/*
 * Holds the notice drafts details layout's views: two CustomItemViews, a RecyclerView and a
 * TabBarView, each assigned once from a subclass constructor.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.utils.view.CustomItemView;
import com.sf.business.utils.view.TabBarView;

public abstract class ActivityNoticeDraftsDetailsBinding extends ViewDataBinding {
  @NonNull
  public final CustomItemView noticeTimeView;

  @NonNull
  public final CustomItemView noticeTypeView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TabBarView titleBar;

  protected ActivityNoticeDraftsDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomItemView noticeTimeView, CustomItemView noticeTypeView,
      RecyclerView listView, TabBarView titleBar) {
    // None of these is an included layout binding, so, unlike the other layouts with includes, no
    // setContainedBinding call is made and each view is only stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.noticeTimeView = noticeTimeView;
    this.noticeTypeView = noticeTypeView;
    this.listView = listView;
    this.titleBar = titleBar;
  }
}
