/*
 * Methods that RegisterActivity implements so a presenter can drive the registration screen. They
 * fill the name and ID fields from card or station data, show the card images, set the submit and
 * send-code buttons, and open or close the captcha dialog.
 */
package com.sf.business.module.user.register;

import android.widget.EditText;

import com.sf.api.bean.CaptchaImageResult;
import com.sf.api.bean.estation.StationCertificationBean;
import com.sf.api.bean.storage.IdentityCardBean;
import com.sf.frame.base.BaseView;

public interface RegisterView extends BaseView {
    void showIdentityName(IdentityCardBean identityCardDto);

    void setNameText(String name);

    void showIdentityNumber(IdentityCardBean identityCardDto);

    void showFrontImage(String imagePath);

    void showBackImage(String imagePath);

    String getPhone();

    EditText getNameEditText();

    RegisterActivity getActivity();

    void setSubmitEnabled(boolean isEnabled);

    void showCaptchaDialog(String imageByte, CaptchaImageResult result);

    void dismissCaptchaDialog();

    void setSendCodeButton(String text, boolean isEnabled);

    void fillStationInfo(StationCertificationBean stationInfo);
}
