/*
 * Abstract AlertDialog base that only forwards its context; subclasses deliver the chosen
 * UploadImageData list through onImagesSelected.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.sf.business.module.data.UploadImageData;

import java.util.List;

/**
 * 选择性图片上传选择
 */
public abstract class UploadImageDialog extends AlertDialog {

    public abstract void onImagesSelected(List<UploadImageData> selectedImages);

    protected UploadImageDialog(Context context) {
        super(context);
    }
}
