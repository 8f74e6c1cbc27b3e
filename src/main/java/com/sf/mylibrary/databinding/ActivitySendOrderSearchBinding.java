/*
 * Declares the search screen's view handles as public final fields and fills them from the
 * constructor that subclasses call after mapping the views. ivBack, listLayout, searchView and
 * tvSearch are assigned the same objects as backImage, refreshListLayout, searchInput and
 * confirmSearchText, so either name reaches the same view.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.SearchInputView;

public abstract class ActivitySendOrderSearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView moreSearchImage;

  @NonNull
  public final LayoutRefreshListBinding refreshListLayout;

  @NonNull
  public final SearchInputView searchInput;

  @NonNull
  public final TextView confirmSearchText;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LayoutRefreshListBinding listLayout;

  @NonNull
  public final SearchInputView searchView;

  @NonNull
  public final TextView tvSearch;

  protected ActivitySendOrderSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backImage, ImageView moreSearchImage,
      LayoutRefreshListBinding refreshListLayout, SearchInputView searchInput,
      TextView confirmSearchText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.moreSearchImage = moreSearchImage;
    this.refreshListLayout = refreshListLayout;
    // Registers the included list binding with this one, so it is treated as a child of this
    // binding.
    setContainedBinding(this.refreshListLayout);
    this.searchInput = searchInput;
    this.confirmSearchText = confirmSearchText;
    // These are second names for the same instances; no separate views stand behind them.
    this.ivBack = backImage;
    this.listLayout = refreshListLayout;
    this.searchView = searchInput;
    this.tvSearch = confirmSearchText;
  }
}
