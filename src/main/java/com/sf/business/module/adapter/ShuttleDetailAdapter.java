/*
 * Shows one row per ShuttleTaskDetailBean in a handover detail list. Each row names its bag (or
 * loose items) and shows the handover status with a color, plus the handover time once complete.
 * When the bean is selected, the row expands a nested list of its bills through
 * ShuttleWaitBagInnerAdapter. Each holder keeps its last bound bean and position, and the click
 * callback installed once per holder reads them at click time, so OnDetailClickListener receives
 * the row the holder currently shows.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.shuttle.ShuttleTaskDetailBean;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterShuttleDetailListBinding;

import app.shared.CollectionUtils;
import app.util2.DateUtils;
import app.util2.StringUtil2;

import java.util.List;

public class ShuttleDetailAdapter extends BaseRecyclerAdapter<ShuttleDetailAdapter.DetailHolder> {
    /**
     * Held by reference, not copied. getDataCount treats null or empty as zero rows, and bindItem
     * indexes it directly.
     */
    private List<ShuttleTaskDetailBean> beans;

    public ShuttleDetailAdapter(Context context, List<ShuttleTaskDetailBean> beans) {
        super(context, false);
        this.beans = beans;
    }

    @Override
    public int getDataCount() {
        return CollectionUtils.isEmptyCollection(beans) ? 0 : beans.size();
    }

    @Override
    public void bindItem(@NonNull DetailHolder holder, int position) {
        ShuttleTaskDetailBean bean = beans.get(position);
        // The click lambda in DetailHolder reads these two fields to report this row, and a
        // recycled holder has them overwritten here.
        holder.bean = bean;
        holder.position = position;

        if (bean.virtualBagFlag) {
            holder.binding.customerInfoView.setName("散件");
        } else {
            // The count suffix is added only when StringUtil2.toInt(billCount) is positive, and it
            // then uses the raw billCount string, so "12" gives a name ending in "  (12个)".
            holder.binding.customerInfoView.setName("包号 " + StringUtil2.nullToZero(bean.bagCode) + (StringUtil2.toInt(bean.billCount) > 0 ? ("  (" + bean.billCount + "个)") : ""));
        }

        // Only complete shows the time and the green color, while doing and wait use black and
        // hide the time. Any other status leaves the text, color and time view as the holder last
        // had them.
        if ("complete".equals(bean.handoverStatus)) {
            holder.binding.customerInfoView.setText(bean.handoverStatusName);
            holder.binding.customerInfoView.setContentTextColor(ContextCompat.getColor(context, R.color.auto_green_45CE7B));
            holder.binding.shuttleTimeText.setText(DateUtils.formatMillis(bean.handoverTime, "MM-dd HH:mm:ss"));
            holder.binding.shuttleTimeText.setVisibility(View.VISIBLE);
        } else if ("doing".equals(bean.handoverStatus)) {
            holder.binding.customerInfoView.setText(bean.handoverStatusName);
            holder.binding.customerInfoView.setContentTextColor(ContextCompat.getColor(context, R.color.auto_black));
            holder.binding.shuttleTimeText.setVisibility(View.GONE);
        } else if ("wait".equals(bean.handoverStatus)) {
            holder.binding.customerInfoView.setText(bean.handoverStatusName);
            holder.binding.customerInfoView.setContentTextColor(ContextCompat.getColor(context, R.color.auto_black));
            holder.binding.shuttleTimeText.setVisibility(View.GONE);
        }

        // The selected flag sets both the header's selected state and whether the nested bill list
        // is shown.
        holder.binding.customerInfoView.setSelected(bean.selected);
        if (bean.selected) {
            holder.binding.recyclerList.setVisibility(View.VISIBLE);

            // Each bind of a selected row builds a fresh inner adapter. The layout manager it
            // needs was attached once in the holder constructor.
            holder.binding.recyclerList.setAdapter(new ShuttleWaitBagInnerAdapter(context, bean.mData));
        } else {
            holder.binding.recyclerList.setVisibility(View.GONE);
        }
    }

    @Override
    public DetailHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.adapter_shuttle_detail_list, parent, false);
        return new DetailHolder(inflate);
    }


    class DetailHolder extends BaseRecyclerAdapter.ViewHolder {
        private AdapterShuttleDetailListBinding binding;

        private int position;
        private ShuttleTaskDetailBean bean;

        public DetailHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);

            // Attached once per holder, so bindItem only has to swap adapters on the nested list.
            binding.recyclerList.setLayoutManager(new CustomLinearLayoutManager(context, RecyclerView.VERTICAL, false));
            binding.customerInfoView.getTvName().setTypeface(Typeface.DEFAULT_BOLD);
            binding.customerInfoView.getEtContent().setTypeface(Typeface.DEFAULT_BOLD);
            // Reads position and bean from this holder rather than captured locals, so it follows
            // whatever bindItem stored last. Before the first bind, bean is null and clicks are
            // dropped.
            binding.customerInfoView.setViewClickListener(tag -> {
                if (listener != null && bean != null) {
                    listener.onDetailClick(position, tag, bean);
                }
            });
        }
    }

    /**
     * Read at click time, so a listener set after holders exist still receives clicks, and null
     * silences them.
     */
    private OnDetailClickListener listener;

    public void setListener(OnDetailClickListener listener) {
        this.listener = listener;
    }

    public interface OnDetailClickListener {
        /**
         * tag is whatever customerInfoView passes to its view click listener, forwarded unchanged.
         */
        public void onDetailClick(int position, int tag, ShuttleTaskDetailBean bean);

    }
}
