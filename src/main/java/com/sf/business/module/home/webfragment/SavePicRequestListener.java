/*
 * Glide listener that saves a downloaded image file to the gallery and answers the pending
 * "savePicToAlbum" JS bridge call with true, or with false if the load fails. Each callback
 * removes the handler from the presenter's methodMap, so a pending call is answered at most once.
 * If no handler is pending, the result is not reported. Both callbacks return false, so Glide
 * still passes the result on to its target.
 */
package com.sf.business.module.home.webfragment;

import android.util.Log;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.github.lzyzsd.jsbridge.cmd.JsBridgeCallBackHandler;

import app.util2.FileUtils;

import java.io.File;

class SavePicRequestListener implements RequestListener<File> {
    final WebViewPresenterImpl presenter;

    SavePicRequestListener(WebViewPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
        FileUtils.saveToGallery(presenter.getView().getViewContext(), resource);
        // The handler is removed rather than only read, so a later load result for the same key
        // cannot call it a second time.
        JsBridgeCallBackHandler callBackHandler = presenter.methodMap.remove("savePicToAlbum");
        if (callBackHandler != null) {
            callBackHandler.onCallback(true);
        }
        Log.e("onResourceReady", resource.getAbsolutePath());
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
        JsBridgeCallBackHandler callBackHandler = presenter.methodMap.remove("savePicToAlbum");
        if (callBackHandler != null) {
            callBackHandler.onCallback(false);
        }
        return false;
    }

}
