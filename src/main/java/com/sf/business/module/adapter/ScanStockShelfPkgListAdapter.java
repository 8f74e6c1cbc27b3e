/*
 * Renders a list of stock-take shelf package records as rows, using one of two item layouts chosen
 * by the ActivityStack foreground check. The same check runs in createItemViewHolder, in the
 * ItemViewHolder constructor and in bindItem, so each holder gets only the binding that matches
 * its inflated layout and the other binding field stays null. bindItem fills in the brand, bill
 * code, customer, pickup code, days in warehouse and three remark-derived tags. It also stores the
 * bean and position on the holder for the click handlers, which are set up once in the
 * constructor. In check mode, taps on the row content go to OnItemSelectListener, and taps on the
 * delete view go to deleteListener.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.scrowWarehouse.RemarkEntity;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.module.data.takestock.TakeStockShelfInfoDetailBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterScanQuestionDataItemBarBinding;
import com.sf.mylibrary.databinding.AdapterScanQuestionDataItemBinding;

import app.core.ActivityStack;
import app.util2.StringUtil2;
import app.util2.ViewUtils;

import java.util.List;

public class ScanStockShelfPkgListAdapter extends BaseRecyclerAdapter<ScanStockShelfPkgListAdapter.ItemViewHolder> {

    /**
     * Held by reference. getDataCount treats null as an empty list, and bindItem indexes it only
     * for positions below that count.
     */
    private List<TakeStockShelfInfoDetailBean> items;
    private OnItemSelectListener selectListener;
    /**
     * Drives the check icon in bindItem and gates content taps in the holder; changing it through
     * setCheckMode does not redraw rows by itself.
     */
    private boolean checkMode;

    public ScanStockShelfPkgListAdapter(Context context, List<TakeStockShelfInfoDetailBean> items) {
        super(context, false);
        this.items = items;
    }

    @Override
    public int getDataCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void bindItem(@NonNull ItemViewHolder holder, final int position) {
        // Bean and position are written on every bind because the click lambdas were created once
        // in the holder constructor and read these fields only when tapped.
        TakeStockShelfInfoDetailBean bean = items.get(position);
        holder.bean = bean;
        holder.position = position;

        // Null when no brand matches the code; the icon load then receives an empty string.
        ExpressInfoBean expressInfoBean = ExpressDataManager.getDefault().findExpressByCode(bean.expressBrandCode);
        // Parsed once per bind and reused for the check icon and for the cupboard, exception and
        // light-bar tags.
        RemarkEntity remarkEntity = RemarkEntity.getRemarkEntity(bean.remark);

        // Must agree with the check made when this holder was created, since only one of binding
        // or barBinding is set on a given holder.
        if (ActivityStack.getInstance().isForeground()) {
            ViewUtils.loadImage(context, holder.binding.ivBrandIcon, expressInfoBean != null ? expressInfoBean.icon : "");

            if (!TextUtils.isEmpty(bean.expressBrandName)) {
                holder.binding.tvBrandName.setText(String.format("%s", StringUtil2.nullToEmpty(bean.expressBrandName)));
                holder.binding.tvBrandName.setVisibility(View.VISIBLE);
            } else {
                holder.binding.tvBrandName.setVisibility(View.GONE);
            }
            holder.binding.tvBillCode.setText(String.format("%s", StringUtil2.nullToEmpty(bean.billCode)));
            // The text is the mobile number, a space, then the name or nothing. With mobile
            // "5550100" and no name, the text is "5550100 " with a trailing space.
            holder.binding.tvCustomer.setText(String.format("%s %s", StringUtil2.nullToEmpty(bean.customerMobile), !TextUtils.isEmpty(bean.customerName) ? bean.customerName : ""));

            // The pickup code view appears only when a suffix exists, and the shelf code is an
            // optional prefix joined with a dash. Shelf "A3" and suffix "12" give "A3-12"; an
            // empty shelf code gives just "12".
            if (!TextUtils.isEmpty(bean.pickupCodeSuffix)) {
                holder.binding.tvPickupCode.setVisibility(View.VISIBLE);
                holder.binding.tvPickupCode.setText(String.format("%s%s", !TextUtils.isEmpty(bean.shelfCode) ? String.format("%s-", bean.shelfCode) : "", bean.pickupCodeSuffix));
            } else {
                holder.binding.tvPickupCode.setVisibility(View.GONE);
            }

            // Rows stored in the cupboard always show the enabled check drawable and ignore
            // isSelected. Other rows use the selector drawable, whose state follows
            // bean.isSelected.
            if (checkMode) {
                holder.binding.ivCheck.setVisibility(View.VISIBLE);
                if (RemarkEntity.isStoreInTheExpressCupboard(remarkEntity)) {
                    holder.binding.ivCheck.setImageResource(R.drawable.svg_check_enable);
                } else {
                    holder.binding.ivCheck.setImageResource(R.drawable.check_rectangle_new_selector);
                    holder.binding.ivCheck.setSelected(bean.isSelected);
                }
            } else {
                holder.binding.ivCheck.setVisibility(View.GONE);
            }

            // 侧滑功能关闭
            holder.binding.swipeLayout.setSwipeEnabled(false);

            // The text below is set even when the day count is empty, but the view is hidden in
            // that case.
            holder.binding.tvInWarehouseDay.setVisibility(TextUtils.isEmpty(bean.inWarehouseDay)
                    ? View.GONE : View.VISIBLE);
            holder.binding.tvInWarehouseDay.setText(String.format("在库%s", bean.inWarehouseDay));

            //是否在智能柜标签
            holder.binding.cupboardTag.setVisibility(RemarkEntity.isStoreInTheExpressCupboard(remarkEntity) ? View.VISIBLE : View.GONE);

            //是否有异常标签
            holder.binding.exceptionTag.setVisibility(RemarkEntity.isHasExceptionTag(remarkEntity) ? View.VISIBLE : View.GONE);

            // The light-bar tag is shown only when the remark yields a non-empty light-bar code.
            holder.binding.lightBarTag.setVisibility(!TextUtils.isEmpty(RemarkEntity.getLightBarCode(remarkEntity))
                    ? View.VISIBLE : View.GONE);
        } else {
            // Mirrors the branch above on the bar layout; the only difference in output is the
            // "取件码 " label placed before the pickup code.
            ViewUtils.loadImage(context, holder.barBinding.ivBrandIcon, expressInfoBean != null ? expressInfoBean.icon : "");

            if (!TextUtils.isEmpty(bean.expressBrandName)) {
                holder.barBinding.tvBrandName.setText(String.format("%s", StringUtil2.nullToEmpty(bean.expressBrandName)));
                holder.barBinding.tvBrandName.setVisibility(View.VISIBLE);
            } else {
                holder.barBinding.tvBrandName.setVisibility(View.GONE);
            }
            holder.barBinding.tvBillCode.setText(String.format("%s", StringUtil2.nullToEmpty(bean.billCode)));
            holder.barBinding.tvCustomer.setText(String.format("%s %s", StringUtil2.nullToEmpty(bean.customerMobile), !TextUtils.isEmpty(bean.customerName) ? bean.customerName : ""));

            if (!TextUtils.isEmpty(bean.pickupCodeSuffix)) {
                holder.barBinding.tvPickupCode.setVisibility(View.VISIBLE);
                holder.barBinding.tvPickupCode.setText(String.format("取件码 %s%s", !TextUtils.isEmpty(bean.shelfCode) ? String.format("%s-", bean.shelfCode) : "", bean.pickupCodeSuffix));
            } else {
                holder.barBinding.tvPickupCode.setVisibility(View.GONE);
            }

            if (checkMode) {
                holder.barBinding.ivCheck.setVisibility(View.VISIBLE);
                if (RemarkEntity.isStoreInTheExpressCupboard(remarkEntity)) {
                    holder.barBinding.ivCheck.setImageResource(R.drawable.svg_check_enable);
                } else {
                    holder.barBinding.ivCheck.setImageResource(R.drawable.check_rectangle_new_selector);
                    holder.barBinding.ivCheck.setSelected(bean.isSelected);
                }
            } else {
                holder.barBinding.ivCheck.setVisibility(View.GONE);
            }

            // 侧滑功能关闭
            holder.barBinding.swipeLayout.setSwipeEnabled(false);

            holder.barBinding.tvInWarehouseDay.setVisibility(TextUtils.isEmpty(bean.inWarehouseDay)
                    ? View.GONE : View.VISIBLE);
            holder.barBinding.tvInWarehouseDay.setText(String.format("在库%s", bean.inWarehouseDay));

            //是否在智能柜标签
            holder.barBinding.cupboardTag.setVisibility(RemarkEntity.isStoreInTheExpressCupboard(remarkEntity) ? View.VISIBLE : View.GONE);

            //是否有异常标签
            holder.barBinding.exceptionTag.setVisibility(RemarkEntity.isHasExceptionTag(remarkEntity) ? View.VISIBLE : View.GONE);

            holder.barBinding.lightBarTag.setVisibility(!TextUtils.isEmpty(RemarkEntity.getLightBarCode(remarkEntity))
                    ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public ItemViewHolder createItemViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // Chooses the layout with the same foreground check the holder constructor uses to decide
        // which binding to create.
        View view = null;
        if (ActivityStack.getInstance().isForeground()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_scan_question_data_item, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_scan_question_data_item_bar, parent, false);
        }
        return new ItemViewHolder(view);
    }


    /**
     * Only stores the flag; rows already on screen pick it up only when they are bound again.
     */
    public void setCheckMode(boolean checkMode) {
        this.checkMode = checkMode;
    }

    public void setSelectListener(OnItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Binds whichever layout was inflated and wires the delete and content tap handlers once. The
     * handlers read bean, position and checkMode at tap time.
     */
    class ItemViewHolder extends BaseRecyclerAdapter.ViewHolder {

        private TakeStockShelfInfoDetailBean bean;
        private int position;
        private AdapterScanQuestionDataItemBinding binding;
        private AdapterScanQuestionDataItemBarBinding barBinding;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            if (ActivityStack.getInstance().isForeground()) {
                binding = DataBindingUtil.bind(itemView);
                // Asks RecyclerView not to recycle this holder, so each row keeps its own view.
                setIsRecyclable(false);

                // Fires only when a delete listener is set and the holder has been bound, passing
                // the action text "删除" and the bound bean.
                binding.deleteView.setOnClickListener(v -> {
                    if (deleteListener != null && bean != null) {
                        deleteListener.onTextItem("删除", bean);
                    }
                });
                // Outside check mode the tap is swallowed. Inside it, the position reported is the
                // one stored at the last bind, not a fresh adapter position.
                binding.contentView.setOnClickListener(v -> {
                    if (!checkMode) {
                        return;
                    }
                    if (selectListener != null) {
                        selectListener.onItemSelected(position, bean);
                    }
                });
            } else {
                barBinding = DataBindingUtil.bind(itemView);
                setIsRecyclable(false);

                barBinding.deleteView.setOnClickListener(v -> {
                    if (deleteListener != null && bean != null) {
                        deleteListener.onTextItem("删除", bean);
                    }
                });
                barBinding.contentView.setOnClickListener(v -> {
                    if (!checkMode) {
                        return;
                    }
                    if (selectListener != null) {
                        selectListener.onItemSelected(position, bean);
                    }
                });
            }
        }
    }

    /**
     * Receives delete taps from both layouts and is null-checked before each call.
     */
    private ActionListener<TakeStockShelfInfoDetailBean> deleteListener;

    /**
     * Receives the bound position and bean of a row tapped while check mode is on.
     */
    public interface OnItemSelectListener {
        void onItemSelected(int position, TakeStockShelfInfoDetailBean entity);
    }
}
