/*
 * Shows a grid of captured photos, loading each ScanTakePicEntity's bitmap through Glide with
 * rounded corners and no animation. Subclasses supply onPicClick, which each bind wires to the
 * image with that row's position and entity. setPics swaps the backing list.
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

import java.util.ArrayList;

public abstract class TakePicGrid5Adapter extends BaseRecyclerAdapter<TakePicGrid5Adapter.PicHolder> {
    private ArrayList<ScanTakePicEntity> pics;
    private Context glideContext;

    public TakePicGrid5Adapter(Context context, ArrayList<ScanTakePicEntity> pics) {
        super(context, false);
        this.pics = pics;
        // Kept separately for Glide.with, which ties each image request to this context.
        this.glideContext = context;
    }

    @Override
    public int getDataCount() {
        return pics == null ? 0 : pics.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void bindItem(@NonNull PicHolder holder, int position) {

        ScanTakePicEntity pic = pics.get(position);
        // Loading into the holder's image view replaces any earlier Glide request on that view, so
        // a recycled holder does not end up showing the previous photo.
        Glide.with(glideContext)
                .load(pic.bitmap)
                .apply(new RequestOptions().transform(new RoundedCornerTransformation(glideContext, 4)))
                .dontAnimate()
                .into(holder.binding.ivScanPic);

        // The listener is replaced on every bind and captures this bind's position and pic, so a
        // click reports the item last bound to the holder.
        holder.binding.ivScanPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPicClick(position, pic);
            }
        });
    }


    @Override
    public PicHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.adapter_deliver_scan_pic, parent, false);
        return new PicHolder(inflate);
    }

    static class PicHolder extends BaseRecyclerAdapter.ViewHolder {
        private AdapterDeliverScanPicBinding binding;

        public PicHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    public void setPics(ArrayList<ScanTakePicEntity> pics) {
        // Only replaces the reference and triggers no redraw here, so the caller refreshes the
        // adapter afterwards.
        this.pics = pics;
    }

    /**
     * Called on the main thread from the image's click listener, with the row index and entity
     * captured at bind time.
     */
    protected abstract void onPicClick(int position, ScanTakePicEntity entity);
}
