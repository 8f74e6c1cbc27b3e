/*
 * Runnable that the activity posts with a delay to have ViewUtils show the keyboard for its
 * verification-code field.
 */
package com.sf.business.module.user.register;

import app.util2.ViewUtils;

class FocusCodeTask implements Runnable {
    final RegisterActivity activity;

    FocusCodeTask(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void run() {
        ViewUtils.showKeyboard(activity.binding.verifyCodeInput.getEtContent());
    }
}
