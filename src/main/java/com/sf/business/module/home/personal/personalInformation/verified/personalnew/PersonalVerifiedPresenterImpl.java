/*
 * Drives the verification flow between the screen and PersonalVerifiedModel. Picking a photo
 * requests permissions and remembers the side. On the result it uploads the photo, runs
 * recognition on the uploaded name and merges the result into the model: the front gives name,
 * number and personal fields, the back only validity dates. On submit it validates in a fixed
 * order, then calls the first-time submit or the update, chosen by whether a realName came in the
 * intent. The intent type then decides where the screen goes.
 */
package com.sf.business.module.home.personal.personalInformation.verified.personalnew;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.sf.api.bean.estation.StationCertificationBean;
import com.sf.api.bean.order.RealNameInfo;
import com.sf.api.bean.storage.IdentityCardBean;
import com.sf.business.module.home.personal.personalInformation.verified.station.StationVerifiedActivity;
import com.sf.frame.execute.ExecuteObserver;
import com.sf.mylibrary.R;

import app.util2.ImageUtils2;
import app.util2.StringUtil2;
import app.util2.Validator;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

public class PersonalVerifiedPresenterImpl extends PersonalVerifiedPresenter {
    /**
     * Set just before the menu is shown and read by onPictureResult, so it pairs each picture with
     * the side that was asked for.
     */
    private boolean isBackSide;
    /**
     * -1 when the intent has no type; 1, 198 and 199 are the values checked here.
     */
    private int intoType;
    /**
     * parseIntent replaces this with the extra, which may be null. Every check uses
     * TextUtils.isEmpty, so null and empty both mean a first submission.
     */
    private String realName = "";

    @Override
    void submitIdentity(String name, String idNumber) {
        // The checks run in this order and stop at the first failure: front photo, back photo,
        // agreement, name, then the Validator check on the number.
        boolean privacyHasAgreed = getView().isAgreementChecked();
        if (getModel().getFrontImage() == null) {
            getView().showToastMessage("请先拍摄身份证正面（头像面）照");
        } else if (getModel().getBackImage() == null) {
            getView().showToastMessage("请先拍摄身份证背面（国徽面）照");
        } else if (!privacyHasAgreed) {
            getView().showToastMessage("请先勾选隐私协议");
        } else if (TextUtils.isEmpty(name)) {
            getView().showToastMessage("姓名输入有误");
        } else if (!Validator.isIdCard(idNumber)) {
            getView().showToastMessage("身份证号输入有误");
        } else {
            getView().showLoading("提交数据...");
            ExecuteObserver<Boolean> submitVerification = new ExecuteObserver<Boolean>() {
                @Override
                protected void onFail(int errCode, String message) throws Exception {
                    getView().dismissLoading();
                    // 205005 comes from the model's mapping of one server code. 105001 opens the
                    // cover dialog, whose confirm resubmits through onDialogConfirm. Any other
                    // code gets the default error dialog.
                    switch (errCode) {
                        case 105001:
                            // 显示警告框
                            getView().showCoverDialog(message);
                            break;
                        case 205005:
                            getView().showErrorDialog(message, "知道了", "温馨提示", R.color.audit_text_color);
                            break;
                        default:
                            getView().showErrorDialog(message);
                            break;
                    }
                }

                @Override
                protected void onSuccess(Boolean data) throws Exception {
                    getView().dismissLoading();
                    getView().showToastMessage("提交成功");
                    // Types 199 and 198 go on to station verification with the same type. Any
                    // other type returns the name and number to the caller as a RealNameInfo under
                    // intoData.
                    if (intoType == 199 || intoType == 198) {
                        StationVerifiedActivity.startActivity(getView().getViewContext(), intoType);
                        getView().onFinish();
                    } else {
                        Intent intent = new Intent();
                        RealNameInfo info = new RealNameInfo();
                        info.name = name;
                        info.identityCardNum = idNumber;
                        intent.putExtra("intoData", info);
                        getView().setResult(intent);
                        getView().onFinish();
                    }
                }
            };
            // An empty or null realName means no earlier verification, so this is a first
            // submission; otherwise the update call is used.
            if (TextUtils.isEmpty(realName)) {
                getModel().submitIdentityVerification(name, idNumber, submitVerification);
            } else {
                //修改信息
                getModel().updateIdentityVerification(name, idNumber, submitVerification);
            }
        }
    }

