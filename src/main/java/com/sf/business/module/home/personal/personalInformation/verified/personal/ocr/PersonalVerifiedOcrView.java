/*
 * Declares what the ID-card photo presenter may ask of its screen: fill and read the name, show
 * recognition results and the card image, show the identity type, and prompt and resubmit for a
 * cover.
 */
package com.sf.business.module.home.personal.personalInformation.verified.personal.ocr;

import android.widget.EditText;

import com.sf.api.bean.storage.IdentityCardBean;
import com.sf.frame.base.BaseView;

public interface PersonalVerifiedOcrView extends BaseView {
    void setNameText(String name);

    void resubmitWithCover();

    void showOcrName(IdentityCardBean bean);

    boolean isAgreementChecked();

    void showOcrNumber(IdentityCardBean bean);

    void showCardImage(String drawable);

    void setCertType(String type);

    void showCoverDialog(String message);

    EditText getNameEditText();
}
