/*
 * Rendering calls the image-pager presenter makes on its activity: one pager content per mode
 * (path list, single bitmap, scan pictures), plus the page indicator, the delete button and the
 * retake top bar.
 */
package com.sf.business.image;

import android.graphics.Bitmap;

import com.sf.business.module.data.deliver.ScanTakePicEntity;
import com.sf.frame.base.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface ReadBigImageView extends BaseView {
    void showImages(List<String> list, int position);

    void showBitmap(Bitmap bitmap);

    void setPageIndicator(String indicator);

    void setupTopBar(String rightText);

    void showDeleteButton();

    void showScanPictures(ArrayList<ScanTakePicEntity> list, int position);
}
