/*
 * Lists goods association suggestions with a name and a third-level category, bolding the part of
 * the name that matches the current search keyword. bindItem chooses plain or bold styling for
 * each entry. The holder's click listener passes the tapped entry and its bound position to the
 * registered ItemClickListener through notifyItemClicked. Entries flagged isEmptyContent act as a
 * not-found row, with plain text and no click.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.order.SendGoodAssociationBean.GoodAssociationBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterGoodAssLayoutBinding;
import com.sf.tracer.ClickTracer;

import app.util2.StringUtil2;

import java.util.List;

public class GoodAssAdapter extends BaseRecyclerAdapter<GoodAssAdapter.GoodAssViewHolder> {

    private List<GoodAssociationBean> items;

    public GoodAssAdapter(Context context, List<GoodAssociationBean> list) {
        super(context, false);
        items = list;
    }

    @Override
    public int getDataCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void bindItem(@NonNull GoodAssViewHolder holder, int position) {
        GoodAssociationBean bean = items.get(position);
        holder.position = position;
        holder.item = bean;

        // Both branches set the typeface because a recycled row keeps the one from its previous
        // entry.
        if (bean.isEmptyContent) {
            // 未找到商品时，内容不需要加粗
            holder.binding.tvName.setTypeface(Typeface.DEFAULT);
            holder.binding.tvName.setText(bean.associationName);
        } else {
            holder.binding.tvName.setTypeface(Typeface.DEFAULT_BOLD);
            // With a keyword, the markup returned by StringUtil2.highlightBold is parsed by
            // Html.fromHtml, so the name is shown as HTML rather than as literal text.
            if (!TextUtils.isEmpty(keyword)) {
                String highText = StringUtil2.highlightBold(keyword, bean.associationName);
                holder.binding.tvName.setText(Html.fromHtml(highText));
            } else {
                holder.binding.tvName.setText(bean.associationName);
            }
        }
        holder.binding.tvCategory.setText(bean.thirdCategory);
    }

    @Override
    public GoodAssViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_good_ass_layout, parent, false);
        return new GoodAssViewHolder(itemView);
    }

    private ItemClickListener<GoodAssociationBean> listener;

    public void setListener(ItemClickListener<GoodAssociationBean> listener) {
        this.listener = listener;
    }

    /**
     * The second argument is fixed at 0. Nothing is reported when no listener is set or the entry
     * is null.
     */
    @ClickTracer
    private void notifyItemClicked(int bindInnerIndex, GoodAssociationBean bean) {
        if (listener != null && bean != null) {
            listener.onPositionItem(bindInnerIndex, 0, bean);
        }
    }

    private String keyword;

    /**
     * Takes effect only for rows bound after the call.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    class GoodAssViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private int position;
        private GoodAssociationBean item;

        private AdapterGoodAssLayoutBinding binding;

        public GoodAssViewHolder(View v) {
            super(v);
            binding = DataBindingUtil.bind(v);
            // Rows marked isEmptyContent ignore taps. Other rows report the position stored at
            // their last bind.
            binding.rootLayout.setOnClickListener(i -> {
                if (!item.isEmptyContent) {
                    notifyItemClicked(position, item);
                }
            });
        }
    }

    /**
     * Replaces the backing list. Rows already bound keep their old content until they are bound
     * again.
     */
    public void setItems(List<GoodAssociationBean> items) {
        this.items = items;
    }
}
