/*
 * Binds the about layout to ActivityAboutNewBinding. The public constructor lets
 * ViewDataBinding.mapBindings walk the inflated view tree and fill a ten-slot array, then casts
 * each slot into the parent's fields. Nothing is bound to data, so the invalidateAll,
 * requestRebind and executeBindings cycle only sets and clears a flag.
 */
package com.sf.mylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.mylibrary.R;

public class ActivityAboutNewBindingImpl extends ActivityAboutNewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array, with slot 0 reserved for the root. For
   * example, R.id.tvVersion goes to slot 4, so bindings[4] becomes tvVersion. Slots must stay
   * unique and below the count of 10 passed to mapBindings.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.tabBarView, 1);
    sViewsWithIds.put(R.id.ivIcon, 2);
    sViewsWithIds.put(R.id.tvName, 3);
    sViewsWithIds.put(R.id.tvVersion, 4);
    sViewsWithIds.put(R.id.checkUpdates, 5);
    sViewsWithIds.put(R.id.checkRollback, 6);
    sViewsWithIds.put(R.id.civDownloadApp, 7);
    sViewsWithIds.put(R.id.civWebClient, 8);
    sViewsWithIds.put(R.id.civBarSn, 9);
  }

  @NonNull
  private final RelativeLayout mboundView0;

  /**
   * -1L marks every bit dirty from the start. The constructor's invalidateAll then sets it to 1,
   * and executeBindings resets it to 0, so hasPendingBindings stays true until the first bind
   * runs.
   */
  private long mDirtyFlags = -1L;

  public ActivityAboutNewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ActivityAboutNewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent constructor's order, not slot order, so each index must match
    // its id in sViewsWithIds: checkRollback is slot 6, checkUpdates slot 5, civBarSn slot 9, and
    // so on.
    super(bindingComponent, root, 0
        , (com.sf.business.utils.view.CustomItemView) bindings[6]
        , (com.sf.business.utils.view.CustomItemView) bindings[5]
        , (com.sf.business.utils.view.CustomItemView) bindings[9]
        , (com.sf.business.utils.view.CustomItemView) bindings[7]
        , (com.sf.business.utils.view.CustomItemView) bindings[8]
        , (android.widget.ImageView) bindings[2]
        , (com.sf.business.utils.view.TabBarView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }
}
