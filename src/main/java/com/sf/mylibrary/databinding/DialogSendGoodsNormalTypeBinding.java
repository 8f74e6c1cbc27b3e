/*
 * Holds twenty-four views of a dialog as public final fields, each set once by the constructor
 * from the argument of the same name. The parameter order matches the alphabetical field order,
 * and there are no aliases or contained bindings.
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

/**
 * Views of dialog_send_goods_normal_type, in the order the Impl passes them.
 * The names the screens use for the same views are further fields.
 */
public abstract class DialogSendGoodsNormalTypeBinding extends ViewDataBinding {
  @NonNull
  public final CustomCheckItemView civVolume;

  /**
   * The cpv prefix does not fix the type: cpvGoodsNumber is a CustomNumberOperationView, while
   * cpvTotalVolume below is a plain TextView.
   */
  @NonNull
  public final CustomNumberOperationView cpvGoodsNumber;

  @NonNull
  public final TextView cpvTotalVolume;

  @NonNull
  public final EditText etHeight;

  @NonNull
  public final EditText etInputOtherGoods;

  @NonNull
  public final EditText etLen;

  @NonNull
  public final EditText etWidth;

  @NonNull
  public final LinearLayout llVolumeView;

  @NonNull
  public final LinearLayout llWeight;

  @NonNull
  public final RecyclerView rlvGoodsTypeList;

  @NonNull
  public final RecyclerView rlvImageList;

  @NonNull
  public final TabBarView titleView;

  @NonNull
  public final TextView tvCaculateRule;

  /**
   * Declared EditText despite the tv prefix, making it one of five EditTexts along with etHeight,
   * etInputOtherGoods, etLen and etWidth.
   */
  @NonNull
  public final EditText tvCoefficientNum;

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
  public final TextView tvVolumeHint;

  @NonNull
  public final TextView tvVolumeTitle;

  @NonNull
  public final TextView tvWeight;

  @NonNull
  public final TextView tvWeightCoefficient;

  @NonNull
  public final TextView tvWeightNum;

  /**
   * Four EditTexts come one after another (etHeight, etInputOtherGoods, etLen, etWidth) and ten
   * TextViews close the list, so a swap within either run compiles and binds the wrong view.
   * tvCoefficientNum sits just before those TextViews but must be an EditText.
   */
  protected DialogSendGoodsNormalTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomCheckItemView civVolume,
      CustomNumberOperationView cpvGoodsNumber, TextView cpvTotalVolume, EditText etHeight,
      EditText etInputOtherGoods, EditText etLen, EditText etWidth, LinearLayout llVolumeView,
      LinearLayout llWeight, RecyclerView rlvGoodsTypeList, RecyclerView rlvImageList,
      TabBarView titleView, TextView tvCaculateRule, EditText tvCoefficientNum,
      TextView tvContrabandGoods, TextView tvGoodsImageHint, TextView tvGoodsImageTag,
      TextView tvGoodsTypeTag, TextView tvGoodsWeightTag, TextView tvVolumeHint,
      TextView tvVolumeTitle, TextView tvWeight, TextView tvWeightCoefficient,
      TextView tvWeightNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.civVolume = civVolume;
    this.cpvGoodsNumber = cpvGoodsNumber;
    this.cpvTotalVolume = cpvTotalVolume;
    this.etHeight = etHeight;
    this.etInputOtherGoods = etInputOtherGoods;
    this.etLen = etLen;
    this.etWidth = etWidth;
    // llVolumeView and llWeight are both LinearLayout, and rlvGoodsTypeList and rlvImageList next
    // are both RecyclerView, so each pair can be swapped without a compile error.
    this.llVolumeView = llVolumeView;
    this.llWeight = llWeight;
    this.rlvGoodsTypeList = rlvGoodsTypeList;
    this.rlvImageList = rlvImageList;
    // titleView is the only TabBarView argument.
    this.titleView = titleView;
    this.tvCaculateRule = tvCaculateRule;
    this.tvCoefficientNum = tvCoefficientNum;
    this.tvContrabandGoods = tvContrabandGoods;
    this.tvGoodsImageHint = tvGoodsImageHint;
    this.tvGoodsImageTag = tvGoodsImageTag;
    this.tvGoodsTypeTag = tvGoodsTypeTag;
    this.tvGoodsWeightTag = tvGoodsWeightTag;
    this.tvVolumeHint = tvVolumeHint;
    this.tvVolumeTitle = tvVolumeTitle;
    this.tvWeight = tvWeight;
    this.tvWeightCoefficient = tvWeightCoefficient;
    this.tvWeightNum = tvWeightNum;
  }
}
