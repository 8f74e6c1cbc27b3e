/*
 * Holds the views of the recruitment QR code layout. The constructor stores its ten arguments,
 * registers the included share-content layout as a child binding, and exposes that binding under
 * two names. It then finds shareCard by id. All fields are final and set only here.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.RoundRelativeLayout;
import com.sf.business.utils.view.TabBarView;
import com.sf.mylibrary.R;

/**
 * Views of activity_recruitment_qr_code, in the order the Impl passes them.
 * The names the screens use for the same views are further fields.
 * Views that the Impl does not bind are found by their ids.
 */
public abstract class ActivityRecruitmentQrCodeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final LayoutShareBottomContentBinding layoutShareBottomContent;

  @NonNull
  public final RoundRelativeLayout llQrCodeView;

  @NonNull
  public final LayoutShareBottomContentBinding shareBar;

  @NonNull
  public final View shareCard;

  @NonNull
  public final TabBarView titleView;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvInstruction;

  @NonNull
  public final TextView tvRecruitmentInfo;

  @NonNull
  public final TextView tvSalary;

  @NonNull
  public final TextView tvStationName;

  @NonNull
  public final TextView tvWorkAddress;

  /**
   * Six parameters share the TextView type, so passing them out of this order compiles yet puts
   * each text view into the wrong field.
   */
  protected ActivityRecruitmentQrCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutShareBottomContentBinding layoutShareBottomContent,
      ImageView ivQrCode, RoundRelativeLayout llQrCodeView, TabBarView titleView,
      TextView tvWorkAddress, TextView tvInstruction, TextView tvStationName, TextView tvContact,
      TextView tvRecruitmentInfo, TextView tvSalary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutShareBottomContent = layoutShareBottomContent;
    // setContainedBinding marks this binding as the container of the share-content binding, so
    // that binding's rebind requests go through this one. shareBar is then set to the same object,
    // so the two fields never differ.
    setContainedBinding(this.layoutShareBottomContent);
    this.shareBar = layoutShareBottomContent;
    this.ivQrCode = ivQrCode;
    this.llQrCodeView = llQrCodeView;
    this.titleView = titleView;
    this.tvContact = tvContact;
    this.tvInstruction = tvInstruction;
    this.tvStationName = tvStationName;
    this.tvSalary = tvSalary;
    this.tvRecruitmentInfo = tvRecruitmentInfo;
    this.tvWorkAddress = tvWorkAddress;
    // shareCard is typed as a plain View and is fetched from _root by R.id.shareCard rather than
    // passed as an argument.
    this.shareCard = _root.findViewById(R.id.shareCard);
  }
}
