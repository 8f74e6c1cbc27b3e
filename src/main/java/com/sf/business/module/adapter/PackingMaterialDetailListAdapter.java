/*
 * Shows a list of material categories, each with a header row and a nested list that opens and
 * closes in place. Each bean's selected flag is the only expand state. bindItem reads it to pick
 * the arrow icon and the nested list's visibility. A tap on the header flips the flag and asks the
 * adapter to rebind that one row. Each holder remembers the bean and position from its last bind,
 * so the click handler knows which item to flip.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.order.MaterialListDetailBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterPackingMaterialDetailListBinding;

import java.util.List;

public class PackingMaterialDetailListAdapter extends BaseRecyclerAdapter<PackingMaterialDetailListAdapter.PackingMaterialViewHolder> {
    /**
     * Created lazily from the first parent's context in createItemViewHolder, then reused for
     * every later holder.
     */
    private LayoutInflater layoutInflater;
    private List<MaterialListDetailBean> materialList;

    @Override
    public int getDataCount() {
        // A null list counts as zero rows instead of failing.
        return materialList == null ? 0 : materialList.size();
    }

    @Override
    public void bindItem(@NonNull PackingMaterialViewHolder holder, int position) {
        MaterialListDetailBean materialBean = materialList.get(position);
        holder.materialBean = materialBean;
        holder.position = position;
        holder.binding.name.setText(materialBean.categoryName);
        // selected doubles as the expanded flag: true gives the down arrow and a visible nested
        // list, false gives the right arrow and hides the list.
        holder.binding.arrow.setImageResource(materialBean.selected ? R.drawable.svg_arrow_down_new : R.drawable.svg_right_arrow_new);

        holder.binding.list.setVisibility(materialBean.selected ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public PackingMaterialViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        View view = layoutInflater.inflate(R.layout.adapter_packing_material_detail_list, parent, false);
        return new PackingMaterialViewHolder(view);
    }

    protected PackingMaterialDetailListAdapter(Context context, List<MaterialListDetailBean> materialList) {
        super(context, false);
        // The caller's list is held by reference, so changes the caller makes to it show up on the
        // next bind.
        this.materialList = materialList;
    }

    class PackingMaterialViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private int position;
        private MaterialListDetailBean materialBean;
        private AdapterPackingMaterialDetailListBinding binding;

        public PackingMaterialViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            binding.titleLayout.setOnClickListener(v -> {
                // Flips the flag on the bean itself, so the open or closed state survives
                // recycling, then rebinds only this row, at the position recorded by the last
                // bindItem.
                materialBean.selected = !materialBean.selected;
                notifyItemChanged(position, null);
            });

        }
    }
}
