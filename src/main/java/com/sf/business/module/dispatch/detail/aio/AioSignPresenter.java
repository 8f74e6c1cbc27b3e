/*
 * Declares the screen-specific steps the activity calls on top of DecodePresenter: intent setup,
 * submit, retake and the busy flag.
 */
package com.sf.business.module.dispatch.detail.aio;

import android.content.Intent;

import com.sf.business.scan.newScanView.DecodePresenter;

public abstract class AioSignPresenter extends DecodePresenter<AioSignView, AioSignModel> {
    abstract void initIntent(Intent intent);

    abstract void submitOutOrder();

    abstract void onRetakeClick();

    abstract void setBusy(boolean busy);
}
