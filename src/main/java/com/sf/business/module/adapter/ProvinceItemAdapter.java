/*
 * Lists provinces as selectable text items whose selected and disabled looks come from each
 * CantonAreaBean. Unlike the other adapters here, it keeps its own list object and fills it
 * through setData instead of holding the caller's list. Taps are reported to an ActionListener
 * with the label "选择" and the bean.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sf.api.bean.order.quotation.CantonAreaBean;
import com.sf.mylibrary.R;

import app.shared.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份选择
 */
public class ProvinceItemAdapter extends BaseRecyclerAdapter<ProvinceItemAdapter.ProvinceItemViewHolder> {
    /**
     * Never null, so getDataCount needs no null check.
     */
    private final List<CantonAreaBean> cantonList = new ArrayList<>();

    public ProvinceItemAdapter(Context context, List<CantonAreaBean> cantonList) {
        super(context, false);
        // Fills the adapter's own list; the base constructor has already run by this point.
        setData(cantonList);
    }

    @Override
    public int getDataCount() {
        return cantonList.size();
    }

    @Override
    public void bindItem(@NonNull ProvinceItemAdapter.ProvinceItemViewHolder holder, int position) {
        CantonAreaBean cantonBean = cantonList.get(position);
        holder.canton = cantonBean;
        holder.nameView.setText(cantonBean.cantonName);
        holder.nameView.setSelected(cantonBean.isSelected);
        // Inverts the flag: isDisable true leaves the text view disabled. Selected and enabled
        // states are both reapplied on every bind.
        holder.nameView.setEnabled(!cantonBean.isDisable);
    }

    @NonNull
    @Override
    public ProvinceItemAdapter.ProvinceItemViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the parent's context on each call instead of using the inherited inflater.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_select_text, parent, false);
        return new ProvinceItemAdapter.ProvinceItemViewHolder(view);
    }

    private ActionListener<CantonAreaBean> onItemActionListener;

    public void setOnItemActionListener(ActionListener<CantonAreaBean> onItemActionListener) {
        this.onItemActionListener = onItemActionListener;
    }

    /**
     * Only replaces the contents of the adapter's own list; the caller has to refresh the
     * RecyclerView afterwards.
     */
    public void setData(List<CantonAreaBean> cantonList) {
        CollectionUtils.replaceList(this.cantonList, cantonList);
    }

    class ProvinceItemViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private CantonAreaBean canton;
        private TextView nameView;

        public ProvinceItemViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvText);

            // Reports the bean from the last bind; nothing happens before the first bind or while
            // no listener is set.
            nameView.setOnClickListener(v -> {
                if (onItemActionListener != null && canton != null) {
                    onItemActionListener.onTextItem("选择", canton);
                }
            });
        }
    }
}
