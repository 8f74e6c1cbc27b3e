/*
 * Gives the custom notice template screen typed, final references to its views, stored once by the
 * protected constructor from the views the Impl subclass passes in. The included bottom layout is
 * registered as a child binding and stored under both layoutBottomOne and bottomLayout.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.utils.view.TabBarView;
import com.sf.business.utils.view.TagEditTextView;

/**
 * Views of activity_notice_template_diy, in the order the Impl passes them.
 * The names the screens use for the same views are further fields.
 */
public abstract class ActivityNoticeTemplateDiyBinding extends ViewDataBinding {
  @NonNull
  public final LayoutBottomOneBinding bottomLayout;

  @NonNull
  public final TagEditTextView etContent;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final LayoutBottomOneBinding layoutBottomOne;

  @NonNull
  public final RecyclerView rvTags;

  @NonNull
  public final TabBarView titleView;

  @NonNull
  public final TextView tvContentCount;

  @NonNull
  public final TextView tvFixedContent;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitleCount;

  /**
   * Arguments are positional. The four trailing TextView (tvContentCount, tvFixedContent,
   * tvTitleCount, tvTips) must stay in this order, because a swap still compiles.
   */
  protected ActivityNoticeTemplateDiyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutBottomOneBinding layoutBottomOne, TagEditTextView etContent,
      EditText etTitle, RecyclerView rvTags, TabBarView titleView, TextView tvContentCount,
      TextView tvFixedContent, TextView tvTitleCount, TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutBottomOne = layoutBottomOne;
    // Registers the bottom binding as contained by this one, so its rebind requests go through
    // this binding. bottomLayout then aliases the same object.
    setContainedBinding(this.layoutBottomOne);
    this.bottomLayout = layoutBottomOne;
    this.etContent = etContent;
    this.etTitle = etTitle;
    this.rvTags = rvTags;
    this.titleView = titleView;
    this.tvContentCount = tvContentCount;
    this.tvFixedContent = tvFixedContent;
    this.tvTitleCount = tvTitleCount;
    this.tvTips = tvTips;
  }
}
