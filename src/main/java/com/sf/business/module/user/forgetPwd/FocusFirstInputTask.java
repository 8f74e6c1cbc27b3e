/*
 * Runnable posted with a delay that opens the soft keyboard on the phone field after that field
 * has requested focus.
 */
package com.sf.business.module.user.forgetPwd;

import app.util2.ViewUtils;

class FocusFirstInputTask implements Runnable{
    final ForgetPwdActivity activity;

    FocusFirstInputTask(ForgetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewUtils.showKeyboard(activity.binding.phoneInput.getEtContent());
    }
}
