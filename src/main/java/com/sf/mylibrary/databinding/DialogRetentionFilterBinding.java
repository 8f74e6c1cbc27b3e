/*
 * Holds fourteen views of a dialog as public final fields, each assigned once by the constructor
 * from the argument of the same name, with no aliases or contained bindings.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of dialog_retention_filter, in the order the Impl passes them.
 * The names the screens use for the same views are further fields.
 */
public abstract class DialogRetentionFilterBinding extends ViewDataBinding {
  @NonNull
  public final TextView customDateLabel;

  @NonNull
  public final LinearLayout customDateLayout;

  @NonNull
  public final LinearLayout llBottomView;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final RecyclerView rvExpress;

  @NonNull
  public final RecyclerView rvNoticeStatus;

  @NonNull
  public final RecyclerView rvNoticeType;

  @NonNull
  public final RecyclerView rvRetentionDay;

  @NonNull
  public final RecyclerView rvSpecialTag;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvStartTime;

  /**
   * Arguments come in a different order from the field declarations. llBottomView and
   * customDateLayout come first, the five RecyclerViews next, then rootLayout, then the TextViews,
   * with customDateLabel placed between tvConfirm and tvCancel. Three LinearLayouts and five
   * RecyclerViews share types, so swapping two of them compiles and binds the wrong view.
   */
  protected DialogRetentionFilterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llBottomView, LinearLayout customDateLayout,
      RecyclerView rvExpress, RecyclerView rvNoticeStatus, RecyclerView rvNoticeType,
      RecyclerView rvRetentionDay, RecyclerView rvSpecialTag, LinearLayout rootLayout,
      TextView tvConfirm, TextView customDateLabel, TextView tvCancel, TextView tvEndTime,
      TextView tvReset, TextView tvStartTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llBottomView = llBottomView;
    this.customDateLayout = customDateLayout;
    // rvExpress, rvNoticeStatus, rvNoticeType, rvRetentionDay and rvSpecialTag arrive in
    // alphabetical order.
    this.rvExpress = rvExpress;
    this.rvNoticeStatus = rvNoticeStatus;
    this.rvNoticeType = rvNoticeType;
    this.rvRetentionDay = rvRetentionDay;
    this.rvSpecialTag = rvSpecialTag;
    // rootLayout comes in as its own argument, apart from _root.
    this.rootLayout = rootLayout;
    this.tvConfirm = tvConfirm;
    this.customDateLabel = customDateLabel;
    this.tvCancel = tvCancel;
    this.tvEndTime = tvEndTime;
    this.tvReset = tvReset;
    this.tvStartTime = tvStartTime;
  }
}
