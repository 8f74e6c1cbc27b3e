/*
 * Renders grouped menu items, where each group row has a title and a nested four-column grid
 * driven by a FunctionMineMenuAdapter. A click inside a grid is forwarded to this adapter's
 * listener with the group position and the item's position in the grid, so a listener can find the
 * item in two dimensions.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.CustomMineBean;
import com.sf.business.utils.view.CustomGridLayoutManager;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterCustomMineBinding;

import java.util.List;

public class CustomMineAdapter extends BaseRecyclerAdapter<CustomMineAdapter.GroupViewHolder> {

    private List<CustomMineBean> groups;
    private ItemClickListener<CustomMineBean.CustomItemMineBean> listener;

    public CustomMineAdapter(Context context, List<CustomMineBean> groups) {
        super(context, false);
        this.groups = groups;
    }

    @Override
    public int getDataCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public void bindItem(@NonNull GroupViewHolder holder, int position) {
        CustomMineBean group = groups.get(position);
        holder.binding.groupName.setText(group.groupName);
        // A new inner adapter is built on every bind, capturing this bind's group position; e.g. a
        // tap on the third item of group 1 reports (1, 2, item) when the inner adapter passes
        // subPosition 2.
        FunctionMineMenuAdapter adapter = new FunctionMineMenuAdapter(context, group.mineCustoms) {
            @Override
            protected void onMenuClick(int subPosition, CustomMineBean.CustomItemMineBean customItemMineBean) {
                // The listener is read at click time, so setting it after binding still works.
                if (listener != null) {
                    listener.onPositionItem(position, subPosition, customItemMineBean);
                }
            }
        };
        // Span count 4 sets the grid's four columns; a new layout manager is attached on each
        // bind.
        holder.binding.itemList.setLayoutManager(new CustomGridLayoutManager(context, 4));
        holder.binding.itemList.setAdapter(adapter);
    }

    @Override
    public GroupViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_custom_mine, parent, false);
        return new GroupViewHolder(itemView);
    }

    class GroupViewHolder extends ViewHolder {
        private AdapterCustomMineBinding binding;

        public GroupViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    public void setListener(ItemClickListener<CustomMineBean.CustomItemMineBean> listener) {
        this.listener = listener;
    }

    public void setGroups(List<CustomMineBean> groups) {
        // Only replaces the list reference; no change notification is sent here, so the caller
        // must refresh the view.
        this.groups = groups;
    }

}
