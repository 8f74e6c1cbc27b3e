/*
 * Binds each image address in an array to an inflated photo item and passes taps back through the
 * abstract onItemClick, which whoever creates the adapter must implement. The item count is fixed
 * at construction rather than read from the array. The rounded flag chooses between two ViewUtils
 * loading styles.
 */
package com.sf.business.utils.view.showPhoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.mylibrary.R;

import app.util2.ImageUrls;
import app.util2.ViewUtils;

public abstract class CustomShowPhotoRecycleViewAdapter extends RecyclerView.Adapter<CustomShowPhotoRecycleViewAdapter.PhotoViewHolder> {

    private final LayoutInflater inflater;
    private Context context;
    private String[] imageUrls;
    private Boolean isRounded;
    private int itemCount;

    public CustomShowPhotoRecycleViewAdapter(Context context, String[] imagesUrl,
                                             boolean isRounded, int itemCount) {
        this.context = context;
        this.isRounded = isRounded;
        this.itemCount = itemCount;
        inflater = LayoutInflater.from(context);
        this.imageUrls = imagesUrl;
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PhotoViewHolder(inflater
                .inflate(R.layout.layout_custom_show_photo_recycle_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final PhotoViewHolder holder, final int position) {
        // Only positions below the constructor's count are bound, and getItemCount already limits
        // the list to that count.
        if (position < itemCount) {
            if (isRounded) {
                // Rounded mode loads a circular image from the address after passing it through
                // ImageUrls.getCosImageUrl. Otherwise the raw address is loaded as a rounded
                // image.
                ViewUtils.loadCircleImage(context, holder.photoImage, ImageUrls.getCosImageUrl(imageUrls[position]));
            } else {
                ViewUtils.loadRoundedImage(context, holder.photoImage,
                        imageUrls[position], -1, 8);
            }
            // The listener is set again on each bind, so a recycled view reports the position it
            // was most recently bound to.
            holder.photoImage.setOnClickListener(v -> onItemClick(position));
        }
    }

    @Override
    public int getItemCount() {
        // A null array gives an empty list. Otherwise the constructor's count is used, for example
        // 3 for the three-element array CustomShowPhoto passes in.
        return imageUrls == null ? 0 : itemCount;
    }

    public abstract void onItemClick(int position);

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView photoImage;

        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            photoImage = itemView.findViewById(R.id.ivPhoto);
        }
    }
}
