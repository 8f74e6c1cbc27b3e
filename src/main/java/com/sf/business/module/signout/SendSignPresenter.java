/*
 * Declares the calls a sign-out presenter must handle from the screen: intent loading, tab and
 * option taps sent as label text, and image picker actions, working over SendSignView and
 * SendSignModel.
 */
package com.sf.business.module.signout;

import android.content.Intent;

import com.sf.business.module.data.UploadImageData;
import com.sf.frame.base.BasePresenter;

import java.util.List;

public abstract class SendSignPresenter extends BasePresenter<SendSignView, SendSignModel> {
  abstract void loadIntent(Intent intent);

  abstract void onSignOptionClick(String code);

  abstract void onImageAction(int action, int position);

  abstract void selectSignMode(String trim);

  abstract void onImagePickerClick();

  public abstract void onPickImagesAction(String action, List<UploadImageData> data);
}
