/*
 * Contract for the verification host presenter. parseIntent starts it. getIntoType and getIntent
 * expose what it read so both fragments are built from the same data. switchTab drives tab
 * changes.
 */
package com.sf.business.module.home.personal.personalInformation.verified.personal;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class PersonalVerifiedPresenter extends BasePresenter<PersonalVerifiedView, PersonalVerifiedModel> {

    public static final String INTENT_INTO_TYPE = "intoType";

    abstract void parseIntent(Intent intent);

    abstract int getIntoType();

    public abstract void switchTab(int index);

    public abstract Intent getIntent();
}
