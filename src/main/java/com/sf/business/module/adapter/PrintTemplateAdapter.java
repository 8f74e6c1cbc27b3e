/*
 * Shows print templates as selectable cards with a name, a preview image loaded from a URL and a
 * selection mark driven by each bean's isSelected flag. A tap on the selection area reports the
 * holder's last bound position, a second argument of 0 and the bean to an ItemClickListener. The
 * adapter itself never changes isSelected. For the mark to move, the host has to update the beans
 * and refresh the list.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.PrintTemplateBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterPrintTemplateBinding;

import app.util2.ViewUtils;

import java.util.List;

public class PrintTemplateAdapter extends BaseRecyclerAdapter<PrintTemplateAdapter.PrintTemplateViewHolder> {

    /**
     * Final reference to the caller's list: its contents can change, but this field cannot be
     * pointed at another list.
     */
    private final List<PrintTemplateBean> templateList;

    public PrintTemplateAdapter(Context context, List<PrintTemplateBean> templateList) {
        super(context, false);
        this.templateList = templateList;
    }

    @Override
    public int getDataCount() {
        return templateList != null ? templateList.size() : 0;
    }

    @Override
    public void bindItem(@NonNull PrintTemplateViewHolder holder, int position) {
        PrintTemplateBean templateBean = templateList.get(position);
        holder.template = templateBean;
        holder.position = position;

        // Rewritten on every bind so a recycled holder does not keep the mark of the item it
        // showed before.
        holder.binding.ivSelect.setSelected(templateBean.isSelected);

        holder.binding.sizeText.setText(templateBean.templateName);
        ViewUtils.loadImage(context, holder.binding.ivIcon, templateBean.previewPhotoUrl);
    }

    @NonNull
    @Override
    public PrintTemplateViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_print_template, parent, false);
        return new PrintTemplateViewHolder(view);
    }

    private ItemClickListener<PrintTemplateBean> actionListener;

    public void setActionListener(ItemClickListener<PrintTemplateBean> actionListener) {
        this.actionListener = actionListener;
    }

    class PrintTemplateViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private int position;
        private PrintTemplateBean template;
        private AdapterPrintTemplateBinding binding;

        public PrintTemplateViewHolder(View itemView) {
            super(itemView);

            binding = DataBindingUtil.bind(itemView);

            // Only the check area responds. Position and template come from the last bindItem, and
            // clicks before any bind or without a listener are dropped.
            binding.checkViewLayout.setOnClickListener(v -> {
                if (actionListener != null && template != null) {
                    actionListener.onPositionItem(position, 0, template);
                }
            });
        }
    }
}
