/*
 * Declares the address-manager binding's public fields and assigns them in a constructor that
 * subclasses call with views already looked up. Two includes, the bottom layout and the refresh
 * list, are kept as bindings and each is linked to this binding as its container; the search,
 * title and two text views are plain references.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.SearchInputView;
import com.sf.business.utils.view.TabBarView;

public abstract class ActivityAddressManagerBinding extends ViewDataBinding {
  @NonNull
  public final LayoutBottomOneBinding layoutBottomOne;

  @NonNull
  public final LayoutRefreshListBinding layoutRefreshList;

  @NonNull
  public final SearchInputView searchInputView;

  @NonNull
  public final TabBarView titleView;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvUpdateData;

  protected ActivityAddressManagerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutBottomOneBinding layoutBottomOne,
      LayoutRefreshListBinding layoutRefreshList, SearchInputView searchInputView,
      TabBarView titleView, TextView tvCount, TextView tvUpdateData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutBottomOne = layoutBottomOne;
    // Each include is linked right after assignment, so both have this binding as container before
    // the subclass constructor goes on.
    setContainedBinding(this.layoutBottomOne);
    this.layoutRefreshList = layoutRefreshList;
    setContainedBinding(this.layoutRefreshList);
    this.searchInputView = searchInputView;
    this.titleView = titleView;
    this.tvCount = tvCount;
    this.tvUpdateData = tvUpdateData;
  }
}
