/*
 * Shows a generic list of selectable entries in one of two modes. In normal mode each row shows a
 * check indicator, and selected entries get bold text in a highlight color when selectable is on.
 * In action mode the check is hidden and an edit/delete bar with configurable labels appears
 * instead. Taps go to the overridable onItemAction hook with type 0 for the row, 1 for delete and
 * 2 for edit, gated by the selectable and actionMode flags read at tap time. Constructors let
 * callers replace either the action labels or the selector drawable and base text color.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterCheckItemBinding;

import app.util2.ViewUtils;

import java.util.List;

public class SelectCheckAdapter<T extends BaseSelectItemEntity> extends RecyclerView.Adapter<SelectCheckAdapter.CheckViewHolder<T>> {

    private LayoutInflater inflater;
    private List<T> items;

    /**
     * Defaults to true; it is read both in onBindViewHolder and by the row tap handler.
     */
    private boolean selectable = true;
    /**
     * When true, rows show the action layout instead of the check indicator, and edit and delete
     * taps are let through.
     */
    private boolean actionMode;

    /**
     * Written into the action bar on every bind in action mode. These fields are public, so they
     * can also change after construction.
     */
    public String deleteText = "删除";
    public String editText = "修改";
    /**
     * 自定义选择器样式
     */
    private int selectorRes = R.drawable.check_green_selector;
    /**
     * 自定义颜色
     */
    private int colorRes = R.color.send_tab_unselect_text_color;

    public SelectCheckAdapter(Context context, List<T> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    /**
     * Keeps the default selector drawable and color and changes only the action labels.
     */
    public SelectCheckAdapter(Context context, List<T> items, String deleteText, String editText) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.deleteText = deleteText;
        this.editText = editText;
    }

    /**
     * Keeps the default labels. selectorRes goes on the check image at creation, and colorRes is
     * the text color for unselected or non-selectable rows.
     */
    public SelectCheckAdapter(Context context, List<T> items, int selectorRes, int colorRes) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.selectorRes = selectorRes;
        this.colorRes = colorRes;
    }


    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckViewHolder holder, int position) {
        T t = getItem(position);
        holder.binding.tvText.setText(t.getText());

        // Normal mode hides the action bar. Selected entries get dispatch_left_text_color and bold
        // type; others get colorRes and default type.
        if (!actionMode) {
            holder.binding.actionLayout.setVisibility(View.GONE);
            if (selectable) {
                holder.binding.ivCheck.setSelected(t.isSelected());
                holder.binding.ivCheck.setVisibility(View.VISIBLE);
                holder.binding.tvText.setTextColor(ViewUtils.getColor3(t.isSelected() ? R.color.dispatch_left_text_color : this.colorRes));
                holder.binding.tvText.setTypeface(t.isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            } else {
                // When not selectable, every row looks the same whatever its selection state.
                holder.binding.ivCheck.setVisibility(View.GONE);
                holder.binding.tvText.setTextColor(ViewUtils.getColor3(this.colorRes));
                holder.binding.tvText.setTypeface(Typeface.DEFAULT);
            }
        } else {
            // Action mode ignores selection entirely: every row gets the same color, normal weight
            // and the two action labels.
            holder.binding.tvDelete.setText(this.deleteText);
            holder.binding.tvEdit.setText(this.editText);

            holder.binding.ivCheck.setVisibility(View.GONE);
            holder.binding.actionLayout.setVisibility(View.VISIBLE);
            holder.binding.tvText.setTextColor(ViewUtils.getColor3(this.colorRes));
            holder.binding.tvText.setTypeface(Typeface.DEFAULT);
        }
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public CheckViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_check_item, parent, false);
        CheckViewHolder<T> viewHolder = new CheckViewHolder<T>(view, this);
        // This styling goes onto the inflated views themselves, so it stays on the view wrapped by
        // the holder that is returned.
        viewHolder.binding.tvText.setTextColor(ViewUtils.getColor3(this.colorRes));
        viewHolder.binding.ivCheck.setImageResource(selectorRes);
        return new CheckViewHolder<>(view, this);
    }

    /**
     * 设置列表的模式
     *
     * @param actionMode 是否为编辑模式
     */
    public void setActionMode(boolean actionMode) {
        // Redraws all rows so they switch between the check and action layouts right away.
        this.actionMode = actionMode;
        notifyDataSetChanged();
    }

    /**
     * 设置Item项是否可以选择
     */
    public void setSelectable(boolean selectable) {
        // Only stores the flag; unlike setActionMode, it does not refresh rows.
        this.selectable = selectable;
    }

    static class CheckViewHolder<T extends BaseSelectItemEntity> extends RecyclerView.ViewHolder {

        AdapterCheckItemBinding binding;

        public CheckViewHolder(View itemView, SelectCheckAdapter<T> adapter) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);

            // Row taps require selectable but are not blocked by action mode, so with both flags
            // on, a row tap still sends type 0.
            itemView.setOnClickListener(v -> {
                if (!adapter.selectable) {
                    return;
                }
                // -1 is RecyclerView.NO_POSITION, returned while the holder has no settled
                // position; the tap is dropped.
                int position = getAdapterPosition();
                if (position == -1) return;
                adapter.onItemAction(0, position, adapter.getItem(position));
            });

            // Edit and delete taps count only in action mode, when their views are shown; edit
            // sends type 2 and delete sends type 1.
            binding.tvEdit.setOnClickListener(v -> {
                if (!adapter.actionMode) {
                    return;
                }
                int position = getAdapterPosition();
                if (position == -1) return;
                adapter.onItemAction(2, position, adapter.getItem(position));
            });

            binding.tvDelete.setOnClickListener(v -> {
                if (!adapter.actionMode) {
                    return;
                }
                int position = getAdapterPosition();
                if (position == -1) return;
                adapter.onItemAction(1, position, adapter.getItem(position));
            });
        }

    }

    /**
     * Empty hook; subclasses override it to act on the type codes above.
     */
    protected void onItemAction(int type, int position, T entity) {
    }
}
