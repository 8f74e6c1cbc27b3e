/*
 * Lists NVR channels by name. A tap on a card reports action code 0, and a tap on the edit icon
 * reports action code 1, to the ItemClickListener, each with the row position and channel.
 * showSwitch, fixed at construction, decides whether the edit icon is shown at all.
 */
package com.sf.business.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.api.bean.estation.NVRChannelsInfoBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterNvrChannelInfoBinding;

import java.util.List;

public class ChannelCardListAdapter extends BaseRecyclerAdapter<ChannelCardListAdapter.ChannelCardViewHolder> {
    private List<NVRChannelsInfoBean> channels;
    private ItemClickListener<NVRChannelsInfoBean> listener;
    /**
     * Applied when each holder is created.
     */
    private boolean showSwitch;

    public ChannelCardListAdapter(Context context, List<NVRChannelsInfoBean> channels, boolean showSwitch) {
        super(context, false);
        this.channels = channels;
        this.showSwitch = showSwitch;
    }

    @Override
    public int getDataCount() {
        return channels != null ? channels.size() : 0;
    }

    /**
     * Empties the list object the caller passed in, in place, so the caller's list is cleared too,
     * then redraws; with a null list only the redraw happens.
     */
    public void clearChannels() {
        if (this.channels != null) {
            this.channels.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public void bindItem(@NonNull ChannelCardViewHolder holder, int position) {
        final NVRChannelsInfoBean channel = channels.get(position);
        holder.channel = channel;
        holder.position = position;
        holder.binding.channelNameText.setText(channel.channelName);
    }

    @Override
    public ChannelCardViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_nvr_channel_info, parent, false);
        return new ChannelCardViewHolder(view);
    }

    class ChannelCardViewHolder extends ViewHolder {
        private AdapterNvrChannelInfoBinding binding;
        private NVRChannelsInfoBean channel;
        private int position;

        public ChannelCardViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // Visibility is set once here rather than in bindItem, since showSwitch is the same
            // for every row.
            binding.editImage.setVisibility(showSwitch ? View.VISIBLE : View.GONE);
            // Both listeners read the holder's position and channel, which bindItem refreshes on
            // each bind.
            binding.getRoot().setOnClickListener(v -> {
                onCardClick(position, channel);
            });
            binding.editImage.setOnClickListener(v -> {
                onSwitchClick(position, channel);
            });
        }
    }

    private void onSwitchClick(int position, NVRChannelsInfoBean channel) {
        // A null channel (before the first bind) or a missing listener makes the tap a no-op.
        if (listener != null && channel != null) {
            listener.onPositionItem(position, 1, channel);
        }
    }

    private void onCardClick(int position, NVRChannelsInfoBean channel) {
        if (listener != null && channel != null) {
            listener.onPositionItem(position, 0, channel);
        }
    }

    public void setOnItemClickListener(ItemClickListener<NVRChannelsInfoBean> listener) {
        this.listener = listener;
    }
}
