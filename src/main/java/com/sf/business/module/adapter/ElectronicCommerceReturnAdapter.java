/*
 * Renders return-order cards for a RecyclerView: bindItem fills the header, the order code and
 * both addresses from a SendOrderBean, then bindStatusViews picks the time, status icon, buttons
 * and tags from the order's source and state. Each holder keeps the order and position from its
 * last bind. Its click listeners, set once when the holder is created, read those values and
 * report an action name with the bound order to the listener from setOnItemClickListener. The tab
 * state from setTabState only changes how collected orders show freight, so set it before the list
 * is bound or refreshed.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.order.SendOrderBean;
import com.sf.business.module.data.SpecialTagEntity;
import com.sf.business.utils.view.MyLayoutManager;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterDouyinReturnBinding;

import app.billcode.cache.BillCodeSourceManager;
import app.util2.StringUtil2;
import app.util2.DateUtils;
import app.shared.CollectionUtils;
import app.shared.Logger;

import java.util.ArrayList;
import java.util.List;

public class ElectronicCommerceReturnAdapter extends BaseRecyclerAdapter<ElectronicCommerceReturnAdapter.ReturnViewHolder> {
    /**
     * Kept by reference, not copied; a null list shows zero rows.
     */
    private List<SendOrderBean> orderList;
    /**
     * Tab the list is shown under; it is only compared with "collect" while binding, and changing
     * it does not refresh rows.
     */
    private String tabState;
    private ActionListener<SendOrderBean> onItemClickListener;

    public ElectronicCommerceReturnAdapter(Context context, List<SendOrderBean> orderList) {
        this(context, orderList, false);
    }

    public ElectronicCommerceReturnAdapter(Context context, List<SendOrderBean> orderList, boolean isAddFooterView) {
        super(context, true);
        this.orderList = orderList;
    }

    @Override
    public int getDataCount() {
        return orderList == null ? 0 : orderList.size();
    }

    @Override
    public void bindItem(@NonNull ReturnViewHolder holder, int position) {
        // holder.sendOrder and holder.position must be set here because the click listeners built
        // in the holder constructor read them at click time.
        SendOrderBean sendOrder = orderList.get(position);
        holder.sendOrder = sendOrder;
        holder.position = position;

        // The brand source is looked up once per bean and stored on it, so later binds of the same
        // order skip the lookup.
        if (sendOrder.sourceBean == null) {
            sendOrder.sourceBean = BillCodeSourceManager.getInstance().findByExpressBrandCode(sendOrder.expressBrandCode);
        }
        // Unlike the flags in bindStatusViews, these also cover cancelled orders; they only choose
        // which code text goes into tvOrderCode.
        boolean isDE = "dw_return".equals(sendOrder.orderSource) && ("init".equals(sendOrder.orderState) || "cancel".equals(sendOrder.orderState));
        boolean isWeiPin = "vips_return".equals(sendOrder.orderSource) && ("init".equals(sendOrder.orderState) || "cancel".equals(sendOrder.orderState));
        //渠道信息
        holder.binding.tvPlatformName.setVisibility(TextUtils.isEmpty(sendOrder.returnPlatformName) ? View.GONE : View.VISIBLE);
        holder.binding.tvPlatformName.setText(StringUtil2.nullToDash(sendOrder.returnPlatformName));
        //单号
        if (isDE || isWeiPin) {
            //dw_return 和vips_return 的init状态 或者 已取消的显示运单号
            holder.binding.tvOrderCode.setText(sendOrder.getDeWuOrderCodeDes());
        } else {
            // Prefers the bill code; an order with no bill code yet shows its order code instead.
            holder.binding.tvOrderCode.setText(TextUtils.isEmpty(sendOrder.billCode) ? StringUtil2.nullToEmpty(sendOrder.orderCode) : sendOrder.billCode);
        }
        //取件地址
        if (sendOrder.consignorOrderAddress != null) {
            holder.binding.tvConsignorName.setText(sendOrder.consignorOrderAddress.name);
            holder.binding.tvConsignorAddress.setText(sendOrder.consignorOrderAddress.address);
        } else {
            holder.binding.tvConsignorName.setText("");
            holder.binding.tvConsignorAddress.setText("");
        }

        //收件地址
        if (sendOrder.consigneeOrderAddress != null) {
            holder.binding.tvConsigneeName.setText(sendOrder.consigneeOrderAddress.name);
            holder.binding.tvConsigneeAddress.setText(sendOrder.consigneeOrderAddress.address);
        } else {
            holder.binding.tvConsigneeName.setText("");
            holder.binding.tvConsigneeAddress.setText("");
        }
        //底部的各种状态
        bindStatusViews(holder, sendOrder);
    }

    private void bindStatusViews(ReturnViewHolder holder, SendOrderBean sendOrder) {
        // Shared buttons start hidden on every bind because rows are recycled; each state branch
        // below turns on only the views it needs.
        holder.binding.tvSubmitInfo.setVisibility(View.GONE);
        //去支付运费按钮
        holder.binding.tvPayFreight.setVisibility(View.GONE);
        //打印面单按钮
        holder.binding.tvPrint.setVisibility(View.GONE);
        //运费
        holder.binding.tvFreight.setVisibility(View.GONE);
        //查看详情
        holder.binding.tvSeeDetail.setVisibility(View.GONE);
        //扫描二维码
        holder.binding.mailingCodeView.setVisibility(View.GONE);
        holder.binding.mailingCodeView.setEnabled(false);

        boolean isDE = "dw_return".equals(sendOrder.orderSource) && "init".equals(sendOrder.orderState);
        boolean isWeiPin = "vips_return".equals(sendOrder.orderSource) && "init".equals(sendOrder.orderState);
        //todo 判断改变显示单号时，同步修改
        boolean isShowBillCode = !TextUtils.isEmpty(sendOrder.billCode) && ((!isDE && !isWeiPin) || "dy_return".equals(sendOrder.orderSource));

        if (isShowBillCode) {
            holder.binding.llShowCode.setVisibility(View.VISIBLE);
            holder.binding.tvShowCode.setEnabled(true);
        } else {
            holder.binding.llShowCode.setVisibility(View.GONE);
            holder.binding.tvShowCode.setEnabled(false);
        }
        // orderState must be non-null here, since a Java switch on a null String throws
        // NullPointerException; states that are not listed fall to the default branch.
        switch (sendOrder.orderState) {
            case "collect":
                //收件状态就是 揽件
                holder.binding.tvTime.setText(DateUtils.formatWithDayLabel(sendOrder.collectTime, "HH:mm"));
                // The status icon is selected while the parcel is collected but not yet signed.
                holder.binding.ivOrderState.setSelected(!"signed".equals(sendOrder.orderLogisticStateCode));
                holder.binding.tvPrint.setVisibility(View.VISIBLE);
                holder.binding.llBottomOperate.setVisibility(View.VISIBLE);
                if ("collect".equals(tabState)) {
                    holder.binding.tvFreight.setVisibility(View.VISIBLE);
                    // Only under the collect tab: a mailing code is shown in preference to
                    // freight, otherwise a dash placeholder is shown.
                    holder.binding.tvFreight.setText(!TextUtils.isEmpty(sendOrder.mailingCode) ? String.format("寄件码 %s", sendOrder.mailingCode) : "运费：￥--");
                } else {
                    holder.binding.tvFreight.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(sendOrder.orderLogisticStateName)) {
                    holder.binding.tvLogisticState.setVisibility(View.VISIBLE);
                    holder.binding.tvLogisticState.setText(sendOrder.orderLogisticStateName);

                    holder.binding.tvPayFreight.setVisibility(View.GONE);

                    holder.binding.tvPrint.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.tvLogisticState.setVisibility(View.GONE);
                }
                if (sendOrder.isMotherType()) {
                    holder.binding.tvMotherOrder.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.tvMotherOrder.setVisibility(View.GONE);
                }
                break;
            case "init":
                //收件状态就是 待揽件
                holder.binding.llBottomOperate.setVisibility(View.VISIBLE);
                holder.binding.tvTime.setText(DateUtils.formatWithDayLabel(sendOrder.orderTime, "HH:mm"));
                holder.binding.tvSubmitInfo.setVisibility(View.VISIBLE);
                holder.binding.ivOrderState.setSelected(true);
                holder.binding.tvLogisticState.setVisibility(View.GONE);
                holder.binding.tvMotherOrder.setVisibility(View.GONE);
                // Only dy_return orders with a mailing code get the code widget; other init orders
                // keep tvFreight and mailingCodeView hidden from the reset above.
                if ("dy_return".equals(sendOrder.orderSource) && !TextUtils.isEmpty(sendOrder.mailingCode)) {
                    holder.binding.tvFreight.setVisibility(View.VISIBLE);
                    holder.binding.tvFreight.setText("寄件码：");
                    //一码通退货寄件码显示
                    holder.binding.mailingCodeView.setVisibility(View.VISIBLE);
                    holder.binding.mailingCodeView.getEditText().setText(sendOrder.mailingCode);
                }
                break;
            case "finished":
                //收件状态就是 已收件
                holder.binding.tvTime.setText(sendOrder.finishedTime > 0 ? DateUtils.formatWithDayLabel(sendOrder.finishedTime, "HH:mm")
                        : "");
                holder.binding.ivOrderState.setSelected(true);
                holder.binding.tvLogisticState.setVisibility(View.GONE);
                holder.binding.llBottomOperate.setVisibility(View.GONE);
                if (sendOrder.isMotherType()) {
                    holder.binding.tvMotherOrder.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.tvMotherOrder.setVisibility(View.GONE);
                }
                break;
            case "cancel":
                //收件状态就是 已取消
                holder.binding.tvTime.setText(DateUtils.formatWithDayLabel(sendOrder.cancelTime, "HH:mm"));
                holder.binding.ivOrderState.setSelected(false);
                holder.binding.tvLogisticState.setVisibility(View.GONE);
                // Only vips_return orders whose cancel code is not yet verified keep the bottom
                // bar and the detail button.
                holder.binding.llBottomOperate.setVisibility("vips_return".equals(sendOrder.orderSource) && !sendOrder.cancelCodeVerified ? View.VISIBLE : View.GONE);
                holder.binding.tvSeeDetail.setVisibility("vips_return".equals(sendOrder.orderSource) && !sendOrder.cancelCodeVerified ? View.VISIBLE : View.GONE);
                if (sendOrder.isMotherType()) {
                    holder.binding.tvMotherOrder.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.tvMotherOrder.setVisibility(View.GONE);
                }
                break;
            default:
                //其他状态显示运费
                holder.binding.llBottomOperate.setVisibility(View.VISIBLE);
                holder.binding.tvTime.setText(DateUtils.formatWithDayLabel(sendOrder.orderTime, "HH:mm"));
                holder.binding.ivOrderState.setSelected(false);
                holder.binding.tvLogisticState.setVisibility(View.GONE);
                holder.binding.tvFreight.setVisibility(View.VISIBLE);
                // The fee text is shown as given; an empty fee shows the dash placeholder.
                holder.binding.tvFreight.setText(!TextUtils.isEmpty(sendOrder.totalFee) ? String.format("运费：￥%s", sendOrder.totalFee) : "运费：￥--");
                if (sendOrder.isMotherType()) {
                    holder.binding.tvMotherOrder.setVisibility(View.VISIBLE);
                } else {
                    holder.binding.tvMotherOrder.setVisibility(View.GONE);
                }
                break;
        }

        // A new layout manager and tag adapter are built on each bind, so the tag list always
        // reflects this order's tags.
        List<SpecialTagEntity> spEntities = buildTagEntities(sendOrder.tags);
        if (!CollectionUtils.isEmptyCollection(spEntities)) {
            RecyclerView.LayoutManager layoutManager = new MyLayoutManager();
            //设置是否可以自动测量
            layoutManager.setAutoMeasureEnabled(true);
            holder.binding.rvTags.setLayoutManager(layoutManager);
            // Adds the spacing decoration only when the tag list has none, so rebinding a recycled
            // row does not stack extra spacing.
            if (holder.binding.rvTags.getItemDecorationCount() > 0) {
                if (holder.binding.rvTags.getItemDecorationAt(0) == null) {
                    holder.binding.rvTags.addItemDecoration(new RecyclerViewItemDecoration(3, 14));
                }
            } else {
                holder.binding.rvTags.addItemDecoration(new RecyclerViewItemDecoration(3, 14));
            }
            holder.binding.rvTags.setAdapter(new SendTagAdapter(context, spEntities));
            holder.binding.rvTags.setVisibility(View.VISIBLE);
        } else {
            holder.binding.rvTags.setVisibility(View.GONE);
        }
    }

    /**
     * build SendTag data.
     */
    private List<SpecialTagEntity> buildTagEntities(List<SendOrderBean.SendTagBean> tagBeans) {
        // Returns null rather than an empty list when there are no tags; the caller tests the
        // result with the same emptiness check before using it.
        if (CollectionUtils.isEmptyCollection(tagBeans)) {
            return null;
        }
        List<SpecialTagEntity> spList = new ArrayList<>();
        for (SendOrderBean.SendTagBean tagBean : tagBeans) {
            // Freight insurance tags get their own background, every other tag uses the orange
            // one, and all of them use white text.
            if ("freightInsurance".equals(tagBean.tagCode)) {
                spList.add(new SpecialTagEntity(tagBean.tagName, R.color.auto_white, R.drawable.send_tag_new_bg));
            } else {
                spList.add(new SpecialTagEntity(tagBean.tagName, R.color.auto_white, R.drawable.shape_orange_f7_bg));
            }
        }
        return spList;
    }

    @Override
    public ReturnViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_douyin_return, parent, false);
        return new ReturnViewHolder(view);
    }

    class ReturnViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private AdapterDouyinReturnBinding binding;
        private SendOrderBean sendOrder;
        private int position;

        public ReturnViewHolder(@NonNull View itemView) {
            super(itemView);
            // A layout without data binding is only logged, and the holder then gets no click
            // listeners.
            binding = DataBindingUtil.bind(itemView);

            if (binding == null) {
                Logger.info("ElectronicCommerceReturnAdapter", "viewBinding is null");
                return;
            }
            // The card body, the submit-info button and the see-detail button all report the same
            // detail action.
            binding.llOrderInfo.setOnClickListener(v -> {
                notifyListener("查看详情", sendOrder, position);
            });
            //提交信息 查看详情
            binding.tvSubmitInfo.setOnClickListener(v -> {
                notifyListener("查看详情", sendOrder, position);
            });
            //查看详情
            binding.tvSeeDetail.setOnClickListener(v -> {
                notifyListener("查看详情", sendOrder, position);
            });
            //去支付运费
            binding.tvPayFreight.setOnClickListener(v -> {
                notifyListener("支付运费", sendOrder, position);
            });

            //打印面单
            binding.tvPrint.setOnClickListener(v -> {
                notifyListener("打印运单", sendOrder, position);
            });

            //显示条码
            binding.tvShowCode.setOnClickListener(v -> {
                notifyListener("显示条码", sendOrder, position);
            });
        }

        private void notifyListener(String operateType, SendOrderBean sendOrder, int position) {
            // A click that comes before any bind, or when no listener is set, is dropped.
            if (onItemClickListener != null && sendOrder != null) {
                onItemClickListener.onTextItem(operateType, sendOrder);
            }
        }
    }

    public void setTabState(String tabState) {
        // Stored only; rows already bound keep their freight text until they are rebound.
        this.tabState = tabState;
    }

    public void setOnItemClickListener(ActionListener<SendOrderBean> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
