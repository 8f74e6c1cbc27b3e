/*
 * Base binding for the send detail screen. It stores every view a subclass passes to its
 * constructor under a generic name, then gives most of them a second, screen-specific name in
 * another set of final fields. Six of the arguments are included-layout bindings, and each is
 * registered with setContainedBinding as soon as it is stored. The last two fields are not passed
 * in but looked up by id on the root view at the end of the constructor, so they depend on the
 * inflated layout containing those ids.
 */
package com.sf.mylibrary.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.utils.view.CustomItemView;
import com.sf.business.utils.view.CustomTopBarView;
import com.sf.business.utils.view.TabBarView;
import com.sf.mylibrary.R;

public abstract class ActivitySendDetailBinding extends ViewDataBinding {
  /**
   * Included binding, registered in the constructor and also reachable as valueAddedBinding.
   */
  @NonNull
  public final LayoutValueAddedServiceBinding valueAddedServiceLayout;

  @NonNull
  public final CustomItemView customItemOne;

  @NonNull
  public final CustomItemView customItemTwo;

  @NonNull
  public final CustomTopBarView topBarOne;

  @NonNull
  public final CustomTopBarView topBarTwo;

  /**
   * The same EditText as accountEdit.
   */
  @NonNull
  public final EditText addressEditText;

  @NonNull
  public final ImageView firstImageView;

  @NonNull
  public final ImageView secondImageView;

  /**
   * Included binding, also reachable as insuranceBinding.
   */
  @NonNull
  public final LayoutInsuranceServiceBinding insuranceServiceLayout;

  @NonNull
  public final ImageView thirdImageView;

  @NonNull
  public final ImageView fourthImageView;

  /**
   * Included binding, also reachable as feeDetailBinding.
   */
  @NonNull
  public final LayoutSendDetailCountInfoBinding countInfoLayout;

  /**
   * Included binding, also reachable as goodsInfoBinding.
   */
  @NonNull
  public final LayoutSendOrderDetailInfoViewBinding orderDetailInfoLayout;

  @NonNull
  public final LinearLayout firstLinearLayout;

  @NonNull
  public final LinearLayout secondLinearLayout;

  @NonNull
  public final LinearLayout thirdLinearLayout;

  @NonNull
  public final LinearLayout fourthLinearLayout;

  @NonNull
  public final LinearLayout fifthLinearLayout;

  @NonNull
  public final LinearLayout sixthLinearLayout;

  @NonNull
  public final RelativeLayout relativeLayoutOne;

  /**
   * Included binding of the same type as receiverContactsBinding, filled from its own argument;
   * neither of the two has a second name.
   */
  @NonNull
  public final LayoutSendInputContactsBinding senderContactsBinding;

  @NonNull
  public final RelativeLayout relativeLayoutTwo;

  @NonNull
  public final RelativeLayout relativeLayoutThree;

  @NonNull
  public final LinearLayout seventhLinearLayout;

  @NonNull
  public final RecyclerView firstRecyclerView;

  @NonNull
  public final RecyclerView secondRecyclerView;

  @NonNull
  public final RecyclerView thirdRecyclerView;

  /**
   * The same NestedScrollView as contentLayout.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LayoutSendInputContactsBinding receiverContactsBinding;

  @NonNull
  public final TextView firstText;

  /**
   * The same TabBarView as titleView.
   */
  @NonNull
  public final TabBarView tabBar;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final RelativeLayout relativeLayoutFour;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final TextView seventhText;

  @NonNull
  public final TextView eighthText;

  @NonNull
  public final TextView ninthText;

  @NonNull
  public final TextView tenthText;

  @NonNull
  public final TextView eleventhText;

  @NonNull
  public final TextView twelfthText;

  @NonNull
  public final TextView thirteenthText;

  @NonNull
  public final TextView fourteenthText;

  @NonNull
  public final TextView fifteenthText;

  @NonNull
  public final TextView sixteenthText;

  @NonNull
  public final TextView seventeenthText;

  @NonNull
  public final TextView eighteenthText;

  /**
   * This field and those below it, through valueAddedBinding, are second names for the views
   * above. They are assigned from the same constructor arguments, so either name reaches the same
   * object.
   */
  @NonNull
  public final EditText accountEdit;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final TextView cancelOrderButton;

  @NonNull
  public final NestedScrollView contentLayout;

  @NonNull
  public final TextView cooperativeCourierButton;

  @NonNull
  public final ImageView costDetailButton;

  @NonNull
  public final LinearLayout courierLayout;

  @NonNull
  public final TextView courierNameText;

  @NonNull
  public final RelativeLayout emptyRecordView;

  @NonNull
  public final CustomItemView expressBrandView;

