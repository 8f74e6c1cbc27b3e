/*
 * Presenter contract for the image pager: intent setup, page tracking, delete, retake and closing,
 * backed by a ScanPictureModel that holds the deletable pictures.
 */
package com.sf.business.image;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class ReadBigImagePresenter extends BasePresenter<ReadBigImageView, ScanPictureModel> {
    public abstract void closeWithResult();

    abstract void initFromIntent(Intent intent);

    public abstract void onDeleteClick();

    public abstract void onRetake();

    abstract void onPageChanged(int position);
}
