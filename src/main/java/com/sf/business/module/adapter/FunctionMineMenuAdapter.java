/*
 * Shows personal menu entries as tiles with a name and an icon loaded from the entry's icon value,
 * and forwards taps to the abstract onMenuClick. getDataCount caps the count while collapsed, and
 * bindItem records the entry on its holder. The holder's click listener then picks a mode code
 * from addMode and deleteMode for that entry.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.CustomMineBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterFunctionPersonMenuBinding;

import app.util2.ViewUtils;

import java.util.List;

public abstract class FunctionMineMenuAdapter extends BaseRecyclerAdapter<FunctionMineMenuAdapter.FunctionMineMenuViewHolder> {
    private LayoutInflater inflater4;
    private List<CustomMineBean.CustomItemMineBean> items;

    /**
     * While true, lists longer than 10 count as 10; for example, 12 entries give 10 and 7 give 7.
     */
    private boolean collapsed = true;
    private boolean addMode;
    private boolean deleteMode;

    public FunctionMineMenuAdapter(Context context, List<CustomMineBean.CustomItemMineBean> list) {
        super(context, false);
        items = list;
        inflater4 = LayoutInflater.from(context);
    }

    @Override
    public int getDataCount() {
        if (items == null) {
            return 0;
        }
        return collapsed && items.size() > 10
                ? 10
                : items.size();
    }

    @Override
    public void bindItem(@NonNull FunctionMineMenuViewHolder holder, int position) {
        CustomMineBean.CustomItemMineBean itemBean = items.get(position);
        // Saved so the click listener acts on the entry this recycled holder now shows.
        holder.item = itemBean;

        holder.binding.firstText.setText(itemBean.name);
        ViewUtils.loadImage(holder.binding.firstLayout.getContext(), holder.binding.firstImage, itemBean.icon);
    }

    @Override
    public FunctionMineMenuViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FunctionMineMenuViewHolder(inflater4.inflate(R.layout.adapter_function_person_menu, parent, false));
    }

    protected abstract void onMenuClick(int mode, CustomMineBean.CustomItemMineBean bean3);

    class FunctionMineMenuViewHolder extends ViewHolder {
        private CustomMineBean.CustomItemMineBean item;

        private AdapterFunctionPersonMenuBinding binding;

        public FunctionMineMenuViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);

            // The second slot's text and image are hidden once at creation, yet taps are taken on
            // secondLayout.
            binding.secondText.setVisibility(View.GONE);
            binding.secondImage.setVisibility(View.GONE);

            // Sends mode code 1 when addMode is set, otherwise 2 when deleteMode is set, otherwise
            // 0. Taps before the first bind are ignored.
            binding.secondLayout.setOnClickListener(v -> {
                if (item == null) {
                    return;
                }
                if (addMode) {
                    onMenuClick(1, item);
                    return;
                }
                if (deleteMode) {
                    onMenuClick(2, item);
                    return;
                }
                onMenuClick(0, item);
            });
        }
    }
}
