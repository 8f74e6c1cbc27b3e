/*
 * Lets the user pick a notice template. Each row renders the template text and count description
 * as HTML, an optional title and a selected highlight from the bean. A tap reports the index from
 * the last bind, 0, and the template to the ItemClickListener, which owns the selection change.
 * setTemplates only swaps the list reference; RecyclerView redraws only after a notify call.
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
import com.sf.mylibrary.databinding.AdapterNoticeTemplateBinding;

import java.util.List;

public class NoticeTemplateAdapter extends BaseRecyclerAdapter<NoticeTemplateAdapter.NoticeTemplateViewHolder> {
    private List<NoticeTemplateBean> templates;
    private ItemClickListener<NoticeTemplateBean> selectListener;
    /**
     * Fixed at construction; when false the title is INVISIBLE, so its space stays reserved.
     */
    private boolean showTitle;

    public NoticeTemplateAdapter(Context context, List<NoticeTemplateBean> templates, boolean showTitle) {
        super(context, false);
        this.showTitle = showTitle;
        this.templates = templates;
    }

    @Override
    public int getDataCount() {
        return templates != null ? templates.size() : 0;
    }

    @Override
    public NoticeTemplateViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_notice_template, parent, false);
        return new NoticeTemplateViewHolder(view);
    }

    @Override
    public void bindItem(@NonNull NoticeTemplateViewHolder holder, int index) {
        NoticeTemplateBean template = templates.get(index);
        holder.position = index;
        holder.template = template;

        // Html.fromHtml parses markup in the text, so tags in the template strings render as
        // styling rather than showing literally.
        holder.binding.contentText.setText(Html.fromHtml(template.getText()));
        holder.binding.countText.setText(Html.fromHtml(template.getCountDes()));
        //标题
        if (showTitle) {
            holder.binding.titleText.setText(template.title);
            holder.binding.titleText.setVisibility(View.VISIBLE);
        } else {
            holder.binding.titleText.setVisibility(View.INVISIBLE);
        }
        //选中标志
        holder.binding.rootLayout.setSelected(template.isSelected());
    }

    class NoticeTemplateViewHolder extends BaseRecyclerAdapter.ViewHolder {
        //适配器当前position;
        int position;
        NoticeTemplateBean template;
        AdapterNoticeTemplateBinding binding;

        public NoticeTemplateViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            binding.rootLayout.setOnClickListener(v -> {
                // Taps before the first bind, or with no listener set, are ignored.
                if (selectListener != null && template != null) {
                    selectListener.onPositionItem(position, 0, template);
                }
            });
        }
    }

    public void setSelectListener(ItemClickListener<NoticeTemplateBean> selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * getDataCount reads the new list from the next layout pass onward.
     */
    public void setTemplates(List<NoticeTemplateBean> templates) {
        this.templates = templates;
    }
}
