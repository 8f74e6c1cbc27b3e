/*
 * Calls the insured-service screen makes: handleIntent at start, onValueEntered when entry is
 * finished, submit on confirm.
 */
package com.sf.business.module.send.input.insuredService;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class InsuredServicePresenter extends BasePresenter<InsuredServiceView, InsuredServiceModel> {
    abstract void submit(String source);

    abstract void handleIntent(Intent intent);

    abstract void onValueEntered(String content);
}
