/*
 * Shows TakeNumRuleEntity groups as a titled list, and each row holds a nested four-column grid of
 * that group's entries. Binding a group builds a fresh ShelfGroupItemAdapter over its
 * shelfCodeList and hands it the listener stored here, so taps on entries in any group reach one
 * OnItemClickListener. The grid layout and spacing are set once per holder, in its constructor.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.module.data.TakeNumRuleEntity;
import com.sf.business.utils.view.CustomGridLayoutManager;
import com.sf.business.utils.view.RecyclerViewItemDecoration;
import com.sf.mylibrary.R;

import app.shared.CollectionUtils;
import app.util2.ViewUtils;

import java.util.List;

public class ShelfGroupAdapter extends RecyclerView.Adapter<ShelfGroupAdapter.GroupHolder> {

    private LayoutInflater inflater;
    /**
     * Protected so subclasses can read it; getItemCount treats null as empty.
     */
    protected List<TakeNumRuleEntity.GroupShelfEntity> groups;

    private ShelfGroupItemAdapter.OnItemClickListener itemListener;

    public ShelfGroupAdapter(Context context, List<TakeNumRuleEntity.GroupShelfEntity> groups) {
        inflater = LayoutInflater.from(context);
        this.groups = groups;
    }

    /**
     * Subclasses may override this to inflate another row layout, which must still contain
     * tvGroupName and rvItemList.
     */
    protected int getLayoutId() {
        return R.layout.adapter_group_layout;
    }

    @NonNull
    @Override
    public GroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(getLayoutId(), parent, false);
        return new GroupHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupHolder holder, int position) {
        TakeNumRuleEntity.GroupShelfEntity item = groups.get(position);
        holder.groupName.setText(item.groupName);

        if (!CollectionUtils.isEmptyCollection(item.shelfCodeList)) {
            // A new child adapter is made on every bind and carries the listener current at bind
            // time, so a listener set later reaches only rows bound after it.
            ShelfGroupItemAdapter adapter = new ShelfGroupItemAdapter(inflater.getContext(), item.shelfCodeList);
            adapter.setItemListener(itemListener);
            holder.itemList.setAdapter(adapter);
            holder.itemList.setVisibility(View.VISIBLE);
        } else {
            // Groups with no entries hide the grid entirely.
            holder.itemList.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return groups != null ? groups.size() : 0;
    }

    /**
     * Swaps the list reference without notifying the RecyclerView, so the caller must trigger the
     * refresh.
     */
    public void setGroups(List<TakeNumRuleEntity.GroupShelfEntity> groups) {
        this.groups = groups;
    }

    public void setItemListener(ShelfGroupItemAdapter.OnItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        TextView groupName;
        RecyclerView itemList;

        public GroupHolder(@NonNull View itemView) {
            super(itemView);
            groupName = itemView.findViewById(R.id.tvGroupName);
            itemList = itemView.findViewById(R.id.rvItemList);

            // The grid and its spacing are set up once per holder rather than per bind, so
            // recycled holders keep them. The decoration is added only when index 0 holds none,
            // with 4 and the dp_12 size passed to it.
            itemList.setLayoutManager(new CustomGridLayoutManager(itemView.getContext(), 4));
            if (itemList.getItemDecorationCount() > 0) {
                if (itemList.getItemDecorationAt(0) == null) {
                    itemList.addItemDecoration(new RecyclerViewItemDecoration(4, ViewUtils.getDimenPixelSize(R.dimen.dp_12)));
                }
            } else {
                itemList.addItemDecoration(new RecyclerViewItemDecoration(4, ViewUtils.getDimenPixelSize(R.dimen.dp_12)));
            }
        }
    }
}
