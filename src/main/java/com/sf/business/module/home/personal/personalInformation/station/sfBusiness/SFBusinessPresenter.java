/*
 * Declares the presenter contract for the business status screen: a single step that reads the
 * launch intent and fills the view.
 */
package com.sf.business.module.home.personal.personalInformation.station.sfBusiness;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;
import com.sf.frame.base.TaskExecutor;

public abstract class SFBusinessPresenter extends BasePresenter<SFBusinessView, TaskExecutor> {
    /**
     * 解析传入的意图
     * @param intent
     */
    abstract void parseIntent(Intent intent);
}
