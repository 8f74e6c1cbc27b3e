/*
 * Holds the typed views of a cancellation-reason screen: an EditText, a count text, a
 * RecyclerView, a TabBarView title and an included two-button bottom layout. The constructor
 * stores each view once and links the included binding to this parent.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.utils.view.TabBarView;

public abstract class ActivityOrderCancelReasonBinding extends ViewDataBinding {
  @NonNull
  public final EditText reasonEditText;

  /**
   * This field is the binding of an included layout rather than a plain view. A subclass fills it
   * from its bindings array.
   */
  @NonNull
  public final LayoutBottomTwo3Binding layoutBottomTwo;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TabBarView titleView;

  @NonNull
  public final TextView countText;

  /**
   * Parameters follow alphabetical field order, so the subclass must pass its slots in this order.
   */
  protected ActivityOrderCancelReasonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText reasonEditText, LayoutBottomTwo3Binding layoutBottomTwo,
      RecyclerView recyclerView, TabBarView titleView, TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reasonEditText = reasonEditText;
    this.layoutBottomTwo = layoutBottomTwo;
    // Linking the included binding routes its rebind requests through this parent binding.
    setContainedBinding(this.layoutBottomTwo);
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.countText = countText;
  }
}
