/*
 * Keeps the views of one screen as public final fields that a subclass fills once through the
 * constructor, in the constructor's parameter order rather than the field order. The two included
 * layouts, of types LayoutBottomTwo3Binding and LayoutTitleBinding, are registered as contained
 * bindings. Each is reachable under two field names that hold the same object.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.AutographView;
import com.sf.business.utils.view.CustomItemView;

/**
 * Views of activity_send_sign, in the order the Impl passes them.
 * The names the screens use for the same views are further fields.
 */
public abstract class ActivitySendSignBinding extends ViewDataBinding {
  @NonNull
  public final AutographView autographView;

  @NonNull
  public final LayoutBottomTwo3Binding bottomButtonsLayout;

  @NonNull
  public final CustomItemView imageSelectItem;

  @NonNull
  public final LayoutBottomTwo3Binding includeSignMode;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivPhotographIcon;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final RelativeLayout llPhoto;

  @NonNull
  public final RelativeLayout llQrCode;

  @NonNull
  public final RelativeLayout llSignature;

  @NonNull
  public final LayoutTitleBinding titleBar;

  @NonNull
  public final LayoutTitleBinding titleLayout;

  @NonNull
  public final TextView tvClearSign;

  @NonNull
  public final TextView tvScanQrCodeConfirm;

  @NonNull
  public final TextView tvTabCode;

  @NonNull
  public final TextView tvTabPhoto;

  @NonNull
  public final TextView tvTabSignature;

  /**
   * Parameter order differs from the alphabetical field order: llSignature comes before llQrCode,
   * and tvTabPhoto before tvTabSignature. Several neighbours share a type, so swapping two
   * arguments of the same type still compiles and binds the wrong view without warning.
   */
  protected ActivitySendSignBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutographView autographView, LayoutBottomTwo3Binding bottomButtonsLayout,
      CustomItemView imageSelectItem, ImageView ivPhoto, ImageView ivPhotographIcon,
      ImageView ivQrCode, RelativeLayout llPhoto, RelativeLayout llSignature,
      RelativeLayout llQrCode, LayoutTitleBinding titleLayout, TextView tvClearSign,
      TextView tvTabPhoto, TextView tvTabSignature, TextView tvTabCode,
      TextView tvScanQrCodeConfirm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autographView = autographView;
    this.bottomButtonsLayout = bottomButtonsLayout;
    // Registers the included binding as contained by this one; the alias stored next is the same
    // object and is not registered a second time.
    setContainedBinding(this.bottomButtonsLayout);
    // Alias: includeSignMode and bottomButtonsLayout are one object, so anything done through
    // either name shows in both.
    this.includeSignMode = bottomButtonsLayout;
    this.imageSelectItem = imageSelectItem;
    this.ivPhoto = ivPhoto;
    this.ivPhotographIcon = ivPhotographIcon;
    this.ivQrCode = ivQrCode;
    this.llPhoto = llPhoto;
    this.llSignature = llSignature;
    this.llQrCode = llQrCode;
    this.titleLayout = titleLayout;
    setContainedBinding(this.titleLayout);
    // Alias: titleBar and titleLayout are the same LayoutTitleBinding, registered once on the line
    // above.
    this.titleBar = titleLayout;
    this.tvClearSign = tvClearSign;
    this.tvTabPhoto = tvTabPhoto;
    this.tvTabSignature = tvTabSignature;
    this.tvTabCode = tvTabCode;
    this.tvScanQrCodeConfirm = tvScanQrCodeConfirm;
  }
}
