/*
 * Lists what a sign-out presenter can ask of the screen: show a QR bitmap or the image picker,
 * switch among three modes, and read the drawn signature bitmap.
 */
package com.sf.business.module.signout;

import android.graphics.Bitmap;

import com.sf.business.module.data.UploadImageData;
import com.sf.frame.base.BaseView;

import java.util.List;

public interface SendSignView extends BaseView {
  void showQrCodeBitmap(Bitmap qrCodeBitmap);

  void showImagePickDialog(int totalCount, int selectedCount, List<UploadImageData> images);

  void showPhotoMode();

  Bitmap getAutographBitmap();

  void showCodeMode();

  void showSignatureMode();
}
