/*
 * Runnable that LoginActivity posts 100 ms after an account row tap, to open the soft keyboard on
 * the account edit text.
 */
package com.sf.business.module.user.login;

import app.util2.ViewUtils;

class FocusUserNameTask implements Runnable{
    final LoginActivity activity;
    FocusUserNameTask(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewUtils.showKeyboard(activity.binding.inputAccount.getEtContent());
    }
}
