/*
 * Displays the notice templates attached to a draft, each row showing the template name, content
 * and a type label. Rows have no click handling, and the static holder only caches the data
 * binding for its row view.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.notice.NoticeDraftsDetailsBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterNoticeDraftsTemplateBinding;

import app.util2.NoticeTypeUtils;
import app.util2.StringUtil2;

import java.util.List;

public class NoticeDraftsTemplateAdapter extends BaseRecyclerAdapter<NoticeDraftsTemplateAdapter.DraftsTemplateViewHolder> {

    /**
     * 通知草稿模板
     */
    private List<NoticeDraftsDetailsBean.Template> templates;

    public NoticeDraftsTemplateAdapter(Context context, List<NoticeDraftsDetailsBean.Template> templates) {
        super(context, true);
        this.templates = templates;
    }

    @Override
    public int getDataCount() {
        return templates != null ? templates.size() : 0;
    }

    @Override
    public void bindItem(@NonNull DraftsTemplateViewHolder holder, int position) {
        NoticeDraftsDetailsBean.Template bean = templates.get(position);
        holder.binding.contentText.setText(StringUtil2.nullToEmpty(bean.content));
        holder.binding.nameText.setText(StringUtil2.nullToEmpty(bean.noticeTemplateName));
        // The type name comes from NoticeTypeUtils for the template's noticeType and is followed
        // by the template suffix in the format string.
        holder.binding.typeText.setText(String.format("%s模板", NoticeTypeUtils.getNoticeTypeName(bean.noticeType)));
    }

    @Override
    public DraftsTemplateViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_notice_drafts_template, parent, false);
        return new DraftsTemplateViewHolder(itemView);
    }

    /**
     * Static because it needs nothing from the adapter instance; the other holders in this package
     * read the adapter's listener.
     */
    static class DraftsTemplateViewHolder extends ViewHolder {

        private AdapterNoticeDraftsTemplateBinding binding;

        public DraftsTemplateViewHolder(View view) {
            super(view);
            binding = DataBindingUtil.bind(view);
        }
    }
}
