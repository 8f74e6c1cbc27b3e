/*
 * Shows a list of photo slots for uploading, where each UploadImageData is either an empty add
 * slot or a picture that can be browsed and deleted. onBindViewHolder decides the slot kind from
 * filePath and isUpload. The holder's click handler reapplies the same test to choose the action
 * code it passes to the abstract onItemAction. Picture height is fixed per holder from itemHeight,
 * which defaults to the dp_150 dimension, and getCosKeys collects the keys of the current list.
 */
package com.sf.business.module.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.sf.business.module.data.UploadImageData;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterImageAddBinding;

import app.shared.CollectionUtils;
import app.util2.ImageUtils2;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ImageAddAdapter extends RecyclerView.Adapter<ImageAddAdapter.ImageAddViewHolder> {

    private LayoutInflater inflater;
    public List<UploadImageData> uploadImages;
    private int itemHeight;

    public ImageAddAdapter(Context context, List<UploadImageData> uploadImages) {
        // Delegates to the three-argument constructor so itemHeight is set before any holder is
        // created.
        this(context, uploadImages, ViewUtils.getDimenPixelSize(R.dimen.dp_150));
    }

    public List<String> getCosKeys() {
        // Returns a new list with one entry per item in list order; a null or empty list gives an
        // empty list, never null.
        List<String> cosKeys = new ArrayList<>();
        if (CollectionUtils.isEmptyCollection(uploadImages)) {
            return cosKeys;
        }
        for (UploadImageData iamges : uploadImages) {
            cosKeys.add(iamges.cosKey);
        }
        return cosKeys;
    }


    @Override
    public int getItemCount() {
        return uploadImages != null ? uploadImages.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageAddViewHolder holder, int position) {
        UploadImageData uploadImage = uploadImages.get(position);
        holder.uploadImage = uploadImage;
        holder.position = position;

        // An item with no local file that is not yet uploaded is treated as the add slot: the
        // delete control is hidden and the add-picture drawable is the fallback.
        if (TextUtils.isEmpty(uploadImage.filePath) && !uploadImage.isUpload) {
            holder.binding.imageView.setVisibility(View.GONE);
            ViewUtils.loadRoundedImage(holder.binding.deleteImage.getContext(), holder.binding.deleteImage, ImageUtils2.getImageDisplayUrl(uploadImage), R.mipmap.img_add_pic, 8);
        } else {
            holder.binding.imageView.setVisibility(View.VISIBLE);
            // Filled slots drop the padding so the picture fills its view, and -1 is passed in
            // place of a fallback drawable.
            holder.binding.deleteImage.setPadding(0, 0, 0, 0);
            ViewUtils.loadRoundedImage(holder.binding.deleteImage.getContext(), holder.binding.deleteImage, ImageUtils2.getImageDisplayUrl(uploadImage), -1, 8);
        }

    }

    @NonNull
    @Override
    public ImageAddAdapter.ImageAddViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_image_add, parent, false);
        return new ImageAddViewHolder(itemView);
    }

    /**
     * Only swaps the reference; callers need to notify the adapter themselves to redraw.
     */
    public void setUploadImages(List<UploadImageData> uploadImages) {
        this.uploadImages = uploadImages;
    }

    class ImageAddViewHolder extends RecyclerView.ViewHolder {
        private UploadImageData uploadImage;
        private int position;
        private AdapterImageAddBinding binding;

        @SuppressLint("CheckResult")
        public ImageAddViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            ViewGroup.LayoutParams layoutParams = binding.deleteImage.getLayoutParams();
            // Every holder gets the height passed to the constructor, applied once here rather
            // than on each bind.
            layoutParams.height = itemHeight;
            binding.deleteImage.setLayoutParams(layoutParams);

            itemView.setOnClickListener(v -> {
                //如果图片是空，则要添加照片
                if (uploadImage == null) {
                    // uploadImage and position come from the last onBindViewHolder. A null or
                    // empty item gives action 0, and an uploaded item or one with a local path
                    // gives action 2, mirroring the test used when binding.
                    onItemAction(0, position);
                } else if (uploadImage.isUpload || !TextUtils.isEmpty(uploadImage.filePath)) {
                    //图片不为空，进入到图片浏览模式
                    onItemAction(2, position);
                } else {
                    onItemAction(0, position);
                }
            });

            binding.imageView.setOnClickListener(v -> {
                // The imageView overlay requests deletion, action 1, for the position stored at
                // bind time.
                onItemAction(1, position);
            });
        }
    }

    /**
     * 0 添加图片   1 删除图片    2 浏览图片
     *
     * @param action   操作类型
     * @param position 位置
     */
    protected abstract void onItemAction(int action, int position);


    /**
     * size is a pixel height, as the two-argument form passes a dimension resolved with
     * getDimenPixelSize.
     */
    public ImageAddAdapter(Context context, List<UploadImageData> uploadImages, int size) {
        this.inflater = LayoutInflater.from(context);
        this.uploadImages = uploadImages;
        this.itemHeight = size;
    }


}
