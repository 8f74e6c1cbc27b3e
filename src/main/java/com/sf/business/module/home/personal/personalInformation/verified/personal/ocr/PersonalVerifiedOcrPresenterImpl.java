/*
 * Runs ID-card photo verification between PersonalVerifiedOcrFragment and
 * PersonalVerifiedOcrModel. initData records the launch type and sets up the name field. A chosen
 * photo is uploaded and then recognized, and recognition fills the name and number fields. submit
 * validates the inputs and calls verifyIdentity. On success it saves any customer address and
 * either returns a RealNameInfo or opens station verification. A 105001 failure shows the cover
 * dialog, and confirming it sets the model's cover flag and makes the view submit again.
 */
package com.sf.business.module.home.personal.personalInformation.verified.personal.ocr;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sf.api.bean.mini.CustomerAddressBean;
import com.sf.api.bean.order.RealNameInfo;
import com.sf.api.bean.storage.IdentityCardBean;
import com.sf.business.module.home.personal.personalInformation.verified.station.StationVerifiedActivity;
import com.sf.frame.execute.ExecuteObserver;

import app.analytics.EventTracker;
import app.util2.StringUtil2;
import app.shared.KeyValueBox;
import app.shared.RxBus;

public class PersonalVerifiedOcrPresenterImpl extends PersonalVerifiedOcrPresenter {

    /**
     * Launch mode from "intoType", -1 when absent; only type 101 is also given to the model, which
     * decides the endpoint from it.
     */
    private int verifyType;

    @Override
    void initData(Bundle bundle) {
        verifyType = bundle.getInt("intoType", -1);
        getView().setCertType(getModel().getCertType());

        // Type 1 stores the serialized customer address for saving after success. Types 1 and 101
        // keep the name editable, and type 2 locks it.
        if (verifyType == 1) {
            String name = bundle.getString("intoData");
            getModel().setCustomerAddress((CustomerAddressBean) bundle.getSerializable("intoData3"));
            getView().setNameText(StringUtil2.nullToEmpty(name));
            //设置名字为可编辑
            getView().getNameEditText().setEnabled(true);
        } else if (verifyType == 2) {
            String name = bundle.getString("intoData");
            getView().setNameText(StringUtil2.nullToEmpty(name));
            getView().getNameEditText().setEnabled(false);
        } else if (verifyType == 101) {
            getModel().setVerifyType(verifyType);
            getModel().setOrderCode(bundle.getString("intoData2"));
            String name = bundle.getString("intoData");
            getView().setNameText(StringUtil2.nullToEmpty(name));
            getView().getNameEditText().setEnabled(true);
        }
    }

    @Override
    public void selectPicture(String picturePath) {
        // Photo selection simply starts the upload-then-recognize chain.
        onPictureResult(picturePath);
    }

    @SuppressLint("CheckResult")
    @Override
    void refreshOrderCode(boolean isNovice) {
        // Ignores isNovice and only publishes a "send_order_take_code" event on RxBus.
        RxBus.getInstance().publish(new KeyValueBox("send_order_take_code"));
    }

    @Override
    protected PersonalVerifiedOcrModel initModel() {
        return new PersonalVerifiedOcrModel();
    }

