/*
 * Sets the scan lifecycle a presenter must provide: setup with a preview surface and intent, pause
 * and resume, torch clicks, decode successes and the scan rectangle. NewBaseScanActivity calls
 * these from its own lifecycle.
 */
package com.sf.business.scan.newScanView;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import com.sf.business.scan.newDecoding.DecodeResult;
import com.sf.frame.base.BasePresenter;
import com.sf.frame.base.TaskExecutor;

public abstract class ScanPresenterBase<V extends ScanView, M extends TaskExecutor> extends BasePresenter<V, M> {

    protected abstract void initScanner(Activity activity, SurfaceHolder holder, Intent intent, boolean isShowSurface);

    public abstract void onFlashlightClick();

    protected abstract void pauseScanner();

    protected abstract void resumeScanner();

    /**
     * DecodePresenter calls this for each result not flagged for phone-only decoding.
     */
    protected abstract void onDecodeSuccess(DecodeResult result);

    public abstract void setScanRect(Rect rect);

}
