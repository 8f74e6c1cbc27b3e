/*
 * Holds the views of the send goods normal type layout. These cover EditText inputs, number
 * operation views, a volume switch, three recycler lists, a search input and an included bottom
 * bar. The constructor takes forty-five arguments and stores each in a field of the same name.
 * Only the bottom layout is registered as a child binding and given a second name, bottomBar. No
 * view is looked up by id, and every field is final.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.utils.view.CustomCheckItemView;
import com.sf.business.utils.view.CustomItemView;
import com.sf.business.utils.view.CustomNumberOperationView;
import com.sf.business.utils.view.SearchInputView;
import com.sf.business.utils.view.TabBarView;

/**
 * Views of activity_send_goods_normal_type, in the order the Impl passes them.
 * The names the screens use for the same views are further fields.
 */
public abstract class ActivitySendGoodsNormalTypeBinding extends ViewDataBinding {
  @NonNull
  public final LayoutBottomOneBinding bottomBar;

  @NonNull
  public final LayoutBottomOneBinding bottomOneLayout;

  @NonNull
  public final CustomItemView childVolumeItem;

  @NonNull
  public final TextView cpvTotalVolume;

  @NonNull
  public final EditText etGoodsName;

  @NonNull
  public final EditText etHeight;

  @NonNull
  public final EditText etLength;

  @NonNull
  public final EditText etLightFactor;

  @NonNull
  public final EditText etWidth;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final ImageView imgTypeInfoClose;

  @NonNull
  public final ImageView ivGoodsInfoRightIcon;

  @NonNull
  public final LinearLayout llAssociation;

  @NonNull
  public final View llChildVolumeTips;

  @NonNull
  public final TextView llGoodsContent;

  @NonNull
  public final LinearLayout llLightFactor;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RelativeLayout llSearchEntry;

  @NonNull
  public final LinearLayout llVolume;

  @NonNull
  public final RelativeLayout llVolumeInput;

  @NonNull
  public final LinearLayout llVolumeOff;

  @NonNull
  public final LinearLayout llVolumeResult;

  @NonNull
  public final LinearLayout llWeightTips;

  @NonNull
  public final CustomNumberOperationView quantityView;

  @NonNull
  public final RecyclerView rvAssociation;

  @NonNull
  public final RecyclerView rvGoodType;

  @NonNull
  public final RecyclerView rvImages;

  @NonNull
  public final SearchInputView searchView;

  @NonNull
  public final CustomCheckItemView switchVolume;

  @NonNull
  public final TabBarView titleView;

  @NonNull
  public final TextView tvAssociationName;

  @NonNull
  public final TextView tvCalculateRule;

  @NonNull
  public final TextView tvClause;

  @NonNull
  public final TextView tvCoefficientText;

  @NonNull
  public final TextView tvContrabandGoods;

  @NonNull
  public final TextView tvGoodsImageTag;

  @NonNull
  public final TextView tvGoodsTypeTag;

  @NonNull
  public final TextView tvGoodsWeightTag;

  @NonNull
  public final TextView tvLightFactor;

  @NonNull
  public final TextView tvReset;

  @NonNull
  public final TextView tvSelectType;

  @NonNull
  public final TextView tvVolume;

  @NonNull
  public final TextView tvVolumeWeight;

  @NonNull
  public final TextView tvWeightTips;

  @NonNull
  public final View vAllNumLine;

  @NonNull
  public final CustomNumberOperationView weightView;

