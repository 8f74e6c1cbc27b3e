/*
 * Gives the personal verification screen typed, final references to its five views, each stored
 * once by the protected constructor from what the Impl subclass passes in.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.CustomTopBarView;
import com.sf.business.utils.view.TabBarView;

/**
 * Views of activity_personal_verified, in the order the Impl passes them.
 * The names the screens use for the same views are further fields.
 */
public abstract class ActivityPersonalVerifiedBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TabBarView tabBarView;

  @NonNull
  public final CustomTopBarView tabManual;

  @NonNull
  public final CustomTopBarView tabOcr;

  /**
   * tabManual comes before tabOcr. Both are CustomTopBarView, so passing them the other way round
   * would compile and swap the two tabs' fields.
   */
  protected ActivityPersonalVerifiedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flContent, LinearLayout llContent,
      CustomTopBarView tabManual, CustomTopBarView tabOcr, TabBarView tabBarView) {
    // The base class keeps _root as the root view and sizes its observed-variable table from
    // _localFieldCount before the fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.flContent = flContent;
    this.llContent = llContent;
    this.tabManual = tabManual;
    this.tabOcr = tabOcr;
    this.tabBarView = tabBarView;
  }
}
