/*
 * Shows notice templates as rows whose body and count text are rendered from HTML, with an
 * optional title line controlled by the constructor flag. bindItem copies the current position and
 * template into the holder. The click handler is installed once per holder and reads those fields,
 * so a tap reports whichever row the recycled view last displayed. Each row's selected state
 * mirrors the template's own selection flag, so changing a selection means updating the beans and
 * then rebinding.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.notice.NoticeTemplateBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterNoticeTemplateWhiteBinding;

import java.util.List;

/**
 * 信息模板列表
 */
public class NoticeTemplateWhiteAdapter extends BaseRecyclerAdapter<NoticeTemplateWhiteAdapter.TemplateHolder> {

    /**
     * Fixed at construction and applied to every row, deciding whether the title line is shown.
     */
    private boolean showTitle;
    private List<NoticeTemplateBean> templates;
    private ItemClickListener<NoticeTemplateBean> clickListener;

    public NoticeTemplateWhiteAdapter(Context context, List<NoticeTemplateBean> templates, boolean showTitle) {
        super(context, false);
        this.showTitle = showTitle;
        this.templates = templates;
    }

    @Override
    public int getDataCount() {
        return templates != null ? templates.size() : 0;
    }

    @Override
    public void bindItem(@NonNull TemplateHolder holder, int position) {
        NoticeTemplateBean template = templates.get(position);
        holder.position = position;
        holder.template = template;
        // Both strings go through Html.fromHtml, so markup in the template text renders as styled
        // text rather than as literal tags.
        holder.binding.contentText.setText(Html.fromHtml(template.getText()));
        holder.binding.countDesText.setText(Html.fromHtml(template.getCountDes()));
        if (showTitle) {
            holder.binding.nameText.setText(template.title);
            holder.binding.nameText.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a hidden title takes no space in the row.
            holder.binding.nameText.setVisibility(View.GONE);
        }
        holder.binding.rootLayout.setSelected(template.isSelected());
    }

    @NonNull
    @Override
    public TemplateHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_notice_template_white, parent, false);
        return new TemplateHolder(itemView);
    }

    class TemplateHolder extends BaseRecyclerAdapter.ViewHolder {

        private int position;
        private NoticeTemplateBean template;

        private final AdapterNoticeTemplateWhiteBinding binding;

        public TemplateHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // Registered once per holder. It reports action code 0 with the last-bound template,
            // and does nothing before the first bind or while no listener is set.
            binding.rootLayout.setOnClickListener(v -> {
                if (clickListener != null && template != null) {
                    clickListener.onPositionItem(position, 0, template);
                }
            });
        }
    }

}
