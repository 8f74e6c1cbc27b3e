/*
 * Feeds a RecyclerView an endless list of work messages: the reported item count is effectively
 * unbounded and each position wraps onto the message list, so scrolling keeps cycling through the
 * same entries. Each row is inflated from one layout, and its holder caches the text views that
 * onBindViewHolder fills with content, category and formatted send time.
 */
package com.sf.business.utils.view.autorv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.module.data.WorkMessageEntity;
import com.sf.mylibrary.R;

import app.util2.DateUtils;

import java.util.List;

@Deprecated
public class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.PollViewHolder> {
    private List<WorkMessageEntity> messages;
    private Context context;

    public AutoPollAdapter(Context context, List<WorkMessageEntity> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public void onBindViewHolder(PollViewHolder holder, int position) {

        // Positions wrap with modulo, e.g. with 3 messages position 7 shows index 1; the list must
        // hold at least one message, because a size of zero makes the modulo throw.
        WorkMessageEntity entity = messages.get(position % messages.size());
        holder.contentView.setText(entity.content);
        holder.typeView.setText(entity.categoryDesc);
        holder.timeView.setText(DateUtils.formatSmart(entity.sendTime));
    }

    @Override
    public PollViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_auto_poll,parent,false);

        return new PollViewHolder(view);
    }

    @Override
    public int getItemCount() {

        // Reporting Integer.MAX_VALUE lets the list scroll practically without end, while
        // onBindViewHolder maps every position back into the message range.
        return Integer.MAX_VALUE;
    }

    class PollViewHolder extends RecyclerView.ViewHolder{

        View readStatusView;
        TextView typeView;
        TextView contentView;
        TextView timeView;

        public PollViewHolder(View itemView) {
            super(itemView);

            typeView = itemView.findViewById(R.id.viewFlipperType);
            contentView = itemView.findViewById(R.id.viewFlipperTypeContent);
            timeView = itemView.findViewById(R.id.viewFlipperTime);
            readStatusView = itemView.findViewById(R.id.v_read_status);
        }
    }

}
