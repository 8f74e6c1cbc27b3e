/*
 * Declares typed view references for a layout with a tab bar, an icon, name and version texts, and
 * five CustomItemView rows. The Impl subclass hands all of them in. Extending ViewDataBinding
 * supplies the rebind machinery, and every field is final and set once in the constructor.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.CustomItemView;
import com.sf.business.utils.view.TabBarView;

public abstract class ActivityAboutNewBinding extends ViewDataBinding {
  @NonNull
  public final CustomItemView checkRollback;

  @NonNull
  public final CustomItemView checkUpdates;

  @NonNull
  public final CustomItemView civBarSn;

  @NonNull
  public final CustomItemView civDownloadApp;

  @NonNull
  public final CustomItemView civWebClient;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TabBarView tabBarView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVersion;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged; the Impl subclass passes 0 because it
   * tracks no observable fields. Each view argument is stored in the field of the same name,
   * matched by position.
   */
  protected ActivityAboutNewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomItemView checkRollback, CustomItemView checkUpdates, CustomItemView civBarSn,
      CustomItemView civDownloadApp, CustomItemView civWebClient, ImageView ivIcon,
      TabBarView tabBarView, TextView tvName, TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkRollback = checkRollback;
    this.checkUpdates = checkUpdates;
    this.civBarSn = civBarSn;
    this.civDownloadApp = civDownloadApp;
    this.civWebClient = civWebClient;
    this.ivIcon = ivIcon;
    this.tabBarView = tabBarView;
    this.tvName = tvName;
    this.tvVersion = tvVersion;
  }
}
