/*
 * Runnable posted with a delay that opens the soft keyboard on the password field after that field
 * has requested focus.
 */
package com.sf.business.module.user.forgetPwd;

import app.util2.ViewUtils;

class FocusSecondInputTask implements Runnable{
    final ForgetPwdActivity activity;

    FocusSecondInputTask(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewUtils.showKeyboard(activity.binding.passwordInput.getEtContent());
    }
}
