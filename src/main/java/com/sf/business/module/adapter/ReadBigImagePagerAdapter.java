/*
 * Pages through full-size images in a ViewPager, one inflated page per path. instantiateItem
 * inflates a page, picks a loading route from the path, adds the page to the container and returns
 * the view itself as the page key. isViewFromObject compares that key by identity, and destroyItem
 * removes it. Paths containing "http" are first downloaded to a file and then decoded at screen
 * size, with placeholder and error images set by hand. Other paths are loaded straight into the
 * ImageView. The bitmap constructor leaves the path list null, so getCount reports 0 pages for it.
 */
package com.sf.business.module.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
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
import com.sf.mylibrary.R;

import app.util2.BitmapUtils;
import app.util2.ViewUtils;
import app.shared.CollectionUtils;
import app.shared.Logger;

import java.io.File;
import java.util.List;

public class ReadBigImagePagerAdapter extends PagerAdapter {

    private List<String> imagePaths; // 大图的url列表
    private LayoutInflater inflater;
    private Bitmap fallbackBitmap; // 对应缺省路径的本地bitmap
    private RequestOptions requestOptions;

    public ReadBigImagePagerAdapter(Context context, List<String> imagePaths) {
        this.imagePaths = imagePaths;
        this.inflater = LayoutInflater.from(context);
        // SIZE_ORIGINAL for both sides stops the loader from scaling the image down to the view.
        // The placeholder and error images are then added to the same options.
        requestOptions = RequestOptions.overrideOf(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        requestOptions = requestOptions.placeholder(R.mipmap.auto_default_img).error(R.mipmap.auto_default_load_error);
    }

    public ReadBigImagePagerAdapter(Context context, Bitmap fallbackBitmap) {
        // imagePaths stays null in this constructor.
        this.fallbackBitmap = fallbackBitmap;
        this.inflater = LayoutInflater.from(context);
        requestOptions = RequestOptions.overrideOf(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        requestOptions = requestOptions.placeholder(R.mipmap.auto_default_img).error(R.mipmap.auto_default_load_error);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the exact view that instantiateItem returned as the key.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The page count follows the path list only; the bitmap never adds a page.
        return imagePaths == null ? 0 : imagePaths.size();
    }

    @SuppressLint("CheckResult")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.auto_adapter_big_image, container, false); // 加载底图图片xml
        ImageView imageView = itemView.findViewById(R.id.image);
        // 当前图片路径
        if (imagePaths.get(position).contains("http")) {
            //获取网络图片
            imageView.setImageResource(R.mipmap.auto_default_img);
            // downloadOnly produces a File instead of a drawable, so the code below can decode it
            // itself. preload starts the request without binding it to a view.
            Glide.with(imageView.getContext()).downloadOnly().load(!CollectionUtils.isEmptyCollection(imagePaths) ? imagePaths.get(position) : fallbackBitmap)
                    .apply(requestOptions).listener(new RequestListener<File>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                    Logger.error("onLoadFailed ReadBigImagePagerAdapter " + e.toString() + " isFirstResource = " + isFirstResource);
                    // Shows the error image on the view; returning false lets the loader go on
                    // with its normal failure handling.
                    imageView.setImageResource(R.mipmap.auto_default_load_error);
                    return false;
                }

                @Override
                public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                    try {
                        // Decodes the downloaded file with the screen width and height as the
                        // target size. Any exception is only printed, and the view keeps the
                        // placeholder.
                        imageView.setImageBitmap(BitmapUtils.decodeFileSized(resource.getAbsolutePath(), ViewUtils.getScreenWidth(), ViewUtils.getScreenHeight()));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return false;
                }
            }).preload();
        } else {
            Glide.with(imageView.getContext()).load(!CollectionUtils.isEmptyCollection(imagePaths) ? imagePaths.get(position) : fallbackBitmap)
                    .apply(requestOptions).into(imageView);
        }
        // The page has to be in the container before it is returned as the key, or the pager has
        // nothing to display.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key returned by instantiateItem is the page view itself, so comparing identity is
        // enough.
        return view == object;
    }
}
