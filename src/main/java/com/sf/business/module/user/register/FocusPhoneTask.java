/*
 * Runnable that the activity posts with a delay to have ViewUtils show the keyboard for its phone
 * field.
 */
package com.sf.business.module.user.register;

import app.util2.ViewUtils;

class FocusPhoneTask implements Runnable {
    final RegisterActivity activity;

    FocusPhoneTask(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void run() {
        ViewUtils.showKeyboard(activity.binding.phoneInput.getEtContent());
    }
}
