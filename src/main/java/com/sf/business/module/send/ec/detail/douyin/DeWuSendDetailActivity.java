/*
 * Shows one send order and drives its collection: onCreate inflates the binding, and initView
 * wires every click to the presenter before asking it to load the order from the launching intent.
 * The presenter answers through the ReturnDetailView callbacks. showInitOrder lays the screen out
 * as awaiting collection, while showOrderDetail takes the status from the order and branches on
 * the collect and cancel states. Collection is gated in order: the mailing code must be verified
 * in the verify-code dialog, a brand must be chosen and a goods weight entered before the confirm
 * prompt appears. The order lives in the presenter's model, so each handler rereads it on every
 * click instead of keeping a copy here.
 */
package com.sf.business.module.send.ec.detail.douyin;

import android.os.Bundle;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.sf.mylibrary.databinding.ActivityDeWuSendDetailBinding;

import app.analytics.EventTracker;
import app.upload.UploadImgManager;
import app.util2.StatusTextUtils;
import app.util2.StringUtil2;
import app.util2.ViewUtils;
import app.util2.DateUtils;
import app.util2.Throttler;
import app.shared.CollectionUtils;
import app.shared.Logger;
import print.bluetooth.BluetoothPrinterManager;

import java.util.ArrayList;
import java.util.List;

public class DeWuSendDetailActivity extends BaseMvpActivity<AbstractReturnDetailPresenter> implements ReturnDetailView {

    private ActivityDeWuSendDetailBinding binding;
    private VerifyCodeDialog verifyCodeDialog;
    /**
     * Built on the first child-waybill tap and reused; it is refilled with the current order's
     * child waybill numbers and brand code each time it opens.
     */
    private SendChildOrderDialog childWaybillDialog;
    /**
     * Created on the first showMotherOrder call and reused afterwards.
     */
    private SendChildOrderPrintDialog printSelectDialog;
    /**
     * Created on the first ellipsized-text tap and reused, so later taps only swap its content.
     */
    private TextPopupWindow fullTextPopup;
    /*
     * 区间内只允许一次操作
     * 主要用于核销
     */
    private Throttler clickGuard = new Throttler(2000L);

    @NonNull
    private OperationRecordAdapter createOperationRecordAdapter(SendOrderBean bean) {
        // Wraps the order's operateLogList. Row actions 1, 2 and 3 go to the presenter as image,
        // device-info and camera/playback requests; any other action code is ignored.
        OperationRecordAdapter adapter = new OperationRecordAdapter(this, bean.operateLogList);
        adapter.setHideOperator(true);
        adapter.setListener((position, action, data) -> {
            if (action == 1) {
                mPresenter.showOperateImage(data);
            } else if (action == 2) {
                mPresenter.showDeviceInfo(data);
            } else if (action == 3) {
                mPresenter.openCameraOrPlayback(data);
            }
        });
        return adapter;
    }

    /**
     * Returns null rather than an empty list when there are no tags. The caller tests the result
     * with isEmptyCollection, so null and empty both hide the tag row.
     */
    private List<SpecialTagEntity> buildSpecialTags(List<SendOrderBean.SendTagBean> tagBeans) {
        if (CollectionUtils.isEmptyCollection(tagBeans)) {
            return null;
        }
        List<SpecialTagEntity> tags = new ArrayList<>();
        for (SendOrderBean.SendTagBean bean : tagBeans) {
            // 特殊标签
            tags.add(new SpecialTagEntity(bean.tagName, R.color.auto_white, R.drawable.send_tag_new_bg));
        }
        return tags;
    }


