/*
 * Holds the views of one screen twice over. Each of 25 constructor arguments goes into a
 * descriptive field, and 22 of them also into a single-letter field from a to y that holds the
 * same object. linePromoter, vLineSecond and vLineBottom get no letter, and the letters l, v and x
 * are never used. There are no contained bindings, so the constructor only assigns fields after
 * the base constructor runs.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.CustomItemView;
import com.sf.business.utils.view.TabBarView;

/**
 * Views of activity_station_verified, in the order the Impl passes them.
 * The names the screens use for the same views are further fields.
 */
public abstract class ActivityStationVerifiedBinding extends ViewDataBinding {
  /**
   * Same object as civChannelType; b is civStationSmallType and c is civStationType, in
   * constructor order.
   */
  @NonNull
  public final CustomItemView a;

  @NonNull
  public final CustomItemView b;

  @NonNull
  public final CustomItemView c;

  @NonNull
  public final CustomItemView civChannelType;

  @NonNull
  public final CustomItemView civStationSmallType;

  @NonNull
  public final CustomItemView civStationType;

  /**
   * Same EditText as edittextPromoterNameAndJobNumber, so text set or read through d and through
   * the long name is one input.
   */
  @NonNull
  public final EditText d;

  /**
   * e, f and g are imgCloseHead, imgCloseStore and imgCloseVideo; h, i and j are ivDoorHeadPhoto,
   * ivStationVideo and ivStorePhotos.
   */
  @NonNull
  public final ImageView e;

  @NonNull
  public final EditText edittextPromoterNameAndJobNumber;

  @NonNull
  public final ImageView f;

  @NonNull
  public final ImageView g;

  @NonNull
  public final ImageView h;

  @NonNull
  public final ImageView i;

  @NonNull
  public final ImageView imgCloseHead;

  @NonNull
  public final ImageView imgCloseStore;

  @NonNull
  public final ImageView imgCloseVideo;

  @NonNull
  public final ImageView ivDoorHeadPhoto;

  @NonNull
  public final ImageView ivStationVideo;

  @NonNull
  public final ImageView ivStorePhotos;

  @NonNull
  public final ImageView j;

  /**
   * Same View as lineChannelType; the next letter used is m, because linePromoter has no letter.
   */
  @NonNull
  public final View k;

  @NonNull
  public final View lineChannelType;

  @NonNull
  public final View linePromoter;

  @NonNull
  public final LinearLayout linearLayoutPromoter;

  @NonNull
  public final LinearLayout m;

  @NonNull
  public final RelativeLayout n;

  @NonNull
  public final RelativeLayout o;

  /**
   * Same TabBarView as tabBarView; q through u follow as textViewName, tvConfirm, tvFailDate,
   * tvFailReason and tvVerifiedFail.
   */
  @NonNull
  public final TabBarView p;

  @NonNull
  public final TextView q;

  @NonNull
  public final TextView r;

  @NonNull
  public final RelativeLayout rlConfirmView;

  @NonNull
  public final RelativeLayout rlVerifiedView;

  @NonNull
  public final TextView s;

  @NonNull
  public final TextView t;

  @NonNull
  public final TabBarView tabBarView;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvFailDate;

  @NonNull
  public final TextView tvFailReason;

  @NonNull
  public final TextView tvVerifiedFail;

  @NonNull
  public final TextView u;

  @NonNull
  public final View vLineBottom;

  @NonNull
  public final View vLineMid;

  @NonNull
  public final View vLineSecond;

  @NonNull
  public final View vLineTop;

  /**
   * w is vLineMid and y is vLineTop; vLineBottom and vLineSecond, though plain View lines too,
   * have no letter field.
   */
  @NonNull
  public final View w;

  @NonNull
  public final View y;

  /**
   * Parameters run in alphabetical order by descriptive name, unlike the field list, which sorts
   * letters and names together.
   */
  protected ActivityStationVerifiedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomItemView civChannelType, CustomItemView civStationSmallType,
      CustomItemView civStationType, EditText edittextPromoterNameAndJobNumber,
      ImageView imgCloseHead, ImageView imgCloseStore, ImageView imgCloseVideo,
      ImageView ivDoorHeadPhoto, ImageView ivStationVideo, ImageView ivStorePhotos,
      View lineChannelType, View linePromoter, LinearLayout linearLayoutPromoter,
      RelativeLayout rlConfirmView, RelativeLayout rlVerifiedView, TabBarView tabBarView,
      TextView textViewName, TextView tvConfirm, TextView tvFailDate, TextView tvFailReason,
      TextView tvVerifiedFail, View vLineBottom, View vLineMid, View vLineSecond, View vLineTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.civChannelType = civChannelType;
    // Both fields are final and set from one argument, so they cannot diverge after construction;
    // renaming, removing or adding a view means handling its letter assignment as well.
    this.a = civChannelType;
    this.civStationSmallType = civStationSmallType;
    this.b = civStationSmallType;
    this.civStationType = civStationType;
    this.c = civStationType;
    this.edittextPromoterNameAndJobNumber = edittextPromoterNameAndJobNumber;
    this.d = edittextPromoterNameAndJobNumber;
    this.imgCloseHead = imgCloseHead;
    this.e = imgCloseHead;
    this.imgCloseStore = imgCloseStore;
    this.f = imgCloseStore;
    this.imgCloseVideo = imgCloseVideo;
    this.g = imgCloseVideo;
    this.ivDoorHeadPhoto = ivDoorHeadPhoto;
    this.h = ivDoorHeadPhoto;
    this.ivStationVideo = ivStationVideo;
    this.i = ivStationVideo;
    this.ivStorePhotos = ivStorePhotos;
    this.j = ivStorePhotos;
    this.lineChannelType = lineChannelType;
    this.k = lineChannelType;
    this.linePromoter = linePromoter;
    this.linearLayoutPromoter = linearLayoutPromoter;
    this.m = linearLayoutPromoter;
    this.rlConfirmView = rlConfirmView;
    this.n = rlConfirmView;
    this.rlVerifiedView = rlVerifiedView;
    this.o = rlVerifiedView;
    this.tabBarView = tabBarView;
    this.p = tabBarView;
    this.textViewName = textViewName;
    this.q = textViewName;
    this.tvConfirm = tvConfirm;
    this.r = tvConfirm;
    this.tvFailDate = tvFailDate;
    this.s = tvFailDate;
    this.tvFailReason = tvFailReason;
    this.t = tvFailReason;
    this.tvVerifiedFail = tvVerifiedFail;
    this.u = tvVerifiedFail;
    this.vLineBottom = vLineBottom;
    this.vLineMid = vLineMid;
    this.w = vLineMid;
    this.vLineSecond = vLineSecond;
    this.vLineTop = vLineTop;
    this.y = vLineTop;
  }
}
