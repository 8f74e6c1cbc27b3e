/*
 * Shows stock-check records as swipeable rows with brand icon, waybill, customer, the old take
 * code struck through and the current take code. A missing brand name and icon are filled in from
 * ExpressDataManager by brand code and written back onto the record. Flags set through the setters
 * control the checkbox, the content area, swiping and, in mode 1, a freight-collect tag. None of
 * the setters refresh the list, so callers notify afterwards. Deletion removes the record from
 * stocks here and reports it through onItemDeleted, while selection is only reported to the
 * OnItemCheckedListener.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.daimajia.swipe.SwipeLayout;
import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.api.bean.scrowWarehouse.CheckStockRes;
import com.sf.business.module.data.manager.ExpressDataManager;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterInventoryListBinding;

import app.shared.CollectionUtils;
import app.util2.StringUtil2;
import app.util2.ViewUtils;

import java.util.List;

/**
 * 库存表的适配器
 */
public class InventoryAdapter extends BaseRecyclerAdapter<InventoryAdapter.InventoryViewHolder> {

    /**
     * Shared with the caller; the delete button removes entries from this same list.
     */
    private List<CheckStockRes> stocks;

    private boolean showDelete;
    private boolean showCheckbox;

    private OnItemCheckedListener checkedListener;

    /**
     * 0 by default, and only 1 turns on the freight-collect tag.
     */
    private int mode = 0;
    private boolean swipeEnabled;


    public InventoryAdapter(Context context, List<CheckStockRes> stocks) {
        super(context, false);
        this.stocks = stocks;

    }

    @Override
    public int getDataCount() {
        return stocks == null ? 0 : stocks.size();
    }

    @Override
    public void bindItem(@NonNull InventoryViewHolder holder, int position) {
        final CheckStockRes stock = stocks.get(position);

        // The lookup result is stored on the record, so once a name is found, later binds of the
        // same record skip the lookup.
        if (TextUtils.isEmpty(stock.expressBrandName)) {
            ExpressInfoBean bean = ExpressDataManager.getDefault().findExpressByCode(stock.expressBrandCode);
            if (bean != null) {
                stock.expressBrandName = bean.name;
                stock.expressBrandUrl = bean.getIconUrl();
            }
        }
        // The icon is loaded only when a URL exists, whether it came from the record or from the
        // lookup.
        if (!TextUtils.isEmpty(stock.expressBrandUrl)) {
            ViewUtils.loadImage(context, holder.binding.brandIcon, stock.expressBrandUrl);
        }

        // Null parts become empty, so brand "X" with no bill code shows "X " with a trailing
        // space.
        holder.binding.billCodeText.setText(String.format("%s %s", StringUtil2.nullToEmpty(stock.expressBrandName), StringUtil2.nullToEmpty(stock.billCode)));
        holder.binding.customerText.setText(String.format("%s %s", StringUtil2.nullToEmpty(stock.customerMobile), StringUtil2.nullToEmpty(stock.customerName)));
        holder.binding.beforeTakeCodeText.setText(stock.beforeTakeCode);
        holder.binding.takeCodeText.setText(stock.getTakeCode());

        // Listeners are reattached on every bind so they capture this row's stock. The record is
        // removed by object rather than index, and the whole dataset is then refreshed so later
        // positions shift.
        holder.binding.deleteButton.setOnClickListener(v -> {
            holder.binding.swipeLayout.close(false);
            stocks.remove(stock);
            onItemDeleted(stock);
            notifyDataSetChanged();
        });

        // Taps go through DebouncedClickListener before reaching onItemClicked with the position
        // captured at this bind.
        holder.binding.contentLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                onItemClicked(stock, position);
            }
        });

        // A recycled holder may still be swiped open, so it is closed without animation before
        // reuse.
        if (holder.binding.swipeLayout.getOpenStatus() == SwipeLayout.Status.Open) {

            holder.binding.swipeLayout.close(false);
        }

        holder.binding.swipeLayout.setSwipeEnabled(swipeEnabled);
        holder.binding.selectImage.setVisibility(showCheckbox ? View.VISIBLE : View.GONE);
        // Selection state lives on the record, so it survives holder recycling.
        if (stocks.get(position).selected) {
            holder.binding.selectImage.setBackgroundResource(R.mipmap.ic_item_selected);
        } else {
            holder.binding.selectImage.setBackgroundResource(R.mipmap.ic_item_unselect);
        }

        //点击事件
        holder.binding.selectLayout.setOnClickListener(v -> {
            // Reports the inverted state without changing selected; the listener has to update the
            // record and refresh before the icon changes.
            if (checkedListener != null) {
                checkedListener.onChecked(position, !stocks.get(position).selected);
            }
        });
        holder.binding.contentLayout.setVisibility(showDelete ? View.VISIBLE : View.GONE);

        if (mode == 1) {

            // Example: tags ["freight_collect"] show the tag, while an empty or null collection,
            // or one with only other tags, hides it.
            if (CollectionUtils.isEmptyCollection(stocks.get(position).specialTags)) {
                holder.binding.freightCollectTag.setVisibility(View.GONE);
            } else if (stocks.get(position).specialTags.contains("freight_collect")) {
                holder.binding.freightCollectTag.setVisibility(View.VISIBLE);
            } else {
                holder.binding.freightCollectTag.setVisibility(View.GONE);
            }


        } else {
            holder.binding.freightCollectTag.setVisibility(View.GONE);
        }
    }

    @Override
    public InventoryViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_inventory_list, parent, false);
        return new InventoryViewHolder(itemView);
    }

    class InventoryViewHolder extends ViewHolder {
        private AdapterInventoryListBinding binding;


        public InventoryViewHolder(@NonNull View itemView) {
            super(itemView);
            // The strike-through is set once per holder, since every row shows the old take code
            // crossed out.
            binding = DataBindingUtil.bind(itemView);
            //添加中划线
            binding.beforeTakeCodeText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * Empty hooks for subclasses; onItemDeleted runs after the record has already left stocks.
     */
    protected void onItemDeleted(CheckStockRes stockBean) {
    }

    protected void onItemClicked(CheckStockRes stockBean, int position) {
    }

    public void setShowCheckbox(boolean showCheckbox) {
        this.showCheckbox = showCheckbox;
    }

    public void setOnCheckedListener(OnItemCheckedListener listener) {
        this.checkedListener = listener;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void setSwipeEnabled(boolean swipeEnabled){
        this.swipeEnabled=swipeEnabled;
    }
    public interface OnItemCheckedListener {
        void onChecked(int position, boolean checked);
    }

    /**
     * Pass mode 1 to turn on the freight-collect tag.
     */
    public InventoryAdapter(Context context, List<CheckStockRes> stocks, int mode) {
        super(context, false);
        this.stocks = stocks;
        this.mode = mode;
    }
}
