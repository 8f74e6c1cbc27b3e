/*
 * Shows bags waiting for handover. Each row names the bag or loose items and shows, as colored
 * HTML, how many bill codes the bag holds. When a bag is selected, its row expands those bills in
 * a nested ShuttleWaitBagInnerAdapter. Holders remember their last bag and position, so the click
 * callback set once per holder reports the current row to OnBagClickListener.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.shuttle.ShuttleWaitHandoverBean;
import com.sf.business.utils.view.CustomLinearLayoutManager;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterShuttleWaitBinding;

import app.shared.CollectionUtils;
import app.util2.StringUtil2;

import java.util.List;

public class ShuttleWaitListAdapter extends BaseRecyclerAdapter<ShuttleWaitListAdapter.BagHolder> {
    /**
     * Held by reference, and null or empty yields zero rows.
     */
    private List<ShuttleWaitHandoverBean.ShuttleBusTaskBag> bags;

    public ShuttleWaitListAdapter(Context context, List<ShuttleWaitHandoverBean.ShuttleBusTaskBag> bags) {
        super(context, false);
        this.bags = bags;
    }

    @Override
    public int getDataCount() {
        return CollectionUtils.isEmptyCollection(bags) ? 0 : bags.size();
    }

    @Override
    public void bindItem(@NonNull BagHolder holder, int position) {
        ShuttleWaitHandoverBean.ShuttleBusTaskBag bag = bags.get(position);
        // The click lambda in BagHolder reads these fields instead of captured values, so they
        // must be refreshed on every bind.
        holder.bag = bag;
        holder.position = position;

        // Loose-item bags get a fixed label, and other bags get "包号 " followed by bagCode passed
        // through StringUtil2.nullToZero.
        if (bag.virtualBagFlag) {
            holder.binding.customerInfoView.setName("散件");
        } else {
            holder.binding.customerInfoView.setName("包号 " + StringUtil2.nullToZero(bag.bagCode));
        }

        // An empty or null billCodes clears the content text on a reused holder. Three
        // codes render "3个" followed by "包裹".
        if (!CollectionUtils.isEmptyCollection(bag.billCodes)) {
            holder.binding.customerInfoView.setHtmlText(String.format("<font color='#F5AA00'>%s个</font><font color='#000000'>包裹</font>", bag.billCodes.size()));
        } else {
            holder.binding.customerInfoView.setHtmlText("");
        }

        // selected drives both the header state and the nested list. The billCodes list counted
        // above becomes the inner adapter's data.
        holder.binding.customerInfoView.setSelected(bag.selected);
        if (bag.selected) {
            holder.binding.recyclerList.setVisibility(View.VISIBLE);
            // A new inner adapter on every bind of a selected row, with the layout manager already
            // set in BagHolder.
            holder.binding.recyclerList.setAdapter(new ShuttleWaitBagInnerAdapter(context, bag.billCodes));
        } else {
            holder.binding.recyclerList.setVisibility(View.GONE);
        }
    }

    @Override
    public BagHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.adapter_shuttle_wait, parent, false);
        return new BagHolder(inflate);
    }


    class BagHolder extends BaseRecyclerAdapter.ViewHolder {
        private AdapterShuttleWaitBinding binding;

        private int position;
        private ShuttleWaitHandoverBean.ShuttleBusTaskBag bag;

        public BagHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);

            // Set once per holder, so bindItem only needs to attach an adapter.
            binding.recyclerList.setLayoutManager(new CustomLinearLayoutManager(context, RecyclerView.VERTICAL, false));
            binding.customerInfoView.getTvName().setTypeface(Typeface.DEFAULT_BOLD);
            binding.customerInfoView.getEtContent().setTypeface(Typeface.DEFAULT_BOLD);
            // bag is null until the first bind, so clicks before then are ignored.
            binding.customerInfoView.setViewClickListener(tag -> {
                if (listener != null && bag != null) {
                    listener.onBagClick(position, tag, bag);
                }
            });
        }
    }

    /**
     * Read at click time, and null disables row clicks.
     */
    private OnBagClickListener listener;

    public void setListener(OnBagClickListener listener) {
        this.listener = listener;
    }

    public interface OnBagClickListener {
        public void onBagClick(int position, int tag, ShuttleWaitHandoverBean.ShuttleBusTaskBag bag);
    }
}
