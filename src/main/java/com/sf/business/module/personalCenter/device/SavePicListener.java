/*
 * Glide listener for the web page's save-picture request: once the picture has downloaded to a
 * file, it is saved to the gallery. In both outcomes, the pending savePicToAlbum JavaScript
 * callback from the presenter's jsCallbackMap is answered with true or false.
 */
package com.sf.business.module.personalCenter.device;

import android.util.Log;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.lzyzsd.jsbridge.cmd.JsBridgeCallBackHandler;

import app.util2.FileUtils;

import java.io.File;

class SavePicListener implements RequestListener<File> {

    final DeviceManagementPresenterImpl presenter;

    SavePicListener(DeviceManagementPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
        FileUtils.saveToGallery(presenter.getView().getViewContext(), resource);
        JsBridgeCallBackHandler savePicCallBack = presenter.jsCallbackMap.remove("savePicToAlbum");
        if (savePicCallBack != null) {
            savePicCallBack.onCallback(true);
        }
        Log.e("onResourceReady", resource.getAbsolutePath());
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
        JsBridgeCallBackHandler savePicCallBack = presenter.jsCallbackMap.remove("savePicToAlbum");
        if (savePicCallBack != null) {
            savePicCallBack.onCallback(false);
        }
        return false;
    }
}