  /**
   * Arguments run mostly by type, but etLightFactor sits among the TextViews and llGoodsContent is
   * itself a TextView. The list must therefore be matched position by position: five EditTexts and
   * sixteen TextViews share types and would swap silently.
   */
  protected ActivitySendGoodsNormalTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LayoutBottomOneBinding bottomOneLayout, CustomItemView childVolumeItem,
      CustomCheckItemView switchVolume, CustomNumberOperationView quantityView,
      CustomNumberOperationView weightView, TextView cpvTotalVolume, EditText etHeight,
      EditText etGoodsName, EditText etLength, EditText etWidth, ImageView imgSearch,
      ImageView imgTypeInfoClose, ImageView ivGoodsInfoRightIcon, LinearLayout llLightFactor,
      LinearLayout llAssociation, LinearLayout llSearch, LinearLayout llVolumeOff,
      LinearLayout llVolumeResult, LinearLayout llVolume, LinearLayout llWeightTips,
      RelativeLayout llVolumeInput, RelativeLayout llSearchEntry, RecyclerView rvGoodType,
      RecyclerView rvAssociation, RecyclerView rvImages, SearchInputView searchView,
      TabBarView titleView, TextView tvCalculateRule, EditText etLightFactor,
      TextView tvCoefficientText, TextView tvClause, TextView tvContrabandGoods,
      TextView llGoodsContent, TextView tvGoodsImageTag, TextView tvGoodsTypeTag,
      TextView tvGoodsWeightTag, TextView tvSelectType, TextView tvAssociationName,
      TextView tvVolume, TextView tvReset, TextView tvLightFactor, TextView tvVolumeWeight,
      TextView tvWeightTips, View vAllNumLine, View llChildVolumeTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomOneLayout = bottomOneLayout;
    // setContainedBinding marks this binding as the container of the bottom layout's binding, so
    // its rebind requests go through this one. bottomBar is then assigned the same object; it is
    // the only second name in this class.
    setContainedBinding(this.bottomOneLayout);
    this.bottomBar = bottomOneLayout;
    this.childVolumeItem = childVolumeItem;
    this.switchVolume = switchVolume;
    // quantityView and weightView are both CustomNumberOperationView and sit next to each other in
    // the argument list, so their order decides which field gets which view.
    this.quantityView = quantityView;
    this.weightView = weightView;
    this.cpvTotalVolume = cpvTotalVolume;
    // etHeight is passed before etGoodsName, etLength and etWidth. Each field takes whatever view
    // sits at its position in the argument list.
    this.etHeight = etHeight;
    this.etGoodsName = etGoodsName;
    this.etLength = etLength;
    this.etWidth = etWidth;
    this.imgSearch = imgSearch;
    this.imgTypeInfoClose = imgTypeInfoClose;
    this.ivGoodsInfoRightIcon = ivGoodsInfoRightIcon;
    this.llLightFactor = llLightFactor;
    this.llAssociation = llAssociation;
    this.llSearch = llSearch;
    this.llVolumeOff = llVolumeOff;
    this.llVolumeResult = llVolumeResult;
    this.llVolume = llVolume;
    this.llWeightTips = llWeightTips;
    this.llVolumeInput = llVolumeInput;
    this.llSearchEntry = llSearchEntry;
    // The three RecyclerViews are stored as given. No adapter or layout manager is set in this
    // class.
    this.rvGoodType = rvGoodType;
    this.rvAssociation = rvAssociation;
    this.rvImages = rvImages;
    this.searchView = searchView;
    this.titleView = titleView;
    this.tvCalculateRule = tvCalculateRule;
    // etLightFactor is an EditText placed between TextView arguments. tvLightFactor further down
    // is a separate TextView, so the two names refer to different views.
    this.etLightFactor = etLightFactor;
    this.tvCoefficientText = tvCoefficientText;
    this.tvClause = tvClause;
    this.tvContrabandGoods = tvContrabandGoods;
    // llGoodsContent is typed TextView, following its parameter, not LinearLayout.
    this.llGoodsContent = llGoodsContent;
    this.tvGoodsImageTag = tvGoodsImageTag;
    this.tvGoodsTypeTag = tvGoodsTypeTag;
    this.tvGoodsWeightTag = tvGoodsWeightTag;
    this.tvSelectType = tvSelectType;
    this.tvAssociationName = tvAssociationName;
    this.tvVolume = tvVolume;
    this.tvReset = tvReset;
    this.tvLightFactor = tvLightFactor;
    this.tvVolumeWeight = tvVolumeWeight;
    this.tvWeightTips = tvWeightTips;
    // vAllNumLine and llChildVolumeTips are the two plain View arguments at the end of the list
    // and are stored last.
    this.vAllNumLine = vAllNumLine;
    this.llChildVolumeTips = llChildVolumeTips;
  }
}
