/*
 * Declares the views of the retention-setting screen: two item rows, a content layout and a title
 * tab bar, each a non-null final field assigned once in the protected constructor.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.CustomItemView;
import com.sf.business.utils.view.TabBarView;

public abstract class ActivityRetentionSettingBinding extends ViewDataBinding {
  @NonNull
  public final CustomItemView batchNoticeView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CustomItemView retentionTimeView;

  @NonNull
  public final TabBarView titleBar;

  /**
   * The subclass passes views in this parameter order, so its casts must follow it; the field
   * count goes straight to ViewDataBinding.
   */
  protected ActivityRetentionSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomItemView batchNoticeView, LinearLayout contentLayout,
      CustomItemView retentionTimeView, TabBarView titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.batchNoticeView = batchNoticeView;
    this.contentLayout = contentLayout;
    this.retentionTimeView = retentionTimeView;
    this.titleBar = titleBar;
  }
}
