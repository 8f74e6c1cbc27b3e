/*
 * Shows BaseSelectItemEntity rows as text, in a layout that can be swapped with setLayoutRes, and
 * marks the selected row with the selected state and a bold typeface. Selection is read either
 * from each entity's isSelected flag or from the adapter's own selectedItem, compared with equals.
 * The view holder looks up an optional container and an optional label image, so layouts without
 * them still work, and the tap target and extra state follow from which views exist. A tap either
 * only calls onItemClick or toggles selectedItem and rebinds every row.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.module.data.BaseSelectItemEntity;
import com.sf.business.module.data.PopupMenuListEntity;
import com.sf.mylibrary.R;

import java.util.List;

public class SelectTextAdapter<T extends BaseSelectItemEntity> extends RecyclerView.Adapter<SelectTextAdapter.TextViewHolder> {
    private List<T> items;
    private LayoutInflater inflater;
    private boolean clickCallbackOnly;
    private T selectedItem;
    private boolean useEntitySelection;
    /**
     * Read in onCreateViewHolder, so a change through setLayoutRes affects only holders created
     * afterwards.
     */
    private int layoutRes = R.layout.adapter_select_text;

    public SelectTextAdapter(Context context, List<T> items, boolean clickCallbackOnly, boolean useEntitySelection) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.clickCallbackOnly = clickCallbackOnly;
        this.useEntitySelection = useEntitySelection;
    }

    /**
     * 选择了item就会回调此方法
     */
    public void onItemClick(T item) {

    }


    public T getSelectedItem() {
        return selectedItem;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull TextViewHolder holder, int position) {
        T item = items.get(position);
        holder.textView.setText(item.getText());
        holder.textView.setTag(item);
        if (useEntitySelection) {
            holder.textView.setSelected(item.isSelected());
            holder.textView.setTypeface(Typeface.defaultFromStyle(item.isSelected() ? Typeface.BOLD : Typeface.NORMAL));
        } else {
            boolean selected = selectedItem != null && selectedItem.equals(item);
            holder.textView.setSelected(selected);
            holder.textView.setTypeface(Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
        }
        // The container's selected state always follows the entity's isSelected flag, whichever
        // selection mode is active.
        if (holder.container != null) {
            holder.container.setSelected(item.isSelected());
        }
        // The label image is switched only for PopupMenuListEntity items, and shown when
        // showNewType is true; for other items its visibility is left as it was.
        if (holder.labelImage != null && item instanceof PopupMenuListEntity) {
            holder.labelImage.setVisibility(((PopupMenuListEntity) item).showNewType ? View.VISIBLE : View.GONE);
        }
        // The whole container takes the tap when the layout has one, otherwise just the text does.
        // In either case, with clickCallbackOnly the hook runs and the selection stays. Otherwise
        // tapping the selected item clears it, tapping another item replaces it, and
        // notifyDataSetChanged redraws the row that lost the selection.
        if (holder.container != null) {
            holder.container.setOnClickListener((View.OnClickListener) view -> {
                if (clickCallbackOnly) {
                    onItemClick(item);
                } else {
                    if (selectedItem != null && selectedItem.equals(item)) {
                        selectedItem = null;
                    } else {
                        selectedItem = item;
                    }
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.textView.setOnClickListener((View.OnClickListener) view -> {
                if (clickCallbackOnly) {
                    onItemClick(item);
                } else {
                    if (selectedItem != null && selectedItem.equals(item)) {
                        selectedItem = null;
                    } else {
                        selectedItem = item;
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    @NonNull
    @Override
    public TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(layoutRes, parent, false);
        return new TextViewHolder(itemView);
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void setSelectedItem(T selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setData(List<T> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    /**
     * Leaves useEntitySelection false, so drawing follows selectedItem.
     */
    public SelectTextAdapter(Context context, List<T> items, boolean clickCallbackOnly) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.clickCallbackOnly = clickCallbackOnly;
    }

    static class TextViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private RelativeLayout container;
        private ImageView labelImage;

        /**
         * The layout must contain tvText; llTextContent and img_lab are optional and stay null
         * when absent.
         */
        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tvText);
            container = itemView.findViewById(R.id.llTextContent);
            labelImage = itemView.findViewById(R.id.img_lab);
        }
    }
}
