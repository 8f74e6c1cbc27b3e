/*
 * Lists shelves for stock-taking. Each row shows the shelf code, or "空货架" when it is empty, the
 * package count, and either a checked marker or the "单点" and "一键盘点" buttons.
 * ActivityStack.isForeground() chooses between two layouts when a holder is created. The holder
 * binds only the matching binding, and bindItem checks isForeground again to pick the same one.
 * Both buttons report their action name and the bound shelf to the ActionListener.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.business.module.data.takestock.TakeStockShelfBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterScanStockShelfBarBinding;
import com.sf.mylibrary.databinding.AdapterScanStockShelfBinding;

import app.core.ActivityStack;

import java.util.List;

public class ScanStockShelfDataListAdapter extends BaseRecyclerAdapter<ScanStockShelfDataListAdapter.ShelfViewHolder> {
    private List<TakeStockShelfBean> shelves;
    private ActionListener<TakeStockShelfBean> listener;

    public ScanStockShelfDataListAdapter(Context context, List<TakeStockShelfBean> shelves) {
        super(context, false);
        this.shelves = shelves;
    }

    @Override
    public int getDataCount() {
        return shelves != null ? shelves.size() : 0;
    }

    @Override
    public void bindItem(@NonNull ShelfViewHolder holder, int position) {
        TakeStockShelfBean takeStockShelfBean = shelves.get(position);
        holder.shelf = takeStockShelfBean;
        holder.position = position;
        // bindItem depends on isForeground giving the same answer as when the holder was created,
        // because only the matching binding field is set.
        if (ActivityStack.getInstance().isForeground()) {
            // Example: shelfCode "A1" gives "货架 A1"; a null or empty code gives "空货架".
            holder.singleBinding.tvShelfCode.setText(!TextUtils.isEmpty(takeStockShelfBean.shelfCode) ? String.format("货架 %s", takeStockShelfBean.shelfCode) : "空货架");
            // warehouseCount is inserted as-is, so 5 gives "此层5个包裹".
            holder.singleBinding.tvPackageCount.setText(String.format("此层%s个包裹", takeStockShelfBean.warehouseCount));
            // The buttons are made visible only in the unchecked branch; the checked branch shows
            // the marker and leaves the buttons as the layout defines them.
            if (takeStockShelfBean.alreadyCheck) {
                holder.singleBinding.tvChecked.setVisibility(View.VISIBLE);
            } else {
                holder.singleBinding.tvChecked.setVisibility(View.GONE);
                holder.singleBinding.tvSingleCheck.setVisibility(View.VISIBLE);
                holder.singleBinding.tvOneKeyCheck.setVisibility(View.VISIBLE);
            }
        } else {
            holder.barBinding.tvShelfCode.setText(!TextUtils.isEmpty(takeStockShelfBean.shelfCode) ? String.format("货架 %s", takeStockShelfBean.shelfCode) : "空货架");
            holder.barBinding.tvPackageCount.setText(String.format("此层%s个包裹", takeStockShelfBean.warehouseCount));
            if (takeStockShelfBean.alreadyCheck) {
                holder.barBinding.tvChecked.setVisibility(View.VISIBLE);
            } else {
                holder.barBinding.tvChecked.setVisibility(View.GONE);
                holder.barBinding.tvSingleCheck.setVisibility(View.VISIBLE);
                holder.barBinding.tvOneKeyCheck.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public ShelfViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        // The layout chosen here decides which binding the holder constructor creates; the two
        // choices must agree.
        if (ActivityStack.getInstance().isForeground()) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_scan_stock_shelf, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_scan_stock_shelf_bar, parent, false);
        }
        return new ShelfViewHolder(view);
    }

    class ShelfViewHolder extends ViewHolder {
        private AdapterScanStockShelfBinding singleBinding;
        private AdapterScanStockShelfBarBinding barBinding;
        private TakeStockShelfBean shelf;
        private int position;

        public ShelfViewHolder(@NonNull View itemView) {
            super(itemView);
            if (ActivityStack.getInstance().isForeground()) {
                singleBinding = DataBindingUtil.bind(itemView);
            } else {
                barBinding = DataBindingUtil.bind(itemView);
            }

            // Holders are not recycled, so each row keeps the layout and binding it was created
            // with.
            setIsRecyclable(false);
            if (ActivityStack.getInstance().isForeground()) {
                // The listeners read shelf at click time, so they report whichever shelf was last
                // bound to this holder.
                singleBinding.tvSingleCheck.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onTextItem("单点", shelf);
                    }
                });
                singleBinding.tvOneKeyCheck.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onTextItem("一键盘点", shelf);
                    }
                });
            } else {
                barBinding.tvSingleCheck.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onTextItem("单点", shelf);
                    }
                });
                barBinding.tvOneKeyCheck.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onTextItem("一键盘点", shelf);
                    }
                });
            }

        }
    }

    /**
     * A listener set here replaces any earlier one and is looked up on each click.
     */
    public void setListener(ActionListener<TakeStockShelfBean> listener) {
        this.listener = listener;
    }
}
