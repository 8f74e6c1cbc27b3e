/*
 * Holds the state of one ID-card verification and wraps its network calls through
 * TaskExecutor.execute. A photo is uploaded under a generated name, and that name is then passed
 * to card recognition. verifyIdentity chooses the order, station or user-center endpoint from
 * verifyType and the caller's flag. It turns the result into true or an ExecuteException whose
 * code 105001 marks a cover case. The cover flag and the customer address are shared between
 * calls: a successful check writes the verified name into the address before the presenter saves
 * it.
 */
package com.sf.business.module.home.personal.personalInformation.verified.personal.ocr;

import com.sf.api.bean.BaseResultBean;
import com.sf.api.bean.euc.NameAndIdcardVerifyBean;
import com.sf.api.bean.mini.CustomerAddressBean;
import com.sf.api.bean.storage.IdentityCardBean;
import com.sf.api.http.ApiManager;
import com.sf.business.module.data.UploadImageData;
import com.sf.frame.base.TaskExecutor;
import com.sf.frame.execute.ExecuteException;
import com.sf.frame.execute.ExecuteObserver;

import app.user.session.UserSession;
import app.util2.DateUtils;

import io.reactivex.functions.Function;

public class PersonalVerifiedOcrModel extends TaskExecutor {
    /**
     * Created on the first upload and reused afterwards. The presenter treats a non-null value as
     * proof that a photo was taken.
     */
    private UploadImageData uploadImageData;
    private String certType = "身份证";

    /**
     * Set by the presenter after the cover prompt is confirmed, sent on the order and station
     * requests, and reset to false whenever a response reaches the mapper.
     */
    private boolean coverFlag;
    private String orderCode;
    /**
     * Set only for type 101, so it stays 0 for other launches and the 101 branch is never taken
     * for them.
     */
    private int verifyType;

    private CustomerAddressBean customerAddress;

    public String getCertType() {
        return certType;
    }

    UploadImageData getUploadImageData() {
        return uploadImageData;
    }

    public CustomerAddressBean getCustomerAddress() {
        return customerAddress;
    }

    /**
     * ocr读取
     * @param front frontImagePath
     * @param back backImagePath
     * @param subscriber 观察者
     */
    public void recognizeIdCard(String front, String back, ExecuteObserver<IdentityCardBean> subscriber) {
        IdentityCardBean.Body body = new IdentityCardBean.Body();
        body.frontIdentityCard = front;
        body.backIdentityCard = back;
        // Any code other than "200" is raised as an ExecuteException with the server's code and
        // message, so the subscriber sees a failure instead of data.
        execute(ApiManager.getInstance().getEStorageApi().recognizeIdentityCard(body)
                .map(r -> {
                    if (!"200".equals(r.code)) {
                        throw new ExecuteException(r.code, r.msg);
                    }
                    return r.data;
                }), subscriber);
    }



    /**
     * 校验身份
     *
     * @param isStation   是否使用驿站认证接口
     * @param verifyName 姓名
     * @param identityCardNum 身份证号
     * @param subscriber 观察者
     */
    public void verifyIdentity(boolean isStation, String verifyName, String identityCardNum, ExecuteObserver<Boolean> subscriber) {
        NameAndIdcardVerifyBean.Body body = new NameAndIdcardVerifyBean.Body();
        body.userId = UserSession.getInstance().getUserId();
        body.identityCardName = verifyName;
        body.identityCardNum = identityCardNum;

        io.reactivex.Observable api;
        // Type 101 uses the order endpoint with the cover flag and order code. Other types send
        // the consignor city when an address exists and use the station endpoint (with the cover
        // flag) or the user-center endpoint.
        if (101 == verifyType) {
            body.coverFlag = coverFlag;
            body.orderCode = orderCode;
            api = ApiManager.getInstance().getEOrderApi().verifyNameAndIdcard(body);
        } else {
            if (customerAddress != null) {
                body.consignorCityName = this.customerAddress.city;
            }
            if (isStation) {
                body.coverFlag = coverFlag;
                api = ApiManager.getInstance().getStationApi().checkNameIdcard(body);
            } else {
                api = ApiManager.getInstance().getEUcApi().verifyNameAndIdCard(body);
            }
        }

        execute(api.map((Function<BaseResultBean, Boolean>) r -> {
            // Reset before the result is judged, so a confirmed cover applies to exactly one
            // response.
            coverFlag = false;
            if (r.success) {
                // Copying the verified name into the address means a later saveCustomerAddress
                // stores the name that passed the check.
                if (customerAddress != null) {
                    customerAddress.name = verifyName;
                }
                return true;
            }

            // 身份校验不通过
            if ("ant-station_111_B_102".equals(r.code) || "e-order_300_B_001".equals(r.code)) {
                throw new ExecuteException(105001, r.msg);
            } else {
                throw new ExecuteException(0, r.msg);
            }
        }), subscriber);
    }

    /**
     * 保存新增的地址
     * @param address address
     * @param subscriber 观察者
     */
    public void saveCustomerAddress(CustomerAddressBean address, ExecuteObserver<CustomerAddressBean> subscriber) {
        execute(ApiManager.getInstance().getStationApi()
                .saveCustomerAddress(address)
                .map(r -> {
                    // Failures are reported with the fixed code -10001, so the server's own code
                    // is dropped.
                    if (!"200".equals(r.code)) {
                        throw new ExecuteException(-10001, r.msg);
                    }
                    return r.data;
                }), subscriber);
    }

    void uploadIdCardImage(String filePath, ExecuteObserver<Boolean> subscriber) {
        if (uploadImageData == null) {
            uploadImageData = new UploadImageData();
        }
        uploadImageData.filePath = filePath;
        // The name follows the pattern userId + "_idCardFront_" + a "yyyy_MM_dd_HH_mm_ss"
        // timestamp + ".png". Each call overwrites filePath and imagePath, so recognition uses the
        // latest upload.
        uploadImageData.imagePath = UserSession.getInstance().getUserId() + "_idCardFront_" + DateUtils.formatNow("yyyy_MM_dd_HH_mm_ss") + ".png";
        uploadImage(uploadImageData, subscriber);

    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    public void setCoverFlag(boolean coverFlag) {
        this.coverFlag = coverFlag;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setCustomerAddress(CustomerAddressBean consignorAddress) {
        this.customerAddress = consignorAddress;
    }

    public void uploadImage(UploadImageData imageData, ExecuteObserver<Boolean> subscriber) {
        // Every image from this model is uploaded into the "identityCard" directory.
        imageData.dirPath = "identityCard";
        execute(ApiManager.getInstance().getEStorageApi().uploadImage(imageData), subscriber);
    }
}
