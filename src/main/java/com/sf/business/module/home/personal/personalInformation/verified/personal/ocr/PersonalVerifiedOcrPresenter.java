/*
 * Declares the actions the ID-card photo screen asks of its presenter: initData, photo handling,
 * submit, and the order-code refresh. The view and model types are fixed here.
 */
package com.sf.business.module.home.personal.personalInformation.verified.personal.ocr;

import android.os.Bundle;

import com.sf.frame.base.BasePresenter;

public abstract class PersonalVerifiedOcrPresenter extends BasePresenter<PersonalVerifiedOcrView, PersonalVerifiedOcrModel> {
    /**
     * 提交校验
     *
     * @param verifyName  姓名
     * @param certNo      身份证号
     */
    abstract void submit(String verifyName, String certNo);

    abstract void initData(Bundle bundle);

    /**
     * 处理选择的图片
     * @param picturePath path
     */
    public abstract void selectPicture(String picturePath);

    /**
     * The implementation ignores isNovice.
     */
    abstract void refreshOrderCode(boolean isNovice);
}
