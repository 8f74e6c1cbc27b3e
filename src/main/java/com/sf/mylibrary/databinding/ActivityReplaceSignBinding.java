/*
 * Declares the views of the replace-sign screen: a title layout and a bottom layout, each exposed
 * as its own binding, plus word-wrap views held by reference.
 */
package com.sf.mylibrary.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.WordWrapView;

public abstract class ActivityReplaceSignBinding extends ViewDataBinding {
  @NonNull
  public final LayoutBottomOneBinding bottomOneBinding;

  @NonNull
  public final LayoutTitleBinding titleBinding;

  @NonNull
  public final WordWrapView addressListView;

  @NonNull
  public final WordWrapView nameListView;

  @NonNull
  public final WordWrapView addressTagView;

  @NonNull
  public final WordWrapView nameTagView;

  protected ActivityReplaceSignBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutBottomOneBinding bottomOneBinding, LayoutTitleBinding titleBinding,
      WordWrapView addressListView, WordWrapView nameListView) {
    // The field count passed here tells ViewDataBinding how many local fields the subclass may
    // observe.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomOneBinding = bottomOneBinding;
    // Links each included binding to this one, so a rebind request from the child goes through
    // this parent.
    setContainedBinding(this.bottomOneBinding);
    this.titleBinding = titleBinding;
    setContainedBinding(this.titleBinding);
    this.addressListView = addressListView;
    this.nameListView = nameListView;
    this.addressTagView = addressListView;
    this.nameTagView = nameListView;
  }
}
