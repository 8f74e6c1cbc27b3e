/*
 * Pages through a list of pictures in a ViewPager, one inflated page per entry, each showing a
 * single large image. Entries whose url contains "http" are downloaded to a file by Glide and
 * decoded into a bitmap bounded by the screen size. Other entries load their in-memory bitmap
 * straight into the view. The page view is itself the key object returned by instantiateItem, so
 * isViewFromObject compares by identity and destroyItem removes that same view. One RequestOptions
 * instance, built in the constructor, supplies the placeholder and error images for every page.
 */
package com.sf.business.module.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.sf.business.module.data.deliver.ScanTakePicEntity;
import com.sf.mylibrary.R;

import app.util2.BitmapUtils;
import app.util2.ViewUtils;
import app.shared.CollectionUtils;

import java.io.File;
import java.util.List;

public class ReadNewBigImagePagerAdapter extends PagerAdapter {
    private List<ScanTakePicEntity> pictures;
    private LayoutInflater inflater;
    private RequestOptions options;
    private Bitmap placeholderBitmap;
    public ReadNewBigImagePagerAdapter(Context context, List<ScanTakePicEntity> pictures) {
        this.pictures = pictures;
        inflater = LayoutInflater.from(context);
        // Integer.MIN_VALUE is Glide's SIZE_ORIGINAL, so resources are requested at their original
        // size rather than scaled to the view.
        options = RequestOptions.overrideOf(Integer.MIN_VALUE, Integer.MIN_VALUE)
                .placeholder(R.mipmap.auto_default_img)
                .error(R.mipmap.auto_default_load_error);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so the pager shows nothing instead of failing.
        return pictures!=null?pictures.size():0;
    }

    @SuppressLint("CheckResult")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View root = inflater.inflate(R.layout.auto_adapter_big_image, container, false);
        ImageView imageView =  root.findViewById(R.id.image);
        // The remote path is taken only for a non-empty url containing "http" as a substring, so
        // "https" urls also match; any other entry falls to the bitmap branch.
        if (!TextUtils.isEmpty(pictures.get(position).url) && pictures.get(position).url.contains("http")){
            // The download request below targets a file, not this view, so the default image is
            // set by hand to cover the wait.
            imageView.setImageResource(R.mipmap.auto_default_img);
            Glide.with(imageView.getContext())
                    .downloadOnly()
                    .load(!CollectionUtils.isEmptyCollection(pictures)? pictures.get(position).url: placeholderBitmap)
                    .apply(options)
                    .listener(new RequestListener<File>() {
                        @Override
                        public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                            try {
                                // The file is decoded at most at screen width by height to bound
                                // memory use; a decode exception is only printed, leaving the
                                // default image in place.
                                imageView.setImageBitmap(BitmapUtils.decodeFileSized(resource.getAbsolutePath(), ViewUtils.getScreenWidth(), ViewUtils.getScreenHeight()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Returning false lets Glide finish its own handling of the request
                            // after this callback.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                            // Without this the view would keep showing the default image, because
                            // the download never writes to the view itself.
                            imageView.setImageResource(R.mipmap.auto_default_load_error);
                            return false;
                        }
                    }).preload();
        }else {
            // The non-http branch lets Glide show the bitmap directly, with the shared placeholder
            // and error images from options.
            Glide.with(imageView.getContext())
                    .load(!CollectionUtils.isEmptyCollection(pictures)?pictures.get(position).bitmap:placeholderBitmap)
                    .apply(options)
                    .into(imageView);
        }

        // The view must be attached before it is returned as the key, because destroyItem later
        // removes exactly this object.
        container.addView(root);
        return root;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

}