  /**
   * Points at the binding already registered as countInfoLayout; it is not registered a second
   * time.
   */
  @NonNull
  public final LayoutSendDetailCountInfoBinding feeDetailBinding;

  @NonNull
  public final TextView feeLabelText;

  @NonNull
  public final LayoutSendOrderDetailInfoViewBinding goodsInfoBinding;

  @NonNull
  public final LinearLayout goodsTypeLayout;

  @NonNull
  public final TextView goodsTypeText;

  @NonNull
  public final LayoutInsuranceServiceBinding insuranceBinding;

  @NonNull
  public final CustomTopBarView operateLogTab;

  @NonNull
  public final TextView orderCodeText;

  @NonNull
  public final LinearLayout orderInfoLayout;

  @NonNull
  public final TextView orderStateDescText;

  @NonNull
  public final TextView orderStateText;

  @NonNull
  public final TextView orderTimeText;

  @NonNull
  public final TextView payFreightButton;

  @NonNull
  public final LinearLayout paymentLayout;

  @NonNull
  public final RecyclerView paymentRecyclerView;

  @NonNull
  public final RelativeLayout printLayout;

  @NonNull
  public final TextView printWaybillButton;

  @NonNull
  public final LinearLayout printerSettingLayout;

  @NonNull
  public final TextView printerSettingText;

  @NonNull
  public final TextView printerStatusText;

  @NonNull
  public final CustomItemView productTypeView;

  @NonNull
  public final RecyclerView recordRecyclerView;

  @NonNull
  public final CustomTopBarView routerLogTab;

  @NonNull
  public final RecyclerView tagRecyclerView;

  @NonNull
  public final TabBarView titleView;

  @NonNull
  public final TextView totalFeeText;

  @NonNull
  public final LayoutValueAddedServiceBinding valueAddedBinding;

  /**
   * Found by id rather than passed in, after all the arguments are stored.
   */
  @NonNull
  public final TextView childWaybillButton;

  @NonNull
  public final TextView copyOrderButton;

