/*
 * Holds the state of an identity-card verification in progress and wraps each server call the
 * screen makes. Photos of the two card sides are uploaded under generated names, which are kept in
 * frontImage and backImage. Recognition results feed the validity dates and identityCard. The
 * submit and update calls then send the stored names and dates with the typed name and number.
 * Each call goes through execute with an observer, and its map step turns any response code other
 * than "200" into an ExecuteException.
 */
package com.sf.business.module.home.personal.personalInformation.verified.personalnew;

import android.text.TextUtils;

import com.sf.api.bean.estation.StationCertificationBean;
import com.sf.api.bean.euc.NameAndIdcardVerifyBean;
import com.sf.api.bean.storage.CosUploadBean;
import com.sf.api.bean.storage.IdentityCardBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.UploadImageData;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.user.session.UserSession;
import app.util2.DateUtils;
import app.shared.CollectionUtils;

import java.util.ArrayList;

public class PersonalVerifiedModel extends TaskExecutor {
    /**
     * Each is null until an upload or a stored path creates it; imagePath is the server-side name,
     * filePath the local file.
     */
    private UploadImageData frontImage, backImage;
    /**
     * Copied from the back-side recognition result by setValidityPeriod and sent with both submit
     * and update; null until then.
     */
    private Long validityStart, validityEnd;
    /**
     * Starts as an empty bean, not null, and the presenter merges each recognition result into it
     * field by field.
     */
    private IdentityCardBean identityCard = new IdentityCardBean();

    UploadImageData getBackImage() {
        return backImage;
    }

    UploadImageData getFrontImage() {
        return frontImage;
    }

    /**
     * The array always has two slots, back first and front second, and an empty path leaves its
     * slot null. The reply is kept in response order, so the presenter matches URLs to sides by
     * substring, not by index.
     */
    public void fetchIdCardImageUrls(StationCertificationBean stationCert, ExecuteObserver<ArrayList<String>> observer) {
        String[] imagePaths = new String[2];
        if (!TextUtils.isEmpty(stationCert.backIdentityCard)) {
            imagePaths[0] = stationCert.backIdentityCard;
        }
        if (!TextUtils.isEmpty(stationCert.frontIdentityCard)) {
            imagePaths[1] = stationCert.frontIdentityCard;
        }
        execute(
                ApiManager.getInstance()
                        .getEStorageApi()
                        .getCosDownloadUrls(imagePaths)
                        .map(result -> {
                            if (!"200".equals(result.code)) {
                                throw new ExecuteException(-10001, result.msg);
                            }
                            // A "200" reply with no entries still fails, so the observer never
                            // receives an empty list.
                            if (CollectionUtils.isEmptyCollection(result.data)) {
                                throw new ExecuteException(-10001, "获取到图片资源失败，请重试");
                            }
                            ArrayList<String> objects = new ArrayList<>();
                            for (CosUploadBean bean : result.data) {
                                objects.add(bean.cosUrl);
                            }
                            return objects;
                        }),
                observer
        );
    }

    public IdentityCardBean getIdentityCard() {
        return identityCard;
    }

    /**
     * Either side may be null; the presenter sends only the side it just uploaded, as the uploaded
     * name rather than the local file.
     */
    public void recognizeIdCard(String idCardFront, String idCardBack, ExecuteObserver<IdentityCardBean> observer) {
        IdentityCardBean.Body identity = new IdentityCardBean.Body();
        identity.frontIdentityCard = idCardFront;
        identity.backIdentityCard = idCardBack;
        execute(
                ApiManager.getInstance()
                        .getEStorageApi()
                        .recognizeIdentityCard(identity)
                        .map(result -> {
                            if (!"200".equals(result.code)) {
                                throw new ExecuteException(result.code, result.msg);
                            }
                            // result.data can be null even with "200"; the presenter's onSuccess
                            // checks for that.
                            return result.data;
                        }),
                observer
        );
    }

