package com.sf.business.module.user.login;

import app.common.business.util.KeyboardUtils;

class FocusPasswordTask implements Runnable{
    final LoginActivity activity;
    FocusPasswordTask(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        KeyboardUtils.showSoftInput(activity.binding.inputPassword.getEtContent());
    }
}
