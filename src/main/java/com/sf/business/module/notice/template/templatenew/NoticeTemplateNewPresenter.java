/*
 * Lists the calls the template screen makes on its presenter: reading the launch intent and
 * choosing a tab.
 */
package com.sf.business.module.notice.template.templatenew;

import android.content.Intent;

import com.sf.frame.base.BasePresenter;

public abstract class NoticeTemplateNewPresenter extends BasePresenter<NoticeTemplateNewView, NoticeTemplateNewModel> {

    abstract void handleIntent(Intent intent);

    public abstract void selectTab(int position);
}
