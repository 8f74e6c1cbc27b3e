/*
 * Shows warehouse statistics as rows: items whose itemType is 101 become header rows, and all
 * others become data rows with a date, a name and inbound, outbound and return counts. The
 * constructor's viewType is a layout mode, separate from RecyclerView view types. Mode 3 hides the
 * name column and splits the remaining screen width into three equal count columns, applied once
 * when each holder is created. questType picks the name column: 1 for express brand, 2 for
 * employee.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.scrowWarehouse.WarehouseGraphBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.LayoutBusinessItemBinding;
import com.sf.mylibrary.databinding.LayoutBusinessItemHeadBinding;
import com.yalantis.ucrop.util.ScreenUtils;

import app.util2.DateUtils;
import app.shared.CollectionUtils;

import java.util.List;

public class BusinessGraphAdapter extends BaseRecyclerAdapter<BaseRecyclerAdapter.ViewHolder> {

    /**
     * Layout mode set at construction, not the per-row view type returned by getItemViewType.
     */
    private int viewType;
    private List<WarehouseGraphBean> graphs;

    public BusinessGraphAdapter(Context context, List<WarehouseGraphBean> graphs, int viewType) {
        super(context, false);
        this.graphs = graphs;
        this.viewType = viewType;
    }

    @Override
    public int getDataCount() {
        return graphs == null?0:graphs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Rows with itemType 101 get view type 101 and the header layout; the empty check keeps an
        // empty list from being indexed.
        if(!CollectionUtils.isEmptyCollection(graphs) && graphs.get(position).itemType==101) {
            return 101;
        }else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void bindItem(@NonNull BaseRecyclerAdapter.ViewHolder holder, int position) {
        // Branches on the same view type that chose the holder class, so each cast below matches
        // what createItemViewHolder built.
        if(101 != getItemViewType(position)) {
            if(!CollectionUtils.isEmptyCollection(graphs)) {
                WarehouseGraphBean item = graphs.get(position);
                BusinessItemViewHolder businessItemViewHolder = (BusinessItemViewHolder)holder;
                // Shortens the statistics date from year-month-day to month-day for display.
                businessItemViewHolder.binding.dateText.setText(DateUtils.convertDateFormat(item.statDateStr, "yyyy-MM-dd", "MM-dd"));
                // Any questType other than 1 or 2 leaves the name text as it was.
                if(item.questType == 1) {
                    businessItemViewHolder.binding.nameText.setText(item.expressBrandName);
                }else if(item.questType == 2) {
                    businessItemViewHolder.binding.nameText.setText(item.employeeName);
                }
                businessItemViewHolder.binding.inCountText.setText(item.inWarehouseCount);
                businessItemViewHolder.binding.outCountText.setText(item.outWarehouseCount);
                businessItemViewHolder.binding.returnCountText.setText(item.returnWarehouseCount);
            }
        }else {
            // Header rows label the name column by questType: "快递公司" for brand rows and "员工" for
            // employee rows.
            if(graphs.get(position).questType == 1) {
                ((BusinessHeadViewHolder)holder).binding.nameText.setText("快递公司");
            }else if(graphs.get(position).questType == 2) {
                ((BusinessHeadViewHolder)holder).binding.nameText.setText("员工");
            }
        }
    }

    @Override
    public BaseRecyclerAdapter.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType == 101) {
            View view = inflater.inflate(R.layout.layout_business_item_head, parent, false);
            BusinessHeadViewHolder businessHeadViewHolder =  new BusinessHeadViewHolder(view);
            if(this.viewType == 3) {
                businessHeadViewHolder.binding.nameText.setVisibility(View.GONE);
                //设置宽度
                int tmpWidth = ScreenUtils.getScreenWidth(parent.getContext()) - businessHeadViewHolder.binding.dateText.getLayoutParams().width;
                int itemWidth = tmpWidth / 3;
                setViewWidth(businessHeadViewHolder.binding.inCountText, itemWidth);
                setViewWidth(businessHeadViewHolder.binding.outCountText, itemWidth);
                setViewWidth(businessHeadViewHolder.binding.returnCountText, itemWidth);
            }
            return businessHeadViewHolder;
        }else {
            // Data rows get the same mode-3 column sizing as headers so that the columns line up.
            View view = inflater.inflate(R.layout.layout_business_item, parent, false);
            BusinessItemViewHolder businessItemViewHolder = new BusinessItemViewHolder(view);
            if(this.viewType == 3) {
                businessItemViewHolder.binding.nameText.setVisibility(View.GONE);
                //设置宽度
                int tmpWidth = ScreenUtils.getScreenWidth(parent.getContext()) - businessItemViewHolder.binding.dateText.getLayoutParams().width;
                int itemWidth = tmpWidth / 3;
                setViewWidth(businessItemViewHolder.binding.inCountText, itemWidth);
                setViewWidth(businessItemViewHolder.binding.outCountText, itemWidth);
                setViewWidth(businessItemViewHolder.binding.returnCountText, itemWidth);
            }
            return businessItemViewHolder;
        }
    }

    /**
     * Changes only the width of the view's existing layout params and sets them back so the new
     * width takes effect.
     */
    private void setViewWidth(View view, int width) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }

    class BusinessHeadViewHolder extends BaseRecyclerAdapter.ViewHolder {

        private final LayoutBusinessItemHeadBinding binding;

        public BusinessHeadViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    class BusinessItemViewHolder extends BaseRecyclerAdapter.ViewHolder {

        private final LayoutBusinessItemBinding binding;

        public BusinessItemViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
