/*
 * Declares public, final references to the views and included layout bindings of a dispatch order
 * search screen, filled once by the constructor from the subclass's slot array. The three included
 * bindings are for the refresh list top, the head title and the phone search title. Each one is
 * registered with setContainedBinding right after it is assigned, while the plain views are only
 * stored.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.CustomTopBarView;
import com.sf.business.utils.view.SearchInputView;

public abstract class ActivityDispatchOrderSearchOnlyBinding extends ViewDataBinding {
  @NonNull
  public final LayoutDispatchSearchPhoneTitleBinding searchPhoneTitle;

  @NonNull
  public final LayoutDispatchHeadTitleBinding headTitle;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView moreSearchIcon;

  @NonNull
  public final LayoutRefreshListTopBinding refreshListTop;

  @NonNull
  public final SearchInputView searchInput;

  @NonNull
  public final CustomTopBarView codeTopBar;

  @NonNull
  public final TextView confirmSearchButton;

  @NonNull
  public final CustomTopBarView nameTopBar;

  @NonNull
  public final CustomTopBarView orderTopBar;

  @NonNull
  public final CustomTopBarView telTopBar;

  /**
   * The parameter order is not the slot order; the subclass's casts decide which slot feeds each
   * parameter.
   */
  protected ActivityDispatchOrderSearchOnlyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutDispatchSearchPhoneTitleBinding searchPhoneTitle,
      LayoutDispatchHeadTitleBinding headTitle, ImageView backIcon, ImageView moreSearchIcon,
      LayoutRefreshListTopBinding refreshListTop, SearchInputView searchInput,
      CustomTopBarView codeTopBar, TextView confirmSearchButton, CustomTopBarView nameTopBar,
      CustomTopBarView orderTopBar, CustomTopBarView telTopBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchPhoneTitle = searchPhoneTitle;
    // Registers this binding as the container of the include. This runs after super, so the base
    // binding is fully constructed before any include is attached.
    setContainedBinding(this.searchPhoneTitle);
    this.headTitle = headTitle;
    setContainedBinding(this.headTitle);
    this.backIcon = backIcon;
    this.moreSearchIcon = moreSearchIcon;
    this.refreshListTop = refreshListTop;
    setContainedBinding(this.refreshListTop);
    this.searchInput = searchInput;
    this.codeTopBar = codeTopBar;
    this.confirmSearchButton = confirmSearchButton;
    this.nameTopBar = nameTopBar;
    this.orderTopBar = orderTopBar;
    this.telTopBar = telTopBar;
  }
}
