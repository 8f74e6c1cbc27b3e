/*
 * Holds the sign-out state for one bill: its bill code, its warehouse record and a list of photo
 * slots. It also sends the sign-out requests. While the photo list is below maxImageCount it keeps
 * one trailing empty slot: getImageList creates it, attachImage fills it and appends another,
 * removeImage restores it, and getFirstEmptyIndex finds it. loadMiniProgramQr turns the server's
 * content for the bill into a QR bitmap. submitSign sends the photos and an optional signature
 * and, on success, reports each image in a separate batch upload call. Both methods map the same
 * server codes to ExecuteException codes before the observer sees them.
 */
package com.sf.business.module.signout;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.scrowWarehouse.WarehouseBean;
import com.sf.api.bean.storage.CosUploadBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.ScanSignOutData;
import com.sf.business.module.data.UploadImageData;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.shared.CollectionUtils;
import app.barcode.BarcodeBitmaps;
import app.upload.UploadImgManager;
import app.util2.ImageUtils2;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SendSignModel extends TaskExecutor {
  /**
   * Photo slots; an entry with an empty filePath is the placeholder that the next picked photo
   * goes into.
   */
  private List<UploadImageData> uploadImages = new ArrayList<>();
  private WarehouseBean warehouseBean;
  /**
   * Upper bound on slots; attachImage stops adding placeholders once the list reaches this size.
   */
  private int maxImageCount = 6;
  private String billCode;

  /**
   * Writes the path into the last entry, which getImageList creates first if the list is empty,
   * then appends a fresh placeholder while the list is below the limit. With the limit at 6, [A,
   * B, empty] becomes [A, B, C, empty], and at [A..E, empty] the sixth slot is filled and no
   * placeholder follows.
   */
  public void attachImage(String path) {
    UploadImageData image = getImageList().get(CollectionUtils.isEmptyCollection(uploadImages) ? 0 : uploadImages.size() - 1);
    image.filePath = path;
    if (uploadImages.size() < getMaxImageCount()) {
      uploadImages.add(new UploadImageData());
    }
  }

  public void uploadImages(CosUploadBean.BatchUploadRequest batchUploadRequest) {
    // Both callbacks are empty, so callers get no outcome from this report.
    execute(ApiManager.getInstance().getEStorageApi().batchUpload(batchUploadRequest), new ExecuteObserver<BaseResultBean<Boolean>>() {
      @Override
      protected void onSuccess(BaseResultBean<Boolean> data) throws Exception {
      }

      @Override
      protected void onFail(int code, String msg) throws Exception {
      }
    });
  }

  /**
   * Gives the index where the next photo belongs: the last slot if its filePath is empty,
   * otherwise one past the end. For [A, empty] it returns 1, and for six filled slots it returns
   * 6.
   */
  public int getFirstEmptyIndex() {
    if (CollectionUtils.isEmptyCollection(uploadImages)) {
      return 0;
    } else {
      int size = uploadImages.size();
      return TextUtils.isEmpty(uploadImages.get(size - 1).filePath) ? size - 1 : size;
    }
  }

  /**
   * Collects display URLs only for entries that have a cosKey. It returns null rather than an
   * empty list when the list is empty or no entry has a cosKey.
   */
  public ArrayList<String> getUploadedImageUrls() {
    if (!CollectionUtils.isEmptyCollection(uploadImages)) {
      ArrayList<String> cosKeys = new ArrayList<>();
      for (UploadImageData uploadImage : uploadImages) {
        if (!TextUtils.isEmpty(uploadImage.cosKey)) {
          cosKeys.add(ImageUtils2.getImageDisplayUrl(uploadImage));
        }
      }
      if (!CollectionUtils.isEmptyCollection(cosKeys)) {
        return cosKeys;
      }
    }
    return null;
  }

  public int getMaxImageCount() {
    return maxImageCount;
  }

  public String getBillCode() {
    return billCode;
  }

  /**
   * 按单号获取小程序码内容并生成二维码图片
   */
  void loadMiniProgramQr(ExecuteObserver<Bitmap> observer) {
    // The request carries only the bill code that setBillCode stored.
    ScanSignOutData.MiniUrlBody miniUrlBody = new ScanSignOutData.MiniUrlBody();
    miniUrlBody.billCode = getBillCode();

    execute(ApiManager.getInstance().getEscrowWarehouseApi().getMiniUrl(miniUrlBody)
        .map(baseResultBean -> {
          // A 200 response with content yields a square QR bitmap whose side is dp_350 converted
          // to pixels; a 200 response with a null payload fails with -10001.
          if ("200".equals(baseResultBean.code)) {
            if (baseResultBean.data == null) {
              throw new ExecuteException(-10001, "服务器返回用户ID为空");
            } else {
              //成功获取二维码字符串后，转换Bitmap
              String miniContentStr = baseResultBean.data;
              //生成尺寸
              int codeSize = ViewUtils.getDimenPixelSize(R.dimen.dp_350);
              return BarcodeBitmaps.createQrCodeBitmap(miniContentStr, codeSize, codeSize);
            }
          } else if ("ant-escrow_104_B_108".equals(baseResultBean.code)
              || "ant-escrow_104_B_110".equals(baseResultBean.code)) {
            // Server codes ending in 108 and 110 both become local code 104109, and codes ending
            // in 109 and 111 become 104108; submitSign uses the same mapping.
            throw new ExecuteException(104109, baseResultBean.msg);
          } else if ("ant-escrow_104_B_109".equals(baseResultBean.code)
              || "ant-escrow_104_B_111".equals(baseResultBean.code)) {
            throw new ExecuteException(104108, baseResultBean.msg);
          }
          // Any other non-200 code fails with the server's own code and message.
          throw new ExecuteException(baseResultBean.code, baseResultBean.msg);
        }), observer);
  }

  /**
   * Guarantees at least one entry by adding an empty placeholder on first use; attachImage relies
   * on this so that its index is always valid.
   */
  public List<UploadImageData> getImageList() {
    if (uploadImages.size() == 0) {
      uploadImages.add(new UploadImageData());
    }
    return uploadImages;
  }

  public WarehouseBean getWarehouse() {
    return warehouseBean;
  }

  /**
   * An out-of-range index removes nothing. Afterwards a placeholder is appended if the last entry
   * holds a filePath or a cosKey, so removing one of six filled slots leaves five filled plus one
   * empty. A list left empty gets no placeholder here; getImageList adds one on next use.
   */
  public void removeImage(int removeIndex) {
    if (removeIndex < uploadImages.size()) {
      uploadImages.remove(removeIndex);
    }
    if (uploadImages.size() > 0) {
      if (!TextUtils.isEmpty(uploadImages.get(uploadImages.size() - 1).filePath) ||
          !TextUtils.isEmpty(uploadImages.get(uploadImages.size() - 1).cosKey)) {
        uploadImages.add(new UploadImageData());
      }
    }
  }

  public void setBillCode(String billCode) {
    this.billCode = billCode;
  }

  public void setWarehouse(WarehouseBean warehouseBean) {
    this.warehouseBean = warehouseBean;
  }

  /**
   * signature 为电子签名，其 cosKey 由 UploadImgManager.getSignRemotePath(signature) 生成
   * */
  public void submitSign(final String signature, ExecuteObserver<Boolean> observer) {
    // Only entries flagged isUpload are sent, each as a "photographing" image. The signature, when
    // non-empty, is added last as a "signature" image with its remote cosKey.
    final ScanSignOutData scanSignOutData = new ScanSignOutData();
    scanSignOutData.billCode = billCode;
    List<ScanSignOutData.UploadImgBean> uploadImgList = new ArrayList<>();
    if (!CollectionUtils.isEmptyCollection(uploadImages)) {
      for (UploadImageData imageData : uploadImages) {
        if (imageData.isUpload) {
          ScanSignOutData.UploadImgBean imgBean = new ScanSignOutData.UploadImgBean();
          imgBean.cosKey = imageData.cosKey;
          imgBean.imageType = "photographing";
          uploadImgList.add(imgBean);
        }
      }
    }
    if (!TextUtils.isEmpty(signature)) {
      ScanSignOutData.UploadImgBean signatureImg = new ScanSignOutData.UploadImgBean();
      signatureImg.cosKey = UploadImgManager.getSignRemotePath(signature);
      signatureImg.imageType = "signature";
      uploadImgList.add(signatureImg);
    }
    scanSignOutData.imageUploadCmds = uploadImgList;
    scanSignOutData.outSource = "e_ant_android";

    execute(ApiManager.getInstance().getEscrowWarehouseApi().signOutScan(scanSignOutData)
        .map(baseResultBean -> {
          // On success the same image list is reported again through uploadImages, one entry per
          // image, tagged with the bill code and the warehouse's brand code; setWarehouse must
          // have been called by then. The result is true whatever that report returns.
          if ("200".equals(baseResultBean.code)) {
            //签收成功后，上传图片完成信息到服务器
            CosUploadBean.BatchUploadRequest uploadRequest = new CosUploadBean.BatchUploadRequest();
            ArrayList<CosUploadBean.UploadRequest> requestArrayList = new ArrayList<>();
            for (ScanSignOutData.UploadImgBean imgBean : scanSignOutData.imageUploadCmds) {
              CosUploadBean.UploadRequest request = new CosUploadBean.UploadRequest();
              request.billCode = getBillCode();
              request.imageType = imgBean.imageType;
              request.expressBrandCode = getWarehouse().expressBrandCode; //快递品牌编码
              request.cosKey = imgBean.cosKey;
              requestArrayList.add(request);
            }
            uploadRequest.uploadImageResultCmdList = requestArrayList;
            uploadImages(uploadRequest);

            return true;
          } else if ("ant-escrow_104_B_108".equals(baseResultBean.code)
              || "ant-escrow_104_B_110".equals(baseResultBean.code)) {
            // Same error-code mapping as in loadMiniProgramQr.
            throw new ExecuteException(104109, baseResultBean.msg);
          } else if ("ant-escrow_104_B_109".equals(baseResultBean.code)
              || "ant-escrow_104_B_111".equals(baseResultBean.code)) {
            throw new ExecuteException(104108, baseResultBean.msg);
          }
          throw new ExecuteException(baseResultBean.code, baseResultBean.msg);
        }), observer);
  }
}