    @Override
    int getIntoType() {
        return intoType;
    }

    @Override
    void parseIntent(Intent intent) {
        // Defaults to -1, so a missing extra matches none of the type checks.
        intoType = intent.getIntExtra("intoType", -1);
        realName = intent.getStringExtra("realName");
        // Type 1 prefills the name from intoData, showing null as empty, and locks the name field.
        if (intoType == 1) {
            String name = intent.getStringExtra("intoData");
            getView().setName(StringUtil2.nullToEmpty(name));
            getView().getNameEditText().setEnabled(false);
        }
        if (!TextUtils.isEmpty(realName)) {
            loadStationCertification();
        }
    }

    @Override
    @SuppressLint("CheckResult")
    void openPictureMenu(boolean isBackIdCard) {
        // 检查具有摄像头权限
        RxPermissions rxPermissions = new RxPermissions((Activity) getView().getViewContext());
        // Location is requested too, but only the camera grant lets the menu open.
        rxPermissions
                .request(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.CAMERA
                )
                .subscribe(granted -> {
                    if (!rxPermissions.isGranted(Manifest.permission.CAMERA)) {
                        return;
                    }
                    // Stored only after the grant, so a denied request keeps the previous side.
                    isBackSide = isBackIdCard;
                    getView().showMenuDialog(ImageUtils2.getImagePickOptions(), 1);
                });
    }

    @Override
    protected PersonalVerifiedModel initModel() {
        return new PersonalVerifiedModel();
    }

    @Override
    public void onDialogConfirm(String action, Object data) {
        super.onDialogConfirm(action, data);
        // Confirming reruns the whole submit through the view, so every check runs again on the
        // current fields.
        if ("action_cover_confirm".equals(action)) {
            getModel().setPrivacyAgreed(true);
            getView().submitVerification();
        }
    }

    @Override
    protected void onPictureResult(String localPath) {
        if (isBackSide) {
            processBackPicture(localPath);
        } else {
            processFrontPicture(localPath);
        }
    }

