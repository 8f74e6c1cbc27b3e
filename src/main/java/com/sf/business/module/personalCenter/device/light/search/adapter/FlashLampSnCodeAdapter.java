/*
 * Lists flash-lamp SN codes one per row. It reuses a detail row layout and hides its operate and
 * status parts, so only the code shows. Rows render straight from the list given to the
 * constructor, so changes to that list appear once the owner calls notifyDataSetChanged.
 */
package com.sf.business.module.personalCenter.device.light.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.business.module.adapter.BaseRecyclerAdapter;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterFlashLampDetailBinding;

import java.util.List;

public class FlashLampSnCodeAdapter extends BaseRecyclerAdapter<FlashLampSnCodeAdapter.SnCodeViewHolder> {

    private List<String> snCodes;
    public FlashLampSnCodeAdapter(Context context, List<String> snCodes) {
        super(context, false);
        this.snCodes = snCodes;
    }

    @Override
    public int getDataCount() {
        // A null list counts as zero rows.
        return snCodes != null? snCodes.size(): 0;
    }

    @Override
    public void bindItem(@NonNull SnCodeViewHolder holder, int itemPosition) {
        String snCode = snCodes.get(itemPosition);
        // Hidden on every bind, so a reused row never shows these parts.
        holder.binding.operateView.setVisibility(View.GONE);
        holder.binding.statusView.setVisibility(View.GONE);
        holder.binding.tvSnCode.setText(snCode);
    }

    @Override
    public SnCodeViewHolder createItemViewHolder(@NonNull ViewGroup parent, int itemType) {
        View itemView = inflater.inflate(R.layout.adapter_flash_lamp_detail, parent, false);
        return new SnCodeViewHolder(itemView);
    }

    class SnCodeViewHolder extends ViewHolder {
        private AdapterFlashLampDetailBinding binding;
        public SnCodeViewHolder(@NonNull View itemView) {
            super(itemView);
            // Attaches the generated binding to the inflated row so bindItem can reach its views.
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
