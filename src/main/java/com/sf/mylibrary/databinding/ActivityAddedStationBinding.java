/*
 * Holds the views of one screen layout for a subclass that inflates it. Nine views come in through
 * the constructor, and one is looked up from the root afterwards.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.TabBarView;
import com.sf.mylibrary.R;

/**
 * Views of activity_added_station, in the order the Impl passes them.
 * The names the screens use for the same views are further fields.
 * Views that the Impl does not bind are found by their ids.
 */
public abstract class ActivityAddedStationBinding extends ViewDataBinding {
  @NonNull
  public final TextView addStationButton;

  /**
   * Not a constructor parameter; the constructor finds it by id on the root view.
   */
  @NonNull
  public final TextView authCodeButton;

  @NonNull
  public final ImageView ivChildIcon;

  @NonNull
  public final ImageView ivParentIcon;

  @NonNull
  public final TabBarView tabBarView;

  @NonNull
  public final TextView tvAddedChildStation;

  @NonNull
  public final TextView tvChildMessage;

  @NonNull
  public final TextView tvChildName;

  @NonNull
  public final TextView tvParentMessage;

  @NonNull
  public final TextView tvParentName;

  /**
   * The parameter order differs from the field order: addStationButton comes seventh, after
   * tvChildName, and a subclass has to pass the views in exactly this order.
   */
  protected ActivityAddedStationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivChildIcon, ImageView ivParentIcon, TabBarView tabBarView,
      TextView tvAddedChildStation, TextView tvChildMessage, TextView tvChildName,
      TextView addStationButton, TextView tvParentMessage, TextView tvParentName) {
    // _localFieldCount goes to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivChildIcon = ivChildIcon;
    this.ivParentIcon = ivParentIcon;
    this.tabBarView = tabBarView;
    this.tvAddedChildStation = tvAddedChildStation;
    this.tvChildMessage = tvChildMessage;
    this.tvChildName = tvChildName;
    this.addStationButton = addStationButton;
    this.tvParentMessage = tvParentMessage;
    this.tvParentName = tvParentName;
    // The layout must contain R.id.authCodeButton, because findViewById returns null when it is
    // missing and the field is declared @NonNull.
    this.authCodeButton = _root.findViewById(R.id.authCodeButton);
  }
}
