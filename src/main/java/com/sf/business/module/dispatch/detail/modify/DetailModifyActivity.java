/*
 * Hosts a screen for editing a waybill's phone number, customer name, express brand and notice
 * switch, and for paging through its bottom images. onCreate inflates the data-binding layout,
 * wires the controls to the presenter, and only then hands the launching intent to the presenter,
 * so that presenter calls back into the view find the listeners already in place. The presenter
 * decides what to show and calls back through the DetailModifyView methods implemented here.
 * Dialogs are created on first use, kept in fields for reuse and added to the inherited dialogs
 * list. Customer info shown on screen is also pushed into the presenter's model, where the name
 * dialog later reads it back.
 */
package com.sf.business.module.dispatch.detail.modify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.business.module.adapter.ReadBigImagePagerAdapter;
import com.sf.business.module.data.BaseSelectIconItemEntity;
import com.sf.business.module.personalCenter.expressBrand.ExpressBrandManagerActivity;
import com.sf.business.utils.dialog.CustomerInfoEditDialog;
import com.sf.business.utils.dialog.CustomerInfoView;
import com.sf.business.utils.dialog.ExpressBrandDialog;
import com.sf.business.utils.dialog.NoticeTemplateSelectDialog;
import com.sf.business.utils.view.CustomInputView;
import com.sf.business.utils.view.CustomItemView;
import com.sf.business.utils.view.SimpleTextWatcher;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.greendao.entity.CustomerInfoEntity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityDetailModifyBinding;

import app.customer.CustomerInfoManager;
import app.user.session.UserSession;
import app.util.ActivityRouter;
import app.util2.StringUtil2;
import app.util2.ViewUtils;
import input.filter.PhoneLengthFilter;

import java.util.List;

public class DetailModifyActivity extends BaseMvpActivity<DetailModifyPresenter> implements DetailModifyView {


    /**
     * Assigned in onCreate before initView. Every view method reaches the layout through it, so
     * none of them can run before setContentView.
     */
    private ActivityDetailModifyBinding binding;

    /**
     * Each dialog stays null until first shown, then the same instance is reused with fresh data
     * on every later call.
     */
    private ExpressBrandDialog expressBrandDialog;
    private NoticeTemplateSelectDialog noticeTemplateDialog;
    private CustomerInfoEditDialog customerDialog;

    /**
     * Puts the bean under "intoData" and 111 under "intoType", then starts this screen through
     * ActivityRouter's for-result call with 103. The same intent is what initView later passes to
     * handleIntent.
     */
    public static void onStart(Activity activity, WarehouseBean bean) {
        Intent intent = new Intent(activity, DetailModifyActivity.class);
        intent.putExtra("intoData", bean);
        intent.putExtra("intoType", 111);
        ActivityRouter.startRoutedActivityForResult(activity, 103, intent);
    }

