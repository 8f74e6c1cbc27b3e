/*
 * Runnable that LoginActivity posts 100 ms after a password row tap, to open the soft keyboard on
 * the password edit text.
 */
package com.sf.business.module.user.login;

import app.util2.ViewUtils;

class FocusPasswordTask implements Runnable{
    final LoginActivity activity;
    FocusPasswordTask(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewUtils.showKeyboard(activity.binding.inputPassword.getEtContent());
    }
}
