/*
 * Binds the settings layout to ActivityAboutSettingBinding. The public constructor asks
 * ViewDataBinding.mapBindings to fill ten slots from the root view: slot 0 holds the root
 * LinearLayout and slots 1 to 9 come from sViewsWithIds. It then hands the slots to the parent
 * constructor as typed views. With nothing bound to data, invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear mDirtyFlags.
 */
package com.sf.mylibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sf.mylibrary.R;

public class ActivityAboutSettingBindingImpl extends ActivityAboutSettingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.titleView, 1);
    sViewsWithIds.put(R.id.linearLayout, 2);
    sViewsWithIds.put(R.id.privacyPolicy, 3);
    sViewsWithIds.put(R.id.userAgreement, 4);
    sViewsWithIds.put(R.id.complementUserAgreement, 5);
    sViewsWithIds.put(R.id.civOnlineService, 6);
    sViewsWithIds.put(R.id.civFeedback, 7);
    sViewsWithIds.put(R.id.civUploadLogger, 8);
    // The id here is R.id.about, and slot 9 is passed as the parent's aboutView; renaming either
    // side breaks that link.
    sViewsWithIds.put(R.id.about, 9);
  }

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ActivityAboutSettingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 10 is the slot count, nine ids plus the root; it must grow with any new id so that id's slot
    // fits in the array.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ActivityAboutSettingBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.sf.business.utils.view.CustomItemView) bindings[9]
        , (com.sf.business.utils.view.CustomItemView) bindings[7]
        , (com.sf.business.utils.view.CustomItemView) bindings[6]
        , (com.sf.business.utils.view.CustomItemView) bindings[8]
        , (com.sf.business.utils.view.CustomItemView) bindings[5]
        , (android.widget.LinearLayout) bindings[2]
        , (com.sf.business.utils.view.CustomItemView) bindings[3]
        , (com.sf.business.utils.view.TabBarView) bindings[1]
        , (com.sf.business.utils.view.CustomItemView) bindings[4]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the root's plain tag, then setRootTag stores this binding on the root, so a later
    // lookup of the binding for this view returns this object.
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