    @Override
    protected DetailModifyPresenter createPresenter() {
        // The concrete subclass of the abstract DetailModifyPresenter. mPresenter in the listeners
        // below refers to this instance.
        return new ModifyDetailPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, because initView reads views through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_detail_modify);
        setStatusBarColor(R.color.auto_translucent, false);
        initView();
    }

    private void initView() {
        binding.titleView.setLeftClickListener(v -> {
            finish();
        });

        binding.bottomBar.btnConfirm.setText("完成");
        binding.bottomBar.btnConfirm.setOnClickListener(v -> {
            mPresenter.submit();
        });

        binding.expressBrandView.setOnClickListener(v -> {
            mPresenter.onExpressBrandClick();
        });
        binding.expressBrandView.setBottomIcon(R.drawable.svg_down_arrow_normal);
        // User toggles are only reported here. setSwitchState is the path that sets the checked
        // state and the notice rows' visibility.
        binding.switchView.setCheckedChangeListener(isChecked -> {
            mPresenter.onToggleChecked(isChecked);
        });

        // The detail item and the text below it both lead to the same onNoticeClick.
        binding.itemDetail.setViewClickListener(new CustomItemView.ViewClickListener() {
            @Override
            public void onViewClick(int tag) {
                mPresenter.onNoticeClick();
            }
        });
        binding.tvDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onNoticeClick();
            }
        });

        // Both filter arrays are built once and swapped in by the watcher, so no filter is
        // allocated on each keystroke.
        InputFilter[] filters11 = new InputFilter[]{new PhoneLengthFilter(11)};
        InputFilter[] filters12 = new InputFilter[]{new PhoneLengthFilter(12)};

        binding.inputPhone.setTextWatcher(new SimpleTextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                super.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 以 1 开头且满足条件时限制为 11 位，否则 12 位
                String content = s.toString().trim();
                // A number starting with "1" is capped at 11 characters only when the session
                // asks for phone number checks; any other input gets 12. Changing filters does not trim
                // text that is already in the field.
                if (!TextUtils.isEmpty(content)
                        && content.startsWith("1")
                        && UserSession.getInstance().shouldCheckPhoneNumber()) {
                    binding.inputPhone.getEtContent().setFilters(filters11);
                } else {
                    binding.inputPhone.getEtContent().setFilters(filters12);
                }
                // The presenter is told about a change only while the field has focus or has been
                // emptied, always with false. Text set while the field is unfocused is not
                // reported unless it clears the field. For example, typing "13" reports ("13",
                // false).
                if (binding.inputPhone.hasFocus() || content.length() == 0) {
                    mPresenter.onInputChanged(content, false);
                }
            }
        });
        // Losing focus reports the whole current content with true, marking the input as finished.
        binding.inputPhone.getEtContent().setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                //失去焦点时
                mPresenter.onInputChanged(binding.inputPhone.getInputContent(), true);
            }
        });
        binding.inputPhone.setClearLister(new CustomInputView.InputClearListener() {
            @Override
            public void onClear(String newText) {
                mPresenter.clearInput(newText);
            }
        });

        // Makes the field focusable and focused and opens the keyboard before searching, so the
        // user can keep editing what was searched.
        binding.ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.inputPhone.getEtContent().setFocusable(true);
                binding.inputPhone.getEtContent().setFocusableInTouchMode(true);
                binding.inputPhone.getEtContent().requestFocus();
                ViewUtils.showKeyboard(binding.inputPhone.getEtContent());
                mPresenter.searchCustomer(binding.inputPhone.getInputContent());
            }
        });

        // Opens the name dialog prefilled with the name currently shown in the row.
        binding.customerNameView.setOnClickListener(v -> {
            showNameDialog(getNameText());
        });


        // Runs last, after every listener above is attached.
        mPresenter.handleIntent(getIntent());
    }

    @Override
    public void showDetailInfo(String title, String name, String phone) {
        binding.itemDetail.setName(title);
        binding.itemDetail.setText(name);
        // The third argument is parsed as HTML before display.
        binding.tvDetail.setText(Html.fromHtml(phone));
    }

    /**
     * 展示品牌选择弹窗
     */
    @Override
    public void showExpressBrandDialog(List<ExpressInfoBean> expressList) {
        if (expressBrandDialog == null) {
            // onItemSelected casts the entity back to ExpressInfoBean, which holds because the
            // dialog is filled only from expressList. The right-hand action opens brand
            // management.
            expressBrandDialog = new ExpressBrandDialog(this) {
                @Override
                protected void onItemSelected(String dataAction, BaseSelectIconItemEntity _data, Object object) {
                    mPresenter.selectExpressBrand((ExpressInfoBean) _data);
                }

                @Override
                protected void onRightAction(String dataAction) {
                    Intent intent = new Intent(getViewContext(), ExpressBrandManagerActivity.class);
                    ActivityRouter.startRoutedActivity(getViewContext(), intent);
                }
            };
            dialogs.add(expressBrandDialog);
        }
        // Titles, items and the right button are set on every call, so a reused dialog shows the
        // latest list.
        expressBrandDialog.setItems("品牌选择", "选择品牌", expressList, null);
        expressBrandDialog.setRightButton("管理");
        expressBrandDialog.show();
    }

    @Override
    public void showBigImages(List<String> urlList, int current) {
        // A new adapter replaces the old one each time, and current selects the page to open on.
        ReadBigImagePagerAdapter adapter = new ReadBigImagePagerAdapter(DetailModifyActivity.this, urlList);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setCurrentItem(current);
    }

    /**
     * 展示通知模板弹窗
     */
    @Override
    public void showNoticeTemplateDialog(List<NoticeTemplateBean> subTypeList) {
        if (noticeTemplateDialog == null) {
            // Only the action and the template reach the presenter. The warehouse list argument is
            // not used.
            noticeTemplateDialog = new NoticeTemplateSelectDialog(DetailModifyActivity.this, true) {
                @Override
                protected void onTemplateSelected(String eventAction, NoticeTemplateBean temp, List<WarehouseBean> mdWarehouseList) {
                    mPresenter.selectNoticeTemplate(eventAction, temp);
                }
            };
            dialogs.add(noticeTemplateDialog);
        }
        // Reloaded on every call, even when the dialog instance is reused.
        noticeTemplateDialog.loadWithSettings(subTypeList);
        noticeTemplateDialog.show();
    }


    @Override
    public void setOrderNumber(String orderNumber) {
        binding.inputOrderNumber.setInputText(orderNumber);
    }



    /**
     * 展示html输入内容
     */
    @Override
    public void showPhoneInput(String phone) {
        // Sets HTML text, then reads back the plain content for the checks below.
        binding.inputPhone.setHtmlText(phone);
        String content = binding.inputPhone.getInputContent();
        // Eleven or more characters hide the keyboard. Shorter non-empty text moves the cursor to
        // the end. For example, "138" puts the cursor at 3 and leaves the keyboard open.
        if (content.length() >= 11) {
            ViewUtils.hideKeyboard(binding.inputPhone.getEtContent());
        } else if (!TextUtils.isEmpty(content)) {
            binding.inputPhone.getEtContent().setSelection(content.length());
        }
        // The presenter alone decides whether the search icon shows for this content.
        if (mPresenter.isQueryVisible(content)) {
            binding.ivSearch.setVisibility(View.VISIBLE);
        } else {
            binding.ivSearch.setVisibility(View.GONE);
        }
    }



    @Override
    public void showExpressBrand(String icon, String name) {
        binding.expressBrandView.setPromptWithColor(name, R.color.home_text_color);
        // A null icon clears the icon with -1. Otherwise the default drawable is set first and
        // then used as the placeholder while the URL loads, with dp_100 passed in pixels.
        if (icon != null) {
            binding.expressBrandView.setIcon(R.drawable.ic_express_company);
            ViewUtils.loadRoundedImage(this, binding.expressBrandView.getIvIcon(),
                    icon, R.drawable.ic_express_company, (ViewUtils.getDimenPixelSize(R.dimen.dp_100)));
        } else {
            binding.expressBrandView.setIcon(-1);
        }
    }

    @Override
    public String getInputContent() {
        return binding.inputPhone.getInputContent();
    }

    @Override
    public void showCustomerInfo(String name, String hint, WarehouseBean warehouse, CustomerInfoEntity customerInfo) {
        // Stored first, so the model holds the same data this row displays. A null value makes the
        // model reset to an empty entity.
        mPresenter.getModel().setCustomerInfo(customerInfo);
        // Empty name and empty hint hide the row. With only a hint, the hint is shown as the hint
        // and the content is blanked. With a name, the name is the content and the hint is
        // blanked.
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(hint)) {
            binding.customerNameView.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(name)) {
                binding.customerNameView.setContentHint(StringUtil2.nullToEmpty(hint));
                // Address parts come from customerInfo when present. Otherwise they are blanked,
                // so no address from a previous customer stays visible.
                if (customerInfo != null) {
                    binding.customerNameView.setAddress(customerInfo.getCommunityName(), customerInfo.getCommunityBuildingNumber(), customerInfo.getCommunityUnitNumber(), customerInfo.getCommunityHouseNumber());
                } else {
                    binding.customerNameView.setAddress("", "", "", "");
                }
                binding.customerNameView.setContent("");
            } else {
                binding.customerNameView.setContent(StringUtil2.nullToEmpty(name));
                if (customerInfo != null) {
                    binding.customerNameView.setAddress(customerInfo.getCommunityName(), customerInfo.getCommunityBuildingNumber(), customerInfo.getCommunityUnitNumber(), customerInfo.getCommunityHouseNumber());
                } else {
                    binding.customerNameView.setAddress("", "", "", "");
                }
                binding.customerNameView.setContentHint("");
            }
            binding.customerNameView.setVisibility(View.VISIBLE);
            // The style follows the waybill's label colour, or "" when no waybill is given.
            CustomerInfoManager.applyNameStyle(binding.customerNameView, warehouse != null?warehouse.customerLabelColor : "", true);
        }
    }

    @Override
    public void showCustomerView() {
        binding.customerNameView.setVisibility(View.VISIBLE);
    }


    @Override
    public void setSwitchState(boolean isCheck) {
        binding.switchView.setChecked(isCheck);
        // The detail item and the notice text are shown only while the switch is on.
        binding.itemDetail.setVisibility(isCheck ? View.VISIBLE : View.GONE);
        binding.tvDetail.setVisibility(isCheck ? View.VISIBLE : View.GONE);
    }

    /**
     * 展示底图信息
     */
    @Override
    public void showBottomImage(boolean isShowImg, String imgUrls) {
        // With images, the empty layout is hidden, loading is delegated to the presenter, and each
        // page selection is reported so the presenter can follow the current index. Without
        // images, the empty layout shows a tip and no action button.
        if (isShowImg) {
            binding.emptyLayout.emptyRoot.setVisibility(View.GONE);
            mPresenter.loadBottomImage(imgUrls);
            binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    mPresenter.onImagePageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            binding.emptyLayout.emptyRoot.setVisibility(View.VISIBLE);
            binding.emptyLayout.btnEmptyAction.setVisibility(View.GONE);
            binding.emptyLayout.tvEmptyTip.setText("当前运单无底图。如需查看底图，请提前在入库时开启自动保存扫描图片。");
        }
    }

    @Override
    public void setBottomVisible(boolean visible) {
        binding.llBottom.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // 客户信息

    @Override
    public String getNameText() {
        return binding.customerNameView.getNameText();
    }

    /**
     * 展示客户姓名编辑弹窗
     */
    public void showNameDialog(String name) {
        // The customer and the phone are refreshed on every show. The phone is the typed input, or
        // the waybill's stored mobile when the field is empty. getCustomerInfo in the model builds
        // an entity from the waybill's address if none exists yet.
        if (customerDialog == null) {
            customerDialog = new CustomerInfoEditDialog(DetailModifyActivity.this) {
                @Override
                public void onCustomerSaved(WarehouseBean newCustomerText, CustomerInfoEntity customer) {
                    mPresenter.saveCustomerInfo(newCustomerText, customer);
                }
            };
            dialogs.add(customerDialog);
        }
        customerDialog.setCustomer(mPresenter.getModel().getWarehouse());
        customerDialog.showInput("请输入客户姓名", name, 10, 1);
        customerDialog.setCustomerInfo(TextUtils.isEmpty(getInputContent()) ? mPresenter.getModel().getWarehouse().customerMobile : getInputContent(), mPresenter.getModel().getCustomerInfo());
        // The dialog cannot be dismissed by back press or an outside touch. A save reaches the
        // presenter through onCustomerSaved.
        customerDialog.setCancelable(false);
        customerDialog.show();
    }

    @Override
    public void showCustomerInfoList(String mailNo, List<CustomerInfoEntity> customerList) {
        // The listener is replaced on each call, and the list is shown with the phone input view
        // passed in.
        binding.customerInfoView.setOnConfirmListener(new CustomerInfoView.CustomerInfoConfirmListener() {
            @Override
            public void onConfirm(CustomerInfoEntity customer, String mailNo) {
                mPresenter.confirmCustomer(customer, mailNo);
            }
        });
        binding.customerInfoView.setData(mailNo, customerList);
        binding.customerInfoView.show(binding.inputPhone);
    }

    /**
     * 关闭客户信息列表
     */
    @Override
    public void dismissCustomerInfo() {
        binding.customerInfoView.hide();
    }

}
