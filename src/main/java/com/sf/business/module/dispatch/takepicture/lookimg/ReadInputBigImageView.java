/*
 * The calls the presenter makes to show the image and to set the title along with its retake
 * action.
 */
package com.sf.business.module.dispatch.takepicture.lookimg;

import android.graphics.Bitmap;

import com.sf.frame.base.BaseView;

public interface ReadInputBigImageView extends BaseView {

    void showImage(Bitmap b);

    void showTitle(String s);
}
