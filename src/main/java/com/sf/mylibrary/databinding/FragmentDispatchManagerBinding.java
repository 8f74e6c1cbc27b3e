/*
 * Holds the views of one screen as public final fields from three sources. There are 23
 * constructor arguments, two of which are included layouts registered as contained bindings and
 * each exposed under a second name. Six more views are found in the root by id after the arguments
 * are stored.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.CustomTopBarView;
import com.sf.mylibrary.R;

/**
 * Views of fragment_dispatch_manager, in the order the Impl passes them.
 * The names the screens use for the same views are further fields.
 * Views that the Impl does not bind are found by their ids.
 */
public abstract class FragmentDispatchManagerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backView;

  /**
   * Same object as bottomOperation, set from the same argument, so either name reaches the one
   * included binding.
   */
  @NonNull
  public final LayoutWarehousingBottomOperationNewBinding batchLayout;

  @NonNull
  public final LayoutWarehousingBottomOperationNewBinding bottomOperation;

  @NonNull
  public final CustomTopBarView ctvAlreadyReturn;

  @NonNull
  public final View exportView;

  @NonNull
  public final ImageView filterIconView;

  @NonNull
  public final TextView filterTextView;

  @NonNull
  public final View filterView;

  @NonNull
  public final TextView firstTabView;

  @NonNull
  public final ImageView ivMoreOperation;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final HorizontalScrollView labScroll;

  @NonNull
  public final LinearLayout llOperationView;

  @NonNull
  public final RelativeLayout morePackageView;

  @NonNull
  public final CustomTopBarView outTab;

  @NonNull
  public final View privacyTipView;

  @NonNull
  public final LayoutRefreshListBinding refreshList;

  /**
   * Same object as refreshList; only refreshList is passed to setContainedBinding, which covers
   * both names because they hold one instance.
   */
  @NonNull
  public final LayoutRefreshListBinding refreshListLayout;

  @NonNull
  public final LinearLayout returnedTab;

  @NonNull
  public final RelativeLayout searchView;

  @NonNull
  public final TextView secondTabView;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final TextView thirdTabView;

  /**
   * A TextView here, while titleView is the RelativeLayout; these names do not follow the types.
   */
  @NonNull
  public final TextView titleLayout;

  @NonNull
  public final RelativeLayout titleView;

  @NonNull
  public final TextView tvMultiPackageUser;

  @NonNull
  public final TextView tvNotifyError;

  @NonNull
  public final TextView tvVirtual;

  @NonNull
  public final View vReadStatus;

  @NonNull
  public final TextView waitOutIndicator;

  @NonNull
  public final CustomTopBarView waitOutTab;

  /**
   * Parameters follow neither the field order nor the alphabet. The three CustomTopBarView tabs
   * open the list as outTab, ctvAlreadyReturn, waitOutTab, and returnedTab, a LinearLayout, sits
   * among the TextViews. Same-typed neighbours swapped by mistake compile and bind the wrong
   * views.
   */
  protected FragmentDispatchManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTopBarView outTab, CustomTopBarView ctvAlreadyReturn,
      CustomTopBarView waitOutTab, ImageView backView, ImageView filterIconView,
      ImageView ivMoreOperation, ImageView ivSearch, HorizontalScrollView labScroll,
      LayoutWarehousingBottomOperationNewBinding bottomOperation, LinearLayout llOperationView,
      RelativeLayout searchView, LayoutRefreshListBinding refreshList,
      RelativeLayout morePackageView, RelativeLayout titleView, TextView filterTextView,
      TextView tvMultiPackageUser, TextView tvNotifyError, LinearLayout returnedTab,
      TextView titleLayout, TextView tvVirtual, TextView waitOutIndicator, View vReadStatus,
      View statusBarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.outTab = outTab;
    this.ctvAlreadyReturn = ctvAlreadyReturn;
    this.waitOutTab = waitOutTab;
    this.backView = backView;
    this.filterIconView = filterIconView;
    this.ivMoreOperation = ivMoreOperation;
    this.ivSearch = ivSearch;
    this.labScroll = labScroll;
    this.bottomOperation = bottomOperation;
    // Registers the included binding as contained by this one; the alias stored on the next line
    // is the same object and is not registered again.
    setContainedBinding(this.bottomOperation);
    this.batchLayout = bottomOperation;
    this.llOperationView = llOperationView;
    this.searchView = searchView;
    this.refreshList = refreshList;
    setContainedBinding(this.refreshList);
    this.refreshListLayout = refreshList;
    this.morePackageView = morePackageView;
    this.titleView = titleView;
    this.filterTextView = filterTextView;
    this.tvMultiPackageUser = tvMultiPackageUser;
    this.tvNotifyError = tvNotifyError;
    this.returnedTab = returnedTab;
    this.titleLayout = titleLayout;
    this.tvVirtual = tvVirtual;
    this.waitOutIndicator = waitOutIndicator;
    this.vReadStatus = vReadStatus;
    this.statusBarView = statusBarView;
    // These six lookups run after every argument is stored. findViewById returns null when no view
    // under _root has the id, so each id must exist in the layout for the @NonNull fields to hold.
    this.exportView = _root.findViewById(R.id.exportView);
    this.filterView = _root.findViewById(R.id.filterView);
    // firstTabView, secondTabView and thirdTabView are typed TextView, so the generic findViewById
    // result is cast on assignment, and a view of another type under these ids throws
    // ClassCastException. exportView, filterView and privacyTipView are plain View and need no
    // cast.
    this.firstTabView = _root.findViewById(R.id.firstTabView);
    this.privacyTipView = _root.findViewById(R.id.privacyTipView);
    this.secondTabView = _root.findViewById(R.id.secondTabView);
    this.thirdTabView = _root.findViewById(R.id.thirdTabView);
  }
}
