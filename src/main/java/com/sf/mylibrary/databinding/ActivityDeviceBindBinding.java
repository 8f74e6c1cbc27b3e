/*
 * Holds typed references to the device-bind screen's views. These are two EditTexts for serial and
 * name, a TextView for the type, two ImageViews, three group layouts, three row views, the title
 * bar and the included bottom-one binding. The protected constructor assigns each field once from
 * the subclass's slot array. It also registers the include with setContainedBinding, which makes
 * this binding the include's container.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.sf.business.utils.view.TabBarView;

public abstract class ActivityDeviceBindBinding extends ViewDataBinding {
  @NonNull
  public final LayoutBottomOneBinding bottomOneLayout;

  @NonNull
  public final EditText deviceNameEdit;

  @NonNull
  public final EditText deviceSnEdit;

  /**
   * This is typed as a TextView, and the subclass fills it from the slot mapped to
   * R.id.etDeviceType.
   */
  @NonNull
  public final TextView deviceTypeText;

  @NonNull
  public final ImageView helpHintImage;

  @NonNull
  public final ImageView scanImage;

  @NonNull
  public final LinearLayout group1Layout;

  @NonNull
  public final LinearLayout group2Layout;

  @NonNull
  public final LinearLayout group3Layout;

  @NonNull
  public final View row1View;

  @NonNull
  public final View row2View;

  @NonNull
  public final View row3View;

  @NonNull
  public final TabBarView titleView;

  protected ActivityDeviceBindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutBottomOneBinding bottomOneLayout, EditText deviceNameEdit, EditText deviceSnEdit,
      TextView deviceTypeText, ImageView helpHintImage, ImageView scanImage,
      LinearLayout group1Layout, LinearLayout group2Layout, LinearLayout group3Layout,
      View row1View, View row2View, View row3View, TabBarView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomOneLayout = bottomOneLayout;
    // This call has to come after the assignment because it reads this.bottomOneLayout.
    setContainedBinding(this.bottomOneLayout);
    this.deviceNameEdit = deviceNameEdit;
    this.deviceSnEdit = deviceSnEdit;
    this.deviceTypeText = deviceTypeText;
    this.helpHintImage = helpHintImage;
    this.scanImage = scanImage;
    this.group1Layout = group1Layout;
    this.group2Layout = group2Layout;
    this.group3Layout = group3Layout;
    this.row1View = row1View;
    this.row2View = row2View;
    this.row3View = row3View;
    this.titleView = titleView;
  }
}
