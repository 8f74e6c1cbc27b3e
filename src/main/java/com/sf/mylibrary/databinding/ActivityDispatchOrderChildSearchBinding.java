/*
 * Declares the typed fields for the dispatch order child search screen: three included-layout
 * bindings (head title, station name title and refresh list) and seven plain views. A concrete
 * subclass passes them all to the constructor, which stores each one. Only the three included
 * bindings are registered as contained, so their rebind requests are routed through this binding.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.CustomTopBarView;
import com.sf.business.utils.view.SearchInputView;

/**
 * Holds no dirty flags or binding logic; it only declares fields and assigns them once.
 */
public abstract class ActivityDispatchOrderChildSearchBinding extends ViewDataBinding {
  @NonNull
  public final LayoutDispatchHeadTitleBinding headTitleBinding;

  @NonNull
  public final LayoutDispatchHeadStationNameTitleBinding stationNameTitleBinding;

  @NonNull
  public final ImageView leftImageView;

  @NonNull
  public final ImageView rightImageView;

  @NonNull
  public final LayoutRefreshListBinding refreshListBinding;

  @NonNull
  public final SearchInputView searchInputView;

  /**
   * The three CustomTopBarView fields are distinct views of the same type, so a subclass passing
   * them in the wrong order would compile and silently bind to the wrong view.
   */
  @NonNull
  public final CustomTopBarView primaryTopBarView;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final CustomTopBarView secondaryTopBarView;

  @NonNull
  public final CustomTopBarView tertiaryTopBarView;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sets how many observable slots the
   * subclass can use.
   */
  protected ActivityDispatchOrderChildSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutDispatchHeadTitleBinding headTitleBinding,
      LayoutDispatchHeadStationNameTitleBinding stationNameTitleBinding, ImageView leftImageView,
      ImageView rightImageView, LayoutRefreshListBinding refreshListBinding,
      SearchInputView searchInputView, CustomTopBarView primaryTopBarView, TextView titleTextView,
      CustomTopBarView secondaryTopBarView, CustomTopBarView tertiaryTopBarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headTitleBinding = headTitleBinding;
    // Called right after each included binding is stored; plain views such as the image views get
    // no such call.
    setContainedBinding(this.headTitleBinding);
    this.stationNameTitleBinding = stationNameTitleBinding;
    setContainedBinding(this.stationNameTitleBinding);
    this.leftImageView = leftImageView;
    this.rightImageView = rightImageView;
    this.refreshListBinding = refreshListBinding;
    setContainedBinding(this.refreshListBinding);
    this.searchInputView = searchInputView;
    this.primaryTopBarView = primaryTopBarView;
    this.titleTextView = titleTextView;
    this.secondaryTopBarView = secondaryTopBarView;
    this.tertiaryTopBarView = tertiaryTopBarView;
  }

}
