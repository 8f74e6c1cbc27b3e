/*
 * Screen where a user fills in a send order: two contact blocks, item type, logistics company,
 * product type, payment type, account, real-name and insurance options, an agreement check and a
 * submit button. It is a passive MVP view. initView wires every click and the account text watcher
 * to the presenter, and the presenter pushes state back through the SendInputView setters
 * implemented here. The presenter is the SendOrderInputPresenter made in createPresenter, and its
 * model supplies the current payment type whenever the payment list is built or refreshed.
 * Dialogs, popups and adapters are created lazily on first use and reused afterwards, so later
 * calls only refresh their data.
 */
package com.sf.business.module.send.input;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.estation.BillCodeSourceDetailBean;
import com.sf.api.bean.estation.PaymentTypeBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.api.bean.order.ValueInsuranceFeeBean;
import com.sf.business.module.adapter.SelectTextAdapter;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.data.UploadImageData;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.send.input.adapter.InsuranceServiceAdapter;
import com.sf.business.utils.dialog.SelectItemDialog2;
import com.sf.business.utils.dialog.SendDetailCountPopup;
import com.sf.business.utils.dialog.UploadImageDialog;
import com.sf.business.utils.view.CustomGridLayoutManager;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.business.utils.view.SimpleTextWatcher;
import com.sf.business.web.WebActivity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivitySendInputBinding;

import app.upload.UploadImgManager;
import app.util.ActivityRouter;
import app.util2.ViewUtils;
import app.shared.MainHandler;
import app.shared.CollectionUtils;
import app.shared.Logger;
import app.dialog.BaseDialog;

import java.util.List;

/**
 * 寄件输入界面
 */
public class SendInputActivity extends BaseMvpActivity<SendInputPresenter> implements SendInputView {
    /**
     * Generated binding for activity_send_input. It is assigned in onCreate before initView, and
     * every other method reads it without a null check.
     */
    private ActivitySendInputBinding binding;

    //上传图片弹窗
    private UploadImageDialog uploadDialog;

    // 弹窗
    private SelectItemDialog2 selectDialog;

    /**
     * Created on the first showPaymentTypes call that has a non-empty payment list. Later calls
     * only reset its selection and data.
     */
    private SelectTextAdapter<PaymentTypeBean> paymentAdapter;

