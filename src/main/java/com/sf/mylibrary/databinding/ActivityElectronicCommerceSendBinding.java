/*
 * Gives the electronic commerce send screen typed, final references to its views, set once by the
 * protected constructor from the views the Impl subclass passes in. The one included list layout
 * is registered as a child binding and stored under both refreshListLayout and listLayout. Two
 * views, primaryButton and secondaryButton, are not among the arguments and are found by id under
 * the root after all passed views are stored.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.sf.business.utils.view.tablayout.SlidingTabLayout;
import com.sf.mylibrary.R;

/**
 * Views of activity_electronic_commerce_send, in the order the Impl passes them.
 * The names the screens use for the same views are further fields.
 * Views that the Impl does not bind are found by their ids.
 */
public abstract class ActivityElectronicCommerceSendBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView collectButton;

  @NonNull
  public final TextView finishedButton;

  @NonNull
  public final SlidingTabLayout firstTabLayout;

  @NonNull
  public final ViewPager firstViewPager;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView initButton;

  /**
   * The same object as refreshListLayout; either name reaches the one registered child binding.
   */
  @NonNull
  public final LayoutRefreshListNewBinding listLayout;

  @NonNull
  public final TextView primaryButton;

  @NonNull
  public final LayoutRefreshListNewBinding refreshListLayout;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final RelativeLayout searchInputView;

  @NonNull
  public final SlidingTabLayout secondTabLayout;

  @NonNull
  public final ViewPager secondViewPager;

  @NonNull
  public final TextView secondaryButton;

  @NonNull
  public final TextView sentButton;

  @NonNull
  public final RelativeLayout tabContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CommonTabLayout topTabLayout;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvHelp;

  @NonNull
  public final TextView tvOpen;

  /**
   * Arguments are positional, and many share a type: nine TextView, two SlidingTabLayout and two
   * ViewPager. Passing secondViewPager in the firstViewPager slot, for example, compiles and
   * silently swaps the two pagers' fields.
   */
  protected ActivityElectronicCommerceSendBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CommonTabLayout topTabLayout, TextView cancelButton,
      TextView collectButton, TextView finishedButton, TextView sentButton, TextView initButton,
      ImageView searchButton, ImageView backButton, LayoutRefreshListNewBinding refreshListLayout,
      RelativeLayout tabContainer, RelativeLayout searchInputView, SlidingTabLayout firstTabLayout,
      SlidingTabLayout secondTabLayout, RelativeLayout headerLayout, TextView tvContent,
      TextView tvHelp, TextView tvOpen, TextView titleText, ViewPager firstViewPager,
      ViewPager secondViewPager) {
    // The base class keeps _root, which the id lookups at the end of this constructor search, and
    // uses _localFieldCount to size its table of observed variables.
    super(_bindingComponent, _root, _localFieldCount);
    this.topTabLayout = topTabLayout;
    this.cancelButton = cancelButton;
    this.collectButton = collectButton;
    this.finishedButton = finishedButton;
    this.sentButton = sentButton;
    this.initButton = initButton;
    this.searchButton = searchButton;
    this.backButton = backButton;
    this.refreshListLayout = refreshListLayout;
    // Registers the list binding as contained by this one, so its rebind requests go through this
    // binding. The alias on the next line needs no separate registration.
    setContainedBinding(this.refreshListLayout);
    this.listLayout = refreshListLayout;
    this.tabContainer = tabContainer;
    this.searchInputView = searchInputView;
    this.firstTabLayout = firstTabLayout;
    this.secondTabLayout = secondTabLayout;
    this.headerLayout = headerLayout;
    this.tvContent = tvContent;
    this.tvHelp = tvHelp;
    this.tvOpen = tvOpen;
    this.titleText = titleText;
    this.firstViewPager = firstViewPager;
    this.secondViewPager = secondViewPager;
    // The two lookups run in this order, after every argument is stored. Each one walks the view
    // tree from _root, including views of the included list layout.
    this.primaryButton = _root.findViewById(R.id.primaryButton);
    this.secondaryButton = _root.findViewById(R.id.secondaryButton);
  }
}
