/*
 * Adapter for express brand service rows, each showing a named switch and a description. The
 * switch is checked when serviceOpenStatus is "0", and a switch change reports type 0 to the click
 * listener with the holder's cached position and bean. Rows come from serviceList, and zero rows
 * are shown while it is null.
 */
package com.sf.business.module.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.ExpressBrandServiceBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterExpressBrandServiceBinding;

import app.util2.StringUtil2;

import java.util.List;

public class ExpressBrandServiceAdapter extends BaseRecyclerAdapter<ExpressBrandServiceAdapter.ExpressBrandServiceViewHolder> {

    private List<ExpressBrandServiceBean> serviceList;
    private ItemClickListener<ExpressBrandServiceBean> clickListener;

    protected ExpressBrandServiceAdapter() {
        super(null, false);
    }

    @Override
    public int getDataCount() {
        return serviceList != null ? serviceList.size() : 0;
    }

    @Override
    public void bindItem(@NonNull ExpressBrandServiceViewHolder holder, int position) {
        ExpressBrandServiceBean entity = serviceList.get(position);
        holder.position = position;
        holder.bean = entity;
        // Any value other than "0", null included, leaves the switch unchecked.
        holder.binding.serviceSwitch.setChecked("0".equals(entity.serviceOpenStatus)); //0代表开启状态
        holder.binding.serviceSwitch.setName(StringUtil2.nullToEmpty(entity.serviceName));
        holder.binding.descriptionText.setText(StringUtil2.nullToEmpty(entity.serviceDescription));
    }

    @Override
    public ExpressBrandServiceViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_express_brand_service, parent, false);
        return new ExpressBrandServiceViewHolder(view);
    }

    class ExpressBrandServiceViewHolder extends ViewHolder {

        private AdapterExpressBrandServiceBinding binding;
        private int position;
        private ExpressBrandServiceBean bean;

        public ExpressBrandServiceViewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
            // The new checked value is not forwarded: the listener receives only position, type 0
            // and bean, and must read or update the bean's status itself.
            binding.serviceSwitch.setCheckedChangeListener(isChecked -> {
                if (clickListener != null && bean != null) {
                    clickListener.onPositionItem(position, 0, bean);
                }
            });
        }
    }

}
