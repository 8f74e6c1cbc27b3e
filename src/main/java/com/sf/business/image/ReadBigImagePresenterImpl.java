/*
 * Drives the image pager in three modes chosen by intoType: 1 shows one decoded scanner frame with
 * a retake action, 2 shows a copy of a shared scan-picture list with delete, and any other value
 * shows image paths from the intent. The current page position is the state all handlers share.
 * onPageChanged stores it and updates the "n/total" indicator. Delete removes that entry and
 * publishes its index on RxBus for the screen that owns the shared list. Closing sets a result
 * only in mode 1.
 */
package com.sf.business.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.sf.business.module.dispatch.takepicture.TakeScanPictureActivity;
import com.sf.business.module.dispatch.takepicture.TakeScanPictureModel;
import com.sf.business.module.home.workbench.homedeliver.TakeCodeDeliverSign.TakeCodeDeliverSignModel;

import app.scan.decode.DecodeManager;
import app.util2.ToastUtil;
import app.shared.CollectionUtils;
import app.shared.KeyValueBox;
import app.shared.RxBus;

import java.util.List;

public class ReadBigImagePresenterImpl extends ReadBigImagePresenter {
    private String actionType;
    /**
     * Raw frame bytes from the last load in mode 1.
     */
    private byte[] capturedBytes;
    private List<String> imagePaths;
    /**
     * -1 when the extra is missing, which selects the image-path mode.
     */
    private int intoType;
    private int position;

    private void loadCapturedBitmap() {
        byte[] imageBytes = DecodeManager.getInstance().getImageBytes();
        this.capturedBytes = imageBytes;
        // The bytes are decoded as a 1280x720 YUV frame; a null bitmap leaves the pager empty.
        Bitmap yuvToBitmap = DecodeManager.yuvToBitmap(imageBytes, 1280, 720);
        if (yuvToBitmap != null) {
            getView().showBitmap(yuvToBitmap);
        }
    }

    @Override
    public void onRetake() {
        // Starts the capture screen from the hosting activity.
        TakeScanPictureActivity.onStartActivity((Activity)getView().getViewContext());
    }

    @Override
    void initFromIntent(Intent intent) {
        int intExtra = intent.getIntExtra("intoType", -1);
        this.intoType = intExtra;
        if (intExtra == 1) {
            getView().setupTopBar("重新拍摄");
            loadCapturedBitmap();
        } else if (intExtra == 2) {
            String stringExtra = intent.getStringExtra("actionType");
            this.actionType = stringExtra;
            if ("type_where_scan".equals(stringExtra)) {
                // The model stores clones in its own list, so the delete handler does not shrink
                // the shared static list; its owner reacts to the RxBus event instead. An
                // unrecognised actionType leaves the model empty and nothing is shown.
                getModel().setPictures(TakeCodeDeliverSignModel.scanPicList);
            } else if ("type_where_door".equals(this.actionType)) {
                getModel().setPictures(TakeCodeDeliverSignModel.doorPicList);
            } else if ("type_where_only_take_pic".equals(this.actionType)) {
                getModel().setPictures(TakeScanPictureModel.pictureList);
            }
            if (!CollectionUtils.isEmptyCollection(getModel().getPictures())) {
                getView().showDeleteButton();
                // The position is read only when there are pictures to show.
                this.position = intent.getIntExtra("position", 0);
                getView().showScanPictures(getModel().getPictures(), this.position);
                onPageChanged(this.position);
            }
        } else {
            this.imagePaths = intent.getStringArrayListExtra("images");
            if (!CollectionUtils.isEmptyCollection(this.imagePaths)) {
                this.position = intent.getIntExtra("position", 0);
                getView().showImages(this.imagePaths, this.position);
                onPageChanged(this.position);
            }
        }
    }

    @Override
    public void onDeleteClick() {
        // Delete acts only in mode 2.
        if (this.intoType == 2) {
            getModel().removePicture(this.position);
            if ("type_where_scan".equals(this.actionType)) {
                // The event carries the removed index so the listener can drop the same entry from
                // its list.
                RxBus.getInstance().publish(new KeyValueBox("home_deliver_delete_scan_pic", Integer.valueOf(this.position)));
            } else if ("type_where_door".equals(this.actionType)) {
                RxBus.getInstance().publish(new KeyValueBox("home_deliver_delete_door_pic", Integer.valueOf(this.position)));
            } else if ("type_where_only_take_pic".equals(this.actionType)) {
                RxBus.getInstance().publish(new KeyValueBox("take_code_delete_list_pic", Integer.valueOf(this.position)));
            }
            ToastUtil.getInstance().showToast("图片删除成功");
            // If pictures remain, the pager is re-shown at a clamped position; for example,
            // deleting index 2 of 3 leaves 2 items and clampPosition(2) gives 1. Deleting the last
            // picture closes the screen.
            if (getModel().getPictures().size() >= 1) {
                getView().showScanPictures(getModel().getPictures(), getModel().clampPosition(this.position));
                onPageChanged(getModel().clampPosition(this.position));
                return;
            }
            closeWithResult();
        }
    }

    @Override
    public void closeWithResult() {
        if (this.intoType == 1) {
            // Mode 1 returns a result intent with no extras.
            getView().setResult(new Intent());
        }
        getView().onFinish();
    }

    @Override
    void onPageChanged(int position) {
        // The position is stored even when there is nothing to count.
        this.position = position;
        if (this.intoType == 2) {
            if (!CollectionUtils.isEmptyCollection(getModel().getPictures())) {
                // For example, position 0 of three pictures shows "1/3".
                getView().setPageIndicator((position + 1) + "/" + getModel().getPictures().size());
            }
        } else if (!CollectionUtils.isEmptyCollection(this.imagePaths)) {
            getView().setPageIndicator((position + 1) + "/" + this.imagePaths.size());
        }
    }

    @Override
    public ScanPictureModel initModel() {
        return new ScanPictureModel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 199 is the request code from intoActivity. The new frame is loaded
        // after a retake.
        if (Activity.RESULT_OK == resultCode && requestCode == 199) {
            loadCapturedBitmap();
        }
    }
}
