/*
 * Abstract presenter for the two-tab task screen; the activity hands it the launching intent.
 */
package com.sf.business.module.send.waitTask;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;
import com.sf.frame.base.BaseView;

/**
 * 待处理任务页面逻辑
 */
public abstract class WaitSendTaskPresenter extends BasePresenter<BaseView, WaitSendTaskModel> {

    abstract void handleIntent(Intent intent);
}
