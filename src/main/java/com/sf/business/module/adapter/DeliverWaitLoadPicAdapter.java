/*
 * Lays out local image files as square thumbnails, each a fifth of the screen width less a fixed
 * margin. Each item loads its UploadImageData file path as a file URI into a rounded image, and
 * taps go to the subclass's onPicClick with the position. When the showWaitMore flag is set, the
 * item at index 4 also shows the tvPicture view, which is sized exactly like the picture.
 */
package com.sf.business.module.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.sf.business.module.data.UploadImageData;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterDeliverWaitLoadPicBinding;

import app.util2.ViewUtils;

import java.util.List;

/**
 * 待上传列表
 */
public abstract class DeliverWaitLoadPicAdapter extends BaseRecyclerAdapter<DeliverWaitLoadPicAdapter.DeliverWaitLoadPicViewHolder> {

    private List<UploadImageData> pictures;

    /**
     * When true, index 4 shows tvPicture. It is set only through the constructor.
     */
    private boolean showMore = false;

    public DeliverWaitLoadPicAdapter(Context context, List<UploadImageData> list, boolean showWaitMore) {
        super(context, false);
        this.pictures = list;
        this.showMore = showWaitMore;
    }



    @Override
    public int getDataCount() {
        return pictures == null ? 0 : pictures.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(@NonNull DeliverWaitLoadPicViewHolder holder, int position) {
        ViewUtils.loadRoundedImage(holder.binding.ivPicture.getContext(),
                holder.binding.ivPicture, "file:///" + pictures.get(position).filePath,
                -1, ViewUtils.getDimenPixelSize(R.dimen.dp_2));
        holder.binding.ivPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPicClick(position);
            }
        });
        // Visibility is set in both cases, so a recycled holder never keeps the overlay from
        // another position.
        holder.binding.tvPicture.setVisibility(showMore && position == 4 ? View.VISIBLE : View.GONE);
    }

    protected abstract void onPicClick(int position);



    @Override
    public DeliverWaitLoadPicViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeliverWaitLoadPicViewHolder(inflater.inflate(R.layout.adapter_deliver_wait_load_pic, parent, false));
    }


    static class DeliverWaitLoadPicViewHolder extends BaseRecyclerAdapter.ViewHolder {

        private AdapterDeliverWaitLoadPicBinding binding;

        public DeliverWaitLoadPicViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);

            //按屏幕宽度分为5等分
            int screenWidth = ViewUtils.getScreenWidth();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.ivPicture.getLayoutParams();
            // With a 1080 px screen where dp_96 resolves to 288 px, each side is (1080 - 288) / 5
            // = 158 px after integer division.
            int x = (screenWidth - ViewUtils.getDimenPixelSize(R.dimen.dp_96)) / 5;
            params.width = x;
            params.height = x;
            binding.ivPicture.setLayoutParams(params);
            // Both views get the same LayoutParams object, so tvPicture always matches the
            // picture's size. The cast requires ivPicture to sit in a RelativeLayout.
            binding.tvPicture.setLayoutParams(params);
        }
    }
}
