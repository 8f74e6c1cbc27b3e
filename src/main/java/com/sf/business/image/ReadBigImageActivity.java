/*
 * Full-screen pager for viewing pictures, started in one of three modes chosen by the "intoType"
 * extra. Mode 1 shows a single frame from the scan decoder with a retake action and is started for
 * result with request code 199. Mode 2 shows a deletable list of scan pictures. With no mode set,
 * it shows a list of image paths. The activity only renders: it passes the intent to
 * ReadBigImagePresenterImpl, forwards page selection, back, delete and retake to it, and receives
 * content through the ReadBigImageView methods.
 */
package com.sf.business.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.sf.business.module.adapter.ReadBigImagePagerAdapter;
import com.sf.business.module.adapter.ReadNewBigImagePagerAdapter;
import com.sf.business.module.data.deliver.ScanTakePicEntity;
import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.business.utils.view.DebouncedClickListener;
import com.sf.frame.base.BaseMvpActivity;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AutoActivityReadBigImageBinding;

import app.util.ActivityRouter;

import java.util.ArrayList;
import java.util.List;

public class ReadBigImageActivity extends BaseMvpActivity<ReadBigImagePresenter> implements ReadBigImageView {
    private AutoActivityReadBigImageBinding binding;

    /**
     * Opens mode 1. The frame is not in the intent, because the presenter reads it from
     * DecodeManager, and the result comes back under request code 199.
     */
    public static void intoActivity(Activity activity, DecodeResult decodeResult) {
        Intent intent = new Intent(activity, ReadBigImageActivity.class);
        intent.putExtra("intoType", 1);
        activity.startActivityForResult(intent, 199);
    }

    @Override
    public void showImages(List<String> list, int position) {
        this.binding.viewPager.setAdapter(new ReadBigImagePagerAdapter(this, list));
        this.binding.viewPager.setCurrentItem(position);
    }

    @Override
    protected ReadBigImagePresenter createPresenter() {
        return new ReadBigImagePresenterImpl();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void showDeleteButton() {
        // The view bound as tvReadPosition serves as the delete button here, while the page text
        // is written to tvDelete.
        this.binding.tvReadPosition.setVisibility(View.VISIBLE);
        this.binding.tvReadPosition.setOnClickListener(view -> ReadBigImageActivity.this.mPresenter.onDeleteClick());
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        // A single-bitmap adapter has one page, so no current item is set.
        this.binding.viewPager.setAdapter(new ReadBigImagePagerAdapter(this, bitmap));
    }

    @Override
    public void setPageIndicator(String indicator) {
        this.binding.tvDelete.setText(indicator);
    }

    @Override
    public void setupTopBar(String rightText) {
        // The right-hand tab bar text starts a retake through the presenter.
        this.binding.tabBarView.setRightContent(-1, rightText);
        this.binding.tabBarView.setRightClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                ReadBigImageActivity.this.mPresenter.onRetake();
            }
        });
    }

    @Override
    protected boolean isStatusBarDarkColor() {
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return R.color.A3_translucent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AutoActivityReadBigImageBinding bind = DataBindingUtil.setContentView(this, R.layout.auto_activity_read_big_image);
        this.binding = bind;
        // The back arrow goes through closeWithResult so that mode 1 sets its result before
        // finishing.
        bind.tabBarView.setLeftClickListener(view -> ReadBigImageActivity.this.mPresenter.closeWithResult());
        this.binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Each swipe updates the presenter's stored position and the "n/total" indicator.
                ReadBigImageActivity.this.mPresenter.onPageChanged(position);
            }
        });
        // The presenter sets the initial page indicator itself by calling onPageChanged after
        // showing the pager.
        this.mPresenter.initFromIntent(getIntent());
    }

    @Override
    public boolean onInterceptKeyDown() {
        // The key press takes the same closing path as the back arrow, and the method returns
        // true.
        this.mPresenter.closeWithResult();
        return true;
    }

    @Override
    public void showScanPictures(ArrayList<ScanTakePicEntity> list, int position) {
        this.binding.viewPager.setAdapter(new ReadNewBigImagePagerAdapter(this, list));
        this.binding.viewPager.setCurrentItem(position);
    }

    /**
     * No intoType is set, so the presenter reads this as -1 and uses the image-path mode.
     */
    public static void intoActivity(Context context, ArrayList<String> arrayList, int position) {
        Intent intent = new Intent(context, ReadBigImageActivity.class);
        intent.putStringArrayListExtra("images", arrayList);
        intent.putExtra("position", position);
        ActivityRouter.startRoutedActivity(context, intent);
    }

    /**
     * The pictures are not put into the intent; in mode 2 the presenter picks a shared static list
     * by actionType.
     */
    public static void intoActivity(Context context, String actionType, ArrayList<ScanTakePicEntity> arrayList, int position) {
        Intent intent = new Intent(context, ReadBigImageActivity.class);
        intent.putExtra("actionType", actionType);
        intent.putExtra("position", position);
        intent.putExtra("intoType", 2);
        ActivityRouter.startRoutedActivity(context, intent);
    }
}
