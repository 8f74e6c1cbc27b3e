/*
 * Renders a plain list of names for a popup and reports which entry was tapped. bindItem writes
 * each bean's name and puts a click listener on the row. That listener hands the same bean to the
 * ItemClickListener given to the constructor. A null list yields no rows, and a null listener
 * makes taps do nothing.
 */
package com.sf.business.module.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.userSystem.PopupListLayoutBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterPopupListLayoutItemBinding;

import java.util.List;

public class PopupListLayoutAdapter extends BaseRecyclerAdapter<PopupListLayoutAdapter.PopupListLayoutViewHolder> {

    private List<PopupListLayoutBean> beanList;

    /**
     * Callback that receives the bean of the tapped row.
     */
    public interface ItemClickListener {
        void onItemClick(PopupListLayoutBean bean);
    }

    private ItemClickListener itemClickListener;

    @Override
    public int getDataCount() {
        return beanList == null ? 0 : beanList.size();
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(@NonNull PopupListLayoutViewHolder holder, int position) {
        PopupListLayoutBean bean = beanList.get(position);

        //设置名称逻辑
        holder.binding.nameText.setText(bean.getName());
        // A new listener is attached on every bind and replaces the previous one, so a recycled
        // row always reports the bean it currently shows.
        holder.binding.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(bean);
                }
            }
        });

    }


    @NonNull
    @Override
    public PopupListLayoutViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_popup_list_layout_item, parent, false);
        return new PopupListLayoutViewHolder(view);
    }


    public PopupListLayoutAdapter(Context context, List<PopupListLayoutBean> beanList, ItemClickListener itemClickListener) {
        super(context, false);
        this.beanList = beanList;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Static, so it cannot reach the adapter's listener; click handling is therefore wired in
     * bindItem instead of here.
     */
    static class PopupListLayoutViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private AdapterPopupListLayoutItemBinding binding;

        public PopupListLayoutViewHolder(@NonNull View itemView) {
            super(itemView);

            // For view type 1 no binding is created, and binding stays null.
            if (getItemViewType() == 1) {
                return;
            }
            binding = DataBindingUtil.bind(itemView);
        }

    }
}
