/*
 * Callbacks the camera presenter uses to return a saved picture path, reach the preview surface
 * and show capture state.
 */
package com.sf.business.camera;

import android.view.SurfaceHolder;

import com.sf.frame.base.BaseView;

public interface CameraView extends BaseView {
    void onPicturePath(String path);

    SurfaceHolder getSurfaceHolder();

    void setCapturing(boolean capturing);
}
