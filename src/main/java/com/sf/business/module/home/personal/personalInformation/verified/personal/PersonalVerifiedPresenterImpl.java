/*
 * Reads intoType and the launching intent, selects tab 0 and subscribes to the event bus until
 * onDestroy. Tab changes are de-duplicated through currentType, and picture results are passed to
 * the view. An event keyed AUTO_OCR_NEED_PERMISSION requests storage and camera permissions before
 * opening the image picker menu.
 */
package com.sf.business.module.home.personal.personalInformation.verified.personal;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import app.util2.ImageUtils2;
import app.util2.ToastUtil;
import app.shared.KeyValueBox;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class PersonalVerifiedPresenterImpl extends PersonalVerifiedPresenter {


    private int intoType;
    private Intent intent;
    /**
     * Starts at -1 so the first switchTab(0) from parseIntent is never skipped as a repeat.
     */
    public int currentType = -1;

    @Override
    int getIntoType() {
        return intoType;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    @Override
    void parseIntent(Intent intent) {
        intoType = intent.getIntExtra(INTENT_INTO_TYPE, -1);
        this.intent = intent;
        switchTab(0);
        registerRxBus();
    }

    @Override
    public void switchTab(int nextType) {

        // Clicking the tab that is already selected returns here, so the host never hides and
        // reshows the same fragment.
        if (nextType == this.currentType) {
            return;
        }

        currentType = nextType;
        getView().setTabSelected(currentType);
        getView().switchTab(currentType);
    }

    @Override
    protected PersonalVerifiedModel initModel() {
        return new PersonalVerifiedModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterRxBus();
    }

    @Override
    protected void onPictureResult(String filePath) {
        super.onPictureResult(filePath);
        getView().showPictureResult(filePath);

    }
    public static final String AUTO_OCR_NEED_PERMISSION = "send_order_take_code";

    @Override
    protected void onRxEvent(KeyValueBox eventBox) {
        super.onRxEvent(eventBox);
        switch (eventBox.key) {
            case AUTO_OCR_NEED_PERMISSION:
                new RxPermissions((Activity) getView().getViewContext()).request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                        .subscribe(granted -> {
                            // RxPermissions emits true only when all three permissions were
                            // granted; otherwise a toast asks the user to enable them.
                            if (granted) {
                                getView().showMenuDialog(ImageUtils2.getImagePickOptions(), 1);
                            } else {
                                ToastUtil.getInstance().showToast("请开启权限");
                            }
                        });

                break;
        }
    }

}
