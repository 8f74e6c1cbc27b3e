/*
 * Task that ModifyPasswordActivity posts with a delay to open the soft keyboard on the
 * confirm-password field's inner edit text after that field takes focus.
 */
package com.sf.business.module.personalCenter.personalSetting.accountSecurity.modifyPassword;

import app.util2.ViewUtils;

class FocusConfirmPasswordRunnable implements Runnable {
    final ModifyPasswordActivity activity;

    FocusConfirmPasswordRunnable(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewUtils.showKeyboard(activity.binding.etConfirmPassword.getEtContent());
    }
}
