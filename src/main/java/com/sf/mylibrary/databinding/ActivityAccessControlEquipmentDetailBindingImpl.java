/*
 * Binds the equipment detail layout to its abstract binding. mapBindings fills five slots from the
 * root view: slot 0 is the root ConstraintLayout and slots 1 to 4 come from sViewsWithIds. The
 * private constructor then casts them into the parent's fields. The dirty flag only records
 * whether a bind is pending, since executeBindings has nothing to set.
 */
package com.sf.mylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.mylibrary.R;

public class ActivityAccessControlEquipmentDetailBindingImpl extends ActivityAccessControlEquipmentDetailBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.tabBarView, 1);
    sViewsWithIds.put(R.id.constraintLayoutManufacturer, 2);
    sViewsWithIds.put(R.id.tvDeiceManufacturer, 3);
    sViewsWithIds.put(R.id.tvDeviceSn, 4);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ActivityAccessControlEquipmentDetailBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 equals the four mapped ids plus the root.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActivityAccessControlEquipmentDetailBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slot 2, constraintLayoutManufacturer, comes first because the parent constructor lists it
    // first; slot 1, the tab bar, comes second.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (com.sf.business.utils.view.TabBarView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Sets the flag under the lock, then requestRebind schedules executeBindings, which sets it back
   * to 0.
   */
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
