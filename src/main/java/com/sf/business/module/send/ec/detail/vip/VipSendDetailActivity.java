/*
 * Activity screen that shows one parcel-sending order and lets staff verify pickup codes, collect
 * the parcel, print waybills and browse its logs. onCreate inflates the data binding, then
 * initView wires the click handlers and hands the launching Intent to the presenter. The presenter
 * answers through the VipSendDetailView callbacks, most often showPendingCollectState or
 * showOrderState, which rebuild the layout for the order's state. The verify-code dialog, its
 * current type and a shared Throttler are held as fields so that repeated opens reuse one dialog
 * and fast repeated input is dropped.
 */
package com.sf.business.module.send.ec.detail.vip;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.api.bean.order.RouterDetailBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.business.module.adapter.OperationARoutAdapter;
import com.sf.business.module.adapter.OperationRecordAdapter;
import com.sf.business.module.adapter.SendTagAdapter;
import com.sf.business.module.data.BluetoothDeviceEntity;
import com.sf.business.module.data.SpecialTagEntity;
import com.sf.business.utils.dialog.SendChildOrderDialog;
import com.sf.business.utils.dialog.SendChildOrderPrintDialog;
import com.sf.business.utils.dialog.TextPopupWindow;
import com.sf.business.utils.dialog.VerifyCodeDialog;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.business.utils.view.MyLayoutManager;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.ActivityVipSendDetailBinding;

import app.analytics.EventTracker;
import app.upload.UploadImgManager;
import app.util2.DateUtils;
import app.util2.StatusTextUtils;
import app.util2.StringUtil2;
import app.util2.Throttler;
import app.util2.ViewUtils;
import app.shared.CollectionUtils;
import app.shared.Logger;
import print.bluetooth.BluetoothPrinterManager;

import java.util.ArrayList;
import java.util.List;

public class VipSendDetailActivity extends BaseMvpActivity<BaseSendVipDetailPresenter> implements VipSendDetailView {
    private ActivityVipSendDetailBinding binding;
    private VerifyCodeDialog verifyDialog;
    private int verifyType;
    private SendChildOrderDialog childWaybillDialog;
    private SendChildOrderPrintDialog printDialog;
    private TextPopupWindow tipPopup;
    /**
     * Each verify-code submission must pass clickGuard.allow() (built with 2000L) as well as the
     * presenter's isRequesting check, or the input is only logged.
     */
    private Throttler clickGuard = new Throttler(2000L);

    @NonNull
    private OperationRecordAdapter createOperateRecordAdapter(SendOrderBean bean) {
        OperationRecordAdapter adapter9 = new OperationRecordAdapter(VipSendDetailActivity.this, bean.operateLogList);
        adapter9.setHideOperator(true);
        adapter9.setListener((position, type, item) -> {
            if (type == 1) {
                mPresenter.viewOperateImage(item);
            } else if (type == 2) {
                mPresenter.showDeviceInfo(item);
            } else if (type == 3) {
                mPresenter.openPlayback(item);
            }
        });
        return adapter9;
    }

    /**
     * Returns null, not an empty list, when there are no tags, so callers must test the result
     * with isEmptyCollection. Every tag gets the same white text colour and background drawable.
     */
    private List<SpecialTagEntity> buildSpecialTags(List<SendOrderBean.SendTagBean> tagBeans) {
        if (CollectionUtils.isEmptyCollection(tagBeans)) {
            return null;
        }
        List<SpecialTagEntity> tags = new ArrayList<>();
        for (SendOrderBean.SendTagBean item : tagBeans) {
            tags.add(new SpecialTagEntity(item.tagName, R.color.auto_white, R.drawable.send_tag_new_bg));
        }
        return tags;
    }

    /**
     * Only an order in state "init" whose mailing code is still unverified opens the type 1 verify
     * dialog at once and labels the button for mailing-code verification. Every other combination
     * gets the confirm-collect label.
     */
    private void refreshActionButton(SendOrderBean bean) {
        boolean isInit = "init".equals(bean.orderState);
        if (!bean.mailingCodeVerified && isInit) {
            showVerifyDialog(1);
            binding.btnAction.setText("核销寄件码");
        } else {
            binding.btnAction.setText("确认揽收");
        }
    }

