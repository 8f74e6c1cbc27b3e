/*
 * Shows door-delivery scan entities as a list of picture thumbnails, loading each entity's
 * in-memory bitmap with Glide and rounding its corners. The host passes the list to the
 * constructor or to setEntities, and bindItem reads it by position, so the list must cover every
 * position that getDataCount reports. Subclasses decide what a tap does by implementing
 * onPicClick, which receives the tapped row's position and entity.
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
import com.sf.business.module.data.deliver.ScanTakePicEntity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterDeliverScanPicBinding;

import app.util2.RoundedCornerTransformation;

import java.util.List;

public abstract class DeliverDoorPicAdapter extends BaseRecyclerAdapter<DeliverDoorPicAdapter.DeliverDoorPicViewHolder> {

    private Context context;

    private List<ScanTakePicEntity> entities;

    public DeliverDoorPicAdapter(Context context, List<ScanTakePicEntity> list) {
        super(context, false);
        this.entities = list;
        this.context = context;
    }

    @Override
    public int getDataCount() {
        // A null list counts as empty, so the adapter can be built before the data arrives.
        return entities == null ? 0 : entities.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(@NonNull DeliverDoorPicViewHolder holder, int position) {
        ScanTakePicEntity entity = entities.get(position);
        Glide.with(context)
                .load(entity.bitmap)
                .apply(new RequestOptions()
                        .transform(
                                new RoundedCornerTransformation(context, 4)
                        ))
                .dontAnimate()
                .into(holder.binding.ivScanPic);
        // The listener is replaced on every bind, so a recycled view reports the row it now shows.
        // The position it reports is the one captured at bind time.
        holder.binding.ivScanPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPicClick(position, entity);
            }
        });
    }

    protected abstract void onPicClick(int position, ScanTakePicEntity e);

    @Override
    public DeliverDoorPicViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeliverDoorPicViewHolder(inflater.inflate(R.layout.adapter_deliver_scan_pic, parent, false));
    }


    /**
     * Only swaps the reference. The view changes once the caller notifies the adapter.
     */
    public void setEntities(List<ScanTakePicEntity> entities) {
        this.entities = entities;
    }

    static class DeliverDoorPicViewHolder extends BaseRecyclerAdapter.ViewHolder {

        private AdapterDeliverScanPicBinding binding;

        public DeliverDoorPicViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

}
