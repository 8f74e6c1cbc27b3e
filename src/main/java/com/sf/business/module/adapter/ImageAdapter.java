/*
 * Shows a list of image URLs as center-cropped pictures loaded with Glide, with placeholder and
 * error drawables as fallbacks. The images list is a public field assigned from outside. A tap on
 * a picture goes to the overridable onItemClicked hook with the adapter position.
 */
package com.sf.business.module.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterImageBinding;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    private LayoutInflater inflater;
    public List<String> images;

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        // The placeholder shows while loading, and the error drawable replaces it if the URL fails
        // to load.
        Glide.with(holder.binding.imageView.getContext())
                .load(images.get(position))
                .centerCrop()
                .error(R.mipmap.auto_default_load_error)
                .placeholder(R.mipmap.auto_default_img)
                .into(holder.binding.imageView);
    }

    @NonNull
    @Override
    public ImageAdapter.ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is taken from the parent's context on each creation, since no constructor
        // supplies one.
        inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.adapter_image, parent, false);
        return new ImageViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return images != null ? images.size() : 0;
    }


    class ImageViewHolder extends RecyclerView.ViewHolder {
        AdapterImageBinding binding;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);

            binding.imageView.setOnClickListener(v -> {
                // getAdapterPosition returns RecyclerView.NO_POSITION while the item is pending
                // removal, so overrides may receive -1.
                onItemClicked(getAdapterPosition());
            });
        }

    }

    /**
     * Empty by default; subclasses override it to react to taps.
     */
    protected void onItemClicked(int position) {
    }
}
