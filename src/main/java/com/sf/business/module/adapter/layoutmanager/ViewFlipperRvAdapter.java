/*
 * Binds work messages into RecyclerView rows showing category, content and a formatted send time,
 * and reports row clicks together with the message. Each holder sets its click listener once, when
 * created. The listener reads the position and message last stored by onBindViewHolder, so a
 * recycled row reports the message it now shows.
 */
package com.sf.business.module.adapter.layoutmanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.module.data.WorkMessageEntity;
import com.sf.mylibrary.R;

import app.util2.DateUtils;
import app.shared.CollectionUtils;

import java.util.List;

public class ViewFlipperRvAdapter extends RecyclerView.Adapter<ViewFlipperRvAdapter.MessageViewHolder> {
    private Context context;
    private List<WorkMessageEntity> messages;
    private OnMessageClickListener itemClickListener;

    /**
     * Stores position and message on the holder because the click listener reads these fields
     * instead of capturing values, so they must be refreshed on every bind.
     */
    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        if (CollectionUtils.isEmptyCollection(messages)) return;
        WorkMessageEntity workMessage = messages.get(position);
        holder.contentView.setText(workMessage.content);
        holder.typeView.setText(workMessage.categoryDesc);
        holder.timeView.setText(DateUtils.formatSmart(workMessage.sendTime));
        holder.position = position;
        holder.message = workMessage;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_auto_poll, parent, false);
        return new MessageViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        // Reports zero rows when CollectionUtils.isEmptyCollection holds, matching the early
        // return in onBindViewHolder.
        return CollectionUtils.isEmptyCollection(messages) ? 0 : messages.size();
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        TextView typeView;
        TextView contentView;
        TextView timeView;
        View readStatusView;
        LinearLayout rootLayout;
        int position;
        WorkMessageEntity message;

        public MessageViewHolder(View inflate) {
            super(inflate);
            typeView = (TextView) inflate.findViewById(R.id.viewFlipperType);
            contentView = (TextView) inflate.findViewById(R.id.viewFlipperTypeContent);
            timeView = (TextView) inflate.findViewById(R.id.viewFlipperTime);
            readStatusView = inflate.findViewById(R.id.v_read_status);
            rootLayout = (LinearLayout) inflate.findViewById(R.id.rootView);

            // Set once per holder; the handler does nothing until a listener has been assigned to
            // itemClickListener.
            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position, message);
                    }
                }
            });
        }
    }

    public interface OnMessageClickListener {
        void onItemClick(int position, WorkMessageEntity message);
    }
}
