/*
 * Lists custom notice templates within one review-status group; NoticeTemplateDiyFirstAdapter
 * creates it as its nested adapter. Each row shows the HTML text and count, an optional title,
 * and, when the status is "no_pass", a re-edit button plus a rejection reason if a remark exists.
 * Each holder has two debounced tap targets: the re-edit button starts NoticeTemPlateDiyActivity
 * with the bound detail, and the select area reports (position, 0, detail) to the listener. Both
 * read the holder fields written by bindItem.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.notice.NoticeDiyDetailBean;
import com.sf.business.module.notice.template.diy.NoticeTemPlateDiyActivity;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterNoticeTemplateDiyBinding;

import java.util.List;

/**
 * 通知记录模板 自定义 模板item 适配器
 */
public class NoticeTemplateDiyAdapter extends BaseRecyclerAdapter<NoticeTemplateDiyAdapter.NoticeTemplateDiyViewHolder> {
    /**
     * Held by reference; null gives zero rows.
     */
    private List<NoticeDiyDetailBean> diyDetails;

    /**
     * Null means select taps are ignored; re-edit still works.
     */
    private ItemClickListener<NoticeDiyDetailBean> selectListener;
    /**
     * Fixed at construction; when false the title stays INVISIBLE.
     */
    private boolean showTitle;

    public NoticeTemplateDiyAdapter(Context context, List<NoticeDiyDetailBean> diyDetails, boolean showTitle) {
        super(context, false);
        this.showTitle = showTitle;
        this.diyDetails = diyDetails;
    }

    @Override
    public int getDataCount() {
        return diyDetails != null ? diyDetails.size() : 0;
    }

    @Override
    public NoticeTemplateDiyViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_notice_template_diy, parent, false);
        return new NoticeTemplateDiyViewHolder(view);
    }

    @Override
    public void bindItem(@NonNull NoticeTemplateDiyViewHolder holder, int index) {
        NoticeDiyDetailBean diyDetail = diyDetails.get(index);
        holder.position = index;
        holder.diyDetail = diyDetail;

        holder.binding.contentText.setText(Html.fromHtml(diyDetail.getText()));
        holder.binding.countText.setText(Html.fromHtml(diyDetail.getCountDes()));
        //未通过原因
        if ("no_pass".equals(diyDetail.status) && !TextUtils.isEmpty(diyDetail.statusRemark)) {
            holder.binding.rejectReasonText.setVisibility(View.VISIBLE);
            holder.binding.rejectReasonText.setText(String.format("*未通过原因：%s", diyDetail.statusRemark));
        } else {
            holder.binding.rejectReasonText.setVisibility(View.GONE);
        }
        //标题
        if (showTitle) {
            holder.binding.titleText.setText(diyDetail.title);
            holder.binding.titleText.setVisibility(View.VISIBLE);
        } else {
            holder.binding.titleText.setVisibility(View.INVISIBLE);
        }
        //重新编辑
        if ("no_pass".equals(diyDetail.status)) {
            // Re-editing is offered only for the "no_pass" status.
            holder.binding.reEditButton.setVisibility(View.VISIBLE);
        } else {
            holder.binding.reEditButton.setVisibility(View.GONE);
        }
    }

    class NoticeTemplateDiyViewHolder extends BaseRecyclerAdapter.ViewHolder {
        //适配器当前position;
        int position;
        NoticeDiyDetailBean diyDetail;
        AdapterNoticeTemplateDiyBinding binding;

        public NoticeTemplateDiyViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // The debounced listener filters rapid repeat taps, so one tap starts the edit screen
            // once; it passes the detail from the last bind.
            binding.reEditButton.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    //自定义详情
                    NoticeTemPlateDiyActivity.onStart(getOuterAdapter().context, diyDetail);
                }
            });
            // The select area is separate from the re-edit button, so a re-edit tap does not also
            // report a selection.
            binding.selectLayout.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    if (selectListener != null) {
                        // The middle argument is always 0; the outer adapter forwards it
                        // unchanged.
                        selectListener.onPositionItem(position, 0, diyDetail);
                    }
                }
            });
        }

        /**
         * Returns the enclosing adapter, used to reach its context from inside the anonymous
         * listener.
         */
        final NoticeTemplateDiyAdapter getOuterAdapter() {
            return NoticeTemplateDiyAdapter.this;
        }
    }

    public void setSelectListener(ItemClickListener<NoticeDiyDetailBean> selectListener) {
        this.selectListener = selectListener;
    }
}