    private void initView() {
        // The bottom bar stays hidden until a state callback such as showPendingCollectState or
        // showOrderState makes it visible.
        binding.layoutBottom.setVisibility(View.GONE);
        binding.tvGoodsName.setOnClickListener(v -> {
            // The full goods name pops up only when the TextView actually cut its text with an
            // ellipsis.
            if (isTextEllipsized(binding.tvGoodsName)) {
                showTipPopup(binding.tvGoodsName.getText().toString(), binding.tvGoodsName);
            }
        });
        binding.titleView.setLeftClickListener(v -> this.finish());
        binding.rvLogs.setLayoutManager(new CustomLinearLayoutManager(this, RecyclerView.VERTICAL, false));
        binding.includeConsignee.ivTag.setImageResource(R.mipmap.icon_recieve_tag);
        binding.includeConsignor.tvAddress.setVisibility(View.VISIBLE);
        binding.includeConsignor.ivEdit.setVisibility(View.GONE);
        binding.includeConsignor.ivSelect.setVisibility(View.GONE);
        binding.includeConsignee.ivEdit.setVisibility(View.GONE);
        binding.includeConsignee.ivSelect.setVisibility(View.GONE);
        binding.includeConsignee.tvAddress.setVisibility(View.VISIBLE);
        binding.includeConsignor.ivCall.setVisibility(View.VISIBLE);
        binding.includeConsignor.ivCall.setOnClickListener(v -> mPresenter.handleMenuAction("打电话"));
        binding.tvCopyOrder.setOnClickListener(v -> mPresenter.handleMenuAction("复制订单"));
        binding.btnPrintWaybill.setOnClickListener(v -> mPresenter.handleMenuAction("打印运单"));
        binding.btnAction.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // The checks run in order and the first failure wins: unverified mailing code
                // opens dialog 1, a cancelled order with an unverified cancel code opens dialog 2,
                // then the express brand and goods weight are required. The order is read again
                // from the presenter's model on every click, so it reflects the latest server
                // state.
                if (!mPresenter.getModel().getOrder().mailingCodeVerified) {
                    showVerifyDialog(1);
                } else if ("cancel".equals(mPresenter.getModel().getOrder().orderState) && !mPresenter.getModel().getOrder().cancelCodeVerified) {
                    showVerifyDialog(2);
                } else if (mPresenter.getModel().getOrder().sourceBean == null || TextUtils.isEmpty(mPresenter.getModel().getOrder().sourceBean.expressBrandCode)) {
                    showToastMessage("请先选择快递公司");
                } else if (mPresenter.getModel().getOrder().goodInfo == null || Double.doubleToLongBits(0.0) == Double.doubleToLongBits(mPresenter.getModel().getOrder().goodInfo.weight)) {
                    showToastMessage("请选择物品类型以及填写物品重量");
                } else {
                    // The action key "ACTION_COMMIT_COLLECT_ORDER" identifies this prompt when the
                    // user confirms it, so it must stay in step with the code that handles prompt
                    // results.
                    showPromptDialog("温馨提示", "运单揽收后，物品信息（类型/重量）无法修改，确定揽收吗？", "揽收", R.color.audit_text_color, "取消", R.color.home_text_color_66,
                            "ACTION_COMMIT_COLLECT_ORDER", null);
                }
            }
        });
        binding.tvOperateLog.setOnClickListener(v -> mPresenter.switchTab("操作日志"));
        binding.tvRouteLog.setOnClickListener(v -> mPresenter.switchTab("路由日志"));
        binding.layoutGoodsType.setOnClickListener(v -> mPresenter.handleMenuAction("选择物品类型"));
        binding.layoutGoodsPhoto.setOnClickListener(v -> {
            EventTracker.trackMenuClick("得物寄件详情-物品照片");
            mPresenter.viewGoodsPhotos();
        });
        binding.layoutValueAdded.setOnClickListener(v -> mPresenter.handleMenuAction("增值服务"));
        RecyclerView.LayoutManager rlm = new MyLayoutManager();
        rlm.setAutoMeasureEnabled(true);
        binding.rvTags.setLayoutManager(rlm);
        // Adds the spacing decoration only when slot 0 is empty, so the tag list keeps one
        // decoration instead of stacking a second one.
        if (binding.rvTags.getItemDecorationCount() > 0) {
            if (binding.rvTags.getItemDecorationAt(0) == null) {
                binding.rvTags.addItemDecoration(new RecyclerViewItemDecoration(6, ViewUtils.getDimenPixelSize(R.dimen.dp_6)));
            }
        } else {
            binding.rvTags.addItemDecoration(new RecyclerViewItemDecoration(6, ViewUtils.getDimenPixelSize(R.dimen.dp_6)));
        }
        binding.tvChildWaybill.setOnClickListener(v -> {
            // The dialog is created once, but its data is set again on every click so that it
            // shows the current order's child waybills.
            if (childWaybillDialog == null) {
                childWaybillDialog = new SendChildOrderDialog(VipSendDetailActivity.this);
            }
            childWaybillDialog.setData(mPresenter.getModel().getOrder().childrenWaybillNoList, mPresenter.getModel().getExpressBrandCode());
            childWaybillDialog.show();
        });
        binding.layoutTips.setVisibility(View.GONE);
        // Must run last, because the presenter may call back into views and listeners that are
        // configured above.
        mPresenter.initFromIntent(getIntent());
    }

    private void showTipPopup(String text, View anchor) {
        if (tipPopup == null) {
            tipPopup = new TextPopupWindow(this);
        }
        tipPopup.setContent(text);
        tipPopup.show(anchor);
    }

    @Override
    public void setLogTabsSelected(boolean isOpArSel, boolean isCollectTabSel) {
        binding.tvOperateLog.setSelected(isOpArSel);
        binding.tvRouteLog.setSelected(isCollectTabSel);
    }

    private void bindAddressAndTags(SendOrderBean copy) {
        // Assumes both consignor and consignee addresses are non-null. Tags are rebuilt from
        // scratch, and the list is hidden when there are none.
        binding.tvBrandInfo.setText(copy.getDeWuExpressBrandInfo());
        binding.includeConsignor.tvNameAndPhone.setText(copy.consignorOrderAddress.getNameAndPhone());
        binding.includeConsignor.tvAddress.setText(copy.consignorOrderAddress.getDetailAddress());
        binding.includeConsignee.tvNameAndPhone.setText(copy.consigneeOrderAddress.getNameAndPhone());
        binding.includeConsignee.tvAddress.setText(copy.consigneeOrderAddress.getDetailAddress());
        List<SpecialTagEntity> specialTags = buildSpecialTags(copy.tags);
        if (!CollectionUtils.isEmptyCollection(specialTags)) {
            binding.rvTags.setAdapter(new SendTagAdapter(VipSendDetailActivity.this, specialTags));
            binding.rvTags.setVisibility(View.VISIBLE);
        } else {
            binding.rvTags.setVisibility(View.GONE);
        }
    }

    private void refreshPrinterStatus() {
        // The status label depends only on whether the printer entry returned for type 3 has a MAC
        // address. It is refreshed in onStart and in the collected branch of showOrderState.
        BluetoothDeviceEntity device = BluetoothPrinterManager.getInstance().getDeviceByType(3);
        if (device == null || TextUtils.isEmpty(device.macAddress)) {
            binding.tvPrinterState.setText("打印机未设置");
            binding.tvPrinterSetting.setText("去设置");
        } else {
            binding.tvPrinterState.setText("打印机已设置");
            binding.tvPrinterSetting.setText("修改打印设置");
        }
    }

    @Override
    public void showRouters(List<RouterDetailBean> routerDetailBeansList) {
        // A null or empty route list hides the RecyclerView and shows the empty-log text instead.
        if (!CollectionUtils.isEmptyCollection(routerDetailBeansList)) {
            OperationARoutAdapter adapter7 = new OperationARoutAdapter(VipSendDetailActivity.this, routerDetailBeansList);
            binding.rvLogs.setAdapter(adapter7);
            binding.rvLogs.setVisibility(View.VISIBLE);
            binding.tvEmptyLog.setVisibility(View.GONE);
        } else {
            binding.rvLogs.setVisibility(View.GONE);
            binding.tvEmptyLog.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setConsignorAddress(SendOrderBean orderBean) {
        binding.includeConsignor.tvNameAndPhone.setText(orderBean.consignorOrderAddress.getNameAndPhone());
    }

    @Override
    public void setValueAddedText(String addTypeStr) {
        binding.tvValueAdded.setText(addTypeStr);
    }

    @Override
    public void showPendingCollectState(SendOrderBean copy) {
        // Opens the editable pending-collection layout. When submitFlag is true, the goods-type
        // and value-added entries are locked by refreshEntryButtons and hideCollectEntry.
        binding.layoutExpress.setVisibility(View.VISIBLE);
        binding.layoutOrderInfo.setVisibility(View.VISIBLE);
        binding.layoutBottom.setVisibility(View.VISIBLE);
        binding.layoutGoodsType.setVisibility(View.VISIBLE);
        binding.layoutGoodsInfo.setVisibility(View.VISIBLE);
        if (BillCodeSourceBean.isSF(copy.expressBrandCode)) {
            binding.layoutValueAdded.setVisibility(View.VISIBLE);
        } else {
            binding.layoutValueAdded.setVisibility(View.GONE);
        }
        Boolean submitFlag = copy.submitFlag;
        if (submitFlag != null && submitFlag) {
            refreshEntryButtons();
            hideCollectEntry();
        }
        binding.tvRouteLog.setVisibility(View.GONE);
        binding.tvOrderState.setText("待揽收");
        binding.tvStateTip.setVisibility(View.GONE);
        binding.tvOrderTime.setText(DateUtils.formatMillis(copy.orderTime, "yyyy-MM-dd HH:mm:ss"));
        binding.btnPrintWaybill.setVisibility(View.GONE);
        binding.layoutPrinter.setVisibility(View.GONE);
        binding.btnAction.setVisibility(View.VISIBLE);
        bindAddressAndTags(copy);
        showOperateLogs(copy);
        if (copy.goodInfo != null) {
            binding.tvGoodsName.setText(copy.goodInfo.productName);
        }
        if (copy.goodInfo != null && !TextUtils.isEmpty(copy.goodInfo.goodType)) {
            binding.tvGoodsType.setText(copy.goodInfo.getGoodsMsg());
        }
        if (copy.sourceBean != null) {
            binding.tvExpressBrand.setText(copy.sourceBean.expressBrandName);
        }
        // An empty service description shows "无" after submission and a blank before it. For
        // example, submitFlag true with no description gives "无".
        binding.tvValueAdded.setText(TextUtils.isEmpty(copy.getValueAddedServiceDes()) ? (copy.submitFlag != null && copy.submitFlag ? "无" : "") : copy.getValueAddedServiceDes());
        // Called last because it may open the mailing-code verify dialog over the finished layout.
        refreshActionButton(copy);
        binding.tvChildWaybill.setVisibility(View.GONE);
    }

    @Override
    public void setGoodsInfo(String goodsInfo) {
        binding.tvGoodsType.setText(goodsInfo);
    }

    @Override
    public void showOperateLogs(SendOrderBean copy) {
        if (!CollectionUtils.isEmptyCollection(copy.operateLogList)) {
            OperationRecordAdapter adapter9 = createOperateRecordAdapter(copy);
            binding.rvLogs.setAdapter(adapter9);
            binding.rvLogs.setVisibility(View.VISIBLE);
            binding.tvEmptyLog.setVisibility(View.GONE);
        } else {
            binding.rvLogs.setVisibility(View.GONE);
            binding.tvEmptyLog.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setExpressBrand(boolean isExpressBrandVisible, String expressBrandDes) {
        binding.tvExpressBrand.setText(expressBrandDes);
        setBrandButtonVisible(isExpressBrandVisible);
    }

    @Override
    public void onWriteOffResult(boolean isSuccess) {
        if (isSuccess) {
            showToastMessage("核销成功");
            // On success the dialog closes 500 ms later, after the toast, with the keyboard hidden
            // first. Both branches assume showVerifyDialog has already created verifyDialog.
            binding.layoutGoodsInfo.postDelayed(() -> {
                ViewUtils.hideKeyboard(verifyDialog.getCodeEditText());
                verifyDialog.dismiss();
            }, 500L);
        } else {
            verifyDialog.setHintVisible(true);
        }
    }

    @Override
    protected BaseSendVipDetailPresenter createPresenter() {
        return new SendVipDetailPresenter();
    }

    /**
     * Removes the click listener set in initView, so the value-added row becomes read-only until
     * the view is wired again.
     */
    public void hideCollectEntry() {
        binding.ivValueAddedArrow.setVisibility(View.GONE);
        binding.layoutValueAdded.setOnClickListener(null);
    }


    public boolean isTextEllipsized(TextView textView) {
        // The layout is null before the first layout pass, and that case is reported as not
        // ellipsized.
        if (textView.getLayout() == null) {
            return false;
        }

        for (int lineIndex = 0; lineIndex < textView.getLineCount(); lineIndex++) {
            if (textView.getLayout().getEllipsisCount(lineIndex) > 0) {
                return true;
            }
        }

        return false;
    }


    /**
     * Makes the goods-type row read-only. The photo row is shown only when the presenter reports
     * photos exist.
     */
    public void refreshEntryButtons() {
        binding.ivGoodsTypeArrow.setVisibility(View.GONE);
        if (mPresenter.hasGoodsPhotos()) {
            binding.layoutGoodsPhoto.setVisibility(View.VISIBLE);
        } else {
            binding.layoutGoodsPhoto.setVisibility(View.GONE);
        }
        binding.layoutGoodsType.setOnClickListener(null);
    }

    @Override
    public void showOrderState(SendOrderBean bean) {
        binding.layoutExpress.setVisibility(View.VISIBLE);
        binding.layoutOrderInfo.setVisibility(View.VISIBLE);
        binding.layoutBottom.setVisibility(View.VISIBLE);
        refreshEntryButtons();
        // Hidden first and shown again below only when the brand code passes isSF.
        binding.layoutValueAdded.setVisibility(View.GONE);
        if (bean.goodInfo != null) {
            binding.tvGoodsName.setText(bean.goodInfo.productName);
        }
        // The state label comes from both orderState and the logistic state code. The route-log
        // tab exists only for collected orders.
        binding.tvOrderState.setText(StatusTextUtils.getCollectStatusText(bean.orderState, bean.orderLogisticStateCode));
        if ("collect".equals(bean.orderState)) {
            binding.tvRouteLog.setVisibility(View.VISIBLE);
        } else {
            binding.tvRouteLog.setVisibility(View.GONE);
        }
        if (BillCodeSourceBean.isSF(bean.expressBrandCode)) {
            binding.layoutValueAdded.setVisibility(View.VISIBLE);
            binding.tvValueAdded.setText(TextUtils.isEmpty(bean.getValueAddedServiceDes()) ? "无" : bean.getValueAddedServiceDes());
            hideCollectEntry();
        } else {
            binding.layoutValueAdded.setVisibility(View.GONE);
        }
        binding.tvStateTip.setVisibility(View.GONE);
        bindAddressAndTags(bean);
        showOperateLogs(bean);
        if (bean.goodInfo != null) {
            binding.tvGoodsType.setText(StringUtil2.nullToDash(bean.goodInfo.getGoodsMsg()));
        }
        if (bean.sourceBean != null) {
            binding.tvExpressBrand.setText(bean.sourceBean.expressBrandName);
            if ("cancel".equals(bean.orderState) && TextUtils.isEmpty(bean.sourceBean.expressBrandName)) {
                binding.tvExpressBrand.setHint("");
            }
        }
        // Each state chooses its own timestamp: "collect" uses collectTime and enables printing,
        // "cancel" uses cancelTime, "finished" uses finishedTime, and any other state leaves the
        // time blank and hides the bottom bar.
        if ("collect".equals(bean.orderState)) {
            binding.tvOrderTime.setText(DateUtils.formatMillis(bean.collectTime, "yyyy-MM-dd HH:mm:ss"));
            binding.btnPrintWaybill.setVisibility(View.VISIBLE);
            binding.layoutPrinter.setVisibility(View.VISIBLE);
            binding.layoutBottom.setVisibility(View.VISIBLE);
            binding.btnAction.setVisibility(View.GONE);
            refreshPrinterStatus();
            binding.layoutPrintSetting.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    mPresenter.handleMenuAction("设置打印运单");
                }
            });
        } else if ("cancel".equals(bean.orderState)) {
            // A cancelled order whose cancel code is unverified keeps the action button and opens
            // the type 2 verify dialog at once.
            if (!bean.cancelCodeVerified) {
                binding.layoutBottom.setVisibility(View.VISIBLE);
                binding.btnAction.setVisibility(View.VISIBLE);
                showVerifyDialog(2);
                binding.btnAction.setText("核销取件码");
            } else {
                binding.layoutBottom.setVisibility(View.GONE);
                binding.btnAction.setVisibility(View.GONE);
            }
            binding.tvOrderTime.setText(DateUtils.formatMillis(bean.cancelTime, "yyyy-MM-dd HH:mm:ss"));
            binding.btnPrintWaybill.setVisibility(View.GONE);
            binding.layoutPrinter.setVisibility(View.GONE);
        } else if ("finished".equals(bean.orderState)) {
            binding.tvOrderTime.setText(DateUtils.formatMillis(bean.finishedTime, "yyyy-MM-dd HH:mm:ss"));
            binding.layoutBottom.setVisibility(View.GONE);
            binding.btnAction.setVisibility(View.GONE);
            binding.btnPrintWaybill.setVisibility(View.GONE);
            binding.layoutPrinter.setVisibility(View.GONE);
        } else {
            binding.tvOrderTime.setText("");
            binding.layoutBottom.setVisibility(View.GONE);
            binding.btnAction.setVisibility(View.GONE);
            binding.btnPrintWaybill.setVisibility(View.GONE);
            binding.layoutPrinter.setVisibility(View.GONE);
        }
        // The child-waybill link is shown only for mother-type orders.
        if (bean.isMotherType()) {
            binding.tvChildWaybill.setVisibility(View.VISIBLE);
        } else {
            binding.tvChildWaybill.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before initView, which uses it throughout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_vip_send_detail);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls the shared upload manager's startUpload whenever this screen is destroyed.
        UploadImgManager.getInstance().startUpload();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the printer label updates after returning from the printer
        // settings screen.
        refreshPrinterStatus();
    }

    @Override
    public void showPrintDialog(SendOrderBean bean) {
        // The dialog is reused. Its labels and listener are replaced on each call, and the labels
        // the user selects go to the presenter's printLabels.
        if (printDialog == null) {
            printDialog = new SendChildOrderPrintDialog(this);
        }
        printDialog.setPrintLabels(bean.getPrintList());
        printDialog.setOnSelectListener(printLabels -> {
            mPresenter.printLabels(printLabels);
        });
        printDialog.show();
    }

    /**
     * The dialog is built for a type, and that type is captured by onCodeInput. Later calls with
     * the same type reuse this instance; a different type builds a new one, so the submit path
     * follows the current type (1 sends verifyMailingCode, anything else sends verifyCancelCode).
     */
    public void showVerifyDialog(int type) {
        // A dialog built for another type still submits to the old endpoint, so it is dismissed
        // and discarded.
        if (verifyDialog != null && verifyType != type) {
            verifyDialog.dismiss();
            verifyDialog = null;
        }
        verifyType = type;
        if (verifyDialog == null) {
            verifyDialog = new VerifyCodeDialog(VipSendDetailActivity.this, "vips_return", type) {
                @Override
                public void onCodeInput(String code) {
                    Logger.info("VipSendDetailActivity", "onInputComplect: " + code);
                    ViewUtils.hideKeyboard(verifyDialog.getCodeEditText());
                    // Input is dropped when it arrives inside the throttle window or while a
                    // verify request is still in flight.
                    if (clickGuard.allow() && !mPresenter.isRequesting()) {
                        verifyDialog.setHintVisible(false);
                        if (type == 1) {
                            mPresenter.verifyMailingCode(code, mPresenter.getModel().getOrder().orderCode);
                        } else {
                            mPresenter.verifyCancelCode(code, mPresenter.getModel().getOrder().orderCode);
                        }
                    } else {
                        Logger.info("VipSendDetailActivity", "快速输入多余数字");
                    }
                }

                @Override
                public void onAction(String action) {
                    if ("action_close_verify_dialog".equals(action)) {
                        // The keyboard is hidden 100 ms after the close action. The dialog itself
                        // is not cancelable, so closing it goes through this action.
                        VipSendDetailActivity.this.binding.layoutGoodsInfo.postDelayed(() -> {
                            ViewUtils.hideKeyboard(verifyDialog.getCodeEditText());
                        }, 100L);
                    }
                }
            };
            // Registered in the inherited dialogs collection together with the activity's other
            // dialogs.
            dialogs.add(verifyDialog);
            verifyDialog.setCancelable(false);
        }
        verifyDialog.show();
        // The keyboard is requested 500 ms after show(), posted on a view of this activity.
        binding.layoutGoodsInfo.postDelayed(() -> {
            ViewUtils.showKeyboard(verifyDialog.getCodeEditText());
        }, 500L);
    }

    /**
     * Despite its name, this toggles the visibility of the value-added row. setExpressBrand calls
     * it after setting the brand text.
     */
    public void setBrandButtonVisible(boolean isExpressBrandVisible) {
        binding.layoutValueAdded.setVisibility(isExpressBrandVisible ? View.VISIBLE : View.GONE);
    }
}
