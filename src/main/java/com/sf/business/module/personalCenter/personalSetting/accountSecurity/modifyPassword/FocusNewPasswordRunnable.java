/*
 * Delayed task that opens the soft keyboard on the new-password field's inner edit text, reaching
 * it through the activity's package-visible binding.
 */
package com.sf.business.module.personalCenter.personalSetting.accountSecurity.modifyPassword;

import app.util2.ViewUtils;

class FocusNewPasswordRunnable implements Runnable {
    final ModifyPasswordActivity activity;

    FocusNewPasswordRunnable(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewUtils.showKeyboard(activity.binding.etNewPassword.getEtContent());
    }
}
