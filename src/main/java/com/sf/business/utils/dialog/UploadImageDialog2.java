/*
 * Abstract AlertDialog with no view of its own; subclasses deliver the chosen images through
 * onImagesSelected.
 */
package com.sf.business.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.sf.business.module.data.UploadImageData;

import java.util.List;

public abstract class UploadImageDialog2 extends AlertDialog {

    protected UploadImageDialog2(Context context) {
        super(context);
    }

    public abstract void onImagesSelected(List<UploadImageData> list);
}
