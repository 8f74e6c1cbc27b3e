/*
 * Renders a list of send orders as cards, each showing the brand logo, order code, freight, sender
 * and receiver, a time and status line, action buttons and a row of tag chips. bindItem fills the
 * shared fields and calls bindStatusView to set the views that depend on orderState. It then
 * applies the statusFilter and orderSource rules, which override what bindStatusView chose. Each
 * SendTaskHolder keeps the order and position of its latest bind, and its click handlers pass a
 * fixed action label plus that order to the ActionListener. The filter, select mode and listener
 * are held on the adapter and read at bind or click time.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.estation.BillCodeSourceBean;
import com.sf.api.bean.order.SendOrderBean;
import com.sf.business.module.data.SpecialTagEntity;
import com.sf.business.utils.view.MyLayoutManager;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterSendTaskBinding;
import com.sf.tracer.ClickTracer;

import app.billcode.cache.BillCodeSourceManager;
import app.shared.CollectionUtils;
import app.util2.DateUtils;
import app.util2.StatusTextUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 寄件任务列表
 */
public class SendTaskAdapter extends BaseRecyclerAdapter<SendTaskAdapter.SendTaskHolder> {

    /**
     * Backing list, held by reference; getDataCount treats null as empty, while bindItem reads it
     * directly by position.
     */
    private List<SendOrderBean> orders;

    /**
     * Null or empty means no filter: bindItem then hides the select button on every row and hides
     * the fee views for the two return sources; "sent" hides only the select button; any other
     * value keeps what bindStatusView set.
     */
    private String statusFilter;                    // 不同状态过滤

    /**
     * When true the status label is shown on rows, except that the default branch of
     * bindStatusView hides it whatever this flag says.
     */
    private boolean hasSelectMode;

    /**
     * Receives every button tap from the holders; while it is null, taps are dropped.
     */
    private ActionListener<SendOrderBean> listener;

    /**
     * Defaults to no select mode, so status labels start hidden.
     */
    public SendTaskAdapter(Context context, List<SendOrderBean> orders) {
        this(context, orders, false);
    }

    public SendTaskAdapter(Context context, List<SendOrderBean> orders, boolean hasSelectMode) {
        super(context, true);
        this.orders = orders;
        this.hasSelectMode = hasSelectMode;
    }

