/*
 * Contract for the verification screen's presenter: submitting, reading the entry type, parsing
 * the launch intent and opening the photo menu for a chosen side.
 */
package com.sf.business.module.home.personal.personalInformation.verified.personalnew;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class PersonalVerifiedPresenter extends BasePresenter<PersonalVerifiedView, PersonalVerifiedModel> {
    abstract void submitIdentity(String name, String idNumber);

    abstract int getIntoType();

    abstract void parseIntent(Intent intent);

    abstract void openPictureMenu(boolean isBackIdCard);

}
