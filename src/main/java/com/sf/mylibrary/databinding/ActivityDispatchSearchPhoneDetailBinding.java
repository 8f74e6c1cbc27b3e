/*
 * Declares public, final references to the views of a phone search detail screen. These are three
 * top bars for the stay-out, already-out and already-returned states, back and more-search icons,
 * four text views and one included refresh list binding. The constructor stores each one after
 * super. Only the refresh list, the one included layout binding, is registered as a contained
 * binding.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.CustomTopBarView;

public abstract class ActivityDispatchSearchPhoneDetailBinding extends ViewDataBinding {
  @NonNull
  public final CustomTopBarView alreadyOutTopBar;

  @NonNull
  public final CustomTopBarView alreadyReturnTopBar;

  @NonNull
  public final CustomTopBarView stayOutTopBar;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView moreSearchIcon;

  @NonNull
  public final LayoutRefreshListBinding refreshList;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView nameAndPhoneText;

  @NonNull
  public final TextView priceTagText;

  @NonNull
  public final TextView tagText;

  protected ActivityDispatchSearchPhoneDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomTopBarView alreadyOutTopBar,
      CustomTopBarView alreadyReturnTopBar, CustomTopBarView stayOutTopBar, ImageView backIcon,
      ImageView moreSearchIcon, LayoutRefreshListBinding refreshList, TextView countText,
      TextView nameAndPhoneText, TextView priceTagText, TextView tagText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alreadyOutTopBar = alreadyOutTopBar;
    this.alreadyReturnTopBar = alreadyReturnTopBar;
    this.stayOutTopBar = stayOutTopBar;
    this.backIcon = backIcon;
    this.moreSearchIcon = moreSearchIcon;
    this.refreshList = refreshList;
    // Makes this binding the container of the refresh list; the plain views are only stored.
    setContainedBinding(this.refreshList);
    this.countText = countText;
    this.nameAndPhoneText = nameAndPhoneText;
    this.priceTagText = priceTagText;
    this.tagText = tagText;
  }
}