    public void saveCustomerAddress() {
        // Without a customer address, which only type 1 provides, there is nothing to save. The
        // callbacks are empty, so the save's result never reaches the user.
        if (getModel().getCustomerAddress() == null) {
            return;
        }
        getModel().saveCustomerAddress(getModel().getCustomerAddress(), new ExecuteObserver<CustomerAddressBean>() {

            @Override
            protected void onSuccess(CustomerAddressBean customerAddressBean) throws Exception {
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {

            }
        });
    }


    @Override
    public void onDialogConfirm(String intoData, Object intoData2) {
        super.onDialogConfirm(intoData, intoData2);
        // Calls super first, then sets the cover flag so the resubmission triggered through the
        // view carries it.
        if ("action_cover_confirm".equals(intoData)) {
            getModel().setCoverFlag(true);
            getView().resubmitWithCover();
        }
    }

    @Override
    public void onPictureResult(String path) {
            // Two steps run in sequence: upload, then recognition using the uploaded imagePath as
            // the front image and no back image. Each step swaps the loading message.
            getView().showLoading("上传中");     // 上传图片
            getModel().uploadIdCardImage(path, new ExecuteObserver<Boolean>() {
                @Override
                protected void onSuccess(Boolean aBoolean) throws Exception {
                    getView().dismissLoading();
                    getView().showLoading("识别中");
                    getModel().recognizeIdCard(getModel().getUploadImageData().imagePath, null, new ExecuteObserver<IdentityCardBean>() {
                        @Override
                        protected void onSuccess(IdentityCardBean idCard) throws Exception {
                            getView().dismissLoading();
                            // Recognition counts as failed unless both the number and the name
                            // came back, and the fields are left untouched in that case.
                            if (idCard == null || TextUtils.isEmpty(idCard.identityCardNum) ||
                                    TextUtils.isEmpty(idCard.identityCardName)) {
                                getView().showToastMessage("身份证号无法识别，请重新上传");
                                return;
                            }
                            getView().showCardImage("file:///" + path);
                            if (verifyType != 2) {
                                getView().showOcrName(idCard);
                            }
                            getView().showOcrNumber(idCard);
                        }

                        @Override
                        protected void onFail(int code, String msg) throws Exception {
                            getView().dismissLoading();
                            getView().showToastMessage(msg);
                            // On recognition failure, both fields are cleared and the name input
                            // is disabled, except that type 2 keeps its locked name.
                            if (verifyType != 2) {
                                getView().showOcrName(null);
                            }
                            getView().showOcrNumber(null);
                        }
                    });

                }

                @Override
                protected void onFail(int code, String msg) throws Exception {
                    getView().dismissLoading();
                    getView().showToastMessage(msg);
                }
            });
    }

    @Override
    public void submit(final String verifyName, final String certNo) {
        if (!getView().isAgreementChecked()) {
            getView().showToastMessage("请先勾选隐私协议");
            return;
        }
        // This check passes once any upload has started, because the model creates the object
        // before sending the request.
        if (getModel().getUploadImageData() == null ) {
            getView().showToastMessage("请先拍摄身份证正面（头像面）照");
            return;
        }
        if (TextUtils.isEmpty(verifyName)) {
            getView().showToastMessage("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(certNo)) {
            getView().showToastMessage("请输入身份证号");
            return;
        }
        EventTracker.trackMenuClick("实名认证-ocr识别身份证");
        getView().showLoading("提交数据...");

        // The first argument is true only for types 1 and 2, which sends them to the station
        // endpoint unless the type is 101.
        getModel().verifyIdentity(verifyType == 1 || verifyType == 2, verifyName, certNo, new ExecuteObserver<Boolean>() {
            @Override
            protected void onSuccess(Boolean aBoolean) throws Exception {
                // Types 198 and 199 open station verification. Every other type returns a
                // RealNameInfo under "intoData" and closes the screen.
                saveCustomerAddress();
                getView().dismissLoading();
                getView().showToastMessage("提交成功");
                if (verifyType == 199 ||
                        verifyType == 198) {
                    StationVerifiedActivity.startActivity(getView().getViewContext(), verifyType);
                    getView().onFinish();
                } else {
                    Intent intent = new Intent();
                    RealNameInfo info = new RealNameInfo();
                    info.name = verifyName;
                    info.identityCardNum = certNo;
                    intent.putExtra("intoData", info);
                    getView().setResult(intent);
                    getView().onFinish();
                }
            }

            @Override
            protected void onFail(int code, String msg) throws Exception {
                getView().dismissLoading();
                // A 105001 failure asks whether to cover the existing record, and any other code
                // shows the server message as an error.
                if (105001 == code) {
                    getView().showCoverDialog(msg);
                } else {
                    getView().showErrorDialog(msg);
                }
            }
        });
    }

}
