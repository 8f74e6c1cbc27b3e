/*
 * Adapter that shows a list of service flags, each as an icon and a name, with no click handling;
 * the list is held by reference, and a null list shows no rows.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.ExpressBrandServiceFlagBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterExpressBrandServiceNewBinding;

import java.util.List;

public class ExpressBrandServiceNewAdapter extends BaseRecyclerAdapter<ExpressBrandServiceNewAdapter.ExpressBrandServiceNewViewHolder> {

    private final List<ExpressBrandServiceFlagBean> flagList;

    public ExpressBrandServiceNewAdapter(Context context, List<ExpressBrandServiceFlagBean> flagList) {
        super(context, false);
        this.flagList = flagList;
    }

    @Override
    public int getDataCount() {
        return flagList != null ? flagList.size() : 0;
    }

    @Override
    public void bindItem(@NonNull ExpressBrandServiceNewViewHolder holder, int position) {
        ExpressBrandServiceFlagBean item = flagList.get(position);
        holder.position = position;
        // picIcon is used directly as a drawable resource id and set as the view's background
        // rather than loaded as an image, so it must hold a valid resource id.
        holder.binding.iconImage.setBackgroundResource(item.picIcon);
        // The name is set as it is, without the null-to-empty conversion used for text elsewhere
        // in these adapters.
        holder.binding.nameText.setText(item.name);
    }

    @Override
    public ExpressBrandServiceNewViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_express_brand_service_new, parent, false);
        return new ExpressBrandServiceNewViewHolder(view);
    }

    class ExpressBrandServiceNewViewHolder extends ViewHolder {
        private AdapterExpressBrandServiceNewBinding binding;
        private int position;

        public ExpressBrandServiceNewViewHolder(View view) {
            super(view);
            // The holder only binds its views; it registers no listeners.
            binding = DataBindingUtil.bind(view);
        }
    }

}
