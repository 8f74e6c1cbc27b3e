/*
 * Holds the typed views of a screen with a TabBarView title, an image and an included bottom
 * layout. The constructor stores them once and links the bottom binding to this parent.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.TabBarView;

public abstract class ActivityOpenHomeDeliverBinding extends ViewDataBinding {
  @NonNull
  public final LayoutBottomOneBinding layoutBottomOne;

  @NonNull
  public final ImageView imgPic;

  @NonNull
  public final TabBarView titleView;

  protected ActivityOpenHomeDeliverBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutBottomOneBinding layoutBottomOne, ImageView imgPic,
      TabBarView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutBottomOne = layoutBottomOne;
    // Linking it as a child routes its rebind requests through this binding.
    setContainedBinding(this.layoutBottomOne);
    this.imgPic = imgPic;
    this.titleView = titleView;
  }
}