    /**
     * Used for a first submission. Both images must exist first, since imagePath is read from
     * each; submitIdentity checks this. Unlike the update, it also sends the session user ID.
     */
    public void submitIdentityVerification(String name, String idCard, ExecuteObserver<Boolean> observer) {
        NameAndIdcardVerifyBean.Body body = new NameAndIdcardVerifyBean.Body();
        body.userId = UserSession.getInstance().getUserId(); // 用户ID
        body.identityCardName = name; // 用户名字
        body.identityCardNum = idCard; // 用户身份证号码
        body.backIdentityCard = backImage.imagePath; // 身份证背面地址
        body.frontIdentityCard = frontImage.imagePath; // 证正面地址
        body.validityTimeStart = validityStart;
        body.validityTimeEnd = validityEnd;
        execute(
                ApiManager
                        .getInstance()
                        .getStationApi()
                        .verifyNameIdcard(
                                body
                        )
                        .map(result -> {
                            if ("200".equals(result.code)) {
                                return Boolean.TRUE;
                            }
                            // This server code maps to 205005, which the presenter shows in its
                            // own titled dialog; any other failing code becomes 0.
                            if (TextUtils.equals(result.code, "e-uc_501_B_132")) {
                                throw new ExecuteException(205005, result.msg);
                            } else {
                                throw new ExecuteException(0, result.msg);
                            }
                        }), observer
        );
    }

    public void fetchStationCertification(ExecuteObserver<StationCertificationBean> observer) {
        execute(
                ApiManager.getInstance()
                        .getEUcApi()
                        .getStationCertification()
                        .map(result -> {
                            if (!"200".equals(result.code)) {
                                throw new ExecuteException(0, result.msg);
                            }
                            return result.data;
                        }),
                observer
        );
    }

    /**
     * The same UploadImageData is reused on a retake, so a new photo replaces the old name. For
     * user 42 the name is 42_idCardBack_, then the current time to the second, then .png.
     */
    void uploadBackIdCard(String imagePath, ExecuteObserver<Boolean> observer) {
        if (backImage == null) {
            backImage = new UploadImageData();
        }
        backImage.filePath = imagePath;
        backImage.imagePath = UserSession.getInstance().getUserId() + "_idCardBack_" + DateUtils.formatNow("yyyy_MM_dd_HH_mm_ss") + ".png";
        uploadImage(backImage, observer);
    }

    void uploadFrontIdCard(String imagePath, ExecuteObserver<Boolean> observer) {
        if (frontImage == null) {
            frontImage = new UploadImageData();
        }
        frontImage.filePath = imagePath;
        frontImage.imagePath = UserSession.getInstance().getUserId() + "_idCardFront_" + DateUtils.formatNow("yyyy_MM_dd_HH_mm_ss") + ".png";
        uploadImage(frontImage, observer);
    }

    /**
     * A null card leaves the previous dates in place.
     */
    public void setValidityPeriod(IdentityCardBean idCard) {
        if (idCard != null) {
            validityStart = idCard.validityTimeStart;
            validityEnd = idCard.validityTimeEnd;
        }
    }

    public void setIdentityCard(IdentityCardBean idCard) {
        this.identityCard = idCard;
    }

    public void setPrivacyAgreed(boolean agreed) {
    }

    /**
     * Stores a server-side name without uploading, so an edit can resubmit images already stored;
     * filePath is not touched.
     */
    void setBackImagePath(String image) {
        if (backImage == null) {
            backImage = new UploadImageData();
        }
        backImage.imagePath = image;
    }

    void setFrontImagePath(String image) {
        if (frontImage == null) {
            frontImage = new UploadImageData();
        }
        frontImage.imagePath = image;
    }

    /**
     * Used when editing an existing verification: the same body as the first submission minus the
     * user ID, and any code other than "200" becomes 0.
     */
    public void updateIdentityVerification(String name, String idCard, ExecuteObserver<Boolean> observer) {
        NameAndIdcardVerifyBean.Body body = new NameAndIdcardVerifyBean.Body();
        body.identityCardName = name; // 用户名字
        body.identityCardNum = idCard; // 用户身份证号码
        body.backIdentityCard = backImage.imagePath; // 身份证背面地址
        body.frontIdentityCard = frontImage.imagePath; // 证正面地址
        body.validityTimeStart = validityStart;
        body.validityTimeEnd = validityEnd;
        execute(
                ApiManager
                        .getInstance()
                        .getStationApi()
                        .verifyNameAndIdcard(
                                body
                        )
                        .map(result -> {
                            if (!"200".equals(result.code)) {
                                throw new ExecuteException(0, result.msg);
                            }
                            return Boolean.TRUE;
                        }), observer
        );
    }

    /**
     * Sets the storage folder before sending, so both sides go to the same directory.
     */
    public void uploadImage(UploadImageData imageData, ExecuteObserver<Boolean> observer) {
        imageData.dirPath = "identityCard";
        execute(ApiManager.getInstance().getEStorageApi().uploadImage(imageData), observer);
    }
}
