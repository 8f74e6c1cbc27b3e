/*
 * Holds the views of the scan screen for a subclass that inflates it. The constructor takes 19
 * views and stores 15 of them a second time under one-letter names, so 34 fields point to 19
 * objects.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.CustomCheckView;
import com.sf.business.utils.view.CustomItemView;
import com.sf.business.utils.view.TabBarView;

/**
 * Views of activity_aio_scan, in the order the Impl passes them.
 * The names the screens use for the same views are further fields.
 */
public abstract class ActivityAioScanBinding extends ViewDataBinding {
  /**
   * Set from ccvSavePhoto in the constructor, so it is the same object.
   */
  @NonNull
  public final CustomCheckView a;

  /**
   * Same object as ivBack.
   */
  @NonNull
  public final ImageView c;

  @NonNull
  public final CustomCheckView ccvSavePhoto;

  @NonNull
  public final CustomItemView civManualInputData;

  /**
   * Same object as ivHelp, which is a TextView despite its prefix.
   */
  @NonNull
  public final TextView d;

  /**
   * Same object as ivHintView.
   */
  @NonNull
  public final ImageView e;

  /**
   * Same object as ivScanImage; ivScanFrame has no second name.
   */
  @NonNull
  public final ImageView g;

  /**
   * Same object as ivTakePicture.
   */
  @NonNull
  public final ImageView h;

  /**
   * Same object as llManualInputContentView, which is a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout i;

  @NonNull
  public final ImageView ivBack;

  /**
   * Declared as a TextView, so code that uses it must not treat it as an ImageView.
   */
  @NonNull
  public final TextView ivHelp;

  @NonNull
  public final ImageView ivHintView;

  @NonNull
  public final ImageView ivScanFrame;

  @NonNull
  public final ImageView ivScanImage;

  @NonNull
  public final ImageView ivTakePicture;

  /**
   * Same object as llScanContentView.
   */
  @NonNull
  public final LinearLayout j;

  /**
   * Same object as rlHintGroup.
   */
  @NonNull
  public final RelativeLayout l;

  @NonNull
  public final RelativeLayout llManualInputContentView;

  @NonNull
  public final LinearLayout llScanContentView;

  @NonNull
  public final TabBarView manualInputTitleView;

  /**
   * n, o, p, q, r and s are the same objects as tvBarScanHint, tvMainHint, tvMoreNum, tvRemake,
   * tvSaveBitmap and tvTitle.
   */
  @NonNull
  public final TextView n;

  @NonNull
  public final TextView o;

  @NonNull
  public final TextView p;

  @NonNull
  public final TextView q;

  @NonNull
  public final TextView r;

  @NonNull
  public final RelativeLayout rlHintGroup;

  @NonNull
  public final TextView s;

  @NonNull
  public final RelativeLayout titleView;

  @NonNull
  public final TextView tvBarScanHint;

  @NonNull
  public final TextView tvMainHint;

  @NonNull
  public final TextView tvMoreNum;

  @NonNull
  public final TextView tvRemake;

  @NonNull
  public final TextView tvSaveBitmap;

  @NonNull
  public final TextView tvTitle;

  /**
   * Each second name is assigned right after its main field, so if a parameter changes, both
   * fields have to change together; civManualInputData, ivScanFrame, manualInputTitleView and
   * titleView have only one name.
   */
  protected ActivityAioScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomCheckView ccvSavePhoto, CustomItemView civManualInputData, ImageView ivBack,
      TextView ivHelp, ImageView ivHintView, ImageView ivScanFrame, ImageView ivScanImage,
      ImageView ivTakePicture, RelativeLayout llManualInputContentView,
      LinearLayout llScanContentView, TabBarView manualInputTitleView, RelativeLayout rlHintGroup,
      RelativeLayout titleView, TextView tvBarScanHint, TextView tvMainHint, TextView tvMoreNum,
      TextView tvRemake, TextView tvSaveBitmap, TextView tvTitle) {
    // _localFieldCount goes to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.ccvSavePhoto = ccvSavePhoto;
    this.a = ccvSavePhoto;
    this.civManualInputData = civManualInputData;
    this.ivBack = ivBack;
    this.c = ivBack;
    this.ivHelp = ivHelp;
    this.d = ivHelp;
    this.ivHintView = ivHintView;
    this.e = ivHintView;
    this.ivScanFrame = ivScanFrame;
    this.ivScanImage = ivScanImage;
    this.g = ivScanImage;
    this.ivTakePicture = ivTakePicture;
    this.h = ivTakePicture;
    this.llManualInputContentView = llManualInputContentView;
    this.i = llManualInputContentView;
    this.llScanContentView = llScanContentView;
    this.j = llScanContentView;
    this.manualInputTitleView = manualInputTitleView;
    this.rlHintGroup = rlHintGroup;
    this.l = rlHintGroup;
    this.titleView = titleView;
    this.tvBarScanHint = tvBarScanHint;
    this.n = tvBarScanHint;
    this.tvMainHint = tvMainHint;
    this.o = tvMainHint;
    this.tvMoreNum = tvMoreNum;
    this.p = tvMoreNum;
    this.tvRemake = tvRemake;
    this.q = tvRemake;
    this.tvSaveBitmap = tvSaveBitmap;
    this.r = tvSaveBitmap;
    this.tvTitle = tvTitle;
    this.s = tvTitle;
  }
}
