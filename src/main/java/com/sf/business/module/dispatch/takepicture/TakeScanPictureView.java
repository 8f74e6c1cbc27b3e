/*
 * Callbacks a presenter uses to drive the photo screen: complete-button visibility, bottom bar
 * versus cancel, shutter and cancel enablement, thumbnail refresh and the hosting Activity.
 */
package com.sf.business.module.dispatch.takepicture;

import android.app.Activity;

import com.sf.business.module.data.deliver.ScanTakePicEntity;
import com.sf.business.scan.newScanView.ScanView;

import java.util.ArrayList;

public interface TakeScanPictureView extends ScanView {
    void setSubmitVisible(boolean isVisible);

    void setBottomVisibility(boolean isEditState);

    void setPhotoButtonState(boolean hasPhoto);

    void refreshPictureList(ArrayList<ScanTakePicEntity> data);

    Activity getActivity();
}
