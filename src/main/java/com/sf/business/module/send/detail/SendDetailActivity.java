/*
 * Renders the detail screen of a send order as the passive view of an MVP pair. onCreate inflates
 * the binding, and initView wires every control before handing the launch intent to the presenter.
 * The presenter then pushes state back through the SendDetailView callbacks. Clicks travel the
 * other way, mostly as fixed string keys passed to mPresenter. There are two rendering paths:
 * showOrderSummary lays out an order that is still awaiting pickup, with brand, product and
 * goods-type selectors, while showSendOrderFee lays out a read-only view with goods, fee, printing
 * and payment details. Dialogs and adapters are created lazily on first use and reused afterwards,
 * and recordRecyclerView is shared by the operation-log and route-log lists.
 */
package com.sf.business.module.send.detail;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.api.bean.estation.BillCodeSourceDetailBean;
import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.api.bean.estation.PaymentTypeBean;
import com.sf.api.bean.order.RouterDetailBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.api.bean.order.ValueInsuranceFeeBean;
import com.sf.business.module.adapter.OperationARoutAdapter;
import com.sf.business.module.adapter.OperationRecordAdapter;
import com.sf.business.module.adapter.SelectTextAdapter;
import com.sf.business.module.adapter.SendDetailCountInfoAdapter;
import com.sf.business.module.adapter.SendTagAdapter;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.data.BluetoothDeviceEntity;
import com.sf.business.module.data.SpecialTagEntity;
import com.sf.business.module.data.UploadImageData;
import com.sf.business.module.data.WebLoadData;
import com.sf.business.module.send.detail.dialog.CooperativeCourierDialog;
import com.sf.business.module.send.input.adapter.InsuranceServiceAdapter;
import com.sf.business.utils.dialog.SendChildOrderDialog;
import com.sf.business.utils.dialog.SendChildOrderPrintDialog;
import com.sf.business.utils.dialog.SelectItemDialog2;
import com.sf.business.utils.dialog.SendDetailCountPopup;
import com.sf.business.utils.dialog.UploadImageDialog;
import com.sf.business.utils.view.CustomGridLayoutManager;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.MyLayoutManager;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.business.utils.view.SimpleTextWatcher;
import com.sf.business.web.WebActivity;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivitySendDetailBinding;

import app.upload.UploadImgManager;
import app.util2.StatusTextUtils;
import app.util2.StringUtil2;
import app.util2.DateUtils;
import app.util2.ViewUtils;
import app.shared.CollectionUtils;
import app.shared.Logger;
import app.dialog.BaseDialog;
import app.dialog.MessageDialog;
import print.bluetooth.BluetoothPrinterManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The presenter arrives through createPresenter and is reached as mPresenter from the base class;
 * every show* method below is a callback the presenter invokes to change the screen.
 */
public class SendDetailActivity extends BaseMvpActivity<SendDetailPresenter> implements SendDetailView {

    /**
     * Inflated in onCreate before initView runs; every view access in this class goes through it,
     * so no callback may arrive before onCreate.
     */
    private ActivitySendDetailBinding binding;

    /**
     * Read only by showPhotoList, which forwards images to it only while it is showing.
     */
    private UploadImageDialog uploadImageDialog;
    /**
     * Created by the first showErrorDialog call and reused afterwards, so later errors are
     * appended to the same dialog instead of opening a new one.
     */
    private MessageDialog errorDialog;

    /**
     * This field and the dialog and adapter fields below it start as null and are built on first
     * use; later calls reuse the same instance and only refresh its data.
     */
    private SendDetailCountPopup costDetailDialog;
    /**
     * Built on the first expansion of the fee panel, from the costDetails of the order passed at
     * that moment.
     */
    private SendDetailCountInfoAdapter countInfoAdapter;
    private SelectItemDialog2 selectItemDialog;
    private CooperativeCourierDialog courierDialog;
    private InsuranceServiceAdapter insuranceAdapter;
    private SelectTextAdapter<PaymentTypeBean> paymentAdapter;
    private SendChildOrderDialog childWaybillDialog;
    private SendChildOrderPrintDialog printListDialog;

    /**
     * The binding must be set before initView, because initView dereferences it immediately.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_send_detail);
        initView();
    }

    /**
     * Calls startUpload on the shared UploadImgManager after the base teardown has run.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UploadImgManager.getInstance().startUpload();
    }


    /**
     * Refreshes the printer text each time the screen becomes visible, so a printer chosen on
     * another screen shows up on return.
     */
    @Override
    protected void onStart() {
        super.onStart();
        refreshPrinterStatus();
    }

    /**
     * Maps every tag name to an entity with the same white text colour and tag background. Empty
     * input yields null rather than an empty list, so callers must check the result, as
     * bindAddressAndTags does.
     */
    private List<SpecialTagEntity> buildSpecialTags(List<SendOrderBean.SendTagBean> result) {
        if (CollectionUtils.isEmptyCollection(result)) {
            return null;
        }
        List<SpecialTagEntity> tags = new ArrayList<>();
        for (SendOrderBean.SendTagBean sendTagBean : result) {
            tags.add(new SpecialTagEntity(
                    sendTagBean.tagName,
                    R.color.auto_white,
                    R.drawable.send_tag_new_bg
            ));
        }
        return tags;
    }

