/*
 * Adapter built directly on RecyclerView.Adapter that shows express entries with icon, text and a
 * selection mark. The mark is always visible and reflects each bean's isSelected. A tap on a row
 * calls the empty onItemClick hook with the bean bound there, so subclasses decide what a tap
 * does, including changing the selection and refreshing rows.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterExpressInfoBinding;

import app.util2.ViewUtils;

import java.util.List;

public class ExpressCheckAdapter extends RecyclerView.Adapter<ExpressCheckAdapter.ExpressCheckViewHolder> {

    private List<ExpressInfoBean> expressList;
    private LayoutInflater inflater;

    public ExpressCheckAdapter(Context context, List<ExpressInfoBean> expressList) {
        this.inflater = LayoutInflater.from(context);
        this.expressList = expressList;
    }

    /**
     * RecyclerView binds only positions below getItemCount, which is zero for a null list, so
     * binding does not reach this with a null list.
     */
    public ExpressInfoBean getItem(int position) {
        return expressList.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ExpressCheckViewHolder holder, int position) {
        ExpressInfoBean entity = getItem(position);
        holder.bean = entity;
        holder.binding.nameText.setText(entity.getText());
        holder.binding.selectedImage.setSelected(entity.isSelected());
        holder.binding.selectedImage.setVisibility(View.VISIBLE);
        // The image is loaded with the icon view's own context, since this adapter keeps only an
        // inflater.
        ViewUtils.loadImage(holder.binding.iconImage.getContext(), holder.binding.iconImage, entity.getIconUrl());
    }

    @Override
    public int getItemCount() {
        return expressList != null ? expressList.size() : 0;
    }

    @NonNull
    @Override
    public ExpressCheckViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_express_info, parent, false);
        return new ExpressCheckViewHolder(view);
    }

    /**
     * Does nothing here; override it to act on taps and to update selection flags and rows.
     */
    protected void onItemClick(ExpressInfoBean bean) {   //单击的时候的操作
    }

    class ExpressCheckViewHolder extends RecyclerView.ViewHolder {

        AdapterExpressInfoBinding binding;
        ExpressInfoBean bean;

        public ExpressCheckViewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
            // The click reads the holder's bean field at tap time, so it passes whichever bean was
            // last bound into this holder.
            itemView.setOnClickListener(v -> onItemClick(bean));
        }

    }

}
