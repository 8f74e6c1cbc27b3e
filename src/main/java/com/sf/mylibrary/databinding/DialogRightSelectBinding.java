/*
 * Holds fifteen views of a dialog as public final fields, each set once by the constructor from
 * the argument of the same name. Unlike several sibling bindings, the parameter order matches the
 * alphabetical field order, so argument n goes to the nth field.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of dialog_right_select, in the order the Impl passes them.
 * The names the screens use for the same views are further fields.
 */
public abstract class DialogRightSelectBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llBottomView;

  @NonNull
  public final RelativeLayout llCustomDateView;

  @NonNull
  public final RecyclerView rlvBelongList;

  @NonNull
  public final RecyclerView rlvCompanyList;

  @NonNull
  public final RecyclerView rlvDateSelectList;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvEndDateTag;

  @NonNull
  public final TextView tvNetworkNameTag;

  @NonNull
  public final TextView tvNoNotice;

  @NonNull
  public final TextView tvNoticeFail;

  @NonNull
  public final TextView tvNoticeSuccess;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvStartDateTag;

  /**
   * Ten TextView parameters follow one another from tvConfirm to tvStartDateTag, and the three
   * RecyclerViews sit side by side. Passing two of them swapped compiles and binds the wrong view.
   */
  protected DialogRightSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llBottomView, RelativeLayout llCustomDateView, RecyclerView rlvBelongList,
      RecyclerView rlvCompanyList, RecyclerView rlvDateSelectList, TextView tvConfirm,
      TextView tvEndDate, TextView tvEndDateTag, TextView tvNetworkNameTag, TextView tvNoNotice,
      TextView tvNoticeFail, TextView tvNoticeSuccess, TextView tvReset, TextView tvStartDate,
      TextView tvStartDateTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llBottomView = llBottomView;
    // llCustomDateView is declared RelativeLayout while llBottomView is LinearLayout; code that
    // depends on its layout type must go by the declaration, not the prefix.
    this.llCustomDateView = llCustomDateView;
    this.rlvBelongList = rlvBelongList;
    this.rlvCompanyList = rlvCompanyList;
    this.rlvDateSelectList = rlvDateSelectList;
    this.tvConfirm = tvConfirm;
    this.tvEndDate = tvEndDate;
    this.tvEndDateTag = tvEndDateTag;
    this.tvNetworkNameTag = tvNetworkNameTag;
    // tvNoNotice, tvNoticeFail and tvNoticeSuccess come in that order, one after another.
    this.tvNoNotice = tvNoNotice;
    this.tvNoticeFail = tvNoticeFail;
    this.tvNoticeSuccess = tvNoticeSuccess;
    this.tvReset = tvReset;
    this.tvStartDate = tvStartDate;
    this.tvStartDateTag = tvStartDateTag;
  }
}
