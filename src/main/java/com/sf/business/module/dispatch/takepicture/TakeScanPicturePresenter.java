/*
 * Presenter contract the activity calls for intent handling, cancel, complete, back and thumbnail
 * taps. Scanning comes from DecodePresenter over TakeScanPictureModel, and the activity creates
 * TakeScanPicturePresenter2.
 */
package com.sf.business.module.dispatch.takepicture;

import android.content.Intent;

import com.sf.business.module.data.deliver.ScanTakePicEntity;
import com.sf.business.scan.newScanView.DecodePresenter;

public abstract class TakeScanPicturePresenter
        extends DecodePresenter<TakeScanPictureView, TakeScanPictureModel> {

    /**
     * 处理传递过来的数据意图
     */
    abstract void handleIntent(Intent data);

    /**
     * 响应点击事件
     */
    abstract void onCancelClick();

    /**
     * 响应点击事件
     */
    abstract void onCompleteClick();

    abstract public void onBackPressed();

    abstract public void onTakePicItemClick(int position, ScanTakePicEntity item);
}
