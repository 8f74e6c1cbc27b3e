/*
 * Delayed task that opens the soft keyboard on the old-password field's inner edit text once
 * ModifyPasswordActivity has focused it.
 */
package com.sf.business.module.personalCenter.personalSetting.accountSecurity.modifyPassword;

import app.util2.ViewUtils;

class FocusOldPasswordRunnable implements Runnable {
    final ModifyPasswordActivity activity;

    FocusOldPasswordRunnable(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewUtils.showKeyboard(activity.binding.etOldPassword.getEtContent());
    }
}
