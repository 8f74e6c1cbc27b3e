/*
 * Declares the public view fields of the address-edit binding and fills them once in its
 * constructor, which a concrete subclass calls with views already looked up from the layout. The
 * included bottom layout is held as its own binding and linked to this one as its container, while
 * the other fields are plain view references of the custom and platform widget types.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.CustomInputView;
import com.sf.business.utils.view.CustomItemView;
import com.sf.business.utils.view.TabBarView;

public abstract class ActivityAddressEditBinding extends ViewDataBinding {
  /**
   * Holds the binding of an included layout rather than a view, so its rebinding and lifecycle are
   * driven through this parent.
   */
  @NonNull
  public final LayoutBottomOneBinding layoutBottomOne;

  @NonNull
  public final CustomItemView civName;

  @NonNull
  public final CustomInputView civPhone;

  @NonNull
  public final CustomItemView civProvince;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etAddressInput;

  @NonNull
  public final ImageView imgPhoto;

  @NonNull
  public final TabBarView titleView;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvCopyOcr;

  @NonNull
  public final TextView tvImageDecode;

  @NonNull
  public final TextView tvOnceAddress;

  @NonNull
  public final TextView tvPrompt;

  protected ActivityAddressEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutBottomOneBinding layoutBottomOne, CustomItemView civName, CustomInputView civPhone,
      CustomItemView civProvince, EditText etAddress, EditText etAddressInput, ImageView imgPhoto,
      TabBarView titleView, TextView tvClear, TextView tvCopyOcr, TextView tvImageDecode,
      TextView tvOnceAddress, TextView tvPrompt) {
    // _localFieldCount tells ViewDataBinding how many observable slots to reserve for the ids
    // later passed to onFieldChange.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutBottomOne = layoutBottomOne;
    // Makes this binding the container of the include, so a rebind the include requests is routed
    // through this parent.
    setContainedBinding(this.layoutBottomOne);
    this.civName = civName;
    this.civPhone = civPhone;
    this.civProvince = civProvince;
    this.etAddress = etAddress;
    this.etAddressInput = etAddressInput;
    this.imgPhoto = imgPhoto;
    this.titleView = titleView;
    this.tvClear = tvClear;
    this.tvCopyOcr = tvCopyOcr;
    this.tvImageDecode = tvImageDecode;
    this.tvOnceAddress = tvOnceAddress;
    this.tvPrompt = tvPrompt;
  }
}
