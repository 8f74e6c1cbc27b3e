package com.sf.business.module.user.login;

import app.common.business.util.KeyboardUtils;

class FocusUserNameTask implements Runnable{
    final LoginActivity activity;
    FocusUserNameTask(LoginActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        KeyboardUtils.showSoftInput(activity.binding.inputAccount.getEtContent());
    }
}
