/*
 * Holds the views of the child volume layout. Nine views arrive as constructor arguments and are
 * stored one to one, and confirmView is found by id under the root. All fields are final.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.utils.view.CustomNumberOperationView;
import com.sf.business.utils.view.TabBarView;
import com.sf.mylibrary.R;

/**
 * Views of activity_send_child_volume, in the order the Impl passes them.
 * The names the screens use for the same views are further fields.
 * Views that the Impl does not bind are found by their ids.
 */
public abstract class ActivitySendChildVolumeBinding extends ViewDataBinding {
  @NonNull
  public final TextView addView;

  @NonNull
  public final View confirmView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout llCountLayout;

  @NonNull
  public final CustomNumberOperationView numberView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabBarView titleView;

  @NonNull
  public final TextView tvBlackHint;

  @NonNull
  public final TextView tvChildGoodsWeightTag;

  @NonNull
  public final TextView tvSave;

  /**
   * The four TextView arguments at the end must keep this order, because swapping any two compiles
   * but binds the wrong text view.
   */
  protected ActivitySendChildVolumeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomNumberOperationView numberView, LinearLayout llCountLayout,
      LinearLayout emptyLayout, RecyclerView recyclerView, TabBarView titleView, TextView addView,
      TextView tvBlackHint, TextView tvChildGoodsWeightTag, TextView tvSave) {
    // _bindingComponent, _root and _localFieldCount pass straight to ViewDataBinding, which is
    // constructed before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.numberView = numberView;
    this.llCountLayout = llCountLayout;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.addView = addView;
    this.tvBlackHint = tvBlackHint;
    this.tvChildGoodsWeightTag = tvChildGoodsWeightTag;
    this.tvSave = tvSave;
    // confirmView has no parameter and is typed as a plain View. findViewById on _root locates it
    // by R.id.confirmView after the other fields are set.
    this.confirmView = _root.findViewById(R.id.confirmView);
  }
}
