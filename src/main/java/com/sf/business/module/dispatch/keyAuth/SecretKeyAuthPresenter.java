/*
 * Declares the presenter operations the key-auth screen calls: loading the bean from the intent,
 * submitting the credential and switching mode.
 */
package com.sf.business.module.dispatch.keyAuth;

import android.content.Intent;

import app.warehouse.outbound.BaseWarehouseOutPresenter;

public abstract class SecretKeyAuthPresenter extends BaseWarehouseOutPresenter<SecretKeyAuthView, SecretKeyAuthModel> {
    abstract void loadIntentData(Intent intent);

    abstract void submitAuth();

    abstract void switchAuthMode(String ruleType);
}
