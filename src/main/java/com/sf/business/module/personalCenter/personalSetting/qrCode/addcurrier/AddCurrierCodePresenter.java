package com.sf.business.module.personalCenter.personalSetting.qrCode.addcurrier;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;
import com.sf.frame.base.BaseView;

/**
 * @Description: 加快递员可具体跳转页面presenter
 */
public abstract class AddCurrierCodePresenter extends BasePresenter<BaseView, AddCurrierCodeModel> {

    //处理来自外部的intent消息
    abstract void handleIntent(Intent intent);
}