    /**
     * Only an order in state "init" whose mailing code is unverified opens the verify dialog at
     * once and labels the button for code verification. For example, orderState "collect" with
     * mailingCodeVerified false still gets the confirm-collection label.
     */
    private void updateMailingButton(SendOrderBean order) {
        boolean init = "init".equals(order.orderState);
        if (!order.mailingCodeVerified && init) {
            showVerifyDialog();
            binding.tvConfirm.setText("核销寄件码");
        } else {
            binding.tvConfirm.setText("确认揽收");
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {

        // Kept hidden until showInitOrder or showOrderDetail reveals the waybill section.
        binding.layoutWaybill.setVisibility(View.GONE);

        // The popup opens only when the layout reports an ellipsis; taps on text that fits do
        // nothing.
        binding.tvGoodsName.setOnClickListener(v -> {
            if (isTextEllipsized(binding.tvGoodsName)) {
                showFullText(binding.tvGoodsName.getText().toString(), binding.tvGoodsName);
            }
        });
        // 返回
        binding.titleBar.setLeftClickListener(v -> finish());
        // 路由滚动条列表
        binding.rvLogs.setLayoutManager(new CustomLinearLayoutManager(DeWuSendDetailActivity.this, RecyclerView.VERTICAL, false));
        // 收件人图标,发件人图标
        binding.includeReceiver.ivTag.setImageResource(R.mipmap.icon_recieve_tag);
        // Both address cards show the address text and hide their address-book and edit icons.
        binding.includeSender.tvAddress.setVisibility(View.VISIBLE);
        binding.includeSender.ivAddressBook.setVisibility(View.GONE);
        binding.includeSender.ivEdit.setVisibility(View.GONE);
        binding.includeReceiver.ivAddressBook.setVisibility(View.GONE);
        binding.includeReceiver.ivEdit.setVisibility(View.GONE);
        binding.includeReceiver.tvAddress.setVisibility(View.VISIBLE);
        // 打电话
        binding.includeSender.ivCall.setVisibility(View.VISIBLE);
        // Call, copy, print and the other menu rows pass only a label string to onMenuAction, so
        // these labels must match what the presenter expects.
        binding.includeSender.ivCall.setOnClickListener(v -> {
            mPresenter.onMenuAction("打电话");
        });
        // 复制&打印
        binding.tvCopyOrder.setOnClickListener(v -> {
            mPresenter.onMenuAction("复制订单");
        });
        binding.tvPrintWaybill.setOnClickListener(v -> {
            mPresenter.onMenuAction("打印运单");
        });
        // 揽收
        binding.tvConfirm.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // The checks run in order: verified code, then a brand code in sourceBean, then a
                // non-zero weight. The first that fails shows the dialog or a toast and stops.
                AbstractReturnDetailPresenter presenter = mPresenter;
                SendOrderBean bean = presenter.getModel().getOrder();
                if (!bean.mailingCodeVerified) {  // 验证码
                    showVerifyDialog();
                } else {
                    if (mPresenter.getModel().getOrder().sourceBean == null
                            || TextUtils.isEmpty(mPresenter.getModel().getOrder().sourceBean.expressBrandCode)) {
                        showToastMessage("请先选择快递公司");
                        return;
                    }
                    // Double.compare against 0d rejects only an exact zero. A weight of 0.0 leads
                    // to the goods toast, while 1.5 leads to the confirmation prompt.
                    if (mPresenter.getModel().getOrder().goodInfo != null
                            && Double.compare(0d, mPresenter.getModel().getOrder().goodInfo.weight) != 0) {
                        // The positive button carries the "ACTION_COMMIT_COLLECT_ORDER" tag; the
                        // collection itself is committed outside this click handler, when that
                        // action is handled.
                        showPromptDialog("温馨提示", "运单揽收后，物品信息（类型/重量）无法修改，确定揽收吗？",
                                "揽收", R.color.audit_text_color, "取消", R.color.home_text_color_66, "ACTION_COMMIT_COLLECT_ORDER", null);
                    } else {
                        showToastMessage("请选择物品类型以及填写物品重量");
                    }
                }
            }
        });
        // 路由日志
        binding.tvRouteLog.setOnClickListener(v -> {
            // The presenter chooses which log list to load; tab highlighting comes back through
            // showTabs.
            mPresenter.switchTab("路由日志");
        });
        // 操作日志
        binding.tvOperationLog.setOnClickListener(v -> {
            mPresenter.switchTab("操作日志");
        });
        // 物品类型
        binding.llGoodsType.setOnClickListener(v -> {
            mPresenter.onMenuAction("选择物品类型");
        });
        // 物品照片
        binding.llGoodsPhoto.setOnClickListener(v -> {
            // The analytics event is recorded before the presenter handles the photo tap.
            EventTracker.trackMenuClick("得物寄件详情-物品照片");
            mPresenter.onPhotoClick();
        });
        // 增值服务
        binding.llValueAdded.setOnClickListener(v -> {
            mPresenter.onMenuAction("增值服务");
        });
        // Auto-measure lets the tag RecyclerView size itself to its content.
        MyLayoutManager manager = new MyLayoutManager();
        manager.setAutoMeasureEnabled(true);
        binding.rvTags.setLayoutManager(manager);
        // The spacing decoration is added only when slot 0 holds none, so a second pass through
        // this code does not stack extra spacing.
        if (binding.rvTags.getItemDecorationCount() > 0) {
            RecyclerView.ItemDecoration itemDecoration = binding.rvTags.getItemDecorationAt(0);
            if (itemDecoration == null) {
                binding.rvTags.addItemDecoration(new RecyclerViewItemDecoration(6, ViewUtils.getDimenPixelSize(R.dimen.dp_6)));
            }
        } else {
            binding.rvTags.addItemDecoration(new RecyclerViewItemDecoration(6, ViewUtils.getDimenPixelSize(R.dimen.dp_6)));
        }

