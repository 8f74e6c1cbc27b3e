/*
 * Groups custom notice templates by review status. Each row shows the status name with its item
 * count, a dot for "no_pass", and a nested vertical list of that group's templates. On every bind
 * a new NoticeTemplateDiyAdapter is built with titles on, and its selection is forwarded to this
 * adapter's listener. The forwarded arguments are the inner row index and the inner middle value,
 * so the group index itself is not passed up.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sf.api.bean.notice.NoticeDiyDetailBean;
import com.sf.api.bean.notice.NoticeDiyTemplateBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterNoticeTemplateFirstDiyBinding;

import app.shared.CollectionUtils;

import java.util.List;

/**
 * 通知记录模板 自定义列表适配器
 */
public class NoticeTemplateDiyFirstAdapter extends BaseRecyclerAdapter<NoticeTemplateDiyFirstAdapter.NoticeTemplateDiyFirstViewHolder> {
    /**
     * Held by reference; null gives zero rows.
     */
    private List<NoticeDiyTemplateBean> templateGroups;
    /**
     * Read when a nested tap happens, so setting it after binding still takes effect.
     */
    private ItemClickListener<NoticeDiyDetailBean> selectListener;

    public NoticeTemplateDiyFirstAdapter(Context context, List<NoticeDiyTemplateBean> templateGroups, boolean showTitle) {
        // The base flag false turns off load-more; nested adapters always get showTitle true.
        super(context, false);
        this.templateGroups = templateGroups;
    }

    @Override
    public int getDataCount() {
        return templateGroups != null ? templateGroups.size() : 0;
    }

    @Override
    public NoticeTemplateDiyFirstViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_notice_template_first_diy, parent, false);
        return new NoticeTemplateDiyFirstViewHolder(view);
    }

    @Override
    public void bindItem(@NonNull NoticeTemplateDiyFirstViewHolder holder, int index) {
        NoticeDiyTemplateBean templateGroup = templateGroups.get(index);
        holder.position = index;
        holder.templateGroup = templateGroup;

        // A null or empty group hides the nested list instead of binding an empty adapter.
        if (!CollectionUtils.isEmptyCollection(templateGroup.list)) {
            // A fresh adapter per bind means nested rows are always rebuilt from the group's
            // current beans.
            NoticeTemplateDiyAdapter templateAdapter = new NoticeTemplateDiyAdapter(context, templateGroup.list, true);
            holder.binding.recyclerList.setAdapter(templateAdapter);
            holder.binding.recyclerList.setVisibility(View.VISIBLE);
            templateAdapter.setSelectListener(new ItemClickListener<NoticeDiyDetailBean>() {
                @Override
                public void onPositionItem(int templatePosition, int position, NoticeDiyDetailBean diyDetail) {
                    if (selectListener != null) {
                        // Forwards the inner index and middle value; callers identify the template
                        // by diyDetail, not by group.
                        selectListener.onPositionItem(templatePosition, position, diyDetail);
                    }
                }
            });
        } else {
            holder.binding.recyclerList.setVisibility(View.GONE);
        }
        if ("no_pass".equals(templateGroup.status)) {
            // The dot marks only "no_pass" groups.
            holder.binding.sfPointView.setVisibility(View.VISIBLE);
        } else {
            holder.binding.sfPointView.setVisibility(View.GONE);
        }
        // For example, a group with 3 templates gives "<statusName> (3)", and a null or empty list
        // gives "(0)".
        holder.binding.statusText.setText(String.format("%s (%s)", templateGroup.statusName, CollectionUtils.isEmptyCollection(templateGroup.list) ? 0 : templateGroup.list.size()));
    }

    class NoticeTemplateDiyFirstViewHolder extends BaseRecyclerAdapter.ViewHolder {
        //适配器当前position;
        int position;
        NoticeDiyTemplateBean templateGroup;
        AdapterNoticeTemplateFirstDiyBinding binding;

        public NoticeTemplateDiyFirstViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // The layout manager is set once per holder because every bind replaces only the
            // adapter.
            binding.recyclerList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }
    }

    public void setSelectListener(ItemClickListener<NoticeDiyDetailBean> selectListener) {
        this.selectListener = selectListener;
    }
}
