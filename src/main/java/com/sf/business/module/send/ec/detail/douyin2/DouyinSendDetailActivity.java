/*
 * Shows the detail screen for one send order and acts as the view half of an MVP pair. Taps are
 * turned into fixed string action keys or direct calls on the presenter, and the presenter calls
 * back through the SendDetailView methods to fill or restyle the screen. showPendingCollectState
 * and showOrderState each reset the whole screen for one order state, and both bind addresses,
 * tags and operation logs through shared helpers. Before submitting, the mailing code must be
 * verified in one of two dialogs, chosen by whether the order carries a mailingCode, and
 * showWriteOffResult later closes or flags that same dialog. Dialogs are created lazily and kept
 * in fields for reuse.
 */
package com.sf.business.module.send.ec.detail.douyin2;

import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.api.bean.estation.CourierInfoBean;
import com.sf.api.bean.order.RouterDetailBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.api.bean.userSystem.AddressAreaBean;
import com.sf.business.module.adapter.OperationARoutAdapter;
import com.sf.business.module.adapter.OperationRecordAdapter;
import com.sf.business.module.adapter.SendTagAdapter;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.data.BluetoothDeviceEntity;
import com.sf.business.module.data.CustomStationAreaEntity;
import com.sf.business.module.data.PrintLabelEntity;
import com.sf.business.module.data.SpecialTagEntity;
import com.sf.business.module.data.UploadImageData;
import com.sf.business.module.send.detail.dialog.CooperativeCourierDialog;
import com.sf.business.utils.dialog.CustomStationAreaDialog;
import com.sf.business.utils.dialog.DouyinVerifyCodeDialog;
import com.sf.business.utils.dialog.SelectItemDialog2;
import com.sf.business.utils.dialog.SendChildOrderDialog;
import com.sf.business.utils.dialog.SendChildOrderPrintDialog;
import com.sf.business.utils.dialog.TextPopupWindow;
import com.sf.business.utils.dialog.UploadImageDialog2;
import com.sf.business.utils.dialog.VerifyCodeDialog;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.business.utils.view.MyLayoutManager;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityDouyinSendDetailBinding;

import app.analytics.EventTracker;
import app.dialog.BaseDialog;
import app.shared.CollectionUtils;
import app.shared.Logger;
import app.upload.UploadImgManager;
import app.util2.DateUtils;
import app.util2.StatusTextUtils;
import app.util2.StringUtil2;
import app.util2.Throttler;
import app.util2.ViewUtils;
import print.bluetooth.BluetoothPrinterManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the data binding and the lazily built dialogs. Every dialog field below starts null and is
 * assigned the first time its dialog is needed, then reused.
 */
public class DouyinSendDetailActivity extends BaseMvpActivity<SendDetailPresenter> implements SendDetailView {


