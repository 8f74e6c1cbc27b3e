/*
 * Renders a row of rounded-corner thumbnails from the bitmap held on each out-order detail, using
 * Glide with a corner argument of 4 and no transition. Data comes in through the constructor or
 * setDetails and is read by position in bindItem; getDataCount treats a null list as empty. Each
 * thumbnail tap goes to the subclass's onPicClick with that row's position and detail, so a caller
 * must subclass the adapter to react to taps.
 */
package com.sf.business.module.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sf.api.bean.scrowWarehouse.OutOrderDetail;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterDeliverScanPicBinding;

import app.util2.RoundedCornerTransformation;

import java.util.List;

public abstract class DeliverScanPicAdapter extends BaseRecyclerAdapter<DeliverScanPicAdapter.DeliverScanPicViewHolder> {

    private Context context;

    private List<OutOrderDetail> details;

    public DeliverScanPicAdapter(Context context, List<OutOrderDetail> list) {
        super(context, false);
        this.details = list;
        this.context = context;
    }

    @Override
    public int getDataCount() {
        return details == null ? 0 : details.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(@NonNull DeliverScanPicViewHolder holder, int position) {
        OutOrderDetail detail = details.get(position);
        // dontAnimate shows the loaded bitmap without a Glide transition.
        Glide.with(context)
                .load(detail.bitmap)
                .apply(new RequestOptions()
                        .transform(
                                new RoundedCornerTransformation(context, 4)
                        ))
                .dontAnimate()
                .into(holder.binding.ivScanPic);
        // A new listener is set on every bind, so a recycled view reports its current row and
        // detail rather than those of an earlier row.
        holder.binding.ivScanPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPicClick(position, detail);
            }
        });
    }

    protected abstract void onPicClick(int position, OutOrderDetail e);

    @Override
    public DeliverScanPicViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeliverScanPicViewHolder(inflater.inflate(R.layout.adapter_deliver_scan_pic, parent, false));
    }


    /**
     * Replaces the backing list without redrawing; callers must notify the adapter afterwards.
     */
    public void setDetails(List<OutOrderDetail> details) {
        this.details = details;
    }

    static class DeliverScanPicViewHolder extends BaseRecyclerAdapter.ViewHolder {

        private AdapterDeliverScanPicBinding binding;

        public DeliverScanPicViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

}
