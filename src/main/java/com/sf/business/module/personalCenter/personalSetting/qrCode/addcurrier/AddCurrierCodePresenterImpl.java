/*
 * Supplies the plain AddCurrierCodeModel and receives the activity's launch intent, which
 * handleIntent leaves unread.
 */
package com.sf.business.module.personalCenter.personalSetting.qrCode.addcurrier;

import android.content.Intent;

/**
 * @Description: 加快递员可单独跳转的页面Presenter实现类
 */
public class AddCurrierCodePresenterImpl extends AddCurrierCodePresenter {

    @Override
    protected AddCurrierCodeModel initModel() {
        return new AddCurrierCodeModel();
    }

    @Override
    void handleIntent(Intent intent) {

    }
}