    /**
     * Two steps: upload under a generated name, then recognition of that name. The local photo is
     * shown only after recognition returns data.
     */
    private void processBackPicture(String localPath) {
        getView().showLoading("上传中");
        getModel().uploadBackIdCard(localPath, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errCode, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();
                // The first loader is dismissed before the second one is shown.
                getView().showLoading("识别中");
                // Only the uploaded back name is sent; the front slot is null.
                getModel().recognizeIdCard(null, getModel().getBackImage().imagePath, new ExecuteObserver<IdentityCardBean>() {
                    @Override
                    protected void onSuccess(IdentityCardBean data) throws Exception {
                        getView().dismissLoading();
                        if (data == null) {
                            getView().showToastMessage("身份证无法识别，请重新上传");
                            return;
                        }
                        getView().showBackImage("file:///" + localPath);
                        // The back contributes only validity dates. They go into the model's
                        // fields and into identityCard, so the name and number from the front are
                        // kept.
                        getModel().setValidityPeriod(data);
                        if (getModel().getIdentityCard() == null) {
                            getModel().setIdentityCard(data);
                        } else {
                            getModel().getIdentityCard().validityTimeEnd = data.validityTimeEnd;
                            getModel().getIdentityCard().validityTimeStart = data.validityTimeStart;
                        }
                    }

                    @Override
                    protected void onFail(int errCode, String message) throws Exception {
                        getView().dismissLoading();
                        getView().showToastMessage(message);
                    }
                });
            }
        });
    }

    /**
     * The same two steps as the back, but a result counts only when it has both a number and a
     * name.
     */
    private void processFrontPicture(String localPath) {
        getView().showLoading("上传中");
        getModel().uploadFrontIdCard(localPath, new ExecuteObserver<Boolean>() {
            @Override
            protected void onFail(int errCode, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }

            @Override
            protected void onSuccess(Boolean data) throws Exception {
                getView().dismissLoading();
                getView().showLoading("识别中");

                // 获取图片识别身份信息
                getModel().recognizeIdCard(getModel().getFrontImage().imagePath, null, new ExecuteObserver<IdentityCardBean>() {
                    @Override
                    protected void onSuccess(IdentityCardBean data) throws Exception {
                        getView().dismissLoading();
                        if (data == null || TextUtils.isEmpty(data.identityCardNum) || TextUtils.isEmpty(data.identityCardName)) {
                            getView().showToastMessage("身份证号无法识别，请重新上传");
                        } else {
                            getView().showFrontImage("file:///" + localPath);
                            getView().showIdCardFrontInfo(data);
                            getView().showIdCardNumInfo(data);
                            // Copies only personal fields and leaves the back's validity dates
                            // untouched, so the sides can be shot in either order.
                            if (getModel().getIdentityCard() == null) {
                                getModel().setIdentityCard(data);
                            } else {
                                getModel().getIdentityCard().identityCardName = data.identityCardName;
                                getModel().getIdentityCard().identityCardNum = data.identityCardNum;
                                getModel().getIdentityCard().birthday = data.birthday;
                                getModel().getIdentityCard().nativePlace = data.nativePlace;
                                getModel().getIdentityCard().residenceAddress = data.residenceAddress;
                                getModel().getIdentityCard().sexName = data.sexName;
                                getModel().getIdentityCard().sex = data.sex;
                            }
                        }
                    }

                    @Override
                    protected void onFail(int errCode, String message) throws Exception {
                        getView().dismissLoading();
                        getView().showToastMessage(message);
                        // Passing null clears both fields; the name field is disabled and the
                        // number field stays open for typing.
                        getView().showIdCardFrontInfo(null);
                        getView().showIdCardNumInfo(null);
                    }
                });
            }
        });
    }

    /**
     * Used when editing. It shows the stored name and number, then keeps the stored image names in
     * the model, so submit passes its photo checks without a new upload. Finally it fetches
     * download URLs for those images.
     */
    private void loadStationCertification() {
        getView().showLoading("");
        getModel().fetchStationCertification(new ExecuteObserver<StationCertificationBean>() {
            @Override
            protected void onSuccess(StationCertificationBean stationCertification) throws Exception {
                getView().dismissLoading();
                getView().showStationCertInfo(stationCertification);
                getModel().setFrontImagePath(stationCertification.frontIdentityCard);
                getModel().setBackImagePath(stationCertification.backIdentityCard);
                loadStationIdCardImages(stationCertification);
            }

            @Override
            protected void onFail(int errCode, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }
        });
    }

    public void loadStationIdCardImages(StationCertificationBean stationCert) {
        // With no stored paths there is nothing to fetch.
        if (TextUtils.isEmpty(stationCert.backIdentityCard) && TextUtils.isEmpty(stationCert.frontIdentityCard)) {
            return;
        }
        getModel().fetchIdCardImageUrls(stationCert, new ExecuteObserver<ArrayList<String>>() {
            @Override
            protected void onSuccess(ArrayList<String> cosUrl) throws Exception {
                getView().dismissLoading();
                // Each URL is matched to a side by whether it contains the stored path, since the
                // list order is not used.
                for (String s : cosUrl) {
                    // 检查路径为反面还是正面
                    if (!TextUtils.isEmpty(stationCert.backIdentityCard) && s.contains(stationCert.backIdentityCard)) {
                        getView().showBackImage(s);
                    }
                    if (!TextUtils.isEmpty(stationCert.frontIdentityCard) && s.contains(stationCert.frontIdentityCard)) {
                        getView().showFrontImage(s);
                    }
                }
            }

            @Override
            protected void onFail(int errCode, String message) throws Exception {
                getView().dismissLoading();
                getView().showToastMessage(message);
            }
        });
    }
}
