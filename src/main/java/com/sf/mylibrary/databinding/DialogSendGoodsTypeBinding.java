/*
 * Holds twenty views of a dialog as public final fields. Nineteen come as constructor arguments
 * and go to the field of the same name. sizeLayout alone is looked up in the root view once the
 * others are set. No field is an alias or a contained binding.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.utils.view.CustomCheckItemView;
import com.sf.business.utils.view.CustomNumberOperationView;
import com.sf.business.utils.view.TabBarView;
import com.sf.mylibrary.R;

/**
 * Views of dialog_send_goods_type, in the order the Impl passes them.
 * The names the screens use for the same views are further fields.
 * Views that the Impl does not bind are found by their ids.
 */
public abstract class DialogSendGoodsTypeBinding extends ViewDataBinding {
  @NonNull
  public final TextView clauseText;

  @NonNull
  public final TextView cpvTotalVolume;

  @NonNull
  public final EditText goodTypeInput;

  @NonNull
  public final RecyclerView goodTypeRecycler;

  @NonNull
  public final EditText heightInput;

  @NonNull
  public final EditText lengthInput;

  @NonNull
  public final RecyclerView photoRecycler;

  @NonNull
  public final TextView ruleText;

  /**
   * Never passed in; filled by the findViewById call at the end of the constructor.
   */
  @NonNull
  public final LinearLayout sizeLayout;

  @NonNull
  public final TabBarView titleBar;

  @NonNull
  public final TextView tvContrabandGoods;

  @NonNull
  public final TextView tvGoodsImageHint;

  @NonNull
  public final TextView tvGoodsImageTag;

  @NonNull
  public final TextView tvGoodsTypeTag;

  @NonNull
  public final TextView tvGoodsWeightTag;

  @NonNull
  public final CustomCheckItemView volumeSwitch;

  @NonNull
  public final TextView volumeText;

  @NonNull
  public final LinearLayout volumeTip;

  @NonNull
  public final CustomNumberOperationView weightInput;

  @NonNull
  public final EditText widthInput;

  /**
   * Four EditTexts run together as heightInput, goodTypeInput, lengthInput, widthInput, with
   * goodTypeInput between height and length. Eight TextViews from ruleText to volumeText end the
   * list. A swap within those runs compiles and binds the wrong view.
   */
  protected DialogSendGoodsTypeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomCheckItemView volumeSwitch, CustomNumberOperationView weightInput,
      TextView cpvTotalVolume, EditText heightInput, EditText goodTypeInput, EditText lengthInput,
      EditText widthInput, LinearLayout volumeTip, RecyclerView goodTypeRecycler,
      RecyclerView photoRecycler, TabBarView titleBar, TextView ruleText,
      TextView tvContrabandGoods, TextView tvGoodsImageHint, TextView tvGoodsImageTag,
      TextView tvGoodsTypeTag, TextView tvGoodsWeightTag, TextView clauseText, TextView volumeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.volumeSwitch = volumeSwitch;
    this.weightInput = weightInput;
    this.cpvTotalVolume = cpvTotalVolume;
    this.heightInput = heightInput;
    this.goodTypeInput = goodTypeInput;
    this.lengthInput = lengthInput;
    this.widthInput = widthInput;
    this.volumeTip = volumeTip;
    this.goodTypeRecycler = goodTypeRecycler;
    this.photoRecycler = photoRecycler;
    this.titleBar = titleBar;
    this.ruleText = ruleText;
    this.tvContrabandGoods = tvContrabandGoods;
    this.tvGoodsImageHint = tvGoodsImageHint;
    this.tvGoodsImageTag = tvGoodsImageTag;
    this.tvGoodsTypeTag = tvGoodsTypeTag;
    this.tvGoodsWeightTag = tvGoodsWeightTag;
    this.clauseText = clauseText;
    this.volumeText = volumeText;
    // findViewById searches _root and its descendants and returns null when no view has the id, so
    // the layout must contain R.id.sizeLayout for the @NonNull annotation to hold. The result is
    // cast to LinearLayout on assignment, so a view of another type with that id throws
    // ClassCastException here.
    this.sizeLayout = _root.findViewById(R.id.sizeLayout);
  }
}
