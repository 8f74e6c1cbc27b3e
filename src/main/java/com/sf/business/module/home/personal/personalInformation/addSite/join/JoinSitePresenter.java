/*
 * Calls the join-station screen makes into its presenter: intent handling at start, input changes
 * that set the button state, and submission of the entered code.
 */
package com.sf.business.module.home.personal.personalInformation.addSite.join;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class JoinSitePresenter extends BasePresenter<JoinSiteView,JoinSiteModel> {
    /**
     * 处理intent
     */
    abstract void handleIntent(Intent intent);

    /**
     * 输入框内容发生变化
     */
    abstract void onInputChanged(String text);

    /**
     * 点击提交
     */
    abstract void onSubmit(String authCode);
}
