/*
 * Contract the bind screen calls into: parseIntent during setup, and submitEmployeeCode with the
 * trimmed input, backed by BindSFIdModel.
 */
package com.sf.business.module.home.personal.personalInformation.verified.bindid;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class BindSFIdPresenter extends BasePresenter<BindSFIdView, BindSFIdModel> {

    abstract void parseIntent(Intent intent);

    abstract void submitEmployeeCode(String id);
}
