/*
 * Lists ShuttleTaskDetailBean items as plain rows that show only a bag number label and, when one
 * is present, a parcel count. It has no click handling and no expanded state.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.shuttle.ShuttleTaskDetailBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterShuttleSingleBinding;

import app.shared.CollectionUtils;
import app.util2.StringUtil2;

import java.util.List;

public class ShuttleScanSingleListAdapter extends BaseRecyclerAdapter<ShuttleScanSingleListAdapter.SingleHolder> {
    /**
     * Null or empty counts as zero rows through getDataCount.
     */
    private List<ShuttleTaskDetailBean> beans;

    @Override
    public int getDataCount() {
        return CollectionUtils.isEmptyCollection(beans) ? 0 : beans.size();
    }

    @Override
    public void bindItem(@NonNull SingleHolder holder, int position) {
        ShuttleTaskDetailBean bean = beans.get(position);

        // The suffix needs StringUtil2.toInt(billCount) above zero and then repeats the raw
        // string, so "3" gives a name ending in "  (3个包裹)".
        holder.binding.customerInfoView.setName("包号 " + StringUtil2.nullToZero(bean.bagCode) + (StringUtil2.toInt(bean.billCount) > 0 ? ("  (" + bean.billCount + "个包裹)") : ""));
    }

    @Override
    public SingleHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.adapter_shuttle_single, parent, false);
        return new SingleHolder(inflate);

    }

    /**
     * Only subclasses or classes in this package can create it.
     */
    protected ShuttleScanSingleListAdapter(Context context, List<ShuttleTaskDetailBean> beans) {
        super(context, false);
        this.beans = beans;
    }

    class SingleHolder extends BaseRecyclerAdapter.ViewHolder {
        private AdapterShuttleSingleBinding binding;

        public SingleHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // Bolding the name view once per holder covers every row that holder later shows.
            binding.customerInfoView.getTvName().setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}
