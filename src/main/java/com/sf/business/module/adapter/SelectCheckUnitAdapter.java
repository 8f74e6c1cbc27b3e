/*
 * Lists CustomerCommunityBean rows, each showing the item's text and a selection icon. Taps on the
 * row, its edit area or its delete area become calls to the overridable onItemAction hook, with an
 * action code, the position and the item. The adapter holds the list and the inflater. Each view
 * holder keeps a reference to its adapter, so its click listeners look up the current item by
 * adapter position when the tap happens rather than when the row was bound.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.estation.CustomerCommunityBean;
import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterCheckUnitItemBinding;

import java.util.List;

public class SelectCheckUnitAdapter extends RecyclerView.Adapter<SelectCheckUnitAdapter.CheckUnitViewHolder> {
    /**
     * May be null; getItemCount then reports 0. Replaced by setItems.
     */
    private List<CustomerCommunityBean> items;
    private LayoutInflater inflater;
    /**
     * Checked only by the whole-row click; edit and delete taps fire whatever its value.
     */
    private boolean itemClickable = true;

    public SelectCheckUnitAdapter(Context context, List<CustomerCommunityBean> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Empty hook for subclasses to override; all three click listeners in the view holder route
     * here.
     */
    protected void onItemAction(int action, int pos, CustomerCommunityBean item) {
    }

    /**
     * No bounds check; positions come from onBindViewHolder or from holder clicks already filtered
     * against NO_POSITION.
     */
    public CustomerCommunityBean getItem(int pos) {
        return items.get(pos);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull CheckUnitViewHolder holder, int position) {
        CustomerCommunityBean item = getItem(position);
        holder.binding.message.setText(item.getText());
        holder.binding.selectIcon.setSelected(item.isSelected());
    }

    @NonNull
    @Override
    public CheckUnitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_check_unit_item, parent, false);
        return new CheckUnitViewHolder(itemView, this);
    }

    /**
     * Swaps the list reference without notifying RecyclerView, so the caller has to trigger a
     * refresh afterwards.
     */
    public void setItems(List<CustomerCommunityBean> items) {
        this.items = items;
    }

    static class CheckUnitViewHolder<T extends BaseSelectItemEntity> extends RecyclerView.ViewHolder {
        AdapterCheckUnitItemBinding binding;

        public CheckUnitViewHolder(View itemView, SelectCheckUnitAdapter adapter) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // action 0: item, 2: edit, 1: delete
            itemView.setOnClickListener(v -> {
                if (adapter.itemClickable) {
                    int pos = getAdapterPosition();
                    // NO_POSITION appears while the row is being removed or a layout is pending;
                    // passing it to getItem would index the list at -1.
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    adapter.onItemAction(0, pos, adapter.getItem(pos));
                }
            });
            binding.editLayout.setOnClickListener(v -> {
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                adapter.onItemAction(2, pos, adapter.getItem(pos));
            });
            binding.deleteLayout.setOnClickListener(v -> {
                int pos = getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                adapter.onItemAction(1, pos, adapter.getItem(pos));
            });
        }
    }
}
