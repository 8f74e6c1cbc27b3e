/*
 * Callbacks the presenter uses to fill and read the verification screen: the name and number
 * fields, the agreement state, both card images, the cover dialog, the stored certification and
 * resubmission.
 */
package com.sf.business.module.home.personal.personalInformation.verified.personalnew;

import android.widget.EditText;

import com.sf.api.bean.estation.StationCertificationBean;
import com.sf.api.bean.storage.IdentityCardBean;
import com.sf.frame.base.BaseView;

public interface PersonalVerifiedView extends BaseView {
    void setName(String name);

    void submitVerification();

    void showIdCardFrontInfo(IdentityCardBean idCard);

    boolean isAgreementChecked();

    void showIdCardNumInfo(IdentityCardBean idCard);

    void showFrontImage(String idCardFront);

    void showCoverDialog(String message);

    EditText getNameEditText();

    void showBackImage(String idCardBack);

    void showStationCertInfo(StationCertificationBean stationCertification);
}
