/*
 * Shows a row of selectable area title tabs. Each tab is marked selected and bold from the
 * entity's selected flag, and an empty title shows a placeholder prompt instead. A tap calls the
 * subclass's onTitleClick with the tab index and its entity.
 */
package com.sf.business.module.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.business.module.data.CustomStationAreaEntity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterAreaTitleListItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题
 */
public abstract class AreaTitleListAdapter extends BaseRecyclerAdapter<AreaTitleListAdapter.AreaTitleViewHolder> {
    private List<CustomStationAreaEntity> titles;

    public AreaTitleListAdapter(Context context, ArrayList<CustomStationAreaEntity> titles) {
        // loadMore is false, so no footer row is added after the titles.
        super(context,false);
        this.titles = titles;
    }

    @Override
    public int getDataCount() {
        return titles == null ? 0 : titles.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(@NonNull AreaTitleViewHolder holder, int position) {
        CustomStationAreaEntity title = titles.get(position);
        // Selection and bold text both follow title.selected, so a selected tab is also the bold
        // one.
        holder.binding.topBarView.setItemSelected(title.selected);
        holder.binding.topBarView.setTextBold(title.selected);
        // An empty or null title falls back to the fixed placeholder text.
        holder.binding.topBarView.setText(TextUtils.isEmpty(title.title) ? "请选择" : title.title);
        // Captures position and title at bind time, so the callback gets the entity for the tab as
        // it was bound.
        holder.binding.topBarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleClick(position, title);
            }
        });
    }

    /**
     * index is the adapter position of the tapped tab.
     */
    protected abstract void onTitleClick(int index, CustomStationAreaEntity title);

    @Override
    public AreaTitleViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_area_title_list_item, parent, false);
        return new AreaTitleViewHolder(view);
    }

    static class AreaTitleViewHolder extends BaseRecyclerAdapter.ViewHolder {

        private AdapterAreaTitleListItemBinding binding;

        public AreaTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
