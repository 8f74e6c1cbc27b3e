/*
 * Holds the views of the privacy build-code layout as final fields. Nine views arrive as
 * constructor arguments and are stored as given, while btnSave is looked up by id in the inflated
 * tree. The references are fixed once the constructor returns.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.CustomInputView;
import com.sf.business.utils.view.CustomItemView;
import com.sf.business.utils.view.TabBarView;
import com.sf.mylibrary.R;

/**
 * Views of activity_privacy_build_code, in the order the Impl passes them.
 * The names the screens use for the same views are further fields.
 * Views that the Impl does not bind are found by their ids.
 */
public abstract class ActivityPrivacyBuildCodeBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnCall;

  @NonNull
  public final TextView btnSave;

  @NonNull
  public final CustomInputView inputBuildingNumber;

  @NonNull
  public final CustomInputView inputHouseNumber;

  @NonNull
  public final CustomInputView inputUnitNumber;

  @NonNull
  public final TabBarView titleView;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvNameAndPhone;

  @NonNull
  public final CustomItemView viewCommunity;

  /**
   * The parameters come in a different order from the field declarations, so a subclass must match
   * this list, not the declarations. The three CustomInputView and four TextView arguments would
   * swap silently if misordered.
   */
  protected ActivityPrivacyBuildCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomInputView inputBuildingNumber, CustomItemView viewCommunity,
      CustomInputView inputHouseNumber, CustomInputView inputUnitNumber, TabBarView titleView,
      TextView tvAddress, TextView btnCall, TextView tvConfirm, TextView tvNameAndPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputBuildingNumber = inputBuildingNumber;
    this.viewCommunity = viewCommunity;
    this.inputHouseNumber = inputHouseNumber;
    this.inputUnitNumber = inputUnitNumber;
    this.titleView = titleView;
    this.tvAddress = tvAddress;
    this.btnCall = btnCall;
    this.tvConfirm = tvConfirm;
    this.tvNameAndPhone = tvNameAndPhone;
    // btnSave is not a parameter. findViewById searches _root and its descendants for R.id.btnSave
    // and returns the first match.
    this.btnSave = _root.findViewById(R.id.btnSave);
  }
}
