/*
 * Declares the camera screen's presenter contract. The activity passes in its launch intent, then
 * drives camera release, resume and torch toggling through these hooks.
 */
package com.sf.business.camera;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;
import com.sf.frame.base.TaskExecutor;

public abstract class CameraPresenter extends BasePresenter<CameraView, TaskExecutor> {
    abstract void initFromIntent(Intent intent);

    abstract void releaseCamera();

    abstract void resumeCamera();

    abstract void switchFlash();
}
