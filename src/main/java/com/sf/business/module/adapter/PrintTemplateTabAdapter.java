/*
 * Shows print template sizes as a row of tabs, one per template, each labelled with
 * templateDimension and highlighted by isSelected. It uses the same listener protocol as
 * PrintTemplateAdapter: a tap reports the position, 0 and the bean. Selection state lives only in
 * the beans, so switching tabs means the host updates isSelected and refreshes the list.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.PrintTemplateBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterPrintTemplateTabBinding;

import java.util.List;

public class PrintTemplateTabAdapter extends BaseRecyclerAdapter<PrintTemplateTabAdapter.PrintTemplateTabViewHolder> {

    /**
     * Held by reference; a null list gives zero tabs.
     */
    private final List<PrintTemplateBean> templateList;

    public PrintTemplateTabAdapter(Context context, List<PrintTemplateBean> templateList) {
        super(context, false);
        this.templateList = templateList;
    }

    @Override
    public int getDataCount() {
        return templateList != null ? templateList.size() : 0;
    }

    @Override
    public void bindItem(@NonNull PrintTemplateTabViewHolder holder, int position) {
        PrintTemplateBean templateBean = templateList.get(position);
        holder.template = templateBean;
        // Recorded so the click handler knows which row this holder currently shows.
        holder.position = position;

        holder.binding.topBar.setText(templateBean.templateDimension);
        // Reapplied on every bind so a recycled tab drops the highlight of its previous item.
        holder.binding.topBar.setSelected(templateBean.isSelected);
    }

    @NonNull
    @Override
    public PrintTemplateTabViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_print_template_tab, parent, false);
        return new PrintTemplateTabViewHolder(view);
    }

    private ItemClickListener<PrintTemplateBean> actionListener;

    public void setActionListener(ItemClickListener<PrintTemplateBean> actionListener) {
        this.actionListener = actionListener;
    }

    class PrintTemplateTabViewHolder extends BaseRecyclerAdapter.ViewHolder {
        private int position;
        private PrintTemplateBean template;
        private AdapterPrintTemplateTabBinding binding;

        public PrintTemplateTabViewHolder(View itemView) {
            super(itemView);

            binding = DataBindingUtil.bind(itemView);

            // The whole tab label is the click target; taps before the first bind or while no
            // listener is set are ignored.
            binding.topBar.setOnClickListener(v -> {
                if (actionListener != null && template != null) {
                    actionListener.onPositionItem(position, 0, template);
                }
            });
        }
    }
}