    /**
     * Cost breakdown popup, built on the first tap of imageRight and then reused. Its details are
     * replaced on every tap.
     */
    private SendDetailCountPopup costDetailDialog;
    /**
     * Created around the list from the first setInsuranceServices call. Later calls ignore their
     * argument and only notify the adapter, so changes appear only if they are made to that first
     * list object.
     */
    private InsuranceServiceAdapter insuranceAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before initView runs, because initView reads its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_send_input);
        initView();
    }

    /**
     * 实名提示
     *
     * @param needTip 是否需要展示提示
     */
    private void showRealNamePrompt(boolean needTip) {
        // When needTip is false nothing is shown. Otherwise the prompt is posted on the main
        // handler 500 ms later rather than shown at once.
        if (needTip) {
            MainHandler.postDelayed(() -> showPromptDialog("提示",
                            "根据国家邮政局规定，寄件需要实名登记",
                            null, -1, "去实名"
                            , R.color.auto_sky_blue, "实名认证", null, false, true),
                    500L);
        }
    }

    /**
     * Wires views to the presenter. Submit starts disabled until the presenter calls
     * setSubmitEnabled. onParseIntent runs only after every listener is attached, so any state the
     * presenter pushes while parsing the intent lands on fully wired views.
     */
    private void initView() {
        binding.tabBarView.setLeftClickListener(v -> finish());

        // 金额单位
        binding.subtitleTextView.setText(Html.fromHtml("预估运费 <font color='#F77234'> ￥ </font>"));

        // 寄件人
        binding.receiverContactsLayout.leftSelect.setOnClickListener(v -> mPresenter.onAddressTypeClick(2, false));
        // receiverContactsLayout is contact type 2, and setSenderInfo fills it later. The boolean
        // goes to the presenter as isMe: true for the right option, false for the left.
        binding.receiverContactsLayout.rightSelect.setOnClickListener(v -> mPresenter.onAddressTypeClick(2, true));

        // 收件人
        binding.senderContactsLayout.leftSelect.setOnClickListener(v -> mPresenter.onAddressTypeClick(1, false));
        // senderContactsLayout is contact type 1. It gets the receive tag icon and the destination
        // hint here, and setReceiverInfo fills it later.
        binding.senderContactsLayout.rightSelect.setOnClickListener(v -> mPresenter.onAddressTypeClick(1, true));

        binding.senderContactsLayout.iconImage.setImageResource(R.mipmap.icon_recieve_tag);

        binding.senderContactsLayout.addressText.setHint("要寄到哪里");
        binding.senderContactsLayout.addressDetailText.setVisibility(View.VISIBLE);
        binding.senderContactsLayout.addressDetailText.setHint(ViewUtils.getStringRes(R.string.address_input_hint_text));

        // The presenter gets only this string to tell the selects apart, so editing the text
        // changes which case it handles. valueTextView sends its own string the same way.
        binding.productTypeItem.setViewClickListener(v -> mPresenter.onSelectClick("选择物品类型"));
        binding.companyItem.setViewClickListener(v -> mPresenter.onSelectClick("选择物流公司"));
        binding.routeRecordItem.setViewClickListener(v -> mPresenter.onSelectClick("选择产品类型"));
        binding.valueTextView.setOnClickListener(v -> mPresenter.onSelectClick("实名认证"));

        // 提交按钮
        binding.hintTextView.setEnabled(false);
        // Submit runs through onDebouncedClick rather than a plain click lambda. The button only
        // responds once setSubmitEnabled(true) has been called.
        binding.hintTextView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                mPresenter.onSubmitClick();
            }
        });

        // 协议按钮
        binding.submitButton.setOnClickListener(v -> mPresenter.onAgreementToggled(!binding.imageLeft.isSelected()));

        // 客户协议
        binding.submitButton.getTvPrompt().setOnClickListener(v -> {
            // Opens the user agreement page with its title cleared. If no clause exists for
            // USER_AGREEMENT, the tap does nothing.
            WebLoadData clause = WebLoadData.getClause(WebLoadData.TYPE.USER_AGREEMENT);
            if (clause == null) return;
            clause.title = "";
            WebActivity.start(this, clause);
        });

        // icon图标，点击跟协议部分保持一致
        binding.imageLeft.setOnClickListener(v -> mPresenter.onAgreementToggled(!binding.imageLeft.isSelected()));

        // 实名选择监听
        binding.valueAddedServiceLayout.insuranceCheckBox.setCheckedChangeListener(selected -> mPresenter.onRealNameToggled(selected));

        binding.valueAddedServiceLayout.insuranceValueItem.setViewClickListener(v -> mPresenter.onInsuranceValueClick());

        // Programmatic setText in setAccount also fires this watcher, so onAccountChanged must not
        // call setAccount unconditionally or the two will loop.
        binding.weightInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Fires both for typing and for programmatic setText. The presenter receives the
                // raw, untrimmed text, while getAccount returns it trimmed.
                mPresenter.onAccountChanged(s.toString());
            }
        });

        // The switch picks one insurance UI. The old style shows oldInsuranceItem and hides the
        // detail container; the new style shows the rule link and detail container and hides
        // oldInsuranceItem. setInsuranceServices can later change the container's visibility
        // whichever style was chosen.
        if (ValueInsuranceFeeBean.InsuranceServiceSwitch.isShowOldInsuranceService()) {
            binding.valueAddedServiceLayout.oldInsuranceItem.setViewClickListener(v -> mPresenter.onOldInsuranceClick());
            binding.valueAddedServiceLayout.oldInsuranceItem.setVisibility(View.VISIBLE);
            binding.insuranceServiceLayout.detailContainer.setVisibility(View.GONE);
        } else {
            binding.insuranceServiceLayout.ruleButton.setOnClickListener(v -> {
                WebActivity.start(getViewContext(), WebLoadData.getInsuranceRuleDetailUrl());
            });
            // The rule label is underlined through HTML markup.
            binding.insuranceServiceLayout.ruleText.setText(Html.fromHtml("<u>细则</u>"));
            binding.insuranceServiceLayout.detailContainer.setVisibility(View.VISIBLE);
            binding.valueAddedServiceLayout.oldInsuranceItem.setVisibility(View.GONE);
        }

        mPresenter.onParseIntent(getIntent());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.firstRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * 打开界面
     *
     * @param mContext 上下文对象
     * @param type     打开界面来源来源
     * @param data     数据
     */
    public static void onStartActivity(Context mContext, int type, String data) {
        // The source type and data are stored under the extras keys intoType and intoData, and the
        // launch goes through ActivityRouter instead of startActivity.
        Intent intent = new Intent(mContext, SendInputActivity.class);
        intent.putExtra("intoType", type);
        intent.putExtra("intoData", data);
        ActivityRouter.startRoutedActivity(mContext, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the screen is torn down, tells the shared UploadImgManager instance to start
        // uploading.
        UploadImgManager.getInstance().startUpload();
    }

    @Override
    public void setSenderInfo(String name, String address) {
        // Sender details go into receiverContactsLayout, the contact type 2 block. The detail line
        // is forced visible with the shared hint, so an empty address still shows a prompt.
        binding.receiverContactsLayout.addressDetailText.setText(address);
        binding.receiverContactsLayout.addressText.setText(name);

        binding.receiverContactsLayout.addressDetailText.setVisibility(View.VISIBLE);
        binding.receiverContactsLayout.addressDetailText.setHint(ViewUtils.getStringRes(R.string.address_input_hint_text));
    }

    @Override
    public void showUploadedImages(List<UploadImageData> imageList) {
        // Images are handed on only while the upload dialog is showing. Otherwise the call has no
        // effect.
        if(BaseDialog.isShowing(uploadDialog)){
            uploadDialog.onImagesSelected(imageList);
        }
    }

    @NonNull
    @Override
    protected SendInputPresenter createPresenter() {
        return new SendOrderInputPresenter();
    }

    @Override
    public void setCostDetails(String securityFee, List<SendOrderBean.CostDetailBean> details) {
        // With an empty or missing list the info icon is hidden. Otherwise the click listener is
        // replaced on every call, so the popup shows this call's details, with securityFee as the
        // second argument, anchored above secondRelativeLayout.
        if (!CollectionUtils.isEmptyCollection(details)) {
            binding.imageRight.setVisibility(View.VISIBLE);
            binding.imageRight.setOnClickListener(v -> {
                if (costDetailDialog == null) {
                    costDetailDialog = new SendDetailCountPopup(this);
                }
                costDetailDialog.setDetails(details, securityFee);
                costDetailDialog.showAbove(binding.secondRelativeLayout);
            });
        } else {
            binding.imageRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void setInsuranceServices(@NonNull List<ValueInsuranceFeeBean> insuranceServices) {
        // An empty list hides the detail container and a non-empty one shows it, whichever
        // insurance style initView chose.
        binding.insuranceServiceLayout.detailContainer.setVisibility(
                insuranceServices.isEmpty() ? View.GONE : View.VISIBLE);
        if (insuranceAdapter == null) {
            insuranceAdapter = new InsuranceServiceAdapter(insuranceServices, getViewContext());
            insuranceAdapter.setClickListener(
                    ((index, type, item) -> {
                        Logger.info("type = " + type + " position = " + index);
                        // Type 1 unchecks the item and opens the calculation for it. Type 2 is a
                        // check request: if the declared value is missing or not positive and the
                        // item is not yet selected, the item is left unchecked and the calculation
                        // opens first. For example, declaredValue null with mIsSelect false takes
                        // the calculation path, while declaredValue 500 goes straight to
                        // check=true.
                        if (type == 1) {
                            mPresenter.onInsuranceChecked(index, item,
                                    false);
                            mPresenter.openInsuranceCalculation("enty", item);
                        } else if (type == 2) {
                            // 未填声明价值且未选中时，先去填写保价信息
                            if ((item.declaredValue == null ||
                                    item.declaredValue <= 0) && !item.mIsSelect) {
                                mPresenter.onInsuranceChecked(index, item,
                                        false);
                                mPresenter.openInsuranceCalculation("enty", item);
                                return;
                            }
                            mPresenter.onInsuranceChecked(index, item,
                                    true);
                        }
                    }));
            binding.insuranceServiceLayout.insuranceList.setLayoutManager(new LinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false));
            // The decoration is added only when the adapter is first created, so repeated calls do
            // not stack spacing.
            RecyclerViewItemDecoration decoration = new RecyclerViewItemDecoration(1, 32);
            binding.insuranceServiceLayout.insuranceList.addItemDecoration(decoration);
            binding.insuranceServiceLayout.insuranceList.setAdapter(insuranceAdapter);
        } else {
            insuranceAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void setAccount(String account) {
        binding.weightInput.setText(account);
    }

    @Override
    public void setFreightFee(Spannable spannable) {
        // A null fee shows the placeholder "--" instead of an empty title.
        if (spannable == null) {
            binding.titleTextView.setText("--");
        } else {
            binding.titleTextView.setText(spannable);
        }
    }

    @Override
    public void setItemType(String itemType) {
        binding.productTypeItem.setText(itemType);
    }

    @Override
    public void setReceiverInfo(String name, String address) {
        // Receiver details go into senderContactsLayout. Its info layout is made visible here,
        // since initView never shows it.
        binding.senderContactsLayout.infoLayout.setVisibility(View.VISIBLE);
        binding.senderContactsLayout.addressText.setText(name);
        binding.senderContactsLayout.addressDetailText.setText(address);

        binding.senderContactsLayout.addressDetailText.setVisibility(View.VISIBLE);
        binding.senderContactsLayout.addressDetailText.setHint(ViewUtils.getStringRes(R.string.address_input_hint_text));
    }

    @Override
    public void setProductTypeVisible(boolean visible, BillCodeSourceDetailBean billCodeSourceDetailBean) {
        // Only the product type item's visibility changes, and the bean argument is not used.
        binding.routeRecordItem.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setPaymentName(String paymentName) {
        binding.operationRecordItem.setText(paymentName);
        // The payment item is shown the first time a name is set, and nothing in this class hides
        // it again.
        binding.operationRecordItem.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRealNameTip(boolean realNameNotice) {
        showRealNamePrompt(realNameNotice);
    }

    @Override
    public void setRealNameState(boolean selected, boolean needRealName) {
        // When real name is not needed, the checkbox is hidden and its checked state is left as it
        // was.
        if (needRealName) {
            binding.valueAddedServiceLayout.insuranceCheckBox.setVisibility(View.VISIBLE);
            binding.valueAddedServiceLayout.insuranceCheckBox.setChecked(selected);
        } else {
            binding.valueAddedServiceLayout.insuranceCheckBox.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPaymentTypes(boolean show, BillCodeSourceDetailBean billCodeSourceDetailBean) {
        // The container's visibility follows show even for a null bean, and a null bean stops
        // here. An empty payment list hides weightInput and leaves the adapter untouched.
        binding.containerLayout.setVisibility(show ? View.VISIBLE : View.GONE);

        if (billCodeSourceDetailBean == null) return;

        if (CollectionUtils.isEmptyCollection(billCodeSourceDetailBean.paymentList)) {
            binding.weightInput.setVisibility(View.GONE);
            return;
        }

        if (paymentAdapter == null) {
            paymentAdapter = new SelectTextAdapter<PaymentTypeBean>(this, billCodeSourceDetailBean.paymentList, true) {
                @Override
                public void onItemClick(PaymentTypeBean item) {
                    // weightInput, the account field, is shown only for paymentCode
                    // cash_every_month. The presenter is told only when the tapped item differs
                    // from the current selection, and the list is redrawn either way.
                    boolean showMouthlyPay = "cash_every_month".equals(item.paymentCode);
                    binding.weightInput.setVisibility(showMouthlyPay ? View.VISIBLE : View.GONE);
                    if(!item.equals(getSelectedItem())){
                        setSelectedItem(item);
                        mPresenter.onSelectResult("选择支付方式", item, null);
                    }
                    notifyDataSetChanged();
                }
            };
            paymentAdapter.setLayoutRes(R.layout.adapter_select_item_confirm_layout);
            binding.secondRecyclerView.setLayoutManager(new CustomGridLayoutManager(this, 3));
            // The initial selection and weightInput visibility come from the model's payment type.
            // When that type is null, weightInput keeps whatever visibility it already had.
            paymentAdapter.setSelectedItem(mPresenter.getModel().getPaymentType());
            if (mPresenter.getModel().getPaymentType() != null) {
                boolean showMouthlyPay = "cash_every_month".equals(mPresenter.getModel().getPaymentType().paymentCode);
                binding.weightInput.setVisibility(showMouthlyPay ? View.VISIBLE : View.GONE);
            }
            // The layout manager and decoration are set only on this first-creation path, so they
            // are never added twice.
            binding.secondRecyclerView.addItemDecoration(new RecyclerViewItemDecoration(3, ViewUtils.getDimenPixelSize(R.dimen.dp_10)));
            binding.secondRecyclerView.setAdapter(paymentAdapter);
        } else {
            // Refresh path: it reselects from the model and reapplies the monthly-pay rule, then
            // swaps in the new payment list.
            paymentAdapter.setSelectedItem(mPresenter.getModel().getPaymentType());
            if (mPresenter.getModel().getPaymentType() != null) {
                boolean showMouthlyPay = "cash_every_month".equals(mPresenter.getModel().getPaymentType().paymentCode);
                binding.weightInput.setVisibility(showMouthlyPay ? View.VISIBLE : View.GONE);
            }

            paymentAdapter.setData(billCodeSourceDetailBean.paymentList);
        }
    }

    @Override
    public void setLogisticsCompany(boolean show, String companyName) {
        // The show flag controls insuranceDescView, not the company item.
        binding.companyItem.setText(companyName);
        setInsuranceVisible(show);
    }

    @Override
    public void scrollToInsurance() {
        binding.scrollContentView.smoothScrollTo(0, binding.insuranceServiceLayout.detailContainer.getTop());
    }

    @Override
    public void setAgreementChecked(boolean checked) {
        // The agreement state lives in imageLeft's selected flag. Both agreement click handlers
        // invert this flag to compute the value they send.
        binding.imageLeft.setSelected(checked);
    }

    @Override
    public String getAccount() {
        // Trimmed, unlike the text sent to onAccountChanged.
        return binding.weightInput.getText().toString().trim();
    }

    @Override
    public void setTipMessage(String content) {
        // 不显示
    }

    @Override
    public void setInsuranceDesc(String desc) {
        binding.valueAddedServiceLayout.oldInsuranceItem.setText(desc);
    }

    @Override
    public void setInsuranceValue(String value) {
        binding.valueAddedServiceLayout.insuranceValueItem.setText(value);
    }

    public void setInsuranceVisible(boolean show) {
        binding.valueAddedServiceLayout.insuranceDescView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public <T extends BaseSelectItemEntity> void showSelectDialog(String title, String selectedId, List<T> itemList,
                                                                  boolean isMulti) {
        // A single dialog is built, registered in the activity's dialogs list and reused for every
        // title. Each choice made in it goes to onSelectResult.
        if (selectDialog == null) {
            selectDialog = new SelectItemDialog2(this) {
                @Override
                protected void onItemSelected(String type, BaseSelectItemEntity selectedItem, Object extraDate) {
                    mPresenter.onSelectResult(type, selectedItem, extraDate);
                }
            };

            this.dialogs.add(selectDialog);
        }

        // The fourth argument is always false and the last is always null. Only the title,
        // selected id, items and isMulti vary between calls.
        selectDialog.showWithItems(title, selectedId, itemList, false, isMulti, null);
        selectDialog.show();
    }

    @Override
    public void setProductType(String productType) {
        binding.routeRecordItem.setText(productType);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        // Enabled and selected are always set to the same value.
        binding.hintTextView.setEnabled(enabled);
        binding.hintTextView.setSelected(enabled);
    }
}