  /**
   * Argument order must match the subclass's super call exactly. Many parameters share a type
   * (eighteen TextViews, seven LinearLayouts, four RelativeLayouts, four ImageViews), so a swap
   * still compiles but stores the wrong view.
   */
  protected ActivitySendDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutValueAddedServiceBinding valueAddedServiceLayout, CustomItemView customItemOne,
      CustomItemView customItemTwo, CustomTopBarView topBarOne, CustomTopBarView topBarTwo,
      EditText addressEditText, ImageView firstImageView, ImageView secondImageView,
      LayoutInsuranceServiceBinding insuranceServiceLayout, ImageView thirdImageView,
      ImageView fourthImageView, LayoutSendDetailCountInfoBinding countInfoLayout,
      LayoutSendOrderDetailInfoViewBinding orderDetailInfoLayout, LinearLayout firstLinearLayout,
      LinearLayout secondLinearLayout, LinearLayout thirdLinearLayout,
      LinearLayout fourthLinearLayout, LinearLayout fifthLinearLayout,
      LinearLayout sixthLinearLayout, RelativeLayout relativeLayoutOne,
      LayoutSendInputContactsBinding senderContactsBinding, RelativeLayout relativeLayoutTwo,
      RelativeLayout relativeLayoutThree, LinearLayout seventhLinearLayout,
      RecyclerView firstRecyclerView, RecyclerView secondRecyclerView,
      RecyclerView thirdRecyclerView, NestedScrollView scrollView,
      LayoutSendInputContactsBinding receiverContactsBinding, TextView firstText, TabBarView tabBar,
      TextView secondText, TextView thirdText, TextView fourthText,
      RelativeLayout relativeLayoutFour, TextView fifthText, TextView sixthText,
      TextView seventhText, TextView eighthText, TextView ninthText, TextView tenthText,
      TextView eleventhText, TextView twelfthText, TextView thirteenthText,
      TextView fourteenthText, TextView fifteenthText, TextView sixteenthText,
      TextView seventeenthText, TextView eighteenthText) {
    // _localFieldCount is the number of observed fields the subclass tracks; it is only passed
    // through here.
    super(_bindingComponent, _root, _localFieldCount);
    this.valueAddedServiceLayout = valueAddedServiceLayout;
    // setContainedBinding links the included binding to this one so its rebind requests go through
    // this parent; it is called right after each of the six included fields is set.
    setContainedBinding(this.valueAddedServiceLayout);
    this.customItemOne = customItemOne;
    this.customItemTwo = customItemTwo;
    this.topBarOne = topBarOne;
    this.topBarTwo = topBarTwo;
    this.addressEditText = addressEditText;
    this.firstImageView = firstImageView;
    this.secondImageView = secondImageView;
    this.insuranceServiceLayout = insuranceServiceLayout;
    setContainedBinding(this.insuranceServiceLayout);
    this.thirdImageView = thirdImageView;
    this.fourthImageView = fourthImageView;
    this.countInfoLayout = countInfoLayout;
    setContainedBinding(this.countInfoLayout);
    this.orderDetailInfoLayout = orderDetailInfoLayout;
    setContainedBinding(this.orderDetailInfoLayout);
    this.firstLinearLayout = firstLinearLayout;
    this.secondLinearLayout = secondLinearLayout;
    this.thirdLinearLayout = thirdLinearLayout;
    this.fourthLinearLayout = fourthLinearLayout;
    this.fifthLinearLayout = fifthLinearLayout;
    this.sixthLinearLayout = sixthLinearLayout;
    this.relativeLayoutOne = relativeLayoutOne;
    this.senderContactsBinding = senderContactsBinding;
    setContainedBinding(this.senderContactsBinding);
    this.relativeLayoutTwo = relativeLayoutTwo;
    this.relativeLayoutThree = relativeLayoutThree;
    this.seventhLinearLayout = seventhLinearLayout;
    this.firstRecyclerView = firstRecyclerView;
    this.secondRecyclerView = secondRecyclerView;
    this.thirdRecyclerView = thirdRecyclerView;
    this.scrollView = scrollView;
    this.receiverContactsBinding = receiverContactsBinding;
    setContainedBinding(this.receiverContactsBinding);
    this.firstText = firstText;
    this.tabBar = tabBar;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.relativeLayoutFour = relativeLayoutFour;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.seventhText = seventhText;
    this.eighthText = eighthText;
    this.ninthText = ninthText;
    this.tenthText = tenthText;
    this.eleventhText = eleventhText;
    this.twelfthText = twelfthText;
    this.thirteenthText = thirteenthText;
    this.fourteenthText = fourteenthText;
    this.fifteenthText = fifteenthText;
    this.sixteenthText = sixteenthText;
    this.seventeenthText = seventeenthText;
    this.eighteenthText = eighteenthText;
    // The names the send detail screen uses for the same views.
    this.accountEdit = addressEditText;
    // Each second name is assigned from the parameter, not read back from the field, so the order
    // of these lines does not matter. Every final field still needs exactly one assignment in this
    // constructor, or the class will not compile.
    this.bottomLayout = relativeLayoutThree;
    this.cancelOrderButton = thirdText;
    this.contentLayout = scrollView;
    this.cooperativeCourierButton = firstText;
    this.costDetailButton = fourthImageView;
    this.courierLayout = firstLinearLayout;
    this.courierNameText = fourthText;
    this.emptyRecordView = relativeLayoutFour;
    this.expressBrandView = customItemOne;
    // The four included-binding aliases reuse objects already registered above, so no further
    // setContainedBinding call is made.
    this.feeDetailBinding = countInfoLayout;
    this.feeLabelText = seventhText;
    this.goodsInfoBinding = orderDetailInfoLayout;
    this.goodsTypeLayout = thirdLinearLayout;
    this.goodsTypeText = ninthText;
    this.insuranceBinding = insuranceServiceLayout;
    this.operateLogTab = topBarOne;
    this.orderCodeText = eleventhText;
    this.orderInfoLayout = seventhLinearLayout;
    this.orderStateDescText = sixteenthText;
    this.orderStateText = fifteenthText;
    this.orderTimeText = seventeenthText;
    this.payFreightButton = twelfthText;
    this.paymentLayout = sixthLinearLayout;
    this.paymentRecyclerView = thirdRecyclerView;
    this.printLayout = relativeLayoutTwo;
    this.printWaybillButton = fourteenthText;
    this.printerSettingLayout = secondLinearLayout;
    this.printerSettingText = eighthText;
    this.printerStatusText = secondText;
    this.productTypeView = customItemTwo;
    this.recordRecyclerView = firstRecyclerView;
    this.routerLogTab = topBarTwo;
    this.tagRecyclerView = secondRecyclerView;
    // titleView and tabBar are the same object, and code may use either name.
    this.titleView = tabBar;
    this.totalFeeText = sixthText;
    this.valueAddedBinding = valueAddedServiceLayout;
    // Views that the Impl does not bind, found by their ids.
    this.childWaybillButton = _root.findViewById(R.id.childWaybillButton);
    // Both lookups run once, against _root's view hierarchy as it stands when the constructor
    // runs.
    this.copyOrderButton = _root.findViewById(R.id.copyOrderButton);
  }
}