        // 查看子母件
        binding.tvChildWaybill.setOnClickListener(v -> {
            if (childWaybillDialog == null) {
                childWaybillDialog = new SendChildOrderDialog(this);
            }
            // The order and brand code are read at tap time, so the dialog reflects whatever the
            // presenter loaded last.
            SendOrderBean bean = mPresenter.getModel().getOrder();
            childWaybillDialog.setData(bean.childrenWaybillNoList, mPresenter.getModel().getExpressBrandCode());
            childWaybillDialog.show();
        });
        binding.layoutExtra.setVisibility(View.GONE);
        // Loading is requested last, once every listener is attached, so presenter callbacks find
        // a fully wired layout.
        mPresenter.loadOrderFromIntent(getIntent());
    }

    private void showFullText(String content, View anchorView) {
        if (fullTextPopup == null) {
            fullTextPopup = new TextPopupWindow(this);
        }

        fullTextPopup.setContent(content);
        fullTextPopup.show(anchorView);
    }

    /**
     * consignorOrderAddress and consigneeOrderAddress are dereferenced without checks, so the
     * order must carry both addresses.
     */
    private void bindAddressAndBrand(SendOrderBean order) {
        binding.tvExpressBrandInfo.setText(order.getDeWuExpressBrandInfo());
        binding.includeSender.tvNameAndPhone.setText(order.consignorOrderAddress.getNameAndPhone());
        binding.includeSender.tvAddress.setText(order.consignorOrderAddress.getDetailAddress());
        binding.includeReceiver.tvNameAndPhone.setText(order.consigneeOrderAddress.getNameAndPhone());
        binding.includeReceiver.tvAddress.setText(order.consigneeOrderAddress.getDetailAddress());

        // A new SendTagAdapter is built on every call; there is no diffing against earlier tags.
        List<SpecialTagEntity> specialTags = buildSpecialTags(order.tags);
        if (!CollectionUtils.isEmptyCollection(specialTags)) {
            SendTagAdapter sendTagAdapter = new SendTagAdapter(DeWuSendDetailActivity.this, specialTags);
            binding.rvTags.setAdapter(sendTagAdapter);
            binding.rvTags.setVisibility(View.VISIBLE);
        } else {
            binding.rvTags.setVisibility(View.GONE);
        }
    }

    /**
     * The printer counts as set only when the manager returns a type-3 device with a non-empty MAC
     * address; otherwise the labels offer setup.
     */
    private void refreshPrinterStatus() {
        BluetoothDeviceEntity entity = BluetoothPrinterManager.getInstance().getDeviceByType(3);
        if (entity == null || TextUtils.isEmpty(entity.macAddress)) {
            binding.tvPrinterStatus.setText("打印机未设置");
            binding.tvPrinterSetting.setText("去设置");
        } else {
            binding.tvPrinterStatus.setText("打印机已设置");
            binding.tvPrinterSetting.setText("修改打印设置");
        }
    }

    @Override
    public void showTabs(boolean showOperation, boolean showRoute) {

        // The two flags are applied independently, so passing both true selects both tabs.
        binding.tvOperationLog.setSelected(showOperation);
        binding.tvRouteLog.setSelected(showRoute);
    }

    @Override
    public void showSourceBrand(boolean visible, String displayName) {
        // The brand name is always written, and the value-added row's visibility follows the flag.
        binding.tvExpressCompany.setText(displayName);
        setVasVisible(visible);
    }

    @Override
    public void showMotherOrder(SendOrderBean motherOrder) {
        if (printSelectDialog == null) {
            printSelectDialog = new SendChildOrderPrintDialog(this);
        }

        // The listener is replaced on every call, so selected labels always go to printLabels for
        // the current presenter.
        printSelectDialog.setPrintLabels(motherOrder.getPrintList());
        printSelectDialog.setOnSelectListener(selectedLabels -> mPresenter.printLabels(selectedLabels));
        printSelectDialog.show();
    }

    @Override
    public void showValueAddedDesc(String valueAddedDesc) {
        binding.tvValueAdded.setText(valueAddedDesc);
    }

    @Override
    public void showSenderNamePhone(SendOrderBean order) {
        // Only the sender's name and phone are refreshed; the address and receiver stay unchanged.
        binding.includeSender.tvNameAndPhone.setText(order.consignorOrderAddress.getNameAndPhone());
    }

    /**
     * This assumes verifyCodeDialog exists. In this class verifyMailingCode is only called from that
     * dialog's onCodeInput. On failure the dialog stays open with the hint shown, and the next
     * submit hides the hint again.
     */
    @Override
    public void onWriteOffResult(boolean success) {
        if (success) {
            showToastMessage("核销成功");
            // On success the dialog closes 500 ms after the toast, and the keyboard is hidden from
            // its code field before dismissal.
            binding.layoutBottom.postDelayed(() -> {
                ViewUtils.hideKeyboard(verifyCodeDialog.getCodeEditText());
                verifyCodeDialog.dismiss();
            }, 500L);
        } else {
            verifyCodeDialog.setHintVisible(true);
        }
    }

    @Override
    public void showRouteLogs(List<RouterDetailBean> logs) {
        // Route and operation logs share rvLogs and tvLogEmpty, so whichever method runs last
        // decides what the list shows.
        if (!CollectionUtils.isEmptyCollection(logs)) {
            OperationARoutAdapter adapter = new OperationARoutAdapter(this, logs);
            binding.rvLogs.setAdapter(adapter);
            binding.rvLogs.setVisibility(View.VISIBLE);
            binding.tvLogEmpty.setVisibility(View.GONE);
        } else {
            binding.rvLogs.setVisibility(View.GONE);
            binding.tvLogEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected AbstractReturnDetailPresenter createPresenter() {
        // Supplies a ReturnDetailPresenter as the presenter behind mPresenter.
        return new ReturnDetailPresenter();
    }

    @Override
    public void showInitOrder(SendOrderBean order) {
        // 展示已下单界面
        binding.layoutOrderInfo.setVisibility(View.VISIBLE);
        binding.layoutExpress.setVisibility(View.VISIBLE);
        binding.layoutWaybill.setVisibility(View.VISIBLE);
        binding.llGoodsType.setVisibility(View.VISIBLE);
        binding.layoutBottom.setVisibility(View.VISIBLE);
        // The value-added row appears only when isSF accepts the order's brand code.
        if (BillCodeSourceBean.isSF(order.expressBrandCode)) {
            binding.llValueAdded.setVisibility(View.VISIBLE);
        } else {
            binding.llValueAdded.setVisibility(View.GONE);
        }
        // 已提交时禁用操作
        if (null != order.submitFlag && order.submitFlag) {
            // 隐藏操作按钮
            hideOperationButtons();
            // Listeners removed by hideOperationButtons and disableVasAction are never re-attached
            // anywhere in this class, so a submitted order stays read-only for the rest of the
            // screen's life.
            disableVasAction();
        }
        // 不显示路由日志
        binding.tvRouteLog.setVisibility(View.GONE);
        // 状态
        binding.tvStatus.setText("待揽收");
        // 状态图标
        binding.ivStatus.setVisibility(View.GONE);
        // The timestamp comes from orderTime and uses a second-resolution pattern.
        binding.tvTime.setText(DateUtils.formatMillis(order.orderTime, "yyyy-MM-dd HH:mm:ss"));
        // 打印
        binding.tvPrintWaybill.setVisibility(View.GONE);
        binding.layoutPrinter.setVisibility(View.GONE);
        binding.tvConfirm.setVisibility(View.VISIBLE);
        // 收发件人
        bindAddressAndBrand(order);
        showOperateLogs(order);
        if (null != order.goodInfo) {
            binding.tvGoodsName.setText(order.goodInfo.productName);
        }
        // Goods text is written only when goodType is non-empty; otherwise the previous text
        // stays.
        if (null != order.goodInfo && !TextUtils.isEmpty(order.goodInfo.goodType)) {
            binding.tvGoodsMsg.setText(order.goodInfo.getGoodsMsg());
        }

        if (null != order.sourceBean) {
            binding.tvExpressCompany.setText(order.sourceBean.expressBrandName);
        }
        // Shows the service description when present. Without one, an unsubmitted order
        // (submitFlag null or false) shows an empty string and a submitted one shows "无". For
        // example, an empty description with submitFlag true gives "无".
        binding.tvValueAdded.setText(TextUtils.isEmpty(order.getValueAddedServiceDes()) ? (null == order.submitFlag || !order.submitFlag ? "" : "无") : order.getValueAddedServiceDes());
        // 得物操作核销寄件码
        updateMailingButton(order);
        // 子母件
        binding.tvChildWaybill.setVisibility(View.GONE);
    }

    /**
     * 不可操作 增值服务
     */
    public void disableVasAction() {
        // 增值服务左按钮
        binding.ivValueAddedArrow.setVisibility(View.GONE);

        // 增值服务
        binding.llValueAdded.setOnClickListener(null);
    }

    @Override
    public void showOperateLogs(SendOrderBean order) {
        // An empty or absent operateLogList shows the empty label instead of the list.
        if (!CollectionUtils.isEmptyCollection(order.operateLogList)) {
            OperationRecordAdapter adapter = createOperationRecordAdapter(order);
            binding.rvLogs.setAdapter(adapter);
            binding.rvLogs.setVisibility(View.VISIBLE);
            binding.tvLogEmpty.setVisibility(View.GONE);
        } else {
            binding.rvLogs.setVisibility(View.GONE);
            binding.tvLogEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns false while the TextView has no layout yet, for example before its first layout
     * pass. After that, it checks each line's ellipsis count and stops at the first cut line.
     */
    public boolean isTextEllipsized(TextView textView) {
        Layout layout = textView.getLayout();
        if (layout == null) {
            return false;
        }
        int lineCount = textView.getLineCount();
        for (int i = 0; i < lineCount; i++) {
            // 检查是否有被截断的文字
            if (layout.getEllipsisCount(i) > 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void showGoodsMsg(String goodMsg) {
        binding.tvGoodsMsg.setText(goodMsg);
    }

    /**
     * 隐藏操作按钮
     */
    public void hideOperationButtons() {
        // The goods-photo row stays visible only when the presenter reports photos; the goods-type
        // row loses its click listener but remains visible.
        binding.ivGoodsTypeArrow.setVisibility(View.GONE);
        // 物品信息
        if (mPresenter.hasGoodsPhotos()) {
            binding.llGoodsPhoto.setVisibility(View.VISIBLE);
        } else {
            binding.llGoodsPhoto.setVisibility(View.GONE);
        }
        // 关闭物品类型
        binding.llGoodsType.setOnClickListener(null);
    }

    //调起输入核销码弹窗
    public void showVerifyDialog() {
        // The dialog is built once with its own onAction and onCodeInput handlers and reused on
        // later calls.
        if (verifyCodeDialog == null) {
            verifyCodeDialog = new VerifyCodeDialog(this, "dw_return") {
                @Override
                public void onAction(String action) {
                    if ("action_close_verify_dialog".equals(action)) {
                        // 关闭当前弹窗
                        binding.layoutBottom.postDelayed(() -> {
                            ViewUtils.hideKeyboard(verifyCodeDialog.getCodeEditText());
                        }, 100L);
                    }
                }

                @Override
                public void onCodeInput(String input) {
                    Logger.info("DeWuSendDetailActivity", "onInputComplect");
                    // 隐藏键盘
                    ViewUtils.hideKeyboard(verifyCodeDialog.getCodeEditText());
                    // A code is forwarded only when the 2000 ms guard allows it and no submit is
                    // in flight; any other input is only logged.
                    if (clickGuard.allow() && !mPresenter.isSubmitting()) {
                        // The failure hint is hidden before each new request, so a stale failure
                        // does not linger while the result is pending.
                        verifyCodeDialog.setHintVisible(false);
                        mPresenter.verifyMailingCode(input, mPresenter.getModel().getOrder().orderCode);
                    } else {
                        Logger.info("DeWuSendDetailActivity", "快速输入多余数字");
                    }
                }
            };
            // Registered in the inherited dialogs list. With setCancelable(false), back presses
            // and outside touches cannot dismiss it.
            dialogs.add(verifyCodeDialog);
            // 设置不能点击弹窗外部取消,不能取消弹窗
            verifyCodeDialog.setCancelable(false);

        }
        verifyCodeDialog.show();
        // The keyboard is shown 500 ms later through layoutBottom's message queue, after show()
        // has run.
        binding.layoutBottom.postDelayed(() -> {
            ViewUtils.showKeyboard(verifyCodeDialog.getCodeEditText()) ;
        }, 500L);

    }

    // 订单详情
    @Override
    public void showOrderDetail(SendOrderBean order) {
        // Used for orders past the waiting stage. It hides operation controls first, then re-shows
        // only what the current state allows.
        binding.layoutOrderInfo.setVisibility(View.VISIBLE);
        binding.layoutExpress.setVisibility(View.VISIBLE);
        binding.layoutWaybill.setVisibility(View.VISIBLE);
        hideOperationButtons();
        binding.llValueAdded.setVisibility(View.GONE);
        // 物品信息 物品名／物品重量
        if (null != order.goodInfo) {
            binding.tvGoodsName.setText(order.goodInfo.productName);
        }
        // Status text is derived from both orderState and orderLogisticStateCode.
        binding.tvStatus.setText(StatusTextUtils.getCollectStatusText(order.orderState, order.orderLogisticStateCode));
        // The route-log tab is offered only for collected orders.
        if ("collect".equals(order.orderState)) {
            binding.tvRouteLog.setVisibility(View.VISIBLE);
        } else {
            binding.tvRouteLog.setVisibility(View.GONE);
        }
        if (BillCodeSourceBean.isSF(order.expressBrandCode)) {
            binding.llValueAdded.setVisibility(View.VISIBLE);
            // Collected orders with no service description show "无", and the row is made
            // non-clickable.
            binding.tvValueAdded.setText(TextUtils.isEmpty(order.getValueAddedServiceDes()) ? "无" : order.getValueAddedServiceDes());
            disableVasAction();
        } else {
            binding.llValueAdded.setVisibility(View.GONE);
        }
        binding.ivStatus.setVisibility(View.GONE);
        bindAddressAndBrand(order);
        showOperateLogs(order);
        if (null != order.goodInfo) {
            // nullToDash keeps the goods line from ever showing a null goods message.
            binding.tvGoodsMsg.setText(StringUtil2.nullToDash(order.goodInfo.getGoodsMsg()));
        }

        if (null != order.sourceBean) {
            binding.tvExpressCompany.setText(order.sourceBean.expressBrandName);
            // A cancelled order with no brand name clears the field's hint, leaving the field
            // blank.
            if ("cancel".equals(order.orderState)
                    && TextUtils.isEmpty(order.sourceBean.expressBrandName)) {
                binding.tvExpressCompany.setHint("");
            }
        }
        // Collected orders show collectTime, the print controls and the printer status, and hide
        // the confirm button. The printer-setting listener is attached only in this branch.
        if ("collect".equals(order.orderState)) {
            // 收件时间
            binding.tvTime.setText(DateUtils.formatMillis(order.collectTime, "yyyy-MM-dd HH:mm:ss"));

            // 揽收使用打印按钮
            binding.tvPrintWaybill.setVisibility(View.VISIBLE);
            binding.layoutPrinter.setVisibility(View.VISIBLE);
            binding.layoutWaybill.setVisibility(View.VISIBLE);
            binding.tvConfirm.setVisibility(View.GONE);

            refreshPrinterStatus();
            binding.llPrinterSetting.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    mPresenter.onMenuAction("设置打印运单");
                }
            });
        } else {
            // Any state other than collect shows cancelTime and the confirm button; only "cancel"
            // also hides the waybill section.
            binding.layoutWaybill.setVisibility(
                    "cancel".equals(order.orderState) ? View.GONE : View.VISIBLE);
            // 撤销时间
            binding.tvTime.setText(DateUtils.formatMillis(order.cancelTime, "yyyy-MM-dd HH:mm:ss"));
            // 打印
            binding.tvPrintWaybill.setVisibility(View.GONE);
            binding.layoutPrinter.setVisibility(View.GONE);
            // 揽收
            binding.tvConfirm.setVisibility(View.VISIBLE);
        }
        // 子母件
        if (order.isMotherType()) {
            // The child-waybill link appears only when isMotherType is true.
            binding.tvChildWaybill.setVisibility(View.VISIBLE);
        } else {
            binding.tvChildWaybill.setVisibility(View.GONE);
        }
    }

    public void setVasVisible(boolean vasVisible) {
        binding.llValueAdded.setVisibility(vasVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, which reads it throughout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_de_wu_send_detail);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // UploadImgManager is asked to start uploading when the screen is destroyed.
        UploadImgManager.getInstance().startUpload();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshed on every start, so the printer labels reflect any change made while the screen
        // was in the background.
        refreshPrinterStatus();
    }
}
