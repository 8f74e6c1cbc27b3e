/*
 * Renders express companies as rows with a name, an icon and a switch whose selected state mirrors
 * the bean's flag. A tap on a row reports its position and bean to an optional listener. The list
 * is held by reference, so callers change the beans and then call notify instead of passing a new
 * list. Each holder keeps the bean and position from its last bind for the click handler.
 */
package com.sf.business.module.dispatch.scanningWarehousing.whitelist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.common.ExpressInfoBean;
import com.sf.business.module.adapter.BaseRecyclerAdapter;
import com.sf.business.module.adapter.ItemClickListener;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterWhiteListBinding;

import app.util2.StringUtil2;
import app.util2.ViewUtils;

import java.util.List;

/**
 * 功能描述：拦截白名单
 */
public class WhitelistOfInterceptsAdapter extends BaseRecyclerAdapter<WhitelistOfInterceptsAdapter.WhitelistViewHolder> {

    private Context context;
    private List<ExpressInfoBean> items;              //数据源
    private ItemClickListener<ExpressInfoBean> clickListener;

    public WhitelistOfInterceptsAdapter(Context mContext, List<ExpressInfoBean> items) {
        super(mContext, false);
        context = mContext;
        this.items = items;
    }

    @Override
    public int getDataCount() {
        // A null list counts as zero rows.
        return null == items ? 0 : items.size();
    }

    @Override
    public WhitelistOfInterceptsAdapter.WhitelistViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_white_list, parent, false);
        return new WhitelistOfInterceptsAdapter.WhitelistViewHolder(view);
    }

    @Override
    public void bindItem(@NonNull WhitelistOfInterceptsAdapter.WhitelistViewHolder holder, int position) {
        // The position is always below getDataCount(), so this lookup stays in range while the
        // list is unchanged.
        ExpressInfoBean bean = items.get(position);
        holder.item = bean;
        holder.position = position;
        // A null name shows as empty text.
        holder.binding.textViewName.setText(StringUtil2.nullToEmpty(bean.name));
        // The icon is loaded with the context stored at construction.
        ViewUtils.loadImage(context, holder.binding.imageIcon, bean.getIconUrl());
        // The switch only shows the flag. Flipping it is left to the click listener and a later
        // rebind.
        holder.binding.imageSwitch.setSelected(bean.isSelected());
    }


    /**
     * A non-static class, so the click handler reads the adapter's current listener at tap time.
     */
    class WhitelistViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private AdapterWhiteListBinding binding;
        private ExpressInfoBean item;
        private int position;

        public WhitelistViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // Without a data binding, no click handler is attached.
            if (binding == null) {
                return;
            }
            binding.rootLayout.setOnClickListener(view -> {
                // Taps before a listener is set or before the first bind are ignored. The view id
                // passed is always 0.
                if (clickListener != null && item != null) {
                    clickListener.onPositionItem(position, 0, item);
                }
            });
        }
    }

    public void setClickListener(ItemClickListener<ExpressInfoBean> clickListener) {
        this.clickListener = clickListener;
    }
}
