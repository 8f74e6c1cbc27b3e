/*
 * Declares typed view references for a settings layout: a title TabBarView, a LinearLayout
 * container and seven CustomItemView rows. The Impl subclass supplies every view through the
 * protected constructor, which stores each one in a final field after ViewDataBinding is set up.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.CustomItemView;
import com.sf.business.utils.view.TabBarView;

public abstract class ActivityAboutSettingBinding extends ViewDataBinding {
  /**
   * Filled from the view whose id is R.id.about, not R.id.aboutView.
   */
  @NonNull
  public final CustomItemView aboutView;

  @NonNull
  public final CustomItemView civFeedback;

  @NonNull
  public final CustomItemView civOnlineService;

  @NonNull
  public final CustomItemView civUploadLogger;

  @NonNull
  public final CustomItemView complementUserAgreement;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final CustomItemView privacyPolicy;

  @NonNull
  public final TabBarView titleView;

  @NonNull
  public final CustomItemView userAgreement;

  /**
   * Parameter order decides which view lands in which field, because the subclass passes the views
   * by position.
   */
  protected ActivityAboutSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomItemView aboutView, CustomItemView civFeedback,
      CustomItemView civOnlineService, CustomItemView civUploadLogger,
      CustomItemView complementUserAgreement, LinearLayout linearLayout,
      CustomItemView privacyPolicy, TabBarView titleView, CustomItemView userAgreement) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutView = aboutView;
    this.civFeedback = civFeedback;
    this.civOnlineService = civOnlineService;
    this.civUploadLogger = civUploadLogger;
    this.complementUserAgreement = complementUserAgreement;
    this.linearLayout = linearLayout;
    this.privacyPolicy = privacyPolicy;
    this.titleView = titleView;
    this.userAgreement = userAgreement;
  }
}