    private ActivityDouyinSendDetailBinding binding;
    private UploadImageDialog2 uploadImageDialog;
    private SelectItemDialog2 selectItemDialog;
    private VerifyCodeDialog verifyCodeDialog;
    private DouyinVerifyCodeDialog mailingCodeDialog;
    private CustomStationAreaDialog addressAreaDialog;
    private SendChildOrderDialog childWaybillDialog;
    private SendChildOrderPrintDialog printLabelDialog;
    private TextPopupWindow tipDialog;
    private CooperativeCourierDialog courierDialog;
    /**
     * Shared by both verification dialogs. Each completed code entry must pass allow() before a
     * request is sent, so two entries inside the window set by the constructor argument produce
     * only one request.
     */
    private Throttler clickThrottle = new Throttler(2000);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView runs, because initView reaches every view through
        // it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_douyin_send_detail);
        initView();
    }

    @Override
    protected SendDetailPresenter createPresenter() {
        // The base class types the presenter as SendDetailPresenter, but the instance is
        // SendDetailPresenter2, and every mPresenter call in this class goes to it.
        return new SendDetailPresenter2();
    }


    /**
     * Wires every click handler, sets the fixed visibility of the address cards, and only then
     * asks the presenter to load the order from the launching intent. The load comes last so that
     * the views and listeners it may update are already configured.
     */
    private void initView() {
        // The popup opens only when the name is really cut off. Before the text is laid out,
        // isTextEllipsized returns false, so an early tap does nothing.
        binding.tvProductName.setOnClickListener((V) -> {
            //文本被截断时弹出完整内容
            if (isTextEllipsized(binding.tvProductName)) {
                showTipPopup(binding.tvProductName.getText().toString(), binding.tvProductName);
            }
        });
        binding.titleView.setLeftClickListener(v -> finish());

        binding.rvLog.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //接方标签
        binding.includeReceiver.ivTag.setImageResource(R.mipmap.icon_recieve_tag);

        //预计佣金
        binding.tvCommissionLabel.setText(Html.fromHtml("预计佣金 <font color='#F77234'> ￥</font>"));

        //寄件地址

        binding.includeSender.tvAddress.setVisibility(View.VISIBLE);
        //寄方标签+底部标签
        binding.includeSender.layoutTag.setVisibility(View.GONE);
        binding.includeSender.viewBottomTag.setVisibility(View.GONE);
        //接方标签+底部标签
        binding.includeReceiver.layoutTag.setVisibility(View.GONE);
        binding.includeReceiver.viewBottomTag.setVisibility(View.GONE);
        //底部地址
        binding.includeReceiver.tvAddress.setVisibility(View.VISIBLE);
        //寄方电话图标
        binding.includeSender.ivCall.setVisibility(View.VISIBLE);
        // Taps are forwarded as plain string keys. The presenter's onOperationClick has to
        // recognise these exact strings, so renaming one here silently disconnects that action.
        binding.includeSender.ivCall.setOnClickListener((V) -> mPresenter.onOperationClick("打电话"));
        binding.tvCopyOrder.setOnClickListener((V) -> mPresenter.onOperationClick("复制订单"));
        binding.tvCancelOrder.setOnClickListener((V) -> mPresenter.onOperationClick("取消订单"));
        binding.tvPrintWaybill.setOnClickListener((V) -> mPresenter.onOperationClick("打印运单"));
        // Debounced so that a quick double tap does not ask the presenter for the courier dialog
        // twice.
        binding.tvCooperativeCourier.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                mPresenter.onOperationClick("SHOW_COOPERATIVE_COURIER_DIALOG");
            }
        });

        //操作日志
        binding.tvOperateLog.setOnClickListener((V) -> mPresenter.onLogTabSelected("操作日志"));
        binding.tvRouteLog.setOnClickListener((V) -> mPresenter.onLogTabSelected("路由日志"));
        //选择物品类型
        binding.layoutGoodsType.setOnClickListener((V) -> mPresenter.onOperationClick("选择物品类型"));
        //选择物流公司
        binding.layoutExpressCompany.setOnClickListener((V) -> mPresenter.onOperationClick("选择物流公司"));
        //显示遮罩层
        binding.ivTip.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                showOverlay();
            }
        });
        //点击关闭关闭遮罩层
        binding.ivClose.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                hideOverlay();
            }
        });

        // Any touch on the mask closes the overlay and is consumed, so nothing under the mask
        // reacts to it.
        binding.viewMask.setOnTouchListener((v, event) -> {
            hideOverlay();
            return true;
        });

        // The popup consumes its own touches. Otherwise a tap inside it would fall through to the
        // mask and close the overlay.
        binding.layoutPopup.setOnTouchListener((v, event) -> true);
        // 物品照片
        binding.tvGoodsPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackMenuClick("抖音寄件详情-物品照片");
                mPresenter.viewGoodsPhotos();
            }
        });
        binding.tvCommissionDesc.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                mPresenter.openPriceDetailPage();
            }
        });

        // The coloured part of the commission text is computed once, from the string resource.
        setCommissionDescription();

        //增值服务
        binding.layoutValueAdded.setOnClickListener((V) -> mPresenter.onOperationClick("增值服务"));
        //查看图片
        binding.includeFee.tvViewPicture.setOnClickListener((V) -> mPresenter.onOperationClick("查看图片"));
        //提交
        binding.tvSubmit.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // Submission is checked in order: mailing code verified, then an express company
                // with a brand code chosen, then goods info with a non-zero weight. Only when all
                // three pass is the confirm prompt shown, tagged with the action key
                // action_commit_order.
                if (!mPresenter.getModel().getSendOrder().mailingCodeVerified) {
                    showVerifyCodeDialog();
                } else {
                    // The weight test compares doubleToLongBits with that of 0, so exactly 0.0 is
                    // rejected and any other value passes, even a very small one.
                    if (mPresenter.getModel().getSendOrder().sourceBean == null || TextUtils.isEmpty(mPresenter.getModel().getSendOrder().sourceBean.expressBrandCode)) {
                        showToastMessage("请先选择快递公司");
                    } else if (mPresenter.getModel().getSendOrder().goodInfo == null ||
                            Double.doubleToLongBits(0) == Double.doubleToLongBits(mPresenter.getModel().getSendOrder().goodInfo.weight)) {
                        showToastMessage("请选择物品类型以及填写物品重量");
                    } else {
                        showPromptDialog("温馨提示", "运单提交后，物品信息（类型/重量）无法修改，确定提交吗？", "提交", R.color.audit_text_color, "取消", R.color.home_text_color_66, "action_commit_order", null);
                    }
                }

            }
        });
        //标签列表
        RecyclerView.LayoutManager layoutManager = new MyLayoutManager();
        layoutManager.setAutoMeasureEnabled(true);
        binding.rvTags.setLayoutManager(layoutManager);

        //设置item间距
        int itemSpacing = ViewUtils.getDimenPixelSize(R.dimen.dp_6);
        // A spacing decoration is added only when none is registered at index 0. Running this
        // setup again therefore does not stack extra spacing between tags.
        if (binding.rvTags.getItemDecorationCount() > 0) {
            RecyclerView.ItemDecoration decoration = binding.rvTags.getItemDecorationAt(0);
            if (decoration == null) {
                binding.rvTags.addItemDecoration(new RecyclerViewItemDecoration(6, itemSpacing));
            }
        } else {
            binding.rvTags.addItemDecoration(new RecyclerViewItemDecoration(6, itemSpacing));
        }
        //子运单列表
        binding.tvChildWaybill.setOnClickListener((V) -> {
            // The dialog is built once but refilled on every tap, so it always shows the current
            // child waybill list and brand code from the model.
            if (childWaybillDialog == null) {
                childWaybillDialog = new SendChildOrderDialog(this);
            }
            childWaybillDialog.setData(mPresenter.getModel().getSendOrder().childrenWaybillNoList, mPresenter.getModel().getExpressBrandCode());
            childWaybillDialog.show();
        });


        // The courier row stays hidden until showCourierSelectResult reports a successful pick.
        binding.layoutCourier.setVisibility(View.GONE);
        mPresenter.loadOrderFromIntent(getIntent());


    }

    /**
     * Reuses one popup instance. Each call replaces its text and anchors it under the given view.
     */
    private void showTipPopup(String content, View view) {
        if (tipDialog == null) {
            tipDialog = new TextPopupWindow(this);
        }
        tipDialog.setContent(content);
        tipDialog.show(view);
    }

    /**
     * Reads both address objects without a null check, so callers must pass an order whose
     * consignor and consignee addresses are set. The tag adapter is rebuilt and replaced on every
     * call.
     */
    private void bindOrderInfo(SendOrderBean model) {
        binding.tvOrderCode.setText(model.getOrderCodeDes());
        //寄件信息
        binding.includeSender.tvNamePhone.setText(model.consignorOrderAddress.getNameAndPhone());
        binding.includeSender.tvAddress.setText(model.consignorOrderAddress.getDetailAddress());

        //收件信息
        binding.includeReceiver.tvNamePhone.setText(model.consigneeOrderAddress.getNameAndPhone());
        binding.includeReceiver.tvAddress.setText(model.consigneeOrderAddress.getDetailAddress());
        //收付件签（合并）
        List<SpecialTagEntity> specialTagBeans = buildSpecialTags(model.tags);
        // buildSpecialTags returns null when there are no tags. isEmptyCollection treats that null
        // as empty, which hides the tag list.
        if (CollectionUtils.isEmptyCollection(specialTagBeans)) {
            binding.rvTags.setVisibility(View.GONE);
        } else {
            binding.rvTags.setAdapter(new SendTagAdapter(this, specialTagBeans));
            binding.rvTags.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses the labels by whether the printer manager holds a device of the requested type with
     * a non-empty MAC address. A device with a blank address counts as not set up. It runs from
     * onStart, so the labels refresh whenever the activity comes back to the foreground, and it
     * runs again when a collected order is shown.
     */
    private void refreshPrinterState() {
        BluetoothDeviceEntity printerDevice = BluetoothPrinterManager.getInstance().getDeviceByType(3);
        if (printerDevice != null && !TextUtils.isEmpty(printerDevice.macAddress)) {
            binding.tvPrinterState.setText("打印机已设置");
            binding.tvPrinterSetting.setText("修改打印设置");
        } else {
            binding.tvPrinterState.setText("打印机未设置");
            binding.tvPrinterSetting.setText("去设置");
        }
    }

    /**
     * Each of the four fee rows is shown together with its label only when its data exists, and
     * both are hidden otherwise, so a label never appears without its value.
     */
    private void bindFeeInfo(SendOrderBean order) {
        //打包增值
        if (!CollectionUtils.isEmptyCollection(order.packingFeeList)) {
            binding.includeFee.tvPacking.setText(order.getPackingDes());
            binding.includeFee.tvPacking.setVisibility(View.VISIBLE);
            binding.includeFee.tvPackingLabel.setVisibility(View.VISIBLE);
        } else {
            binding.includeFee.tvPacking.setVisibility(View.GONE);
            binding.includeFee.tvPackingLabel.setVisibility(View.GONE);
        }
        //声明价值
        if (order.valueInsuranceFee != null && order.valueInsuranceFee.declaredValue != null) {
            // Declared value is formatted with the pattern 0.00 and shown only when both the fee
            // object and its declaredValue are non-null.
            binding.includeFee.tvDeclaredValue.setText(StringUtil2.formatDouble(order.valueInsuranceFee.declaredValue, "0.00"));
            binding.includeFee.tvDeclaredValue.setVisibility(View.VISIBLE);
            binding.includeFee.tvDeclaredValueLabel.setVisibility(View.VISIBLE);
        } else {
            binding.includeFee.tvDeclaredValue.setVisibility(View.GONE);
            binding.includeFee.tvDeclaredValueLabel.setVisibility(View.GONE);
        }
        //保鲜险
        if (order.freshInsuranceFee != null) {
            // A fresh-insurance entry that exists but is disabled still shows its row, with -- as
            // the value. Only a missing entry hides the row.
            String value = "--";
            if (order.freshInsuranceFee.enable) {
                value = "是";
            }
            binding.includeFee.tvFreshInsurance.setText(value);
            binding.includeFee.tvFreshInsurance.setVisibility(View.VISIBLE);
            binding.includeFee.tvFreshInsuranceLabel.setVisibility(View.VISIBLE);
        } else {
            binding.includeFee.tvFreshInsurance.setVisibility(View.GONE);
            binding.includeFee.tvFreshInsuranceLabel.setVisibility(View.GONE);
        }

        //签单返还
        if (order.signReturnFee != null && !CollectionUtils.isEmptyCollection(order.signReturnFee.signReturnTypeCodeList)) {
            binding.includeFee.tvSignReturn.setText(order.getSignReturnDes());
            binding.includeFee.tvSignReturn.setVisibility(View.VISIBLE);
            binding.includeFee.tvSignReturnLabel.setVisibility(View.VISIBLE);
        } else {
            binding.includeFee.tvSignReturn.setVisibility(View.GONE);
            binding.includeFee.tvSignReturnLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null, not an empty list, when there are no tags. Otherwise each tag becomes one
     * entry with the same text colour and background, in the input order.
     */
    private List<SpecialTagEntity> buildSpecialTags(List<SendOrderBean.SendTagBean> tags) {
        if (CollectionUtils.isEmptyCollection(tags)) {
            return null;
        }
        List<SpecialTagEntity> list = new ArrayList<>();
        for (SendOrderBean.SendTagBean tag : tags) {
            list.add(new SpecialTagEntity(tag.tagName, R.color.auto_white, R.drawable.send_tag_new_bg));
        }
        return list;
    }

    /**
     * Each view is hidden only if it is currently visible, so calling this while the overlay is
     * already closed changes nothing.
     */
    private void hideOverlay() {
        if (binding.viewMask.getVisibility() == View.VISIBLE) {
            binding.viewMask.setVisibility(View.GONE);
        }
        if (binding.layoutPopup.getVisibility() == View.VISIBLE) {
            binding.layoutPopup.setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of hideOverlay. The mask and the popup are always shown together, so the back key and
     * the mask touch can rely on the mask's visibility alone.
     */
    private void showOverlay() {
        if (binding.viewMask.getVisibility() != View.VISIBLE) {
            binding.viewMask.setVisibility(View.VISIBLE);
        }

        if (binding.layoutPopup.getVisibility() != View.VISIBLE) {
            binding.layoutPopup.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showUploadImages(List<UploadImageData> data) {
        // Selected images are forwarded only while the upload dialog is showing. Results that
        // arrive after it has closed are dropped.
        if (BaseDialog.isShowing(uploadImageDialog)) {
            uploadImageDialog.onImagesSelected(data);
        }
    }

    @Override
    public void showSenderAddress(String address) {
        binding.includeSender.tvAddress.setText(address);
    }

    /**
     * 设置佣金描述
     */
    private void setCommissionDescription() {
        // The resource text must contain the phrase 帮助-流向费用. Otherwise indexOf gives -1 and
        // setSpan is handed an invalid range.
        String fullText = ViewUtils.getStringRes(R.string.commission_description);
        SpannableString span = new SpannableString(fullText);
        int startIndex = fullText.indexOf("帮助-流向费用");
        // The end index is exclusive. For the phrase found at index 10, the span covers indexes 10
        // to 16, because the phrase is seven characters long and endIndex is 17.
        int endIndex = startIndex + "帮助-流向费用".length();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.dispatch_detail_blue_color));
        span.setSpan(colorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.tvCommissionDesc.setText(span);
    }

    @Override
    public void showSenderNamePhone(SendOrderBean orderInfo) {
        // Refreshes only the sender's name and phone line; the address is updated separately by
        // showSenderAddress.
        binding.includeSender.tvNamePhone.setText(orderInfo.consignorOrderAddress.getNameAndPhone());
    }

    @Override
    public void showWriteOffResult(boolean success) {
        // On success, the open verification dialog is closed. On failure it stays open and is told
        // to show its error state. Both branches assume the dialog chosen by the mailingCode test
        // was already created by showVerifyCodeDialog.
        if (success) {
            showToastMessage("核销成功");
            // Which dialog to close must follow the same non-empty mailingCode test as
            // showVerifyCodeDialog, because that is where each dialog is created.
            if (mPresenter.getModel().getSendOrder() != null && !TextUtils.isEmpty(mPresenter.getModel().getSendOrder().mailingCode)) {
                mailingCodeDialog.dismiss();
            } else {
                verifyCodeDialog.dismiss();
            }
        } else {
            //是邮码不正确
            if (mPresenter.getModel().getSendOrder() != null && !TextUtils.isEmpty(mPresenter.getModel().getSendOrder().mailingCode)) {
                mailingCodeDialog.setCountdownVisible(true);
            } else {
                verifyCodeDialog.setHintVisible(true);
            }
        }
    }

    @Override
    public void showSubmitSucceedPrompt() {
        // Passes null as the first button text and a single confirm button, tagged with the action
        // key action_commit_succeed.
        showPromptDialog("温馨提示", "运单已提交，请客户在抖音平台支付运费。", null, -1, "确定", R.color.auto_sky_blue, "action_commit_succeed", null, false);
    }


    /**
     * 操作日志/路由日志选中状态
     */
    @Override
    public void setLogTabsSelected(boolean operateLogSelected, boolean routeLogSelected) {
        // The two flags are applied independently, so the caller decides whether exactly one tab
        // appears selected.
        binding.tvOperateLog.setSelected(operateLogSelected);
        binding.tvRouteLog.setSelected(routeLogSelected);
    }

    /**
     * 增值服务是否可用
     */
    public void setValueServiceVisible(boolean visible) {
        binding.layoutValueAdded.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 展示合作快递员
     */
    @Override
    public void showCourierSelectResult(boolean result, CourierInfoBean company) {
        // The row appears only when the pick succeeded and a courier object is present. A null
        // employee name is shown as empty text instead of failing.
        binding.layoutCourier.setVisibility(result && company != null ? View.VISIBLE : View.GONE);
        if (result && company != null) {
            binding.tvCourierName.setText(StringUtil2.nullToEmpty(company.empName));
        }
    }

    /**
     * 设置支付状态
     * @param paid 是否已支付
     */
    public void setPaymentStatus(boolean paid) {
        // The paid flag picks both the text and the colour resource. Callers pass true only for
        // the exact paymentState SUCCESS.
        binding.tvPaymentState.setText(paid ? "用户已支付运费" : "用户暂未支付运费");
        binding.tvPaymentState.setTextColor(getResources().getColor(paid ? R.color.home_text_color_66 : R.color.auto_orange_F77234));
    }

    /**
     * 展示快递公司
     */
    @Override
    public void showExpressCompany(boolean isSF, String expressBrandName) {
        // The value-added row follows the isSF flag reported with the company, so switching to
        // another brand hides it at once.
        binding.tvExpressCompany.setText(expressBrandName);
        setValueServiceVisible(isSF);
    }

    @Override
    public void showPrintLabelDialog(SendOrderBean orderInfo) {
        // The dialog is built once, but its labels and listener are reset on every call, so a
        // selection always refers to the order passed in most recently.
        if (printLabelDialog == null) {
            printLabelDialog = new SendChildOrderPrintDialog(this);
        }
        printLabelDialog.setPrintLabels(orderInfo.getPrintList());
        printLabelDialog.setOnSelectListener(new SendChildOrderPrintDialog.SelectListener() {
            @Override
            public void onSelected(List<PrintLabelEntity> selectItems) {
                mPresenter.onPrintLabels(selectItems);
            }
        });
        printLabelDialog.show();
    }

    @Override
    public void showValueAddedText(String text) {
        binding.tvValueAdded.setText(text);
    }

    @Override
    public void showReceiverAddress(String address) {
        binding.includeReceiver.tvAddress.setText(address);
    }

    @Override
    public void showExpressProductName(String productName) {

    }

    @Override
    public void showPaymentName(String paymentName) {

    }

    @Override
    public void showCollectSuccess() {
        // Swaps the submit button for the operation bar. showPendingCollectState also calls this
        // when an order is already submitted.
        binding.tvSubmit.setVisibility(View.GONE);
        binding.layoutOperation.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRouterDetails(List<RouterDetailBean> details) {
        // Replaces the log list with route records, or shows the empty-log text when there are
        // none. It shares rvLog and tvEmptyLog with showOperateLogs, so whichever runs last
        // decides what the log area shows.
        if (!CollectionUtils.isEmptyCollection(details)) {
            OperationARoutAdapter adapter = new OperationARoutAdapter(this, details);
            binding.rvLog.setAdapter(adapter);
            binding.rvLog.setVisibility(View.VISIBLE);
            binding.tvEmptyLog.setVisibility(View.GONE);
        } else {
            binding.rvLog.setVisibility(View.GONE);
            binding.tvEmptyLog.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showPendingCollectState(SendOrderBean model) {
        // Resets every view for an order still waiting for pickup, starting from the editable
        // layout with submit and cancel shown. The order of steps matters: the later lock calls
        // override the listeners set in initView only when the order is already submitted.
        binding.layoutDetail.setVisibility(View.VISIBLE);
        binding.layoutOperation.setVisibility(View.GONE);
        binding.layoutBottom.setVisibility(View.VISIBLE);
        binding.tvCancelOrder.setVisibility(View.VISIBLE);
        binding.layoutGoodsType.setVisibility(View.VISIBLE);
        binding.layoutExpressCompany.setVisibility(View.VISIBLE);
        if (BillCodeSourceBean.isSF(model.expressBrandCode)) {
            binding.layoutValueAdded.setVisibility(View.VISIBLE);
        } else {
            binding.layoutValueAdded.setVisibility(View.GONE);
        }
        // The Boolean submitFlag is null-checked before unboxing, so a missing flag counts as not
        // submitted and keeps the submit button visible.
        binding.tvSubmit.setVisibility((model.submitFlag != null && model.submitFlag) ? View.GONE : View.VISIBLE);
        // A submitted order hides submit, shows the operation bar, and removes the goods type,
        // express company and value-added listeners, so nothing can be edited after submission.
        if (model.submitFlag != null && model.submitFlag == true) {
            showCollectSuccess();
            lockGoodsType();
            hideFunctionEntry();
            hideValueAddedEntry();
        }

        binding.includeFee.layoutServiceInfo.setVisibility(View.GONE);
        binding.tvRouteLog.setVisibility(View.GONE);

        binding.tvOrderStatus.setText("待揽收");
        binding.tvStatusDesc.setVisibility(View.GONE);
        // Order time is formatted from orderTime here, whereas showOrderState uses collectTime or
        // cancelTime.
        binding.tvOrderTime.setText(DateUtils.formatMillis(model.orderTime, "yyyy-MM-dd HH:mm:ss"));
        binding.tvPrintWaybill.setVisibility(View.GONE);
        binding.layoutPrint.setVisibility(View.GONE);
        binding.tvCooperativeCourier.setVisibility(View.VISIBLE);
        bindOrderInfo(model);
        showOperateLogs(model);
        if (model.goodInfo != null) {
            binding.tvProductName.setText(model.goodInfo.productName);
        }
        if (model.goodInfo != null && !TextUtils.isEmpty(model.goodInfo.goodType)) {
            binding.tvGoodsInfo.setText(model.goodInfo.getGoodsMsg());
        }
        if (model.sourceBean != null) {
            binding.tvExpressCompany.setText(model.sourceBean.expressBrandName);
        }

        // An empty value-added description shows 无 (none) once submitted, and stays blank before
        // submission while a choice can still be made.
        binding.tvValueAdded.setText(TextUtils.isEmpty(model.getValueAddedServiceDes())
                ? (model.submitFlag != null && model.submitFlag ? "无" : "")
                : model.getValueAddedServiceDes());

        // Commission is read from the presenter's model rather than from the model argument. An
        // empty or null value shows --, and the %s format returns the string unchanged.
        String commission = mPresenter.getModel().getSendOrder().commissionExpected;
        String formattedCommission = !TextUtils.isEmpty(commission) ? String.format("%s", commission) : "--";
        binding.tvCommission.setText(formattedCommission);


        // Only the exact paymentState SUCCESS counts as paid. Null or any other value shows the
        // unpaid text.
        setPaymentStatus("SUCCESS".equals(mPresenter.getModel().getSendOrder().paymentState));
        // An unverified order opens the verification dialog straight away, so the code is entered
        // before the order can be worked on.
        if (!model.mailingCodeVerified) {
            showVerifyCodeDialog();
        }

        // The child waybill entry is hidden here; showOrderState shows it only for mother
        // orders.
        binding.tvChildWaybill.setVisibility(View.GONE);
    }


    @Override
    public <T extends BaseSelectItemEntity> void showSelectDialog(String key, String requestKey, List<T> list, boolean singleChoice) {
        if (selectItemDialog == null) {
            selectItemDialog = new SelectItemDialog2(this) {
                @Override
                protected void onItemSelected(String code, BaseSelectItemEntity item, Object extraData) {
                    mPresenter.onItemSelected(code, item, extraData);
                }
            };
            dialogs.add(selectItemDialog);
        }
        selectItemDialog.showWithItems(key, requestKey, list, singleChoice, false, null);
        selectItemDialog.show();
    }


    public void hideValueAddedEntry() {
        // Hiding the arrow and clearing the listener stop the value-added row from reaching the
        // presenter. Nothing in this class sets the listener again except initView.
        binding.ivValueAddedArrow.setVisibility(View.GONE);
        binding.layoutValueAdded.setOnClickListener(null);
    }

    /**
     * 物品类型不可再选
     */
    @Override
    public void lockGoodsType() {
        // Hiding the arrow and clearing the listener lock the goods type. Whether the photo entry
        // shows depends on hasGoodsPhotos().
        binding.ivGoodsTypeArrow.setVisibility(View.GONE);
        if (mPresenter.hasGoodsPhotos()) {
            binding.tvGoodsPhoto.setVisibility(View.VISIBLE);
        } else {
            binding.tvGoodsPhoto.setVisibility(View.GONE);
        }
        binding.layoutGoodsType.setOnClickListener(null);
    }


    public void hideFunctionEntry() {
        // Hiding the arrow and clearing the listener stop the express company row from opening a
        // selection. showOrderState and a submitted pending order both rely on this.
        binding.ivExpressArrow.setVisibility(View.GONE);
        binding.layoutExpressCompany.setOnClickListener(null);
    }


    @Override
    public void showVerifyCodeDialog() {
        // Chooses a dialog by the order's mailingCode. A null order only shows an error toast. An
        // empty code opens the free-entry VerifyCodeDialog with the keyboard. A non-empty code
        // opens DouyinVerifyCodeDialog built from that code. Each dialog is created once, made
        // non-cancelable and added to the inherited dialogs list.
        if (mPresenter.getModel().getSendOrder() == null) {
            showToastMessage("数据错误，请退出重试");
        } else if (TextUtils.isEmpty(mPresenter.getModel().getSendOrder().mailingCode)) {
            if (verifyCodeDialog == null) {
                verifyCodeDialog = new VerifyCodeDialog(this, "dy_return") {
                    @Override
                    public void onAction(String action) {
                        if ("action_close_verify_dialog".equals(action)) {
                            // Hiding the keyboard is posted 100 ms after the close action, so it
                            // runs after the dialog has handled that action.
                            DouyinSendDetailActivity.this.binding.layoutExpressCompany.postDelayed(() -> ViewUtils.hideKeyboard(verifyCodeDialog.getCodeEditText()), 100);
                        }
                    }

                    @Override
                    public void onCodeInput(String code) {
                        ViewUtils.hideKeyboard(verifyCodeDialog.getCodeEditText());
                        Logger.info("DouyinSendDetailActivity", "onInputComplect: " + code);
                        // Completed input is passed on only if the shared throttler allows it and
                        // isSubmitting() is false. Otherwise it is only logged and dropped,
                        // so a fast second entry does not send a second request.
                        if (clickThrottle.allow() && !mPresenter.isSubmitting()) {
                            verifyCodeDialog.setHintVisible(false);
                            mPresenter.verifyMailingCode(code, mPresenter.getModel().getSendOrder().orderCode);
                        } else {
                            //快速输入多余数字
                            Logger.info("DouyinSendDetailActivity", "快速输入多余数字");
                        }
                    }
                };
                dialogs.add(verifyCodeDialog);
                verifyCodeDialog.setCancelable(false);
            }

            verifyCodeDialog.show();
            // The keyboard request is posted 500 ms after show(), so it runs once the dialog and
            // its input field are on screen.
            binding.layoutExpressCompany.postDelayed(() -> ViewUtils.showKeyboard(verifyCodeDialog.getCodeEditText()), 500);

        } else {
            if (mailingCodeDialog == null) {
                // Asterisks are stripped before the code is handed to the dialog, so a stored
                // value A*B is passed as AB. The value is taken once, at creation, so a later
                // change to mailingCode does not reach an existing dialog.
                String mailingCode = mPresenter.getModel().getSendOrder().mailingCode.replace("*", "");
                mailingCodeDialog = new DouyinVerifyCodeDialog(this, mailingCode) {
                    @Override
                    public void onVerified(String code) {
                        Logger.info("DouyinSendDetailActivity", "onInputComplect: " + code);
                        // Uses the same throttle and submitting guard as the free-entry dialog.
                        // The countdown is hidden before the request, and showWriteOffResult shows
                        // it again on failure.
                        if (clickThrottle.allow() && !mPresenter.isSubmitting()) {
                            mailingCodeDialog.setCountdownVisible(false);
                            mPresenter.verifyMailingCode(code, mPresenter.getModel().getSendOrder().orderCode);
                        } else {
                            //快速输入多余数字
                            Logger.info("DouyinSendDetailActivity", "快速输入多余数字");
                        }
                    }

                    @Override
                    public void onAction(String action) {

                    }
                };
                dialogs.add(mailingCodeDialog);
                mailingCodeDialog.setCancelable(false);
            }
            mailingCodeDialog.show();
        }
    }

    // 检测文本是否被截断
    public boolean isTextEllipsized(TextView textView) {
        if (textView.getLayout() == null) {
            return false;
        }
        for (int i = 0; i < textView.getLineCount(); i++) {
            if (textView.getLayout().getEllipsisCount(i) > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // After the base class teardown, background image upload is started, so it keeps going
        // once this screen has closed.
        super.onDestroy();
        //开始后台上传
        UploadImgManager.getInstance().startUpload();

        // The reused dialogs are dismissed and dropped along with the activity.
        if (addressAreaDialog != null) {
            addressAreaDialog.dismiss();
            addressAreaDialog = null;
        }
        if (courierDialog != null) {
            courierDialog.dismiss();
            courierDialog = null;
        }
        if (childWaybillDialog != null) {
            childWaybillDialog.dismiss();
            childWaybillDialog = null;
        }
        if (printLabelDialog != null) {
            printLabelDialog.dismiss();
            printLabelDialog = null;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the overlay when the mask is visible and consumes the key. Only when
        // the mask is hidden does back reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.viewMask.getVisibility() == View.VISIBLE) {
                hideOverlay();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Refreshing here updates the printer labels each time the activity becomes visible again.
        refreshPrinterState();
    }


    @Override
    public void showCourierList(List<CourierInfoBean> courierInfoList) {
        // The courier dialog is built once. Each call replaces its list before showing it, and the
        // picked courier is passed to the presenter's onCourierPicked.
        if (courierDialog == null) {
            courierDialog = new CooperativeCourierDialog(this) {
                @Override
                protected void onCourierSelected(CourierInfoBean courier) {
                    mPresenter.onCourierPicked(courier);
                }
            };
        }

        courierDialog.setCouriers(courierInfoList);
        courierDialog.show();
    }


    @Override
    public void showOrderState(SendOrderBean order) {

        // Resets the screen for an order past the pending stage. All editing entries are locked
        // first. Then the orderState value collect, against any other value, decides the cancel
        // button, the route log tab, the time field, the commission label and the print section;
        // any other state is treated as cancelled.
        binding.layoutDetail.setVisibility(View.VISIBLE);
        binding.layoutOperation.setVisibility(View.VISIBLE);
        binding.layoutBottom.setVisibility(View.VISIBLE);
        hideFunctionEntry();
        lockGoodsType();
        // The value-added row is hidden first and shown again below only for an isSF brand, as a
        // read-only row.
        binding.layoutValueAdded.setVisibility(View.GONE);

        if ("collect".equals(order.orderState)) {
            binding.tvCancelOrder.setVisibility(View.VISIBLE);
        } else {
            binding.tvCancelOrder.setVisibility(View.GONE);
        }

        if (order.goodInfo != null) {
            binding.tvProductName.setText(order.goodInfo.productName);
        }

        // Status text is derived from both orderState and the logistic state code, so the same
        // orderState can show different labels.
        binding.tvOrderStatus.setText(StatusTextUtils.getCollectStatusText(order.orderState, order.orderLogisticStateCode));

        //已取消状态不显示路由日志入口
        if ("collect".equals(order.orderState)) {
            binding.tvRouteLog.setVisibility(View.VISIBLE);
        } else {
            binding.tvRouteLog.setVisibility(View.GONE);
        }

        if (BillCodeSourceBean.isSF(order.expressBrandCode)) {
            binding.layoutValueAdded.setVisibility(View.VISIBLE);
            // An empty description shows 无 (none), because the order can no longer be changed
            // here.
            binding.tvValueAdded.setText(TextUtils.isEmpty(order.getValueAddedServiceDes()) ? "无" : order.getValueAddedServiceDes());
            hideValueAddedEntry();
        } else {
            binding.layoutValueAdded.setVisibility(View.GONE);
        }

        binding.tvStatusDesc.setVisibility(View.GONE);

        // Commission again comes from the presenter's model; an empty or null value shows --.
        String commission = mPresenter.getModel().getSendOrder().commissionExpected;
        String formattedCommission = !TextUtils.isEmpty(commission) ? String.format("%s", commission) : "--";
        binding.tvCommission.setText(formattedCommission);

        setPaymentStatus("SUCCESS".equals(mPresenter.getModel().getSendOrder().paymentState));
        // The payment type text comes from StatusTextUtils and depends only on paymentType.
        binding.includeFee.tvPaymentType.setText(StatusTextUtils.getPaymentTypeText(order.paymentType));

        //组装订单基本信息
        bindOrderInfo(order);
        showOperateLogs(order);
        if (order.goodInfo != null) {
            // nullToDash gives a placeholder when the goods message is missing, unlike the pending
            // layout, which leaves the old text in place.
            binding.tvGoodsInfo.setText(StringUtil2.nullToDash(order.goodInfo.getGoodsMsg()));
        }
        if (order.sourceBean != null) {
            binding.tvExpressCompany.setText(order.sourceBean.expressBrandName);
            // 取消状态下如果expressBrandName为空，则display框文本为空
            if ("cancel".equals(order.orderState) && TextUtils.isEmpty(order.sourceBean.expressBrandName)) {
                binding.tvExpressCompany.setHint("");
            }
        }
        if (order.expressProduct != null) {
            binding.includeFee.tvExpressProduct.setText(order.expressProduct.name);
        }

        // Fee rows are bound after the basic info, and each row hides itself when its data is
        // absent.
        bindFeeInfo(order);

        //已取消状态使用cancelTime，其他状态使用collectTime
        if ("collect".equals(order.orderState)) {
            binding.tvOrderTime.setText(DateUtils.formatMillis(order.collectTime, "yyyy-MM-dd HH:mm:ss"));

            // The commission label reads 预计佣金 (expected) while isCashPendingNotSuccess holds for
            // the payment type and state, and 已支付 (paid) otherwise.
            if (StatusTextUtils.isCashPendingNotSuccess(order.paymentType, order.paymentState)) {
                binding.tvCommissionLabel.setText(Html.fromHtml("预计佣金 <font color='#F77234'> ￥</font>"));
            } else {
                binding.tvCommissionLabel.setText(Html.fromHtml("已支付 <font color='#F77234'> ￥</font>"));
            }

            BillCodeSourceBean.isSF(order.expressBrandCode);
            binding.tvPrintWaybill.setVisibility(View.VISIBLE);
            binding.layoutPrint.setVisibility(View.VISIBLE);
            refreshPrinterState();
            // The printer-setting listener is attached only for collected orders and is replaced
            // on each call.
            binding.layoutPrinterSetting.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    mPresenter.onOperationClick("设置打印运单");
                }
            });

        } else {
            binding.tvOrderTime.setText(DateUtils.formatMillis(order.cancelTime, "yyyy-MM-dd HH:mm:ss"));
            binding.tvPrintWaybill.setVisibility(View.GONE);
            binding.layoutPrint.setVisibility(View.GONE);
        }

        // The cooperative courier entry is hidden in every state this method handles; only the
        // pending layout shows it.
        binding.tvCooperativeCourier.setVisibility(View.GONE);

        // The child waybill entry is shown only for mother orders, matching the dialog that lists
        // childrenWaybillNoList.
        if (order.isMotherType()) {
            binding.tvChildWaybill.setVisibility(View.VISIBLE);
        } else {
            binding.tvChildWaybill.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOperateLogs(SendOrderBean order) {
        // Builds the operation log list with the operator hidden. Adapter action codes 1, 2 and 3
        // go to onRecordClick, showOperateRecord and onRecordPlayback, and any other code is
        // ignored.
        if (!CollectionUtils.isEmptyCollection(order.operateLogList)) {
            OperationRecordAdapter adapter = new OperationRecordAdapter(
                    this,
                    order.operateLogList
            );
            adapter.setHideOperator(true);
            adapter.setListener((index, action, record) -> {
                if (action == 1) {
                    mPresenter.onRecordClick(record);
                } else if (action == 2) {
                    mPresenter.showOperateRecord(record);
                } else if (action == 3) {
                    mPresenter.onRecordPlayback(record);
                }
            });
            binding.rvLog.setAdapter(adapter);
            binding.rvLog.setVisibility(View.VISIBLE);
            binding.tvEmptyLog.setVisibility(View.GONE);
        } else {
            binding.rvLog.setVisibility(View.GONE);
            binding.tvEmptyLog.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showAddressAreas(int level, List<AddressAreaBean> list) {
        // The area dialog is built once, with the depth passed to its constructor. Confirmed
        // regions go to onAddressAreasSelected, and a request for another level goes to
        // requestAddressAreas with the previous region id.
        if (addressAreaDialog == null) {
            addressAreaDialog = new CustomStationAreaDialog(this, 3) {
                @Override
                protected void onRegionsConfirmed(ArrayList<CustomStationAreaEntity> selected) {
                    mPresenter.onAddressAreasSelected(selected);
                }

                @Override
                protected void requestLevelData(int newLevel, Long prevRegionId) {
                    mPresenter.requestAddressAreas(newLevel, prevRegionId);
                }
            };
        }
        // Each call shows the given level's list in the existing dialog, with null as the third
        // argument.
        addressAreaDialog.showRegions(level, list, null);
        addressAreaDialog.show();
    }

    @Override
    public void showGoodsInfo(String goodsInfo) {
        // Overwrites the goods summary with text supplied by the presenter, replacing what the
        // state methods bound from goodInfo.
        binding.tvGoodsInfo.setText(goodsInfo);
    }

}
