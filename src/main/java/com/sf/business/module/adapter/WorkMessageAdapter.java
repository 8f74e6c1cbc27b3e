/*
 * Lists work messages, binding each WorkMessageEntity's category, icon, send time, title and
 * digest, with an unread dot when its status is unread. Each holder attaches its click listener
 * once, in its constructor. That listener reads the holder's entity and position fields, which
 * bindItem refreshes on every bind, so a tap reports the item the row currently shows.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.business.module.data.WorkMessageEntity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterLayoutMessageTextContentBinding;

import app.shared.CollectionUtils;
import app.util2.StringUtil2;
import app.util2.ViewUtils;

import java.util.List;

/**
 * Description: 工作消息
 */
public class WorkMessageAdapter extends BaseRecyclerAdapter<WorkMessageAdapter.WorkMessageViewHolder> {

    private List<WorkMessageEntity> messages;
    private ItemClickListener<WorkMessageEntity> listener;

    public WorkMessageAdapter(Context context, List<WorkMessageEntity> messages) {
        super(context, true);
        this.messages = messages;
    }

    @Override
    public int getDataCount() {
        // A null or empty list gives a count of 0.
        return CollectionUtils.isEmptyCollection(messages) ? 0 : messages.size();
    }

    @Override
    public void bindItem(@NonNull WorkMessageViewHolder holder, int position) {
        final WorkMessageEntity info = messages.get(position);
        // Must be updated on every bind, because the click handler set in the constructor reads
        // these two fields rather than capturing an item.
        holder.entity = info;
        holder.position = position;
        holder.binding.headBinding.categoryText.setText(StringUtil2.nullToEmpty(info.categoryDesc));
        holder.binding.titleText.setText(StringUtil2.nullToEmpty(info.title));
        ViewUtils.loadImage(context, holder.binding.headBinding.iconImage, info.icon);
        holder.binding.headBinding.timeText.setText(info.sendTimeDesc);
        holder.binding.contentText.setText(StringUtil2.nullToEmpty(info.digest));

        //未读标记显示
        if ("unread".equals(info.status)) {
            holder.binding.readStatusView.setVisibility(View.VISIBLE);
        } else {
            // Any status other than exactly unread, null included, hides the dot. Both branches
            // set visibility, so a recycled holder drops the dot of an earlier unread item.
            holder.binding.readStatusView.setVisibility(View.GONE);
        }

    }

    @Override
    public WorkMessageViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_layout_message_text_content, parent, false);
        return new WorkMessageViewHolder(view);
    }

    /**
     * Non-static, so the click handler can read the adapter's current listener at tap time.
     */
    class WorkMessageViewHolder extends ViewHolder {
        private AdapterLayoutMessageTextContentBinding binding;
        private WorkMessageEntity entity;
        private int position;

        public WorkMessageViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // Created once per holder, and it passes 0 as the action code.
            binding.clickLayout.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onPositionItem(position, 0, entity);
                }
            });
        }
    }

    public void setOnMessageClickListener(ItemClickListener<WorkMessageEntity> listener) {
        this.listener = listener;
    }

}
