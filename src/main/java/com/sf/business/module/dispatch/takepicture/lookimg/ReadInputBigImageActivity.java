/*
 * Shows a captured image full size, with a left back action and a right action that opens the
 * camera again. Clicks and key presses go to ReadInputBigImagePresenter, which reads the launching
 * intent in onCreate once the layout is bound.
 */
package com.sf.business.module.dispatch.takepicture.lookimg;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AutoActivityReadInputBigImageBinding;

public class ReadInputBigImageActivity extends BaseMvpActivity<ReadInputBigImagePresenter> implements ReadInputBigImageView {


    private AutoActivityReadInputBigImageBinding binding;

    /**
     * Starts for a result with request code 199 and intoType 1; with intoType 1 the presenter
     * shows the stored image and sets a result on back.
     */
    public static void intoActivity(Activity activity, String waybillCode) {
        Intent intent = new Intent(activity, ReadInputBigImageActivity.class);
        intent.putExtra("WaybillCode", waybillCode);
        intent.putExtra("intoType", 1);
        activity.startActivityForResult(intent, 199);
    }

    @Override
    protected ReadInputBigImagePresenter createPresenter() {
        return new ReadInputBigImagePresenterImpl();
    }

    /**
     * Glide shows the placeholder while loading and the error image if the load fails.
     */
    @Override
    public void showImage(Bitmap b) {
        Glide.with(this)
                .load(b)
                .apply(RequestOptions.placeholderOf(R.mipmap.auto_default_img).error(R.mipmap.auto_default_load_error))
                .into(binding.image);
    }

    @Override
    public void showTitle(String title) {
        binding.tabBarView.setTitle(title);

        // The retake action is wired only here, so it works only after the presenter calls
        // showTitle; the debounced listener ignores rapid repeat taps.
        binding.tabBarView.setRightClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                mPresenter.openTakePicture();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be set before handleIntent, because the presenter immediately calls
        // showTitle and showImage, which use it.
        binding = DataBindingUtil.setContentView(ReadInputBigImageActivity.this, R.layout.auto_activity_read_input_big_image);
        binding.tabBarView.setLeftClickListener(v -> mPresenter.goBack());

        mPresenter.handleIntent(getIntent());
    }

    /**
     * Returning true consumes the key, so back always goes through goBack.
     */
    @Override
    public boolean onInterceptKeyDown() {
        mPresenter.goBack();
        return true;
    }

    @Override
    public Context getViewContext() {
        return ReadInputBigImageActivity.this;
    }
}