    @Override
    public int getDataCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public void bindItem(@NonNull SendTaskHolder holder, int position) {
        // The holder keeps the item and position so that its click lambdas, created once in the
        // constructor, report whatever row it is bound to after recycling.
        SendOrderBean item = orders.get(position);
        holder.order = item;
        holder.position = position;

        //设置运单源
        if (item.sourceBean == null) {
            // Looked up by expressBrandCode only on the first bind and cached on the bean, so
            // later binds skip the manager.
            item.sourceBean = BillCodeSourceManager.getInstance().findByExpressBrandCode(item.expressBrandCode);
        }

        //logo显示
        if (!TextUtils.isEmpty(item.billCode)) {
            // The logo depends on billCode, not on the brand: an order without a waybill number
            // shows no logo even when its brand is known.
            ViewUtils.loadImage(context, holder.binding.ivExpressLogo, item.getExpressUrl());
            holder.binding.ivExpressLogo.setVisibility(View.VISIBLE);
        } else {
            holder.binding.ivExpressLogo.setVisibility(View.GONE);
        }

        //订单号
        holder.binding.tvOrderCode.setText(item.getOrderCodeDes());
        // For example totalFee "12.5" shows "运费：￥12.5", and a null or empty fee shows "运费：￥--".
        holder.binding.tvFreight.setText(!TextUtils.isEmpty(item.totalFee) ? String.format("运费：￥%s", item.totalFee) : "运费：￥--");

        //发件地址
        if (item.consignorOrderAddress != null) {
            holder.binding.tvConsignorName.setText(item.consignorOrderAddress.name);
            holder.binding.tvConsignorAddress.setText(item.consignorOrderAddress.address);
        } else {
            // Cleared explicitly because a reused holder may still show a previous order's text.
            holder.binding.tvConsignorName.setText("");
            holder.binding.tvConsignorAddress.setText("");
        }

        //收件地址
        if (item.consigneeOrderAddress != null) {
            holder.binding.tvConsigneeName.setText(item.consigneeOrderAddress.name);
            holder.binding.tvConsigneeAddress.setText(item.consigneeOrderAddress.address);
        } else {
            holder.binding.tvConsigneeName.setText("");
            holder.binding.tvConsigneeAddress.setText("");
        }

        //状态
        holder.binding.tvPaymentType.setVisibility(View.VISIBLE);
        // Both are reset to visible before bindStatusView and the filter step, because later steps
        // can only hide them and a recycled row may still be hidden from a return-source order.
        holder.binding.tvFreight.setVisibility(View.VISIBLE);
        bindStatusView(holder, item);
        // Mirrors the bean's own selected flag; the adapter does not toggle it, and a tap is only
        // reported to the listener.
        holder.binding.ivSelect.setSelected(item.selected);

        //按状态过滤调整选择按钮等控件的显示
        if (!TextUtils.isEmpty(statusFilter)) {
            // Runs after bindStatusView, so this hide overrides the select button it may have
            // shown for init or collect orders.
            if ("sent".equals(statusFilter)) {
                holder.binding.ivSelect.setVisibility(View.GONE);
            }
        } else {
            // With no filter the select button is hidden on every row, whatever the state.
            holder.binding.ivSelect.setVisibility(View.GONE);
            // 特定来源的订单隐藏费用相关控件
            if ("dy_return".equals(item.orderSource) || "dw_return".equals(item.orderSource)) {
                // Return orders from these two sources hide all fee views and the send-again
                // button, overriding the tag step in bindStatusView, which may have shown
                // send-again.
                holder.binding.tvPaymentType.setVisibility(View.GONE);
                holder.binding.tvPay.setVisibility(View.GONE);
                holder.binding.tvFreight.setVisibility(View.GONE);
                holder.binding.tvSendAgain.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public SendTaskHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching; the binding is created in the holder constructor.
        View view = inflater.inflate(R.layout.adapter_send_task, parent, false);
        return new SendTaskHolder(view);
    }

    /**
     * Takes effect only on rows bound after the call; nothing is refreshed here.
     */
    public void setStatusFilter(String statusFilter) {
        this.statusFilter = statusFilter;
    }

    public void setItemListener(ActionListener<SendOrderBean> listener) {
        this.listener = listener;
    }

    /**
     * The three action buttons are reset to hidden first, so each state branch only has to show
     * what it needs; the confirm-collect button stays hidden for every state here.
     */
    private void bindStatusView(SendTaskHolder holder, SendOrderBean order) {
        holder.binding.tvConfirmCollect.setVisibility(View.GONE);   //确认揽收按钮
        holder.binding.tvPay.setVisibility(View.GONE);   //去支付
        holder.binding.tvPrint.setVisibility(View.GONE);   //打印运单

        //状态名称
        holder.binding.tvStatus.setVisibility(hasSelectMode ? View.VISIBLE : View.GONE);

        //条码
        if (!TextUtils.isEmpty(order.billCode)) {
            // The barcode row and its button follow billCode, so the show-barcode action is
            // disabled for orders without a waybill number.
            holder.binding.llBillCode.setVisibility(View.VISIBLE);
            holder.binding.tvShowBarcode.setEnabled(true);
        } else {
            holder.binding.llBillCode.setVisibility(View.GONE);
            holder.binding.tvShowBarcode.setEnabled(false);
        }

        // Each branch picks the time field and the indicator for one state: init uses orderTime,
        // collect uses collectTime and cancel uses cancelTime. Any other state falls back to
        // orderTime, with the status label and select button hidden.
        switch (order.orderState) {
            case "init":  //待揽收
                holder.binding.tvTime.setText(DateUtils.formatWithDayLabel(order.orderTime, "HH:mm"));   //时间
                holder.binding.tvPaymentType.setText(StatusTextUtils.getPaymentTypeText(order.paymentType));   //支付类型
                holder.binding.viewStatusIndicator.setSelected(true);

                holder.binding.tvStatus.setText("待揽收");                 //状态
                holder.binding.tvStatus.setSelected(true);              //状态颜色

                holder.binding.ivSelect.setVisibility(View.VISIBLE);    //选择按钮
                holder.binding.tvLogisticState.setVisibility(View.GONE);      //物流状态标签
                holder.binding.tvMotherTag.setVisibility(View.GONE);      //母单标签
                break;
            case "collect":  //已揽收
                holder.binding.tvTime.setText(DateUtils.formatWithDayLabel(order.collectTime, "HH:mm"));   //时间
                holder.binding.tvPaymentType.setText(StatusTextUtils.getPaymentTypeText(order.paymentType));   //支付类型
                // For collected orders the indicator stays highlighted until the logistic state
                // code reads "signed".
                holder.binding.viewStatusIndicator.setSelected(!"signed".equals(order.orderLogisticStateCode));

                //待支付时显示去支付
                if (BillCodeSourceBean.isSF(order.expressBrandCode) && StatusTextUtils.isCashPendingNotSuccess(order.paymentType, order.paymentState)) {
                    // When isSF accepts the brand code and isCashPendingNotSuccess accepts the
                    // payment type and state, the payment type text is blanked and the pay button
                    // is shown in its place.
                    holder.binding.tvPaymentType.setText("");
                    holder.binding.tvPay.setVisibility(View.VISIBLE);
                }

                holder.binding.tvPrint.setVisibility(View.VISIBLE);

                holder.binding.tvStatus.setSelected(false);
                holder.binding.ivSelect.setVisibility(View.VISIBLE);                        //选择按钮
                // A non-empty logistic state name wins over the plain collected label. It fills
                // both the tag and the status text, hides select, pay and print again, and
                // restores the payment type text blanked above.
                if (!TextUtils.isEmpty(order.orderLogisticStateName)) {
                    holder.binding.tvLogisticState.setVisibility(View.VISIBLE);
                    holder.binding.tvLogisticState.setText(order.orderLogisticStateName);
                    holder.binding.tvStatus.setText(order.orderLogisticStateName);
                    //有物流状态时不显示选择、支付和打印按钮
                    holder.binding.ivSelect.setVisibility(View.GONE);
                    holder.binding.tvPay.setVisibility(View.GONE);
                    holder.binding.tvPrint.setVisibility(View.GONE);
                    holder.binding.tvPaymentType.setText(StatusTextUtils.getPaymentTypeText(order.paymentType));
                } else {
                    holder.binding.tvLogisticState.setVisibility(View.GONE);
                    holder.binding.tvStatus.setText("已揽收");
                }
                holder.binding.tvMotherTag.setVisibility(order.isMotherType() ? View.VISIBLE : View.GONE);      //母单标签
                break;
            case "cancel"://已取消
                holder.binding.tvTime.setText(DateUtils.formatWithDayLabel(order.cancelTime, "HH:mm"));   //时间
                holder.binding.tvPaymentType.setText(StatusTextUtils.getPaymentTypeText(order.paymentType));   //支付类型
                holder.binding.viewStatusIndicator.setSelected(false);

                holder.binding.tvStatus.setText("已取消");     //状态
                holder.binding.tvStatus.setSelected(false);   //状态颜色

                holder.binding.ivSelect.setVisibility(View.GONE);    //选择按钮
                holder.binding.tvLogisticState.setVisibility(View.GONE);      //物流状态标签
                holder.binding.tvMotherTag.setVisibility(order.isMotherType() ? View.VISIBLE : View.GONE);      //母单标签
                break;
            default:
                holder.binding.tvTime.setText(DateUtils.formatWithDayLabel(order.orderTime, "HH:mm"));   //时间
                holder.binding.tvPaymentType.setText(StatusTextUtils.getPaymentTypeText(order.paymentType));   //支付类型
                holder.binding.viewStatusIndicator.setSelected(false);
                // Unknown states never show the status label, even in select mode.
                holder.binding.tvStatus.setVisibility(View.GONE);
                holder.binding.ivSelect.setVisibility(View.GONE);
                holder.binding.tvLogisticState.setVisibility(View.GONE);
                holder.binding.tvMotherTag.setVisibility(order.isMotherType() ? View.VISIBLE : View.GONE);
                break;
        }

        //特殊标签
        List<SpecialTagEntity> sendTags = buildSpecialTags(order.tags);
        if (!CollectionUtils.isEmptyCollection(sendTags)) {
            // A new layout manager and adapter are set on every bind, so the chip list always
            // reflects this order's tags.
            RecyclerView.LayoutManager mLayoutManager = new MyLayoutManager();
            // 设置自动测量
            mLayoutManager.setAutoMeasureEnabled(true);
            holder.binding.rvTags.setLayoutManager(mLayoutManager);
            // Spacing is added only when index 0 holds no decoration, so rebinding a recycled
            // holder does not stack extra gaps.
            if (holder.binding.rvTags.getItemDecorationCount() > 0) {
                if (holder.binding.rvTags.getItemDecorationAt(0) == null) {
                    holder.binding.rvTags.addItemDecoration(new RecyclerViewItemDecoration(6, ViewUtils.getDimenPixelSize(R.dimen.dp_6)));
                }
            } else {
                holder.binding.rvTags.addItemDecoration(new RecyclerViewItemDecoration(6, ViewUtils.getDimenPixelSize(R.dimen.dp_6)));
            }
            holder.binding.rvTags.setAdapter(new SendTagAdapter(context, sendTags));
            holder.binding.rvTags.setVisibility(View.VISIBLE);
            holder.binding.tvSendAgain.setVisibility(View.GONE);
        } else {
            holder.binding.rvTags.setVisibility(View.GONE);
            holder.binding.tvSendAgain.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 构建订单特殊标签显示列表
     */
    private List<SpecialTagEntity> buildSpecialTags(List<SendOrderBean.SendTagBean> tags) {
        // Returns null rather than an empty list for null or empty input; the caller's
        // isEmptyCollection check covers both.
        if (CollectionUtils.isEmptyCollection(tags)) {
            return null;
        }

        List<SpecialTagEntity> specialTags = new ArrayList<>();

        for (SendOrderBean.SendTagBean sendTagBean : tags) {
            // Each tag becomes a chip with the tag's name, white text and the shared send-tag
            // background, in the same order as the tags.
            specialTags.add(new SpecialTagEntity(sendTagBean.tagName, R.color.auto_white, R.drawable.send_tag_new_bg));
        }

        return specialTags;
    }

    /**
     * Holder for one order card, built once per view and rebound many times.
     */
    class SendTaskHolder extends ViewHolder {

        private AdapterSendTaskBinding binding;

        private SendOrderBean order;

        private int position;

        public SendTaskHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);

            // Each listener reads order and position from the fields at tap time, not at
            // construction, so it tracks the current bind. The label is the only thing that tells
            // the listener which button was pressed.
            binding.viewDetail.setOnClickListener(v -> onItemAction("查看详情", order, position));          //查看详情

            binding.tvConfirmCollect.setOnClickListener(v -> onItemAction("确认揽收", order, position));          //确认揽收

            binding.tvPay.setOnClickListener(v -> onItemAction("支付运费", order, position));          //立即支付

            binding.tvPrint.setOnClickListener(v -> onItemAction("打印运单", order, position));          //打印运单

            binding.tvShowBarcode.setOnClickListener(v -> onItemAction("显示条码", order, position));          //显示条码
            binding.ivSelect.setOnClickListener(v -> onItemAction("寄件单条选中", order, position));       //选中
            binding.tvSendAgain.setOnClickListener(v -> onItemAction("寄件再来一单", order, position));       //再来一单
        }

        @ClickTracer
        private void onItemAction(String text, SendOrderBean order, int position) {
            if (listener != null && order != null) {
                listener.onTextItem(text, order);
            }
        }
    }
}
