/*
 * Shows source-type tiles, each an image taken from the entry's src resource, and reports taps on
 * a tile to the listener from setItemListener with button id 0. Each holder sizes its image once,
 * after layout, to half of the screen width minus a fixed margin, and keeps the last bound
 * position and entry for its click handler.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.BillCodeSourceTypeBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterBillCodeSourceTypeBinding;
import com.sf.tracer.ClickTracer;

import app.util2.ViewUtils;

import java.util.List;

public class BillCodeSourceTypeAdapter extends BaseRecyclerAdapter<BillCodeSourceTypeAdapter.BillCodeSourceTypeViewHolder> {
    private final List<BillCodeSourceTypeBean> types;           //面单来源类型列表
    private ItemClickListener<BillCodeSourceTypeBean> itemListener;

    public BillCodeSourceTypeAdapter(Context context, List<BillCodeSourceTypeBean> types, boolean isShowEmpty) {
        super(context, false);
        this.types = types;
    }

    //类型被点击
    @ClickTracer
    private void notifyTypeClick(int position, BillCodeSourceTypeBean item) {
        // Taps made before a listener is set, or on a holder not yet bound, are ignored.
        if (itemListener == null || item == null) {
            return;
        }
        itemListener.onPositionItem(position, 0, item);
    }

    @Override
    public int getDataCount() {
        return types != null ? types.size() : 0;
    }

    @Override
    public void bindItem(@NonNull BillCodeSourceTypeViewHolder holder, int position) {
        BillCodeSourceTypeBean item = types.get(position);
        holder.position = position;
        holder.bean = item;
        // src is used directly as a drawable resource id.
        holder.binding.ivType.setImageResource(item.src);
    }

    @Override
    public BillCodeSourceTypeViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_bill_code_source_type, parent, false);
        return new BillCodeSourceTypeViewHolder(view);
    }

    public void setItemListener(ItemClickListener<BillCodeSourceTypeBean> itemListener) {
        this.itemListener = itemListener;
    }

    class BillCodeSourceTypeViewHolder extends ViewHolder {
        private AdapterBillCodeSourceTypeBinding binding;
        private int position;
        private BillCodeSourceTypeBean bean;
        public BillCodeSourceTypeViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // Posted so it runs once the view has been laid out and has layout params. Height =
            // (screen width - dp_46 in px) / 2; for example, a 1080 px screen with dp_46 resolving
            // to 138 px gives 471 px.
            binding.ivType.post(new Runnable() {
                @Override
                public void run() {
                    int width = ViewUtils.getScreenWidth();
                    // The cast requires the image's parent to be a RelativeLayout; any other
                    // parent would throw ClassCastException.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.ivType.getLayoutParams();
                    layoutParams.height = (width - ViewUtils.getDimenPixelSize(R.dimen.dp_46)) / 2;
                    binding.ivType.setLayoutParams(layoutParams);
                }
            });
            // The position and bean fields are read when the tap happens, so the handler reports
            // the most recently bound entry.
            binding.typeLayout.setOnClickListener(v -> notifyTypeClick(position, bean));
        }
    }
}