    private void initView() {
        binding.titleView.setLeftClickListener(view -> finish());

        // The layout manager is set once here; showOperateLogs and showRouterDetails only swap the
        // adapter.
        binding.recordRecyclerView.setLayoutManager(new CustomLinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // The fee label carries the highlighted currency sign, so totalFeeText later shows the
        // bare amount; showSendOrderFee may swap this label for the paid wording.
        binding.feeLabelText.setText(Html.fromHtml("预估运费 <font color='#F77234'> ￥</font>"));

        // Both contact blocks hide their tag controls and show the address line; only the receiver
        // block gets a call button.
        binding.senderContactsBinding.icon.setImageResource(R.mipmap.icon_recieve_tag);
        binding.senderContactsBinding.tagBox.setVisibility(View.GONE);
        binding.senderContactsBinding.tagLabel.setVisibility(View.GONE);
        binding.senderContactsBinding.addressText.setVisibility(View.VISIBLE);

        binding.receiverContactsBinding.addressText.setVisibility(View.VISIBLE);
        binding.receiverContactsBinding.tagBox.setVisibility(View.GONE);
        binding.receiverContactsBinding.tagLabel.setVisibility(View.GONE);
        binding.receiverContactsBinding.callButton.setVisibility(View.VISIBLE);
        // Like most buttons here, it forwards a fixed string key to onRemovePhoto, so the
        // presenter distinguishes actions by that text, and the keys must match it exactly.
        binding.receiverContactsBinding.callButton.setOnClickListener(view -> mPresenter.onRemovePhoto("打电话"));

        //复制订单号
        binding.copyOrderButton.setOnClickListener(view -> mPresenter.onRemovePhoto("复制订单"));

        //子运单列表
        binding.childWaybillButton.setOnClickListener(v -> {
            if (childWaybillDialog == null) {
                childWaybillDialog = new SendChildOrderDialog(this);
            }
            childWaybillDialog.setData(mPresenter.getModel().getSendOrder().childrenWaybillNoList, mPresenter.getModel().getExpressBrandCode());
            childWaybillDialog.show();
        });

        //取消订单
        binding.cancelOrderButton.setOnClickListener(view -> mPresenter.onRemovePhoto("取消订单"));
        //支付运费
        binding.payFreightButton.setOnClickListener(view -> mPresenter.onRemovePhoto("支付运费"));
        //打印运单
        binding.printWaybillButton.setOnClickListener(view -> mPresenter.onRemovePhoto("打印运单"));
        //合作快递员
        binding.cooperativeCourierButton.setOnClickListener(view -> mPresenter.onRemovePhoto("SHOW_COOPERATIVE_COURIER_DIALOG"));
        //操作记录
        binding.operateLogTab.setOnClickListener(v -> mPresenter.onLogTabSelected("操作日志"));
        //路由信息
        binding.routerLogTab.setOnClickListener(v -> mPresenter.onLogTabSelected("路由日志"));
        //选择物品类型
        binding.goodsTypeLayout.setOnClickListener(view -> mPresenter.onRemovePhoto("选择物品类型"));
        //选择物流公司
        binding.expressBrandView.setViewClickListener(view -> mPresenter.onRemovePhoto("选择物流公司"));
        //选择产品类型
        binding.productTypeView.setViewClickListener(view -> mPresenter.onRemovePhoto("选择产品类型"));

        //查看物品图片
        binding.goodsInfoBinding.photoText.setOnClickListener(view -> mPresenter.onRemovePhoto("查看图片"));

        // 标签
        RecyclerView.LayoutManager manager = new MyLayoutManager();
        // Auto-measure lets the RecyclerView size itself through this layout manager when its
        // height wraps its content.
        manager.setAutoMeasureEnabled(true);
        binding.tagRecyclerView.setLayoutManager(manager);
        binding.tagRecyclerView.addItemDecoration(new RecyclerViewItemDecoration(6, ViewUtils.getDimenPixelSize(R.dimen.dp_6)));

        // Only the check state is forwarded; the view is shown or hidden later by
        // showFreshInsurance.
        binding.valueAddedBinding.freshInsuranceView.setCheckedChangeListener((check) -> {
            mPresenter.onCheckChanged(check);
        });
        binding.valueAddedBinding.extraServiceView.setViewClickListener(view -> {
            mPresenter.openSendMaterials();
        });
        // afterTextChanged forwards the untrimmed text, whereas getAccount trims it.
        binding.accountEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // This fires on every change, including the setText calls in showOrderSummary and
                // showAccount, so those also reach onAccountChanged.
                mPresenter.onAccountChanged(s.toString());
            }
        });

        // The switch decides which insurance UI exists for the whole screen: after this block
        // exactly one of insuranceView and insuranceLayout is visible.
        if (ValueInsuranceFeeBean.InsuranceServiceSwitch.isShowOldInsuranceService()) {
            binding.valueAddedBinding.insuranceView.setViewClickListener(v -> mPresenter.openInsuredService());
            binding.valueAddedBinding.insuranceView.setVisibility(View.VISIBLE);
            binding.insuranceBinding.insuranceLayout.setVisibility(View.GONE);
        } else {
            binding.insuranceBinding.ruleLayout.setOnClickListener(v -> WebActivity.start(getViewContext(), WebLoadData.getInsuranceRuleDetailUrl()));
            binding.insuranceBinding.ruleText.setText(Html.fromHtml("<u>细则</u>"));
            binding.insuranceBinding.insuranceLayout.setVisibility(View.VISIBLE);
            binding.valueAddedBinding.insuranceView.setVisibility(View.GONE);
        }

        // Stays hidden until showCourierInfo receives both a true flag and a non-null courier.
        binding.courierLayout.setVisibility(View.GONE);

        // Runs last, so any callback the presenter makes during initialisation finds the widgets
        // and listeners already set up.
        mPresenter.initData(getIntent());
    }

    /**
     * 刷新打印机设置
     */
    private void refreshPrinterStatus() {
        // The printer counts as set only when a device is stored under type 3 and its MAC address
        // is non-empty; otherwise both texts fall back to the not-set wording.
        final BluetoothDeviceEntity deviceEntity = BluetoothPrinterManager.getInstance().getDeviceByType(3);
        if (deviceEntity == null || TextUtils.isEmpty(deviceEntity.macAddress)) {
            binding.printerStatusText.setText("打印机未设置");
            binding.printerSettingText.setText("去设置");
        } else {
            binding.printerStatusText.setText("打印机已设置");
            binding.printerSettingText.setText("修改打印设置");
        }
    }

    /**
     * Shows the total with a currency prefix, for example "25.5" becomes "￥25.5". The arrow's
     * selected flag holds the expanded state, so each tap flips it and passes the new value to
     * toggleCostDetail.
     */
    private void bindTotalFee(SendOrderBean orderBean) {
        binding.feeDetailBinding.totalFeeText.setText(String.format("￥%s", orderBean.totalFee));
        binding.feeDetailBinding.expandLayout.setOnClickListener(view -> {
            binding.feeDetailBinding.arrowImage.setSelected(!binding.feeDetailBinding.arrowImage.isSelected());
            toggleCostDetail(binding.feeDetailBinding.arrowImage.isSelected(), orderBean);
        });
    }


    /**
     * The adapter and its layout manager are attached only on the first expansion; later
     * expansions just reveal the list, and collapsing hides the list and its divider without
     * touching the adapter.
     */
    private void toggleCostDetail(boolean show, SendOrderBean orderBean) {
        if (show) {
            binding.feeDetailBinding.detailRecyclerView.setVisibility(View.VISIBLE);
            binding.feeDetailBinding.detailDivider.setVisibility(View.VISIBLE);

            if (countInfoAdapter == null) {
                countInfoAdapter = new SendDetailCountInfoAdapter(this, orderBean.costDetails);
                binding.feeDetailBinding.detailRecyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
                binding.feeDetailBinding.detailRecyclerView.setAdapter(countInfoAdapter);
            }
        } else {
            binding.feeDetailBinding.detailRecyclerView.setVisibility(View.GONE);
            binding.feeDetailBinding.detailDivider.setVisibility(View.GONE);
        }
    }

    /**
     * Each of the four rows is shown, together with its label, only when its data is present, and
     * hidden otherwise, so a row never shows stale text from an earlier order.
     */
    private void bindFeeInfo(SendOrderBean orderBean) {
        if (!CollectionUtils.isEmptyCollection(orderBean.packingFeeList)) {
            binding.goodsInfoBinding.packingText.setText(orderBean.getPackingDes());
            binding.goodsInfoBinding.packingText.setVisibility(View.VISIBLE);
            binding.goodsInfoBinding.packingLabel.setVisibility(View.VISIBLE);
        } else {
            binding.goodsInfoBinding.packingText.setVisibility(View.GONE);
            binding.goodsInfoBinding.packingLabel.setVisibility(View.GONE);
        }

        if (orderBean.valueInsuranceFee != null && orderBean.valueInsuranceFee.declaredValue != null) {
            binding.goodsInfoBinding.declaredValueText.setText(StringUtil2.formatDouble(orderBean.valueInsuranceFee.declaredValue.doubleValue(), "0.00"));
            binding.goodsInfoBinding.declaredValueText.setVisibility(View.VISIBLE);
            binding.goodsInfoBinding.declaredValueLabel.setVisibility(View.VISIBLE);
        } else {
            binding.goodsInfoBinding.declaredValueText.setVisibility(View.GONE);
            binding.goodsInfoBinding.declaredValueLabel.setVisibility(View.GONE);
        }

        if (orderBean.freshInsuranceFee != null) {
            // A fresh-insurance entry that exists but is not enabled still shows its row, with
            // "--" instead of "是".
            binding.goodsInfoBinding.freshInsuranceText.setText(orderBean.freshInsuranceFee.enable ? "是" : "--");
            binding.goodsInfoBinding.freshInsuranceText.setVisibility(View.VISIBLE);
            binding.goodsInfoBinding.freshInsuranceLabel.setVisibility(View.VISIBLE);
        } else {
            binding.goodsInfoBinding.freshInsuranceText.setVisibility(View.GONE);
            binding.goodsInfoBinding.freshInsuranceLabel.setVisibility(View.GONE);
        }

        if (orderBean.signReturnFee != null && !CollectionUtils.isEmptyCollection(orderBean.signReturnFee.signReturnTypeCodeList)) {
            binding.goodsInfoBinding.signReturnText.setText(orderBean.getSignReturnDes());
            binding.goodsInfoBinding.signReturnText.setVisibility(View.VISIBLE);
            binding.goodsInfoBinding.signReturnLabel.setVisibility(View.VISIBLE);
        } else {
            binding.goodsInfoBinding.signReturnText.setVisibility(View.GONE);
            binding.goodsInfoBinding.signReturnLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Only the visibility changes; the bean argument is not read.
     */
    @Override
    public void showProductTypeSelector(boolean show, BillCodeSourceDetailBean bean) {
        binding.productTypeView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the highlight of the two log tabs; the presenter chooses which one through
     * onLogTabSelected.
     */
    @Override
    public void setLogTabsSelected(boolean selfPickup, boolean goodsPickup) {
        binding.operateLogTab.setSelected(selfPickup);
        binding.routerLogTab.setSelected(goodsPickup);
    }

    /**
     * With enable false the view is hidden and the check value is ignored.
     */
    @Override
    public void showFreshInsurance(boolean check, boolean enable) {
        if (enable) {
            binding.valueAddedBinding.freshInsuranceView.setVisibility(View.VISIBLE);
            binding.valueAddedBinding.freshInsuranceView.setChecked(check);
        } else {
            binding.valueAddedBinding.freshInsuranceView.setVisibility(View.GONE);
        }
    }

    /**
     * Besides the brand text, the flag decides whether the SF value-added layout is shown.
     */
    @Override
    public void showExpressCompany(boolean goodsPickup, String courierName) {
        binding.expressBrandView.setText(courierName);
        setSfServiceVisible(goodsPickup);
    }


    /**
     * The courier name is written only when the layout is shown; a null name becomes an empty
     * string.
     */
    @Override
    public void showCourierInfo(boolean shown, CourierInfoBean info) {
        binding.courierLayout.setVisibility((shown && info != null) ? View.VISIBLE : View.GONE);
        if (shown && info != null) {
            binding.courierNameText.setText(StringUtil2.nullToEmpty(info.empName));
        }
    }


    /**
     * The dialog is reused, but its labels and select listener are reset on each call, so the
     * chosen labels go to onPrintLabels for the current order.
     */
    @Override
    public void showPrintLabelDialog(SendOrderBean orderBean) {
        if (printListDialog == null) {
            printListDialog = new SendChildOrderPrintDialog(this);
        }
        printListDialog.setPrintLabels(orderBean.getPrintList());
        printListDialog.setOnSelectListener(list -> mPresenter.onPrintLabels(list));
        printListDialog.show();
    }

    /**
     * Images are forwarded only while the upload dialog reports itself showing; otherwise the list
     * is not kept.
     */
    @Override
    public void showPhotoList(List<UploadImageData> photoUrlList) {
        if (BaseDialog.isShowing(uploadImageDialog)) {
            uploadImageDialog.onImagesSelected(photoUrlList);
        }
    }

    /**
     * The presenter instance is a SendDetailPresenter2, returned under the SendDetailPresenter
     * type.
     */
    @Override
    protected SendDetailPresenter createPresenter() {
        return new SendDetailPresenter2();
    }


    /**
     * On first use the dialog is also added to the inherited dialogs list; later calls append the
     * message to the same instance and show it again.
     */
    @Override
    public void showErrorDialog(String errorMsg) {
        if (errorDialog == null) {
            errorDialog = new MessageDialog(this);
            errorDialog.appendMessage(errorMsg);
            dialogs.add(errorDialog);
        } else {
            errorDialog.appendMessage(errorMsg);
        }
        errorDialog.show();
    }

    @Override
    public void showPaymentName(String name) {

    }

    /**
     * The anonymous subclass forwards the picked courier to the presenter; the list is replaced
     * before every show.
     */
    @Override
    public void showCourierList(List<CourierInfoBean> couriers) {
        if (courierDialog == null) {
            courierDialog = new CooperativeCourierDialog(this) {
                @Override
                protected void onCourierSelected(CourierInfoBean couriers) {
                    mPresenter.onCourierPicked(couriers);
                }
            };
        }
        courierDialog.setCouriers(couriers);
        courierDialog.show();
    }

    /**
     * Built once and registered in the dialogs list; each call reloads title, tips and items, and
     * every selection goes to onItemSelected with the dialog's id and data.
     */
    @Override
    public <T extends BaseSelectItemEntity> void showBaseSelectItems(String showTitle, String tips, List<T> baseSelectItems, boolean isShowSearch) {
        if (selectItemDialog == null) {

            selectItemDialog = new SelectItemDialog2(this) {
                @Override
                protected void onItemSelected(String id, BaseSelectItemEntity result, Object data) {
                    mPresenter.onItemSelected(id, result, data);
                }
            };
            dialogs.add(selectItemDialog);
        }
        selectItemDialog.showWithItems(showTitle, tips, baseSelectItems, isShowSearch, false, null);
        selectItemDialog.show();
    }

    @Override
    public void showExpressProductName(String remark) {
        binding.productTypeView.setText(remark);
    }

    @Override
    public void showAccount(String err) {
        binding.accountEdit.setText(err);
    }

    @Override
    public void showPackingDescription(String message) {
        binding.valueAddedBinding.extraServiceView.setText(message);
    }

    /**
     * A new adapter is built on each call, replacing whatever list recordRecyclerView held; an
     * empty or null list shows the empty-record view instead.
     */
    @Override
    public void showRouterDetails(List<RouterDetailBean> list) {
        if (!CollectionUtils.isEmptyCollection(list)) {
            OperationARoutAdapter adapter = new OperationARoutAdapter(this, list);
            binding.recordRecyclerView.setAdapter(adapter);
            binding.recordRecyclerView.setVisibility(View.VISIBLE);
            binding.emptyRecordView.setVisibility(View.GONE);
        } else {
            binding.recordRecyclerView.setVisibility(View.GONE);
            binding.emptyRecordView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Click types 1, 2 and 3 map to edit, select and playback in the presenter; any other type is
     * ignored. The operator column is hidden in this list.
     */
    @Override
    public void showOperateLogs(SendOrderBean orderBean) {
        if (!CollectionUtils.isEmptyCollection(orderBean.operateLogList)) {
            OperationRecordAdapter adapter = new OperationRecordAdapter(this, orderBean.operateLogList);
            adapter.setHideOperator(true);
            adapter.setListener((position, type, data) -> {
                if (type == 1) {
                    mPresenter.onOperateRecordEdit(data);
                } else if (type == 2) {
                    mPresenter.onOperateRecordSelect(data);
                } else if (type == 3) {
                    mPresenter.onOperateRecordPlayback(data);
                }
            });
            binding.recordRecyclerView.setAdapter(adapter);
            binding.recordRecyclerView.setVisibility(View.VISIBLE);
            binding.emptyRecordView.setVisibility(View.GONE);
        } else {
            binding.recordRecyclerView.setVisibility(View.GONE);
            binding.emptyRecordView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Trims surrounding spaces, for example " 123 " is returned as "123".
     */
    @Override
    public String getAccount() {
        return binding.accountEdit.getText().toString().trim();
    }

    /**
     * Layout visibility follows changeSourceBill, while the account field's visibility depends on
     * the selected payment code and is handled separately below.
     */
    @Override
    public void showPaymentTypes(boolean changeSourceBill, BillCodeSourceDetailBean bean) {
        // 付款方式
        binding.paymentLayout.setVisibility(changeSourceBill ? View.VISIBLE : View.GONE);

        if (bean != null && !CollectionUtils.isEmptyCollection(bean.paymentList)) {
            if (paymentAdapter == null) {
                (paymentAdapter = new SelectTextAdapter<PaymentTypeBean>(this, bean.paymentList, true) {
                    @Override
                    public void onItemClick(PaymentTypeBean item) {
                        // The account field shows only for the "cash_every_month" code, and this
                        // runs even when the tapped item is already selected.
                        binding.accountEdit.setVisibility("cash_every_month".equals(item.paymentCode) ? View.VISIBLE : View.GONE);
                        // The presenter hears about the change only when a different item is
                        // tapped, under the "选择支付方式" key.
                        if (!item.equals(getSelectedItem())) {
                            setSelectedItem(item);
                            mPresenter.onItemSelected("选择支付方式", item, null);
                        }

                        // Always redraws so the selection marker follows the tap.
                        notifyDataSetChanged();
                    }
                }).setLayoutRes(R.layout.adapter_select_item_confirm_layout);
                // A three-column grid; the item decoration below is added only here, on first
                // build, so it is not stacked again on later calls.
                binding.paymentRecyclerView.setLayoutManager(new CustomGridLayoutManager(this, 3));

                // The initial selection comes from the model, so a payment type restored by the
                // presenter is highlighted before any tap.
                paymentAdapter.setSelectedItem(mPresenter.getModel().getPaymentType());

                if(mPresenter.getModel().getPaymentType() != null){
                    binding.accountEdit.setVisibility("cash_every_month".equals(mPresenter.getModel().getPaymentType().paymentCode) ? View.VISIBLE : View.GONE);
                }

                binding.paymentRecyclerView.addItemDecoration(new RecyclerViewItemDecoration(3, ViewUtils.getDimenPixelSize(R.dimen.dp_10)));
                binding.paymentRecyclerView.setAdapter(paymentAdapter);
            } else {
                // On later calls the existing adapter keeps its click handler; only the selection,
                // the account visibility and the data list are refreshed.
                paymentAdapter.setSelectedItem(mPresenter.getModel().getPaymentType());
                if(mPresenter.getModel().getPaymentType() != null){
                    binding.accountEdit.setVisibility("cash_every_month".equals(mPresenter.getModel().getPaymentType().paymentCode) ? View.VISIBLE : View.GONE);
                }
                paymentAdapter.setData(bean.paymentList);
            }
        } else {
            // Without a payment list there is nothing to select, so the account field is hidden.
            binding.accountEdit.setVisibility(View.GONE);
        }
    }

    public void setSfServiceVisible(boolean goodsPickup) {
        binding.valueAddedBinding.sfServiceLayout.setVisibility(goodsPickup ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showDeclaredValueText(String message) {
        binding.valueAddedBinding.insuranceView.setText(message);
    }

    /**
     * The layout is hidden for an empty list. The adapter is built with the first list only; later
     * calls just call notifyDataSetChanged and do not pass the new list in.
     */
    @Override
    public void showInsuranceFees(@NonNull List<ValueInsuranceFeeBean> list) {
        binding.insuranceBinding.insuranceLayout.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        if (insuranceAdapter == null) {
            insuranceAdapter = new InsuranceServiceAdapter(list, getViewContext());
            insuranceAdapter.setClickListener((position, operate, data) -> {
                Logger.info("type = " + operate + " position = " + position);
                // Operate 1 selects the item without the final flag and opens the calculation page
                // in "detail" mode.
                if (operate == 1) {
                    mPresenter.onInsuranceFeeSelected(position, data, false);
                    mPresenter.openInsuranceCalculation("detail", data);
                } else if (operate == 2) {
                    // 未填写声明价值且未选中时先进入填写
                    boolean isEdited = data.declaredValue == null || data.declaredValue <= 0;
                    if (isEdited && !data.mIsSelect) {
                        mPresenter.onInsuranceFeeSelected(position, data, false);
                        mPresenter.openInsuranceCalculation("detail", data);
                    } else {
                        mPresenter.onInsuranceFeeSelected(position, data, true);
                    }
                }
            });
            binding.insuranceBinding.insuranceRecyclerView.setLayoutManager(new LinearLayoutManager(getViewContext(), RecyclerView.VERTICAL, false));
            RecyclerViewItemDecoration itemDecoration = new RecyclerViewItemDecoration(1, 32);
            binding.insuranceBinding.insuranceRecyclerView.addItemDecoration(itemDecoration);
            binding.insuranceBinding.insuranceRecyclerView.setAdapter(insuranceAdapter);
        } else {
            insuranceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Lays out an order awaiting pickup: the selectors and the cancel and courier buttons are
     * shown, the state text is fixed, and the printing and payment controls are hidden.
     */
    @Override
    public void showOrderSummary(SendOrderBean orderBean) {
        binding.orderInfoLayout.setVisibility(View.VISIBLE);
        binding.bottomLayout.setVisibility(View.VISIBLE);
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.cancelOrderButton.setVisibility(View.VISIBLE);
        binding.goodsTypeLayout.setVisibility(View.VISIBLE);
        binding.expressBrandView.setVisibility(View.VISIBLE);
        binding.productTypeView.setVisibility(View.VISIBLE);
        // This setText goes through the account watcher, so the order's account is also sent to
        // onAccountChanged.
        binding.accountEdit.setText(orderBean.account);

        // The SF value-added layout is shown only when the order's brand code is SF.
        if (BillCodeSourceBean.isSF(orderBean.expressBrandCode)) {
            binding.valueAddedBinding.sfServiceLayout.setVisibility(View.VISIBLE);
        } else {
            binding.valueAddedBinding.sfServiceLayout.setVisibility(View.GONE);
        }
        //物品信息
        binding.goodsInfoBinding.goodsInfoLayout.setVisibility(View.GONE);
        binding.feeDetailBinding.feeDetailLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(orderBean.totalFee) && !CollectionUtils.isEmptyCollection(orderBean.costDetails)) {
            binding.costDetailButton.setVisibility(View.VISIBLE);
            // The popup is created once; each tap reloads it with the costDetails and totalFee of
            // the order passed to this call.
            binding.costDetailButton.setOnClickListener(view -> {
                if (costDetailDialog == null) {
                    costDetailDialog = new SendDetailCountPopup(SendDetailActivity.this);
                }
                costDetailDialog.setDetails(orderBean.costDetails, orderBean.totalFee);
                costDetailDialog.showAbove(binding.bottomLayout);
            });
        } else {
            binding.costDetailButton.setVisibility(View.GONE);
        }

        // The route tab is hidden here, so only operation logs can be listed for this state.
        binding.routerLogTab.setVisibility(View.GONE);
        binding.orderStateText.setText("待揽收");
        binding.orderStateDescText.setVisibility(View.GONE);
        binding.orderTimeText.setText(DateUtils.formatMillis(orderBean.orderTime, "yyyy-MM-dd HH:mm:ss"));

        binding.printWaybillButton.setVisibility(View.GONE);
        binding.printLayout.setVisibility(View.GONE);
        binding.payFreightButton.setVisibility(View.GONE);
        binding.cooperativeCourierButton.setVisibility(View.VISIBLE);


        //地址与标签
        bindAddressAndTags(orderBean);

        //操作记录
        showOperateLogs(orderBean);

        //物品类型
        if (orderBean.goodInfo != null && !TextUtils.isEmpty(orderBean.goodInfo.goodType)) {
            binding.goodsTypeText.setText(orderBean.goodInfo.getGoodsMsg());
        }

        // Brand and product texts are set only when the order carries them; otherwise the views
        // keep their earlier text.
        if (orderBean.sourceBean != null) {
            binding.expressBrandView.setText(orderBean.sourceBean.expressBrandName);
        }
        if (orderBean.expressProduct != null) {
            binding.productTypeView.setText(orderBean.expressProduct.name);
        }

        // The presenter formats the declared value only under the old insurance UI, which is the
        // one showing insuranceView.
        if (ValueInsuranceFeeBean.InsuranceServiceSwitch.isShowOldInsuranceService()) {
            mPresenter.showDeclaredValue(orderBean.valueInsuranceFee);
        }

        // Fresh insurance is always offered here; it starts checked only when the order's entry
        // exists and is enabled.
        showFreshInsurance(orderBean.freshInsuranceFee != null && orderBean.freshInsuranceFee.enable, true);

        mPresenter.showPackingFees(orderBean.packingFeeList);

        // No currency prefix is added, because feeLabelText already carries it; an empty fee shows
        // "--".
        binding.totalFeeText.setText(!TextUtils.isEmpty(orderBean.totalFee) ? String.format("%s", orderBean.totalFee) : "--");
        binding.printLayout.setVisibility(View.GONE);
        binding.childWaybillButton.setVisibility(View.GONE);
    }

    /**
     * The receiver block is filled from consignorOrderAddress and the sender block from
     * consigneeOrderAddress. Tags appear only when buildSpecialTags returns a non-empty list;
     * otherwise the tag list is hidden.
     */
    public void bindAddressAndTags(SendOrderBean orderBean) {
        binding.orderCodeText.setText(orderBean.getOrderCodeDes());
        binding.receiverContactsBinding.nameText.setText(orderBean.consignorOrderAddress.getNameAndPhone());
        binding.receiverContactsBinding.addressText.setText(orderBean.consignorOrderAddress.getDetailAddress());

        binding.senderContactsBinding.nameText.setText(orderBean.consigneeOrderAddress.getNameAndPhone());
        binding.senderContactsBinding.addressText.setText(orderBean.consigneeOrderAddress.getDetailAddress());

        List<SpecialTagEntity> specialTags = buildSpecialTags(orderBean.tags);
        if (!CollectionUtils.isEmptyCollection(specialTags)) {
            binding.tagRecyclerView.setAdapter(new SendTagAdapter(this, specialTags));
            binding.tagRecyclerView.setVisibility(View.VISIBLE);
        } else {
            binding.tagRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Lays out the read-only view: the selectors are hidden, goods and fee details are shown, and
     * printing, payment and child-waybill controls depend on the order state, payment type, brand
     * and waybill type.
     */
    @Override
    public void showSendOrderFee(SendOrderBean orderBean) {
        binding.orderInfoLayout.setVisibility(View.VISIBLE);
        binding.bottomLayout.setVisibility(View.VISIBLE);
        binding.contentLayout.setVisibility(View.VISIBLE);
        //物品信息
        binding.goodsTypeLayout.setVisibility(View.GONE);
        binding.expressBrandView.setVisibility(View.GONE);
        binding.productTypeView.setVisibility(View.GONE);
        binding.paymentLayout.setVisibility(View.GONE);
        binding.valueAddedBinding.sfServiceLayout.setVisibility(View.GONE);

        // Cancel is offered only when the state is "collect" and no logistic state code is set
        // yet.
        if ("collect".equals(orderBean.orderState) && TextUtils.isEmpty(orderBean.orderLogisticStateCode)) {
            binding.cancelOrderButton.setVisibility(View.VISIBLE);
        } else {
            binding.cancelOrderButton.setVisibility(View.GONE);
        }
        binding.goodsInfoBinding.goodsInfoLayout.setVisibility(View.VISIBLE);
        binding.costDetailButton.setVisibility(View.GONE);
        // Clears the summary mode's popup listener, since this mode uses the inline fee panel
        // instead.
        binding.costDetailButton.setOnClickListener(null);
        // The inline panel needs both a total and a non-empty cost list, the same test the summary
        // mode uses for its popup button.
        if (!TextUtils.isEmpty(orderBean.totalFee)
                && !CollectionUtils.isEmptyCollection(orderBean.costDetails)) {
            binding.feeDetailBinding.feeDetailLayout.setVisibility(View.VISIBLE);
            bindTotalFee(orderBean);
        } else {
            binding.feeDetailBinding.feeDetailLayout.setVisibility(View.GONE);
        }

        // The status text comes from both the order state and the logistic state code; the route
        // tab is offered only for "collect".
        binding.orderStateText.setText(StatusTextUtils.getCollectStatusText(orderBean.orderState, orderBean.orderLogisticStateCode));
        if ("collect".equals(orderBean.orderState)) {
            binding.routerLogTab.setVisibility(View.VISIBLE);
        } else {
            binding.routerLogTab.setVisibility(View.GONE);
        }
        binding.orderStateDescText.setVisibility(View.GONE);
        binding.goodsInfoBinding.paymentTypeText.setText(StatusTextUtils.getPaymentTypeText(orderBean.paymentType));

        //地址与标签
        bindAddressAndTags(orderBean);

        //操作记录
        showOperateLogs(orderBean);

        // Without goodInfo these fields are left untouched and keep whatever text they had before.
        if (orderBean.goodInfo != null) {
            binding.goodsInfoBinding.goodsMsgText.setText(orderBean.goodInfo.getGoodsMsgNew());
            binding.goodsInfoBinding.realWeightText.setText(orderBean.goodInfo.getRealWeight());
            binding.goodsInfoBinding.volumeWeightText.setText(orderBean.goodInfo.getVolumeWeight());
            //拍摄图片
            if (!CollectionUtils.isEmptyCollection(orderBean.goodInfo.photoKeyList)) {
                binding.goodsInfoBinding.photoText.setText("查看");
                binding.goodsInfoBinding.photoText.setEnabled(true);
                binding.goodsInfoBinding.photoText.setTextColor(ViewUtils.getColor3(R.color.auto_sky_blue));
            } else {
                binding.goodsInfoBinding.photoText.setText("--");
                binding.goodsInfoBinding.photoText.setEnabled(false);
                binding.goodsInfoBinding.photoText.setTextColor(ViewUtils.getColor3(R.color.auto_enable_text));
            }
            //体积
            if (orderBean.goodInfo.length == null || orderBean.goodInfo.length <= 0 || orderBean.goodInfo.width == null || orderBean.goodInfo.width <= 0 || orderBean.goodInfo.height == null || orderBean.goodInfo.height <= 0) {
                binding.goodsInfoBinding.sizeText.setText("--");
            } else {
                String volume = orderBean.goodInfo.length.intValue() + "*" + orderBean.goodInfo.width.intValue() + "*" + orderBean.goodInfo.height.intValue() + "cm³";
                binding.goodsInfoBinding.sizeText.setText(volume);
            }
        }


        if (orderBean.sourceBean != null) {
            binding.goodsInfoBinding.expressBrandText.setText(orderBean.sourceBean.expressBrandName);
        }
        if (orderBean.expressProduct != null) {
            binding.goodsInfoBinding.productTypeText.setText(orderBean.expressProduct.name);
        }


        //费用信息
        bindFeeInfo(orderBean);

        binding.totalFeeText.setText(!TextUtils.isEmpty(orderBean.totalFee) ? orderBean.totalFee : "--");
        // For "collect" orders the time shown is the collect time, and the print controls appear;
        // other states show the cancel time and hide the print, payment and child-waybill
        // controls.
        if ("collect".equals(orderBean.orderState)) {
            binding.orderTimeText.setText(DateUtils.formatMillis(orderBean.collectTime, "yyyy-MM-dd HH:mm:ss"));

            // A cash payment that is still pending keeps the estimated-fee label and shows the pay
            // button; otherwise the label switches to the paid wording.
            if (StatusTextUtils.isCashPendingNotSuccess(orderBean.paymentType, orderBean.paymentState)) {
                binding.feeLabelText.setText(Html.fromHtml("预估运费 <font color='#F77234'> ￥</font>"));
                binding.payFreightButton.setVisibility(View.VISIBLE);
            } else {
                binding.feeLabelText.setText(Html.fromHtml("已支付 <font color='#F77234'> ￥</font>"));
                binding.payFreightButton.setVisibility(View.GONE);
            }
            // Non-SF orders never get the pay button, even when payment is pending, because this
            // check runs after the one above.
            if (!BillCodeSourceBean.isSF(orderBean.expressBrandCode)) {
                binding.payFreightButton.setVisibility(View.GONE);
            }
            binding.printWaybillButton.setVisibility(View.VISIBLE);
            binding.printLayout.setVisibility(View.VISIBLE);
            // Called again here because printLayout has just become visible and should show the
            // current printer state.
            refreshPrinterStatus();

            // A debounced listener, so quick repeated taps on printer settings do not send the key
            // more than once per debounce interval.
            binding.printerSettingLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    mPresenter.onRemovePhoto("设置打印运单");
                }
            });
        } else {
            binding.orderTimeText.setText(DateUtils.formatMillis(orderBean.cancelTime, "yyyy-MM-dd HH:mm:ss"));

            binding.printWaybillButton.setVisibility(View.GONE);
            binding.payFreightButton.setVisibility(View.GONE);
            binding.printLayout.setVisibility(View.GONE);
            binding.childWaybillButton.setVisibility(View.GONE);
        }

        // The courier button belongs to the summary mode only.
        binding.cooperativeCourierButton.setVisibility(View.GONE);


        // For a "freight_collect" order in "collect" state, both the fee label and the amount are
        // hidden.
        if ("freight_collect".equals(orderBean.paymentType) && "collect".equals(orderBean.orderState)) {
            binding.feeLabelText.setVisibility(View.GONE);
            binding.totalFeeText.setVisibility(View.GONE);
        } else {
            binding.feeLabelText.setVisibility(View.VISIBLE);
            binding.totalFeeText.setVisibility(View.VISIBLE);
        }

        // This final check decides the child-waybill button for every order, overriding the
        // earlier hide in the non-collect branch: only mother-type orders show it.
        if (orderBean.isMotherType()) {
            binding.childWaybillButton.setVisibility(View.VISIBLE);
        } else {
            binding.childWaybillButton.setVisibility(View.GONE);
        }
    }

}
