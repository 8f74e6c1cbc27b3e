/*
 * Gives the dispatch detail screen typed, final references to its views, so code can read fields
 * instead of searching the view tree. The Impl subclass passes every view to the protected
 * constructor, which stores each one in its field once. Two included layouts arrive as child
 * bindings. Each is registered with this binding and also stored under a second field name, so
 * both names always point to the same object.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.utils.view.CustomTopBarView;
import com.sf.business.utils.view.TabBarView;

/**
 * Views of activity_dispatch_detail, in the order the Impl passes them.
 * The names the screens use for the same views are further fields.
 */
public abstract class ActivityDispatchDetailBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final AdapterDispatchDetailCardBinding dispatchDetailCard;

  @NonNull
  public final AdapterDispatchDetailCardBinding includeDetail;

  @NonNull
  public final LayoutDispatchDetailMsgErrorBinding includeNoticeFail;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivNoticeFlag;

  @NonNull
  public final RelativeLayout llContent;

  @NonNull
  public final RelativeLayout llNoticeRecord;

  @NonNull
  public final LinearLayout llOperationRecordRecordView;

  @NonNull
  public final LinearLayout llRecordTag;

  @NonNull
  public final LayoutDispatchDetailMsgErrorBinding msgError;

  @NonNull
  public final RecyclerView rvOperateRecords;

  @NonNull
  public final TabBarView titleBar;

  @NonNull
  public final TextView tvDirectOut;

  @NonNull
  public final TextView tvMoreAction;

  @NonNull
  public final TextView tvNoNotice;

  @NonNull
  public final TextView tvNoticeContent;

  @NonNull
  public final TextView tvNoticeTime;

  @NonNull
  public final CustomTopBarView tvOperateLog;

  @NonNull
  public final TextView tvPhotoOut;

  @NonNull
  public final TextView tvRecordTag;

  @NonNull
  public final CustomTopBarView tvRouteLog;

  /**
   * Arguments are positional, so a caller must pass views in exactly this order. Several share a
   * type: two CustomTopBarView, four LinearLayout and seven TextView. Swapping tvNoNotice and
   * tvRecordTag, for example, would still compile and would quietly bind each field to the other's
   * view.
   */
  protected ActivityDispatchDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout bottomView, CustomTopBarView tvOperateLog,
      CustomTopBarView tvRouteLog, AdapterDispatchDetailCardBinding dispatchDetailCard,
      ImageView ivMore, ImageView ivNoticeFlag, LinearLayout contentLayout,
      LinearLayout llOperationRecordRecordView, LinearLayout llRecordTag,
      LayoutDispatchDetailMsgErrorBinding msgError, RelativeLayout llNoticeRecord,
      RelativeLayout llContent, RecyclerView rvOperateRecords, TabBarView titleBar,
      TextView tvDirectOut, TextView tvMoreAction, TextView tvNoNotice, TextView tvRecordTag,
      TextView tvNoticeContent, TextView tvNoticeTime, TextView tvPhotoOut) {
    // The base class is set up first. _root becomes the binding's root view, and _localFieldCount
    // sizes the base class's table of observed variables.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomView = bottomView;
    this.tvOperateLog = tvOperateLog;
    this.tvRouteLog = tvRouteLog;
    this.dispatchDetailCard = dispatchDetailCard;
    // Registers the included card binding as contained by this one, so a rebind it requests is
    // routed through this binding. This happens once for the object, before its alias is stored.
    setContainedBinding(this.dispatchDetailCard);
    // includeDetail is the same object as dispatchDetailCard, not a copy. The registration above
    // already covers it, so it is not registered again.
    this.includeDetail = dispatchDetailCard;
    this.ivNoticeFlag = ivNoticeFlag;
    this.ivMore = ivMore;
    this.contentLayout = contentLayout;
    this.llOperationRecordRecordView = llOperationRecordRecordView;
    this.llRecordTag = llRecordTag;
    this.msgError = msgError;
    // Same pattern for the notice failure layout: msgError is registered once, and
    // includeNoticeFail then names that same LayoutDispatchDetailMsgErrorBinding.
    setContainedBinding(this.msgError);
    this.includeNoticeFail = msgError;
    this.llNoticeRecord = llNoticeRecord;
    this.llContent = llContent;
    this.rvOperateRecords = rvOperateRecords;
    this.titleBar = titleBar;
    this.tvDirectOut = tvDirectOut;
    this.tvMoreAction = tvMoreAction;
    this.tvNoNotice = tvNoNotice;
    this.tvRecordTag = tvRecordTag;
    this.tvNoticeContent = tvNoticeContent;
    this.tvNoticeTime = tvNoticeTime;
    this.tvPhotoOut = tvPhotoOut;
  }
}
