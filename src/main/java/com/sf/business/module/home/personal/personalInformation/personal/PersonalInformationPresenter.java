/*
 * Declares the package-private actions the personal information activity triggers, which
 * PersonalInformationPresenterImpl implements.
 */
package com.sf.business.module.home.personal.personalInformation.personal;

import com.sf.business.utils.floatingeditor.FloatEditorInputDialog;
import com.sf.frame.base.BasePresenter;

public abstract class PersonalInformationPresenter extends BasePresenter<PersonalInformationView, PersonalInformationModel> {
    abstract void onInit();

    abstract void openVerifiedActivity();

    abstract void openOwnedStation();

    /**
     * The dialog is passed in so it can be closed only once the update succeeds.
     */
    abstract void updateNickName(String content,FloatEditorInputDialog dialog);

    abstract void bindSfId();
}
